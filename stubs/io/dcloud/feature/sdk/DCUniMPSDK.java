// Stand-in for the DCloud uni-MP SDK (io.dcloud), which no registry serves; the mini-program engine is not here:
// starting reports failure, since there is no engine, and opening a mini program shows a plain page (UniMPPageActivity)
// with the app id, page path and extra data it was opened with.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;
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
        Intent page = new Intent(context, UniMPPageActivity.class)
                .putExtra(UniMPPageActivity.APP_ID, appId)
                .putExtra(UniMPPageActivity.PATH, configuration.path)
                .putExtra(UniMPPageActivity.EXTRA_DATA, configuration.extraData.toString());
        if (!(context instanceof android.app.Activity)) page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
    }
}
