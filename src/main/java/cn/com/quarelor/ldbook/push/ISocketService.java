package cn.com.quarelor.ldbook.push;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What AutostartServer offers to a client bound with the action AutostartServer's class name,
 * shaped like an AIDL interface. The service runs in the app's process, so asInterface hands back
 * the service's own Stub.
 */
public interface ISocketService extends IInterface {
	/** Connects when allowed, else sends one heartbeat on the open connection. */
	void checkSocket() throws RemoteException;

	/** Closes the connection and stops the service. */
	void exit() throws RemoteException;

	/** Tells the server that this terminal logs out. */
	void logout() throws RemoteException;

	/** Sends the bytes under "data"; 1 when sent, 0 when there were none. */
	int request(Bundle b) throws RemoteException;

	abstract class Stub extends Binder implements ISocketService {
		private static final String DESCRIPTOR = "cn.com.quarelor.ldbook.push.ISocketService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ISocketService asInterface(IBinder binder) {
			return binder == null ? null : (ISocketService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
