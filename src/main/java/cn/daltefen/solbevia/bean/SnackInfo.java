package cn.daltefen.solbevia.bean;

/**
 * The reply of the share log, push statistics and video points requests.
 */
public class SnackInfo extends BaseInfo {
}
