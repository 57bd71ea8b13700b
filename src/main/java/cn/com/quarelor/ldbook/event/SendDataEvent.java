package cn.com.quarelor.ldbook.event;

/** One request for the IM connection (PushSDK.sendData). */
public class SendDataEvent extends BaseEvent {
	private final byte[] data;

	public SendDataEvent(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
