/*
 * Runs BotConnection against an ImServer started on a free port for each test, with that port
 * written to the TCP_POST setting so Constant.TCP_IP and the connection reach it. Every
 * IReceiveCallback call and every SocketListener event is recorded as a string in one blocking
 * queue. next() takes those strings in arrival order, so each test checks both which events happen
 * and the order they come in. The account that logs in is whatever uid is stored in
 * LOGIN_PREFERENCE before connect is called.
 */
package cn.com.quarelor.ldbook.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.push.SocketListener;
import cn.com.quarelor.oa.tools.Constant;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.im.ImServer;

/** The app's IM connection (BotConnection) against the IM-TCP stand-in, as the settings point it. */
@RunWith(RobolectricTestRunner.class)
// MyApp.setInstance takes a MultiDexApplication; the manifest names no application class yet.
@Config(application = MultiDexApplication.class)
public class ImConnectionTest {
	private ImServer server;
	/**
	 * Callback calls and listener events share this one queue, so their order relative to each
	 * other can be asserted, and poll with a timeout lets the test wait for events that arrive
	 * later.
	 */
	private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
	/**
	 * The dynamic proxy records every IReceiveCallback method the same way: the method name
	 * followed by Arrays.toString of its arguments. For example, OnUserLoginSuccess(true) is
	 * recorded as "OnUserLoginSuccess[true]", and a call with no arguments is recorded as its name
	 * alone.
	 */
	private final IReceiveCallback callback = (IReceiveCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { IReceiveCallback.class }, (p, m, args) -> {
				calls.add(m.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
				return null;
			});
	private final SocketListener listener = new SocketListener() {
		@Override
		public void reConnect() {
			calls.add("reConnect");
		}

		@Override
		public void disConnectIM() {
			calls.add("disConnectIM");
		}
	};

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// MyApp's static app field is cleared by reflection, so setInstance starts from an empty
		// field rather than from a value left by an earlier test.
		Field instance = MyApp.class.getDeclaredField("app");
		instance.setAccessible(true);
		instance.set(null, null);
		MyApp.setInstance((MultiDexApplication) app, app);
		// Port 0 asks for any free port. The port actually bound is then written to TCP_POST,
		// which is where the connection looks for it.
		server = ImServer.start(0);
		Constant.putValue("TCP_POST", String.valueOf(server.port()));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void loginAs(String uid) {
		// commit() writes synchronously, so the uid is stored before the test calls connect.
		RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("uid", uid).commit();
	}

	private String next() throws InterruptedException {
		// Waits at most 5 seconds for an event. If none comes, it returns "nothing" instead of
		// null, so a failing assertEquals shows a readable value.
		String call = calls.poll(5, TimeUnit.SECONDS);
		return call == null ? "nothing" : call;
	}

	/** Connecting logs the stored account in; queued requests go out framed and their replies come back. */
	@Test
	public void connectLogsInAndFramesGoBothWays() throws Exception {
		loginAs("u1001");
		BotConnection connection = new BotConnection();
		connection.connect(Constant.TCP_IP(), listener, callback, true);
		// The login reply is the first event, before any request is sent.
		assertEquals("OnUserLoginSuccess[true]", next());
		connection.sendMessage(SendRequest.HeartBeat("u1001", "heart beat from android"));
		assertEquals("OnHeartBeat[u1001, heart beat from android]", next());
		// The same framed reply path serves sendRawLine as sendMessage. Only the prefix is checked
		// because the server time at the end differs on every run.
		connection.sendRawLine(SendRequest.GetServTime("u1001"));
		assertTrue(next().startsWith("OnGetServTimeSuccess[u1001, "));

		// After a close that the client makes itself, then a server stop, 500 ms with no event at
		// all shows that neither disConnectIM nor reConnect fires.
		connection.close();
		server.stop();
		assertEquals("closing it ourselves tells nobody", null, calls.poll(500, TimeUnit.MILLISECONDS));
	}

	/** A connection the server drops is reported, so the service reconnects; an unknown account is refused. */
	@Test
	public void aDroppedConnectionAsksToReconnect() throws Exception {
		loginAs("nobody");
		new BotConnection().connect(Constant.TCP_IP(), listener, callback, true);
		// An unknown uid is refused at login; the refusal comes first, then the disconnect, then
		// the reconnect request, in that order.
		assertEquals("OnUserLoginSuccess[false]", next());
		assertEquals("disConnectIM", next());
		assertEquals("reConnect", next());

		server.stop();
		// With the server stopped, this connect cannot reach it. Only disConnectIM is awaited.
		new BotConnection().connect(Constant.TCP_IP(), listener, callback, true);
		assertEquals("disConnectIM", next());
	}
}
