package cn.com.quarelor.ldbook.web;

import android.content.Context;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.push.SocketListener;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.SM4Tool;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The IM socket. Every frame, both ways, is a 4-byte length and then that many payload bytes
 * (SendRequest builds the payloads, ReceiveCallback.Parse reads them). Outgoing frames wait in a
 * queue that an OutputThread drains; incoming frames are read on a thread of their own.
 */
public class BotConnection {
	private volatile Socket _socket;
	private volatile BufferedOutputStream _bos;
	private volatile Queue _outQueue = new Queue();
	private OutputThread _outputThread;

	/**
	 * Opens the socket to host and the port of the settings, logs in as the stored account and
	 * starts reading. Each connection gets a fresh queue, so requests made while it was down are
	 * dropped. A failed open is reported to listener.disConnectIM; a drop that close() did not
	 * cause to disConnectIM and then reConnect.
	 */
	public void connect(String host, SocketListener listener, IReceiveCallback callback, boolean selfLogin) {
		close();
		final Socket socket = new Socket();
		final OutputThread output;
		try {
			socket.connect(new InetSocketAddress(host, MyApp.getInstance().getSocketPort()), 15000);
			synchronized (this) {
				_socket = socket;
				_bos = new BufferedOutputStream(socket.getOutputStream());
				_outQueue = new Queue();
				output = _outputThread = new OutputThread(_outQueue, this);
			}
		} catch (IOException e) {
			Logger.e("== connect failed: " + e.getMessage());
			listener.disConnectIM();
			return;
		}
		String password = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE)
				.getString("pass", "");
		sendRawLine(SendRequest.UserLogin3(MyApp.getInstance().getAccount().getUserid(),
				Method.TerminalType.TerminalType_Android, password, new Method.IntList(), selfLogin));
		output.start();
		new Thread("BotConnection-Input") {
			@Override
			public void run() {
				read(socket, listener, callback);
			}
		}.start();
	}

	private void read(Socket socket, SocketListener listener, IReceiveCallback callback) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[4];
			while (true) {
				in.readFully(head);
				byte[] frame = new byte[new OutStream(head).ReadInt()];
				in.readFully(frame);
				if (MyApp.getInstance().isEncode()) {
					frame = SM4Tool.decode(frame, frame.length);
				}
				try {
					ReceiveCallback.Parse(callback, frame);
				} catch (Exception e) {
					// One bad frame or handler does not end the connection.
					e.printStackTrace();
					Logger.e(e.getMessage());
				}
			}
		} catch (IOException e) {
			Logger.w("== socket closed: " + e.getMessage());
		}
		if (socket == _socket) {
			listener.disConnectIM();
			listener.reConnect();
		}
	}

	/** Queues one frame for the output thread. */
	public void sendMessage(byte[] data) {
		_outQueue.add(data);
	}

	/** Writes one frame now, on the caller's thread. */
	public void sendRawLine(byte[] data) {
		BufferedOutputStream bos = _bos;
		if (bos != null) {
			OutputThread.sendRawLine(bos, data);
		}
	}

	public synchronized void close() {
		if (_outputThread != null) {
			_outputThread.close();
			_outputThread = null;
		}
		Socket socket = _socket;
		if (socket != null) {
			// Forgotten first, so the input thread that the close wakes knows it was not a drop.
			_socket = null;
			_bos = null;
			try {
				socket.close();
			} catch (IOException e) {
				Logger.e(e.getMessage());
			}
		}
	}
}
