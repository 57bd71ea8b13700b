package cn.daltefen.solbevia.bean;

/**
 * The reply of a reward payment (rewardForPay).
 */
public class PayInfo extends BaseInfo {
}
