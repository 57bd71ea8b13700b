// Stand-in for the DCloud uni-MP SDK (io.dcloud), which no registry serves; the mini-program engine is not here:
// the engine's start options.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {
    boolean capsule = true;
    boolean enableBackground = true;

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            config.enableBackground = enableBackground;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
