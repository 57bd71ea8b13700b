package cn.com.quarelor.ldbook.web;

import java.nio.charset.StandardCharsets;

/**
 * Reads the fields of one received message in the order InStream wrote them. Reading past the
 * end throws an IndexOutOfBoundsException.
 */
public class OutStream extends BaseStream {
	private int _Pos = 0;

	public OutStream(byte[] bytes) {
		_Stream = bytes;
	}

	private long _Read(int nLen) {
		long value = 0;
		for (int i = nLen - 1; i >= 0; i--) {
			value = (value << 8) | (_Stream[_Pos + i] & 0xFF);
		}
		_Pos += nLen;
		return value;
	}

	public int ReadInt() {
		return (int) _Read(4);
	}

	public long ReadLong() {
		return _Read(8);
	}

	public boolean ReadBool() {
		return _Read(1) != 0;
	}

	/** A 4-byte count of UTF-8 bytes, then the bytes. */
	public String ReadString() {
		int nLen = ReadInt();
		String value = new String(_Stream, _Pos, nLen, StandardCharsets.UTF_8);
		_Pos += nLen;
		return value;
	}
}
