package app.network.callback;

import anetwork.channel.aidl.ParcelableInputStream;

/**
 * A listener called when an input stream is received.
 *
 */
public interface InputStreamListener extends Callback2 {

    /**
     * Called when the input stream is received.
     * @param inputStream the received input stream
     * @param context     context of the listener
     */
    void onInputStreamGet(ParcelableInputStream inputStream, Object context);
}
