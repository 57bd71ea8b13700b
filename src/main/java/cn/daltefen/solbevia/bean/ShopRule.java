package cn.daltefen.solbevia.bean;

/**
 * The points shop rules (getShopRule).
 */
public class ShopRule extends BaseInfo {
}
