/*
 * Reacts to network callbacks by updating PaperApp's connected and mobile flags, refreshing
 * request headers and image display settings, informing the video player, and passing the event on
 * to registered NetWarnListener objects. Listeners are held through weak references, so
 * registering does not keep them alive. Each notification walks a fresh list of the listeners
 * still reachable. A connect event takes the Wi-Fi or mobile path by its type, while a disconnect
 * is acted on only after a second availability check.
 */
package cn.daltefen.solbevia.lib.network;

import androidx.fragment.app.DialogFragment;

import app.dialog.DialogManager;
import listener.NetWarnListener;
import app.session.RequestHeaders;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.lib.image.display.DisplaySetting;
import cn.daltefen.solbevia.util.RxTransformers;

import com.bratetia.player.PPVideoManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class NetStateHandler implements NetStateListener {
    /**
     * Created lazily on the first addListener and null until then, which the readers treat as
     * empty.
     */
    private ArrayList<WeakReference<NetWarnListener>> listeners;

    private static void pauseVideoOnDisconnect() {
        PPVideoManager.instance().onNetDisconnect();
    }

    @Override
    public void onNetStateChanged(NetUtils.NetType netType) {
        // A type of NONE still marks the app as connected here but takes neither branch, so no
        // listener is told.
        PaperApp.setNetConnected(true);
        if (netType == NetUtils.NetType.WIFI) {
            PaperApp.set4GConnected(false);
            onWifiConnected();
        } else if (netType == NetUtils.NetType.MOBILE) {
            PaperApp.set4GConnected(true);
            onMobileConnected();
        }
    }

    @Override
    public void onNetDisconnected() {
        // The state is cleared only if no active network is available now, so a disconnect while
        // another network is still up changes nothing.
        if (!NetUtils.isNetworkAvailable()) {
            PaperApp.setNetConnected(false);
            PaperApp.set4GConnected(false);
            handleNetDisconnected();
        }
    }

    public void addListener(NetWarnListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void onMobileConnected() {
        RequestHeaders.getInstance().updateNetworkType();
        // On mobile data the image setting is refreshed only when pictures are limited to Wi-Fi,
        // while the Wi-Fi path always refreshes.
        if (BaseSpApp.isOnlyWifiShowPic()) {
            DisplaySetting.refresh();
        }
        PPVideoManager.instance().onMobileConnect();
        for (NetWarnListener listener : liveListeners()) {
            listener.onMobileConnect();
        }
    }

    public void handleNetDisconnected() {
        RequestHeaders.getInstance().updateNetworkType();
        // The player is paused 100 ms later on the scheduler rather than inline, while the
        // listeners below are told at once.
        RxTransformers.scheduleMillis(100L, NetStateHandler::pauseVideoOnDisconnect);
        for (NetWarnListener listener : liveListeners()) {
            listener.onNetAllDisconnect();
        }
    }

    public void onWifiConnected() {
        RequestHeaders.getInstance().updateNetworkType();
        DisplaySetting.refresh();
        for (DialogFragment fragment : DialogManager.getDialogs()) {
            fragment.dismiss();
        }
        for (NetWarnListener listener : liveListeners()) {
            listener.onWifiConnect();
        }
    }

    /**
     * The registered listeners still alive; a copy, so a listener may unregister while told.
     */
    private ArrayList<NetWarnListener> liveListeners() {
        ArrayList<NetWarnListener> live = new ArrayList<>();
        if (listeners != null) {
            for (WeakReference<NetWarnListener> reference : listeners) {
                if (reference.get() != null) {
                    live.add(reference.get());
                }
            }
        }
        return live;
    }

    public void removeListener(NetWarnListener listener) {
        if (listeners == null) {
            return;
        }
        // Removes the given listener and any references that have been cleared
        Iterator<WeakReference<NetWarnListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<NetWarnListener> reference = iterator.next();
            // Matching is by identity, not equals, so only the exact registered object is removed.
            if (reference.get() != null && reference.get() == listener) {
                iterator.remove();
            } else if (reference.get() == null) {
                iterator.remove();
            }
        }
    }
}
