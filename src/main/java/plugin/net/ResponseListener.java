package plugin.net;

/**
 * 网络请求结果反馈接口
 * 
 * 
 */
public interface ResponseListener {
	/**
	 * 请求成功回调
	 * 
	 */
	void onSuccess(String data);

	/**
	 * 请求失败回调
	 * 
	 * @param errorCode
	 *            错误码
	 * @param errorMsg
	 *            错误信息
	 */
	void onError(int errorCode, String errorMsg);
}
