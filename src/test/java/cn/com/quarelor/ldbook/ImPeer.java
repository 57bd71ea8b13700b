/*
 * Connects a second IM client to the server over a plain local socket and records what the server
 * sends it. A dynamic proxy stands in for IReceiveCallback and queues each callback as an array
 * holding the method name and then its arguments. A daemon thread cuts the stream into 4-byte
 * length-prefixed frames and parses each one through that proxy, while next drains the queue. The
 * constructor logs in and blocks until the login succeeds.
 */
package cn.com.quarelor.ldbook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.quarelor.ldbook.web.BaseStream;
import cn.com.quarelor.ldbook.web.IReceiveCallback;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.OutStream;
import cn.com.quarelor.ldbook.web.ReceiveCallback;
import cn.com.quarelor.ldbook.web.SendRequest;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A second IM client on a raw socket, logged in as uid: what the server sends it is queued as calls. */
public class ImPeer {
	public final Socket socket;
	final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
	private final long waitMillis;

	ImPeer(int port, String uid, Method.TerminalType terminal, long waitMillis) throws Exception {
		this.waitMillis = waitMillis;
		socket = new Socket("127.0.0.1", port);
		IReceiveCallback callback = (IReceiveCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IReceiveCallback.class }, (p, m, args) -> {
					Object[] call = args == null ? new Object[1] : Arrays.copyOf(args, args.length + 1);
					System.arraycopy(call, 0, call, 1, call.length - 1);
					call[0] = m.getName();
					calls.add(call);
					return null;
				});
		Thread reader = new Thread(() -> {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					byte[] head = new byte[4];
					in.readFully(head);
					// The 4-byte head is read back as the frame's length, so the next readFully
					// takes exactly one message.
					byte[] frame = new byte[new OutStream(head).ReadInt()];
					in.readFully(frame);
					ReceiveCallback.Parse(callback, frame);
				}
			} catch (Exception e) {
				// socket closed
			}
		});
		// The thread is a daemon, so while it blocks on the socket it cannot keep the test JVM
		// alive.
		reader.setDaemon(true);
		reader.start();
		send(SendRequest.UserLogin3(uid, terminal, "", new Method.IntList(), true));
		// The constructor returns only after login is confirmed, so later sends go out as the
		// logged-in user; if the confirmation never arrives, next throws.
		next("OnUserLoginSuccess");
	}

	public void send(byte[] payload) throws Exception {
		OutputStream out = socket.getOutputStream();
		out.write(BaseStream.Change2Bytes(payload.length, 4));
		out.write(payload);
		out.flush();
	}

	/** The arguments of the next call named method (the name dropped). */
	public Object[] next(String method) throws Exception {
		long end = System.currentTimeMillis() + waitMillis;
		while (System.currentTimeMillis() < end) {
			// Callbacks with any other name are taken off the queue and dropped, so a call awaited
			// here must not arrive before one that is needed later.
			Object[] call = calls.poll(50, TimeUnit.MILLISECONDS);
			// Idling the main looper on every pass lets work the app has posted run while the test
			// waits.
			shadowOf(Looper.getMainLooper()).idle();
			if (call != null && method.equals(call[0])) {
				return Arrays.copyOfRange(call, 1, call.length);
			}
		}
		throw new AssertionError("no " + method);
	}
}
