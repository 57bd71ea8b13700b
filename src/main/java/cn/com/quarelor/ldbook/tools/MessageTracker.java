/*
 * Tracks sent messages until their send status is settled, and marks any that stay pending too
 * long as failed. trackMsg stamps each message with the current time and adds it to a shared list.
 * If no worker is running, it submits a MsgTrackThread to the application's executor, then wakes
 * that worker. The worker blocks while the list is empty; otherwise it sleeps ten seconds, fails
 * and drops every entry older than fifteen seconds, and broadcasts a refresh intent. All list
 * access and the worker's wait go through mLock.
 */
package cn.com.quarelor.ldbook.tools;

import android.content.Intent;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.TrackMsg;

import java.util.ArrayList;

/**
 * 跟踪消息的发送状态
 * 
 */
public class MessageTracker {
	/**
	 * Guards messageList and is the monitor that the worker waits on while nothing is tracked.
	 */
	private Object mLock = new Object();
	private MsgTrackThread taskThread;// 跟踪线程
	private static MessageTracker tracker;
	private ArrayList<TrackMsg> messageList;
	private static final long TIME_INTERVAL = 10000; //10秒钟
	private static final long TIME_OUT = 15000; //消息超时时间

	private MessageTracker() {
		messageList = new ArrayList<TrackMsg>();
	}

	/**
	 * 获取对象信息
	 * 
	 * @return MessageTracker
	 */
	public static MessageTracker getInstance() {
		// Created on the first call and returned on every later call.
		if (null == tracker) {
			tracker = new MessageTracker();
		}
		return tracker;
	}

	/**
	 * 销毁消息状态
	 */
	public void destoryTrack() {
		// Clearing the run flag and then notifying wakes a worker blocked on the empty list. That
		// worker still finishes its current sleep and scan before its loop exits.
		taskThread.close();// 线程关闭
		synchronized (mLock) {
			mLock.notifyAll();
		}
		this.taskThread = null;
	}

	/**
	 * 删除某条消息记录
	 */
	public void removeTrack(String messageid) {
		// The probe carries only the id, and ArrayList.remove uses TrackMsg's equals to find the
		// stored entry.
		TrackMsg msg = new TrackMsg(messageid);
		// 同步
		synchronized (mLock) {
			messageList.remove(msg);
		}
	}

	/**
	 * 跟踪消息
	 * 
	 * @param timeOut
	 *            超时
	 * @param type
	 *            消息类型
	 */
	public void trackMsg(String message, long timeOut, int type) {
		// The worker measures the timeout from this timestamp.
		TrackMsg msg = new TrackMsg(message, System.currentTimeMillis());
		msg.setType(type); // 设置消息类型
		// 同步
		synchronized (mLock) {
			messageList.add(msg);
			// 只要有消息，就快速启动线程，进行消息的跟踪记录
			if (this.taskThread == null || !this.taskThread.isRunning()) {
				if (this.taskThread != null) {
					this.taskThread = null;
				}
				this.taskThread = new MsgTrackThread();
				MyApp.getInstance().getExcutorService()
						.execute(this.taskThread);
			}
			// Wakes a worker that is blocked because the list was empty.
			mLock.notifyAll();
		}
	}

	/**
	 * 跟踪线程
	 */
	private class MsgTrackThread implements Runnable {
		private boolean run;

		public MsgTrackThread() {
			run = true;
		}

		/**
		 * 停止跟踪线程
		 */
		public void close() {
			run = false;
		}

		public boolean isRunning() {
			return run;
		}

		@Override
		public void run() {
			while (run) {
				synchronized (mLock) {
					// The run flag is checked again under the lock, so a worker that has just been
					// closed does not start waiting.
					if (run && messageList.size() == 0) {//当前没有记录时，进行等待
						try {
							mLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
							Logger.e(e.getMessage());
						}
					}
				}
				try {
					// Sleeps outside the lock, so trackMsg and removeTrack are not blocked during
					// the interval.
					Thread.sleep(TIME_INTERVAL);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Logger.e(e.getMessage());
				}
				long curt = System.currentTimeMillis();
				synchronized (mLock) {
					boolean refresh = false;
					for (int i = 0; i < messageList.size(); i++) {
						TrackMsg msg = messageList.get(i);
						// Example: a message tracked at t=0 and first scanned near t=10000 is
						// kept, since 10000 is not above 15000. The next scan, near t=20000, fails
						// it. A timeout is therefore detected roughly 15 to 25 seconds after
						// tracking.
						if (curt - msg.getMessageTime() > TIME_OUT) {// 当前消息是否超时？
							// 改变短信状态
							MessagePojo.updateSuccessValue(msg.getMessageID(),
									false);
							// 删除状态跟踪记录
							messageList.remove(i);
							// Steps back because removal shifts the next entry into index i, which
							// would otherwise be skipped.
							i--;
							// 消息状态发生改变，刷新聊天界面
							refresh = true;
						}
					}
					// Sends at most one broadcast per scan, however many messages timed out.
					if (refresh) {
						// 状态发生改变，发送广播，刷新消息列表，消息状态有可能发生改变
						Intent intent = new Intent(
								"zwtx_action_refersh_current_msg");
						MyApp.getInstance().getAPP().getApplicationContext()
								.sendBroadcast(intent);
					}
				}
			}

		}
	}
}
