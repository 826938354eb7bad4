/*
 * Stand-in for Firebase Remote Config's settings, which are not served here: only the members the
 * app calls. Nothing is fetched from a server here, so no fetch interval is kept.
 */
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
