package app.network.callback;

import java.util.List;
import java.util.Map;

/**
 * A listener called when the response code is received.
 *
 */
public interface ResponseCodeListener extends Callback2 {

    /**
     * Called when the server responds.
     * @param responseCode    code
     * @param responseHeaders headers of the response
     * @param context         context of the listener
     */
    boolean onResponseCode(int responseCode, Map<String, List<String>> responseHeaders,
                        Object context);
}
