package cn.com.quarelor.ldbook.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.OfficeTestBase;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.pedometer.PedometerMainActivity;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.tools.Constant;

import com.activeandroid.query.Select;

import org.junit.Before;
import org.junit.Test;

import org.robolectric.shadows.ShadowAlarmManager;

import server.im.ImServer;

/** The IM service keeps the logged-in account on the IM-TCP stand-in and stores what arrives. */
public class ImServiceTest extends OfficeTestBase {
	@Before
	@Override
	public void setUp() throws Exception {
		super.setUp();
		connectIm();
	}

	/** A text from another user is stored as the account's message, ready for the chat screen. */
	@Test
	public void loginThenAMessageFromAnotherUserIsStored() throws Exception {
		Peer peer = new Peer("u1002");
		peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "下午开会",
				new Method.FontInfo(), "m-1"));
		MessagePojo stored = waitFor(() -> new Select().from(MessagePojo.class).where("server_id=?", "m-1").executeSingle());
		assertEquals("下午开会", stored.getContent());
		assertEquals("u1002", stored.getTalker());
		peer.socket.close();
	}

	/** A step-count reminder from another user shows its notification, which opens the step ranking. */
	@Test
	public void aStepReminderShowsItsNotification() throws Exception {
		Peer peer = new Peer("u1002");
		peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "#健康计步#",
				new Method.FontInfo(), "h-1"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = waitFor(() -> shadowOf(manager).getNotification(AutostartServer.FOREGROUND_NOTIFICATION));
		assertEquals("您有一条新的计步提醒", shown.tickerText.toString());
		Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(PedometerMainActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra("notifiIntent", false));
		peer.socket.close();
	}

	/** A group created by another member reaches the channel table. */
	@Test
	public void aNewGroupIsStored() throws Exception {
		Peer peer = new Peer("u1002");
		Method.StrList members = new Method.StrList();
		members.add("u1001");
		peer.send(SendRequest.CreateGroup("u1002", "项目组", members, 1));
		ChannelPojo group = waitFor(() -> new Select().from(ChannelPojo.class).where("cname=?", "项目组").executeSingle());
		assertEquals("u1002", group.getCreateId());
		peer.socket.close();
	}

	/** A second login of the account on Android kicks this one: it marks itself logged out and drops the socket. */
	@Test
	public void aSecondLoginKicksTheService() throws Exception {
		Peer other = new Peer("u1001", Method.TerminalType.TerminalType_Android);
		waitFor(() -> MyApp.getInstance().isLoginOut() && !MyApp.getInstance().isConnected());
		assertTrue(app.getSharedPreferences("LOGIN_PREFERENCE", 0).getBoolean("isKick", false));
		other.socket.close();
	}

	/** When the server goes away the service marks itself offline; its 30 s alarm (AlarmTaskReceiver) logs in again. */
	@Test
	public void aDroppedServiceReconnectsOnItsAlarm() throws Exception {
		im.stop();
		waitFor(() -> !MyApp.getInstance().isConnected());
		// the server back, on a free port the settings name (its old port may be taken meanwhile)
		im = ImServer.start(0);
		Constant.putValue("TCP_POST", String.valueOf(im.port()));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().stream()
				.filter(a -> "AlarmTaskReceiver".equals(shadowOf(a.operation).getSavedIntent().getAction())).findFirst().get();
		assertEquals(30000, alarm.getIntervalMs());
		// the alarm every few seconds until the service is back (its own reconnect may still try the old port)
		long[] last = { 0 };
		waitFor(() -> {
			if (System.currentTimeMillis() - last[0] > 2000) {
				last[0] = System.currentTimeMillis();
				alarms.fireAlarm(alarm);
			}
			return MyApp.getInstance().isConnected();
		});
	}
}
