package app.network.callback;

/**
 * A listener called when a request has finished.
 *
 */
public interface FinishListener extends Callback2 {

    /**
     * Called when the request has finished.
     *
     * @param statisticData         result information of the request
     * @param context               context of the listener
     */
    void onFinished(RequestInfo statisticData, Object context);
}
