/*
 * Defines the request entry point for transport subclasses and supplies helpers that split a URL
 * at '?' into a base address and a map of query parameters.
 */
package plugin.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类
 * 
 */
public abstract class BaseHttpRequest {

	/**
	 * 对外提供调用接口
	 * 
	 * 
	 * @param url
	 *            请求URL
	 * @param listener
	 *            业务层的结果回调
	 */
	public abstract void request(final String url, final ResponseListener listener);

	/**
	 * 去参
	 * 
	 * @param url
	 *            处理url
	 * @return 返回url
	 */
	public String stripQuery(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}

		// Only the text before the first '?' is kept, so "h/p?a=1" yields "h/p"; a URL without '?'
		// is returned unchanged.
		String urlArr[] = url.split("\\?");
		if (urlArr != null && urlArr.length > 0) {
			url = urlArr[0];
		}

		return url;
	}

	/**
	 * 获取请求参数
	 * 
	 * @param url
	 *            URL
	 * @return 请求参数
	 */
	public Map<String, String> parseQueryParams(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		Map<String, String> params = null;
		String urlArr[] = url.split("\\?");

		// 没有参数
		if (urlArr == null || urlArr.length != 2 || TextUtils.isEmpty(urlArr[1])) {
			return null;
		}

		params = new HashMap<String, String>();
		String paramsArr[] = urlArr[1].split("&");
		for (String param : paramsArr) {
			if (TextUtils.isEmpty(param)) {
				continue;
			}

			String keyValueArr[] = param.split("=");
			// Pairs without exactly one '=' are dropped and values stay encoded; "x=1&y&z=2=3"
			// keeps only x=1, and a repeated key keeps its last value.
			if (keyValueArr.length != 2) {
				continue;
			}
			params.put(keyValueArr[0], keyValueArr[1]);
		}

		return params;
	}
}
