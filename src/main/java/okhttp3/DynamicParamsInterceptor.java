package okhttp3;

import java.io.IOException;
import java.util.Map;

import app.session.RequestHeaders;

/**
 * Puts the app's common headers (RequestHeaders: device, version, channel, location, network,
 * user) on every request, with the values they have at the moment the request leaves.
 */
public class DynamicParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder headers = request.headers().newBuilder();
        for (Map.Entry<String, String> header : RequestHeaders.getInstance().getHeaders().entrySet()) {
            // a located city may hold non-ASCII letters, which the checked setters refuse
            headers.removeAll(header.getKey());
            headers.addUnsafeNonAscii(header.getKey(), header.getValue());
        }
        return chain.proceed(request.newBuilder().headers(headers.build()).build());
    }
}
