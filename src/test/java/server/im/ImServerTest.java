/*
 * Starts the IM server in-process on a free port with a seed file of three users, then talks to it
 * over TCP through Client. Client frames requests built by SendRequest and turns each reply into
 * an IReceiveCallback method call through ReceiveCallback.Parse. Each reply is queued as an array
 * of the callback's name and arguments, and await takes from that queue until the named call
 * arrives, so tests check both what arrives and, through skipped, what did not. All tests share
 * one server, and the seed path is set in oa.seed before it starts.
 */
package server.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.quarelor.ldbook.web.BaseStream;
import cn.com.quarelor.ldbook.web.IReceiveCallback;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.OutStream;
import cn.com.quarelor.ldbook.web.ReceiveCallback;
import cn.com.quarelor.ldbook.web.SendRequest;

import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The IM-TCP stand-in answers the app's own requests with replies the app's parser reads. */
public class ImServerTest {
	/**
	 * Shared by every test in the class; started once before them and stopped once after.
	 */
	private static ImServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		File seed = File.createTempFile("seed", ".json");
		// Three users: a1, b2 and c3. Tests log in only with these ids and expect any other id to
		// be refused.
		Files.write(seed.toPath(), ("{\"emps\":[{\"userId\":\"a1\",\"name\":\"甲\"},{\"userId\":\"b2\",\"name\":\"乙\"},"
				+ "{\"userId\":\"c3\",\"name\":\"丙\"}]}").getBytes(StandardCharsets.UTF_8));
		System.setProperty("oa.seed", seed.getPath());
		// Port 0 lets the system pick a free port, which Client reads back through port().
		server = ImServer.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Cleared so the property does not carry over into other test classes in the same JVM.
		System.clearProperty("oa.seed");
	}

	@Test
	public void textReachesTheOtherUserAndHistory() throws Exception {
		Client a = Client.login("a1"), b = Client.login("b2");
		a.send(SendRequest.UserMessage2("b2", "a1", "甲", Method.MessageType.MessageType_Text, "你好", new Method.FontInfo(), "m-1"));
		// Indexes follow OnUserMessage's parameter order as asserted here: 0 receiver, 1 sender, 4
		// text, 6 message id.
		Object[] got = b.await("OnUserMessage");
		assertEquals("b2", got[0]);
		assertEquals("a1", got[1]);
		assertEquals("你好", got[4]);
		assertEquals("m-1", got[6]);
		// The sender gets a receipt that carries the same message id.
		assertEquals("m-1", a.await("OnServHasRecvMsg")[1]);

		b.send(SendRequest.UserRoamMessage2("b2", "a1", 0, 8, 2));
		// The history list is the sixth argument of the success callback.
		Method.UserMsgInfoList2 history = (Method.UserMsgInfoList2) b.await("OnUserRoamMessage2Success")[5];
		assertEquals("你好", history.get(0).szText);

		a.send(SendRequest.RevoCationUserMsg("a1", "b2", "m-1", Method.ChatType.User_Chat));
		assertEquals("m-1", b.await("OnRevoCationUserMsgSuccess")[2]);
		b.send(SendRequest.UserRoamMessage2("b2", "a1", 0, 8, 2));
		// The same history query now returns nothing, so revoking removes the stored message and
		// does not only notify b.
		assertEquals(0, ((Method.UserMsgInfoList2) b.await("OnUserRoamMessage2Success")[5]).size());
		a.close();
		b.close();
	}

	@Test
	public void groupMessagesGoToTheMembersOnly() throws Exception {
		Client a = Client.login("a1"), b = Client.login("b2"), c = Client.login("c3");
		Method.StrList members = new Method.StrList();
		members.add("b2");
		// Only b2 is listed as a member; a1 creates the group and c3 stays outside it.
		a.send(SendRequest.CreateGroup("a1", "项目组", members, 1));
		// The group id is read from b's notice, so members are told when a group is created.
		String group = (String) b.await("OnCreateGroupSuccess")[1];
		Method.StrList call = new Method.StrList();
		call.add("b2");
		a.send(SendRequest.GroupMessage3(group, "项目组", "a1", "甲", Method.MessageType.MessageType_Text, "@乙 开会",
				new Method.FontInfo(), "g-1", call));
		Object[] got = b.await("OnGroupMessage3");
		assertEquals(group, got[0]);
		// Index 7 is true because b2 is in the call list passed above.
		assertEquals(true, got[7]);
		// The heartbeat round trip serves as a barrier: once its answer is in, a group message
		// sent earlier to c would be expected in the queue too, so skipped lacking it means c got
		// none.
		c.send(SendRequest.HeartBeat("c3", "beat"));
		c.await("OnHeartBeat");
		assertTrue(!c.skipped.contains("OnGroupMessage3"));
		a.close();
		b.close();
		c.close();
	}

	@Test
	public void unknownUserIsRefusedAndASecondLoginKicksTheFirst() throws Exception {
		Client x = new Client();
		// A bare Client without login, because login() would fail its own assertion on the
		// refusal.
		x.send(SendRequest.UserLogin3("nobody", Method.TerminalType.TerminalType_Android, "", new Method.IntList(), true));
		// The first argument of OnUserLoginSuccess is the success flag.
		assertEquals(false, x.await("OnUserLoginSuccess")[0]);

		Client first = Client.login("a1");
		Client second = Client.login("a1");
		// A second login with the same id notifies the older connection; await fails after 5
		// seconds if no kick arrives.
		first.await("OnUserKickNotify");
		second.send(SendRequest.HeartBeat("a1", "beat"));
		// The newer connection still gets answers after the kick.
		assertEquals("beat", second.await("OnHeartBeat")[1]);
		second.close();
	}

	/** A client speaking through the app's framing, SendRequest and ReceiveCallback. */
	static class Client {
		final Socket socket;
		final OutputStream out;
		/**
		 * Filled by the reader thread and drained by await on the test thread; the blocking queue
		 * hands calls safely between the two.
		 */
		final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
		final java.util.List<Object> skipped = new java.util.ArrayList<>();

		Client() throws Exception {
			socket = new Socket("127.0.0.1", server.port());
			out = socket.getOutputStream();
			// A dynamic proxy records every callback generically instead of implementing each
			// IReceiveCallback method: slot 0 holds the method name and the remaining slots its
			// arguments.
			IReceiveCallback cb = (IReceiveCallback) Proxy.newProxyInstance(Client.class.getClassLoader(),
					new Class<?>[] { IReceiveCallback.class }, (p, m, args) -> {
						// A callback with no parameters gives null args, so its array holds only
						// the name.
						Object[] call = new Object[(args == null ? 0 : args.length) + 1];
						call[0] = m.getName();
						if (args != null) {
							System.arraycopy(args, 0, call, 1, args.length);
						}
						calls.add(call);
						return null;
					});
			// Reads until the socket closes or a frame fails to parse; either exception ends the
			// thread silently, after which await times out.
			Thread reader = new Thread(() -> {
				try {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					byte[] head = new byte[4];
					while (true) {
						in.readFully(head);
						// Each frame is a 4-byte length, decoded by OutStream.ReadInt, followed by
						// that many bytes; readFully blocks until each part is complete.
						byte[] frame = new byte[new OutStream(head).ReadInt()];
						in.readFully(frame);
						ReceiveCallback.Parse(cb, frame);
					}
				} catch (Exception closed) {
				}
			});
			// A daemon thread, so a reader still blocked on its socket does not keep the JVM alive
			// after the tests finish.
			reader.setDaemon(true);
			reader.start();
		}

		static Client login(String uid) throws Exception {
			Client c = new Client();
			c.send(SendRequest.UserLogin3(uid, Method.TerminalType.TerminalType_Android, "", new Method.IntList(), true));
			// Blocks until the server confirms the login, so a returned Client is always logged
			// in.
			assertEquals(true, c.await("OnUserLoginSuccess")[0]);
			return c;
		}

		void send(byte[] payload) throws Exception {
			// The same framing the reader expects: a 4-byte length from BaseStream.Change2Bytes,
			// then the payload.
			out.write(BaseStream.Change2Bytes(payload.length, 4));
			out.write(payload);
			out.flush();
		}

		/** The arguments of the next call of that name; the names of all calls taken go to skipped. */
		Object[] await(String name) throws Exception {
			while (true) {
				// Waits up to 5 seconds for each call; a missing call fails with its name instead
				// of hanging the test.
				Object[] call = calls.poll(5, TimeUnit.SECONDS);
				if (call == null) {
					throw new AssertionError("no " + name);
				}
				// Every name taken, matched or not, is recorded, so calls passed over can still be
				// checked.
				skipped.add(call[0]);
				// Calls of other names taken before the match are gone from the queue, so a later
				// await cannot return them.
				if (call[0].equals(name)) {
					Object[] args = new Object[call.length - 1];
					System.arraycopy(call, 1, args, 0, args.length);
					return args;
				}
			}
		}

		void close() throws Exception {
			socket.close();
		}
	}
}
