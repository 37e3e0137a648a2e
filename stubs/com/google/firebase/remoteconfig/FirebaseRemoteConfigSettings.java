// Stand-in for Firebase Remote Config's settings. Without a server there is no fetch to space
// out, so the interval is taken and not used.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
