/*
 * Stand-in for Firebase Remote Config, which is not served here. It has only the members the app
 * calls. Values come from the defaults XML resource; fetch completes with no new values, as no
 * Remote Config server is here, and activate makes active what a fetch brought.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.welrato.news_app.NewsApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

  private static FirebaseRemoteConfig instance;

  private final Context context;
  private final Map<String, String> defaults = new HashMap<>();
  private final Map<String, String> fetched = new HashMap<>();
  private final Map<String, String> active = new HashMap<>();

  private FirebaseRemoteConfig(Context context) {
    this.context = context;
  }

  /** One instance per application, as Firebase keeps one per app. */
  public static synchronized FirebaseRemoteConfig getInstance() {
    Context context = NewsApp.getContext();
    if (instance == null || instance.context != context) {
      instance = new FirebaseRemoteConfig(context);
    }
    return instance;
  }

  /** Reads the entries (key, value) of a defaults XML resource. */
  public Task<Void> setDefaultsAsync(int resourceId) {
    try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
      String key = null;
      String value = null;
      for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlResourceParser.START_TAG && parser.getName().equals("key")) {
          key = parser.nextText();
        } else if (event == XmlResourceParser.START_TAG && parser.getName().equals("value")) {
          value = parser.nextText();
        } else if (event == XmlResourceParser.END_TAG && parser.getName().equals("entry")) {
          defaults.put(key, value);
        }
      }
      return Tasks.forResult(null);
    } catch (Exception e) {
      return Tasks.forException(e);
    }
  }

  /** Nothing is fetched from a server here, so there is no fetch interval to keep. */
  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    return Tasks.forResult(null);
  }

  /** No Remote Config server is here: a fetch brings only what a test handed in. */
  public Task<Void> fetch() {
    return Tasks.forResult(null);
  }

  public Task<Boolean> activate() {
    boolean changed = !fetched.isEmpty();
    active.putAll(fetched);
    fetched.clear();
    return Tasks.forResult(changed);
  }

  /** For tests only: the values that the next fetch brings. */
  public void setFetchedValuesForTest(Map<String, String> values) {
    fetched.putAll(values);
  }

  public String getString(String key) {
    String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
    return value == null ? "" : value;
  }

  public boolean getBoolean(String key) {
    return Boolean.parseBoolean(getString(key));
  }

  public double getDouble(String key) {
    try {
      return Double.parseDouble(getString(key));
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
