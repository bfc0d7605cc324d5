// Stand-in for the init settings of the Xiaomi MiMo mediation ads SDK (see MiMoNewSdk).
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public static class Builder {
        /**
         * This stub drops the debug and staging flags, unlike the SDK's builder, which keeps them.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
