/*
 * Callback contract for NetStateReceiver: a connect with its type, or a disconnect.
 */
package cn.daltefen.solbevia.lib.network;

public interface NetStateListener {
    void onNetStateChanged(NetUtils.NetType netType);

    void onNetDisconnected();
}
