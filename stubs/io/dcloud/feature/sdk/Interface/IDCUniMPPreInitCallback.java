// Stand-in for the DCloud uni-MP SDK (io.dcloud), which no registry serves; the mini-program engine is not here:
// told whether the engine started.
package io.dcloud.feature.sdk.Interface;

public interface IDCUniMPPreInitCallback {
    void onInitFinished(boolean success);
}
