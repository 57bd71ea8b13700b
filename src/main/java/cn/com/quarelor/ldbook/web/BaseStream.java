package cn.com.quarelor.ldbook.web;

/**
 * Bytes of one protocol message. Numbers travel little-endian, in as many bytes as their type
 * has; InStream appends to _Stream and OutStream reads from it.
 */
public class BaseStream {
	protected byte[] _Stream = new byte[0];

	public byte[] GetByteStream() {
		return _Stream;
	}

	/** The low nLen bytes of nData, least significant first. */
	public static byte[] Change2Bytes(long nData, int nLen) {
		byte[] bytes = new byte[nLen];
		for (int i = 0; i < nLen; i++) {
			bytes[i] = (byte) (nData >> (8 * i));
		}
		return bytes;
	}
}
