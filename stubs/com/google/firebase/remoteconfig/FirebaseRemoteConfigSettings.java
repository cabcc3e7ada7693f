package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config (not served here). There is no config server: the values are
 * the defaults read from the XML resource given to setDefaultsAsync, and a fetch brings nothing new.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
