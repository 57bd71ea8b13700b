package cn.com.quarelor.ldbook.push;

/**
 * Told by BotConnection when its socket can't be opened or drops without close() being called.
 */
public interface SocketListener {
	/** Try to connect again. */
	void reConnect();

	/** Mark the connection down and close it. */
	void disConnectIM();
}
