// Stand-in for Firebase Remote Config's settings, which are not served: the stand-in
// FirebaseRemoteConfig reads its local file on every fetch, so the fetch interval is taken and
// not used.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
