/*
 * Sends requests as plain GET calls with HttpURLConnection, keeping the full URL including its
 * query. sendGet opens the connection, waits for the status, reads the whole body into a string
 * through readStream, and reports to the ResponseListener. Every failure path reports the same
 * code and PlugMsg message, and an opened connection is always disconnected.
 */
package plugin.net;

import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.utils.PlugMsg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * HttpUrlConnection 发送请求
 * 
 */
public class HttpUrlConnectionRequest extends BaseHttpRequest {

	/**
	 * 读取流
	 * 
	 * @param inStream
	 *            文件流
	 * @return 返回读到的字符串
	 */
	private String readStream(InputStream inStream) {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			int len = -1;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			byte[] data = outStream.toByteArray();
			// Bytes are decoded with the platform default charset, not the Charset request
			// property set in sendGet.
			return new String(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A null result tells sendGet that the body could not be read, which it turns into an
		// error callback.
		return null;
	}

	@Override
	public void request(final String url, final ResponseListener listener) {

		// Unlike the Apache variant, the query stays in the URL instead of moving into a form
		// body.
		HttpUrlConnectionRequest.this.sendGet(url, listener);
	}

	/**
	 * 发起get请求
	 * 
	 * @param urlpath
	 *            路径(包括参数)
	 * @param listener
	 *            回调
	 */
	public void sendGet(String urlpath, final ResponseListener listener) {

		HttpURLConnection httpConn = null;

		try {
			URL url = new URL(urlpath);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setRequestMethod("GET");
			httpConn.setRequestProperty("Charset", "UTF-8");
			httpConn.setConnectTimeout(5 * 1000);
			// Connecting and reading are each limited to five seconds.
			httpConn.setReadTimeout(5 * 1000);
			int code = httpConn.getResponseCode();

			LOG.d("plugin2 HttpChannel onGet code: " + code);

			// 200 为请求成功
			if (code == 200) {
				// Only status 200 with a readable body reaches onSuccess. Any other status, or a
				// failed body read, reports error code 260.
				InputStream responseStream = httpConn.getInputStream();
				String response = readStream(responseStream);

				if (listener != null) {
					if (response == null) {
						listener.onError(260, PlugMsg.getMsg(260));
					} else {
						listener.onSuccess(response);
					}
				}
			} else if (listener != null) {
				listener.onError(260, PlugMsg.getMsg(260));
			}
		} catch (ProtocolException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(260, PlugMsg.getMsg(260));
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(260, PlugMsg.getMsg(260));
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError(260, PlugMsg.getMsg(260));
			}
		} finally {
			if (httpConn != null) {
				// Releases the connection whether the call succeeded, failed or threw.
				httpConn.disconnect();
			}
		}
	}
}
