// Stand-in for the DCloud uni-MP SDK (io.dcloud), which no registry serves; the mini-program engine is not here:
// starting reports failure, since there is no engine, and opening a mini program throws.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {
    private static final DCUniMPSDK sInstance = new DCUniMPSDK();

    public static DCUniMPSDK getInstance() {
        return sInstance;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(false));
    }

    public void openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        throw new IllegalStateException("uni-MP engine is not available: " + appId);
    }
}
