package server.im;

import cn.com.quarelor.ldbook.web.BaseStream;
import cn.com.quarelor.ldbook.web.InStream;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.Method.ChatType;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.Method.TerminalType;
import cn.com.quarelor.ldbook.web.OutStream;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the office IM-TCP server (not the product's code). It speaks the app's own wire
 * format: frames of a 4-byte length and a payload, payloads written and read with the app's
 * InStream/OutStream and Method codecs, request layouts as SendRequest builds them and replies as
 * ReceiveCallback parses them. It listens on 127.0.0.1 and keeps, while it runs, who is online,
 * the messages (for relay, roaming history, search, recall and read receipts), groups, meetings,
 * announcements, favourites and system notices. Users are the staff of the office seed
 * (stubs/server/oa/seed.json, or -Doa.seed). Start: {@link #start(int)} or main (port from the
 * app's config key TCP_POST).
 */
public class ImServer {
	final Map<String, String> names = new LinkedHashMap<>();
	final List<Session> sessions = new CopyOnWriteArrayList<>();
	final ImState state = new ImState(this);
	private final ServerSocket server;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : configPort();
		ImServer im = start(port);
		System.out.println("IM-TCP -> 127.0.0.1:" + im.port());
	}

	/** Starts on the port (0 = a free one), with the users of the office seed. */
	public static ImServer start(int port) throws IOException {
		ImServer im = new ImServer(port);
		try {
			JSONArray emps = new JSONObject(new String(Files.readAllBytes(
					new File(System.getProperty("oa.seed", "stubs/server/oa/seed.json")).toPath()),
					StandardCharsets.UTF_8)).getJSONArray("emps");
			for (int i = 0; i < emps.length(); i++) {
				im.names.put(emps.getJSONObject(i).getString("userId"), emps.getJSONObject(i).getString("name"));
			}
		} catch (Exception e) {
			im.stop();
			throw new IOException("office seed unreadable", e);
		}
		Thread accept = new Thread(im::accept, "im-accept");
		accept.setDaemon(true);
		accept.start();
		return im;
	}

	ImServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() {
		try {
			server.close();
			for (Session s : sessions) {
				s.close();
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * Posts a system notice (follow = false) or a follow notice to the user, as another system
	 * (the OA) would; content is the JSON the notice screens read ({"text", "name", "imageUrl",
	 * "type"}).
	 */
	public void notice(String uid, String from, String title, String content, boolean follow) {
		synchronized (state) {
			state.notice(uid, from, title, content, follow);
		}
	}

	/** TCP_POST of the app's settings file (-Doa.config to read another), the port the app connects to. */
	public static int configPort() throws IOException {
		java.util.Properties p = new java.util.Properties();
		p.load(new java.io.StringReader(new String(Files.readAllBytes(new File(
				System.getProperty("oa.config", "src/main/assets/config/config_zhengshi")).toPath()),
				StandardCharsets.UTF_8)));
		return Integer.parseInt(p.getProperty("TCP_POST").trim());
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				if (server.isClosed()) { // a connection that raced stop()
					socket.close();
					return;
				}
				Session s = new Session(socket);
				Thread t = new Thread(() -> serve(s), "im-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Session s) {
		try {
			DataInputStream in = new DataInputStream(s.socket.getInputStream());
			byte[] head = new byte[4];
			while (true) {
				in.readFully(head);
				byte[] frame = new byte[new OutStream(head).ReadInt()];
				in.readFully(frame);
				synchronized (state) {
					state.handle(s, new OutStream(frame));
				}
			}
		} catch (Exception e) {
			// closed by either side, or a frame this stand-in can't read
		}
		synchronized (state) {
			state.left(s);
		}
	}

	/** Sessions of the user, on any terminal. */
	List<Session> sessionsOf(String uid) {
		List<Session> list = new ArrayList<>();
		for (Session s : sessions) {
			if (uid.equals(s.uid)) {
				list.add(s);
			}
		}
		return list;
	}

	/** Sends the reply to every session of each user. */
	void sendTo(Iterable<String> uids, int reply, Object... fields) {
		for (String uid : uids) {
			for (Session s : sessionsOf(uid)) {
				s.send(reply, fields);
			}
		}
	}

	/** One connected client; uid is set by a successful login. */
	static class Session {
		final Socket socket;
		final OutputStream out;
		String uid;
		TerminalType terminal;

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		/**
		 * Writes one reply frame: the reply id, then each field with the app's codec for its type
		 * (Method's X_Write for enums, structs and lists).
		 */
		void send(int reply, Object... fields) {
			InStream s = new InStream();
			s.Write(reply);
			for (Object f : fields) {
				if (f instanceof String) {
					s.Write((String) f);
				} else if (f instanceof Integer) {
					s.Write((int) (Integer) f);
				} else if (f instanceof Long) {
					s.Write((long) (Long) f);
				} else if (f instanceof Boolean) {
					s.Write((boolean) (Boolean) f);
				} else {
					try {
						Method.class.getMethod(f.getClass().getSimpleName() + "_Write", InStream.class, f.getClass())
								.invoke(null, s, f);
					} catch (ReflectiveOperationException e) {
						throw new IllegalArgumentException(f.getClass().getName(), e);
					}
				}
			}
			byte[] payload = s.GetByteStream();
			synchronized (out) {
				try {
					out.write(BaseStream.Change2Bytes(payload.length, 4));
					out.write(payload);
					out.flush();
				} catch (IOException e) {
					close();
				}
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** A stored message of any chat: dst is the other user, the group or the meeting. */
	static class Msg {
		String id;
		ChatType chat;
		String src;
		String dst;
		MessageType type;
		String text;
		Method.FontInfo font;
		long time;
		boolean device;
		List<String> calls = new ArrayList<>();
		List<String> readBy = new ArrayList<>();
	}
}
