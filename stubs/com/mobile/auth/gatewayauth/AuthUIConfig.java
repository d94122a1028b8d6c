// Stand-in for the carrier phone-number auth SDK (a sign-in service, not served here).
// There is no auth page to draw, so the look is taken and not used.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
    public static class Builder {
        public Builder setSwitchAccHidden(boolean hidden) {
            return this;
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offsetY) {
            return this;
        }

        /**
         * Every setter above ignores its value, so the built config carries no layout, unlike the
         * SDK's.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
