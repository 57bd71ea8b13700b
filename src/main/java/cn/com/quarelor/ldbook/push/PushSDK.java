package cn.com.quarelor.ldbook.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.SendDataEvent;
import cn.com.quarelor.ldbook.tools.Logger;
import de.greenrobot.event.EventBus;

/**
 * The screens' door to the IM service: starts and binds AutostartServer (action = its class
 * name), and hands it the requests that SendRequest builds.
 */
public class PushSDK {
	private static final PushSDK instance = new PushSDK();
	/** The service's action: AutostartServer's class name. */
	private static final String ACTION = "cn.com.quarelor.ldbook.push.AutostartServer";

	private ISocketService service;
	private boolean bound;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = ISocketService.Stub.asInterface(binder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
		}
	};

	public static PushSDK getInstance() {
		return instance;
	}

	/**
	 * Starts the service, which connects and logs in as the account in LOGIN_PREFERENCE, and
	 * binds to it. alreadyLoggedIn is true when the login screen was skipped for a stored login.
	 */
	public void registerApp(boolean alreadyLoggedIn) {
		Context context = MyApp.getContext();
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		context.startService(intent);
		if (!bound) {
			bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	public void unRegisterApp() {
		if (bound) {
			bound = false;
			MyApp.getContext().unbindService(connection);
		}
		service = null;
	}

	/** Queued on the service's connection; sent once it is logged in or when it connects. */
	public void sendData(Context context, byte[] data) {
		EventBus.getDefault().post(new SendDataEvent(data));
	}

	public void checkSocket() {
		try {
			if (service != null) {
				service.checkSocket();
			}
		} catch (RemoteException e) {
			Logger.e(e.getMessage());
		}
	}

	public void logout(Context context) {
		try {
			if (service != null) {
				service.logout();
			}
		} catch (RemoteException e) {
			Logger.e(e.getMessage());
		}
	}

	public void exit() {
		try {
			if (service != null) {
				service.exit();
			}
		} catch (RemoteException e) {
			Logger.e(e.getMessage());
		}
	}
}
