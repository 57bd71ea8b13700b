/*
 * Runs a sender thread that takes items from a shared Queue and passes byte arrays to the
 * BotConnection, stopping when the queue yields null or running is cleared. Also offers two static
 * writers to a BufferedOutputStream. One AES-encrypts a string. The other optionally SM4-encodes a
 * byte array and puts a 4-byte length in front of it. Both lock on the stream, so frames written
 * by different threads do not interleave.
 */
package cn.com.quarelor.ldbook.web;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.SM4Tool;
import cn.com.quarelor.ldbook.util.AESUtils;

import java.io.BufferedOutputStream;
import java.nio.ByteBuffer;

public class OutputThread extends Thread {

	boolean running = true;
	private Queue _outQueue = null;
	private BotConnection connection;

	OutputThread(Queue outQueue, BotConnection connection) {
		_outQueue = outQueue;
		this.connection = connection;
		this.setName(this.getClass() + "-Thread");
	}

	static void sendRawLine(BufferedOutputStream bos, String line) {
		synchronized (bos) {
			try {
				bos.write(AESUtils.encrypt(line.getBytes()));
				bos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
		}
	}

	/**
	 * The empty string wakes a thread blocked in next(); run ignores non-byte[] items, then sees
	 * running is false. The interrupt makes a waiting next() return null.
	 */
	public void close() {
		this.running = false;
		_outQueue.add("");
		this.interrupt();
	}

	@Override
	public void run() {
		try {
			// Loop until we run out of messages. If we
			// get an IOException or something goes wrong,
			// there is nothing we can do but allow the
			// thread to die.
			while (running) {
				Object lineToSend = _outQueue.next();
				if (lineToSend instanceof byte[]) {
					connection.sendRawLine((byte[]) lineToSend);
				} else if (lineToSend == null) {
					running = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	static void sendRawLine(BufferedOutputStream bos, byte[] line) {
		synchronized (bos) {
			try {
				byte[] bytValue = line;
				// Encoding is chosen per call from the app setting, so frames written before and
				// after a change may differ.
				if (MyApp.getInstance().isEncode()) {
					bytValue = SM4Tool.encode(line, line.length);
				}
				// The prefix counts the bytes after encoding: if encoding yields 16 bytes, the
				// prefix holds 16 and the frame written is 20 bytes.
				byte[] headLenBuf = BaseStream.Change2Bytes(bytValue.length, 4);
				ByteBuffer allBuf = ByteBuffer.allocate(headLenBuf.length
						+ bytValue.length);
				allBuf.put(headLenBuf);
				allBuf.put(bytValue);
				bos.write(allBuf.array());
				bos.flush();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
		}
	}

}
