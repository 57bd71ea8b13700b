/*
 * Builds a growing byte buffer by appending fixed-width integers, booleans, and length-prefixed
 * strings and byte arrays. Each value is turned into bytes by BaseStream.Change2Bytes and copied
 * onto the end of the inherited _Stream field.
 */
package cn.com.quarelor.ldbook.web;

public class InStream extends BaseStream {
	/**
	 * Each call allocates a new array of old plus new length and copies both, so every write
	 * recopies the whole buffer.
	 */
	private void _Write(byte[] bytes) {
		byte[] tmp = new byte[_Stream.length + bytes.length];
		System.arraycopy(_Stream, 0, tmp, 0, _Stream.length);
		System.arraycopy(bytes, 0, tmp, _Stream.length, bytes.length);
		_Stream = tmp;
	}

	public void Write(int nData) {
		byte[] bytes = BaseStream.Change2Bytes(nData, 4);
		_Write(bytes);
	}

	public void Write(long nData) {
		byte[] bytes = BaseStream.Change2Bytes(nData, 8);
		_Write(bytes);
	}

	public void Write(short nData) {
		byte[] bytes = BaseStream.Change2Bytes(nData, 2);
		_Write(bytes);
	}

	public void Write(byte nData) {
		byte[] bytes = BaseStream.Change2Bytes(nData, 1);
		_Write(bytes);
	}

	/**
	 * A boolean takes one byte, holding 1 for true and 0 for false.
	 */
	public void Write(boolean bValue) {
		byte[] bytes = BaseStream.Change2Bytes(bValue ? 1 : 0, 1);
		_Write(bytes);
	}

	/**
	 * The 4-byte prefix is the UTF-8 byte count, not the char count, so "é" writes length 2
	 * followed by 2 bytes.
	 */
	public void Write(String sData) {
		try {
			byte[] bytes = sData.getBytes("UTF-8");
			Write(bytes.length);
			_Write(bytes);
		} catch (Exception e) {
		}
	}

	/**
	 * Byte arrays get a 2-byte prefix from the length cast to short, unlike strings.
	 */
	public void Write(byte[] bValue) {
		byte[] bytes = BaseStream.Change2Bytes((short) (bValue.length), 2);
		_Write(bytes);
		_Write(bValue);
	}
}
