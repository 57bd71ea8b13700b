package cn.com.quarelor.ldbook.tools;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a message code to a handler, which takes it on its own thread (DialogUpdate reports the
 * end of a download from the HTTP callback this way).
 */
public class MsgTool {

	public static void sendMessage(Handler handler, int what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		handler.sendMessage(msg);
	}
}
