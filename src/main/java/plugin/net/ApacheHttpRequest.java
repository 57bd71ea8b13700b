/*
 * Sends requests as HTTP POST form submissions through the Apache HttpClient. request splits the
 * URL into a base address and a query map, postForm encodes the map back into a form body, and the
 * response body is read, gunzipped if needed, and passed to the ResponseListener. Each call builds
 * its own client, whose HTTPS factory depends on the host: listed hosts use the library default,
 * and others use a TLS context that checks the certificate's dates and then the system trust
 * chain. The client's connection manager is shut down after every call.
 */
package plugin.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * apache 发送请求
 * 
 */
public class ApacheHttpRequest extends BaseHttpRequest {

	/**
	 * 转换参数为url的一部分
	 * 
	 * @param params
	 *            用于转换的Map
	 * @return 转换之后的参数
	 */
	private String buildQueryString(Map<String, String> params) {

		StringBuilder sb = new StringBuilder(10);
		sb.setLength(0);

		Entry<String, String> entry = null;
		Iterator<Entry<String, String>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			entry = iter.next();
			if (entry == null) {
				continue;
			}

			String key = entry.getKey();
			String value = entry.getValue();
			// Entries with a null key or value are skipped; only values are URL-encoded, and keys
			// are appended as they are.
			if (key != null && value != null) {
				sb.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue()) + "&");
			}
		}
		String temp = sb.toString();
		// Drops the trailing '&', so {a="1 2"} gives "a=1+2"; the map's iteration order decides
		// the order of the pairs.
		return temp.substring(0, temp.length() - 1);
	}

	/**
	 * 读取Response回应
	 * 
	 * @param resp
	 *            HttpResponse 返回值
	 * @return 返回内容的String类型
	 * @throws IOException
	 *             读取过程中出现的错误
	 */
	private String readResponseBody(HttpResponse resp) throws IOException {
		String returnValue = null;
		InputStream responseBody = resp.getEntity().getContent();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			Header contentEncoding = resp.getFirstHeader("Content-Encoding");
			// A gzip Content-Encoding wraps the stream so the returned text is already
			// decompressed; because the wrapper replaces responseBody, the finally block closes
			// it, and that also closes the underlying stream.
			if (contentEncoding != null && contentEncoding.getValue().toLowerCase().indexOf("gzip") > -1) {
				responseBody = new GZIPInputStream(responseBody);
			}

			byte[] buffer = new byte[512];
			for (int len = -1; (len = responseBody.read(buffer)) != -1;) {
				baos.write(buffer, 0, len);
			}
			// Decoded with the platform default charset, whatever the response headers say.
			returnValue = new String(baos.toByteArray());
		} finally {
			closeQuietly(responseBody);
		}

		return returnValue;
	}

	/**
	 * 关闭流
	 * 
	 * @param closeable
	 *            可关闭的类
	 */
	public static final void closeQuietly(Closeable closeable) {

		// Null is ignored and close errors are only printed, so callers can use this in finally
		// blocks without extra handling.
		if (closeable == null) {
			return;
		}

		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成Http请求客户端
	 * 
	 * @param host
	 *            http请求域名
	 * @return 返回HttpClient
	 */
	private HttpClient createHttpClient(String host) {
		try {
			// 仅对这两域名做校验
			boolean trustedDomain = isTrustedHost(host);
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			// Hosts that pass isTrustedHost keep the library's default SSL socket factory; all
			// others get ValidityOnlySocketFactory.
			if (!trustedDomain) {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// A KeyStore must be loaded before use; loading from null creates an empty one for
				// the superclass constructor.
				trustStore.load(null, null);
				sf = new ValidityOnlySocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			}

			// 新建HttpParams以存储HTTP参数
			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, org.apache.http.protocol.HTTP.UTF_8);

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// Plain http uses port 80, and https uses port 443 with the factory chosen above.
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager clientConnManager = new ThreadSafeClientConnManager(params, registry);

			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			// The timeouts are written after the manager is built, but into the same params object
			// that DefaultHttpClient receives: 5 seconds to connect and 20 seconds between reads.
			HttpConnectionParams.setSoTimeout(params, 20000);

			HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);

			return new DefaultHttpClient(clientConnManager, params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Any setup failure falls back to a client with default settings, so none of the
		// parameters or the SSL factory choice above apply.
		return new DefaultHttpClient();
	}

	/**
	 * 一些合法可请求域名
	 * 
	 * @param host
	 *            域名对象
	 * @return 如果合法返回true 不是返回false
	 */
	private boolean isTrustedHost(String host) {

		if (TextUtils.isEmpty(host)) {
			return false;
		}

		// Suffix match: "ah2.novels.example" is trusted, while an empty or null host is not.
		if (host.endsWith("bookstore.example") || host.endsWith("novels.example")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void request(String url, ResponseListener listener) {
		String baseUrl = stripQuery(url);
		Map<String, String> params = parseQueryParams(url);

		ApacheHttpRequest.this.postForm(baseUrl, params, listener);

	}

	/**
	 * 实现Post表单请求
	 * 
	 * @param url
	 *            基础url(不带参数)
	 * @param params
	 *            POST参数
	 * @param listener
	 *            回调
	 */
	public void postForm(String url, Map<String, String> params, final ResponseListener listener) {

		String response = "";
		HttpClient httpClient = null;
		try {
			// 生成post 和存既参数
			HttpUriRequest method = null;
			HttpPost httpPost = new HttpPost(url);
			method = httpPost;

			// A fresh client is built for each call from the request host, so its HTTPS factory
			// matches that host.
			httpClient = this.createHttpClient(method.getURI().getHost());
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			method.setHeader("Content-Type", "application/x-www-form-urlencoded");

			// 设置post请求参数
			if (params != null && !params.isEmpty()) {
				String postRequestContent = this.buildQueryString(params);
				content.write(postRequestContent.getBytes("UTF-8"));
			}
			// With no parameters ret is empty, and a zero-length entity is still sent.
			byte ret[] = content.toByteArray();
			httpPost.setEntity(new ByteArrayEntity(ret));

			content.close();

			HttpResponse resp = httpClient.execute(method);
			int responseCode = resp.getStatusLine().getStatusCode();
			// The body is read before the status check, so error callbacks also receive it.
			response = this.readResponseBody(resp);
			// Statuses of 400 and above go to onError with the status code; any lower status is
			// treated as success.
			if (responseCode >= 400) {
				if (listener != null) {
					listener.onError(responseCode, response);
				}
				return;
			}

			if (listener != null) {
				try {
					listener.onSuccess(response);
				} catch (RuntimeException ex) {
					ex.printStackTrace();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				// Every IOException, including connect failures and body read errors, is reported
				// with code 0 and the same fixed text.
				listener.onError(0, "recv timeout");
			}
		} catch (Exception e) {
			// Also catches exceptions thrown by the onError callback above. The message is the
			// body if it was already read, else "".
			e.printStackTrace();
			if (listener != null) {
				listener.onError(0, response);
			}
		} finally {
			if (httpClient != null) {
				// Each client is used for one call only, so its connections are released here.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * 基于TLS上下文的SSLSocketFactory，校验证书有效期及系统信任链
	 * 
	 * @see SSLSocketFactory
	 */
	private class ValidityOnlySocketFactory extends SSLSocketFactory {

		/**
		 * The field initializer runs right after the superclass constructor, so the context exists
		 * when the constructor body initializes it.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public ValidityOnlySocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// 系统默认的证书信任校验
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			// The platform default trust store is used, and its first trust manager is taken as
			// the X509 one.
			final X509TrustManager systemTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

			TrustManager tm = new X509TrustManager() {

				@SuppressLint("TrustAllX509TrustManager")
				public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					try {
						// The leaf certificate's dates are checked first, and an empty chain also
						// fails here; then the whole chain goes to the system trust manager, which
						// throws if it does not trust it.
						chain[0].checkValidity();
					} catch (Exception ex) {
						throw new CertificateException("Certificate not valid or trusted.");
					}
					systemTrustManager.checkServerTrusted(chain, authType);
				}

				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}
			};

			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket() throws IOException {

			// Sockets come from the TLS context holding the custom trust manager, not from the
			// superclass's own context.
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {

			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}
	}

}
