package cn.com.quarelor.ldbook.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.web.BaseStream;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.tools.Constant;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.im.ImServer;

/** JH6: the IM service keeps the logged-in account on the IM-TCP stand-in and stores what arrives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MultiDexApplication.class)
public class ImServiceTest {
	private ImServer server;
	private AutostartServer service;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the stored account first: a late thread of the previous test may ask the new MyApp for it at once
		app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("uid", "u1001").putString("cid", "1")
				.putString("new_vid", "1").commit();
		Field instance = MyApp.class.getDeclaredField("app");
		instance.setAccessible(true);
		instance.set(null, null);
		MyApp.setInstance((MultiDexApplication) app, app);
		ActiveAndroid.initialize(app);
		server = ImServer.start(0);
		Constant.putValue("TCP_POST", String.valueOf(server.port()));
		MyApp.getInstance().setLoginOut(false);
		service = Robolectric.setupService(AutostartServer.class);
		service.onStartCommand(new Intent(), 0, 1);
		waitFor(() -> MyApp.getInstance().isConnected());
	}

	@After
	public void tearDown() {
		service.disConnectIM();
		service.onDestroy();
		server.stop();
		ActiveAndroid.dispose();
	}

	/** A text from another user is stored as the account's message, ready for the chat screen. */
	@Test
	public void loginThenAMessageFromAnotherUserIsStored() throws Exception {
		Socket peer = send(null, SendRequest.UserLogin3("u1002", Method.TerminalType.TerminalType_PC, "",
				new Method.IntList(), true));
		send(peer, SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "下午开会",
				new Method.FontInfo(), "m-1"));
		MessagePojo stored = waitFor(() -> new Select().from(MessagePojo.class).where("server_id=?", "m-1").executeSingle());
		assertEquals("下午开会", stored.getContent());
		assertEquals("u1002", stored.getTalker());
		peer.close();
	}

	/** A group created by another member reaches the channel table. */
	@Test
	public void aNewGroupIsStored() throws Exception {
		Socket peer = send(null, SendRequest.UserLogin3("u1002", Method.TerminalType.TerminalType_PC, "",
				new Method.IntList(), true));
		Method.StrList members = new Method.StrList();
		members.add("u1001");
		send(peer, SendRequest.CreateGroup("u1002", "项目组", members, 1));
		ChannelPojo group = waitFor(() -> new Select().from(ChannelPojo.class).where("cname=?", "项目组").executeSingle());
		assertEquals("u1002", group.getCreateId());
		peer.close();
	}

	/** A second login of the account on Android kicks this one: it marks itself logged out and drops the socket. */
	@Test
	public void aSecondLoginKicksTheService() throws Exception {
		Socket other = send(null, SendRequest.UserLogin3("u1001", Method.TerminalType.TerminalType_Android, "",
				new Method.IntList(), true));
		waitFor(() -> MyApp.getInstance().isLoginOut() && !MyApp.getInstance().isConnected());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_PREFERENCE", 0).getBoolean("isKick", false));
		other.close();
	}

	/** When the server goes away the service marks itself offline; checkSocket (foreground, alarm) logs in again. */
	@Test
	public void aDroppedServiceReconnectsOnCheckSocket() throws Exception {
		server.stop();
		waitFor(() -> !MyApp.getInstance().isConnected());
		// the server back, on a free port the settings name (its old port may be taken meanwhile)
		server = ImServer.start(0);
		Constant.putValue("TCP_POST", String.valueOf(server.port()));
		ISocketService binder = ISocketService.Stub.asInterface(
				service.onBind(new Intent("cn.com.quarelor.ldbook.push.AutostartServer")));
		// as the alarm does, every few seconds until the service is back (its own reconnect may still try the old port)
		long[] last = { 0 };
		waitFor(() -> {
			if (System.currentTimeMillis() - last[0] > 2000) {
				last[0] = System.currentTimeMillis();
				binder.checkSocket();
			}
			return MyApp.getInstance().isConnected();
		});
	}

	private Socket send(Socket socket, byte[] payload) throws Exception {
		if (socket == null) {
			socket = new Socket("127.0.0.1", server.port());
		}
		OutputStream out = socket.getOutputStream();
		out.write(BaseStream.Change2Bytes(payload.length, 4));
		out.write(payload);
		out.flush();
		return socket;
	}

	/** Polls the condition; the deadline is generous, as the first connect may load many classes on a busy CI. */
	private static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
