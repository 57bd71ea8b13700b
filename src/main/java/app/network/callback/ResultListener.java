package app.network.callback;

/**
 * A listener receiving the response of a request.
 *
 */
public interface ResultListener extends Callback2 {

    /**
     * Called when the request gets a response.
     *
     * @param response             the response
     * @param context              context of the listener
     */
    void onResult(Response2 response, Object context);
}
