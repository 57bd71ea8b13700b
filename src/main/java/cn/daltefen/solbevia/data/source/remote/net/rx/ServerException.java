/*
 * Carries a server's result code and message as a checked exception, which the observers use to
 * send rejected responses down their error path.
 */
package cn.daltefen.solbevia.data.source.remote.net.rx;

public class ServerException extends Exception {
    private static final long serialVersionUID = -1756956016020565292L;
    private String mResultCode;
    private String mResultMsg;

    public ServerException(String resultCode, String resultMsg) {
        // No message is passed to the superclass. getMessage and getLocalizedMessage are
        // overridden to return mResultMsg instead, so callers reading the message see the server's
        // text.
        super();
        this.mResultCode = resultCode;
        this.mResultMsg = resultMsg;
    }

    @Override
    public String getLocalizedMessage() {
        return mResultMsg;
    }

    @Override
    public String getMessage() {
        return mResultMsg;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    @Override
    public String toString() {
        return "ServerException{" +
                "mResultCode='" + mResultCode + '\'' +
                ", mResultMsg='" + mResultMsg + '\'' +
                '}';
    }
}
