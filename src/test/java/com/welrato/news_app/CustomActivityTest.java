/*
 * Robolectric tests of how CustomActivity lays out its cards and fills its feed slots. Each test
 * seeds the "cnp" preferences or the WebView cookie store first, starts the activity with an empty
 * Intent through Ui.startCustom, and then reads card visibility, text views and spinner entries.
 * The press, pick and shown helpers stand for taps and looks, so the order of calls follows what a
 * user would do on screen.
 */
package com.welrato.news_app;

import static com.welrato.news_app.Ui.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.Spinner;

import com.welrato.news_app.activity.CustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CustomActivity's slots and cards (C1, C2). */
@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

  /**
   * Cookies are set under this origin because the activity reads its older feed cookies from
   * there.
   */
  private static final String FEED_HOST = "https://www.feedhost.example";

  /** C1: it opens on the settings card; the slot cards and the manage spinner show the saved slots. */
  @Test
  public void opensOnSettingsCardWithSavedSlots() {
    // Only slot 2 is seeded, so the expectations below show both a saved slot and an empty slot
    // with its default name.
    prefs().edit().putString("cf_name_2", "Food Feed").putString("cf_url_2", "https://food.example/rss").apply();
    CustomActivity activity = startCustom(new Intent());

    assertTrue(shown(activity, R.id.iap_card_settings));
    assertFalse(shown(activity, R.id.iap_card_manage));
    assertEquals("Custom Feeds", title(activity));
    Spinner slots = activity.findViewById(R.id.manage_spinner);
    // Position 1 is slot 1, which has no saved name and so shows its default label; position 2
    // shows slot 2's saved name.
    assertEquals("Custom Feed Slot 1", slots.getItemAtPosition(1));
    assertEquals("Food Feed", slots.getItemAtPosition(2));
    // textView2_4 belongs to slot card 2, the text views being named by slot and field.
    assertEquals("https://food.example/rss", text(activity, R.id.textView2_4));
  }

  /** C1: feeds kept as the feed host's cookies fill their slots on the first open only. */
  @Test
  public void oldFeedsComeFromCookiesOnce() {
    CookieManager cookies = CookieManager.getInstance();
    // The cookie values are URL-encoded, with "+" for spaces and %XX escapes; the asserts below
    // expect the decoded text.
    cookies.setCookie(FEED_HOST, "customName3=My+Old+Feed");
    cookies.setCookie(FEED_HOST, "originalUrl3=https%3A%2F%2Fold.example%2Frss%3Fa%3D1");
    CustomActivity activity = startCustom(new Intent());
    assertEquals("My Old Feed", text(activity, R.id.textView3_3));
    assertEquals("https://old.example/rss?a=1", text(activity, R.id.textView3_4));
    // The migration also copies the cookie values into the preferences, which is why a later start
    // shows the old name.
    assertEquals("My Old Feed", prefs().getString("cf_name_3", null));
    // Only slot 3 had cookies, so slot 1 keeps its default label.
    assertEquals("Custom Feed Slot 1", ((Spinner) activity.findViewById(R.id.manage_spinner)).getItemAtPosition(1));

    // The cookie changes after the first start, but the second start still shows the first name,
    // so cookies are not read over a slot that is already saved.
    cookies.setCookie(FEED_HOST, "customName3=Other");
    assertEquals("My Old Feed", text(startCustom(new Intent()), R.id.textView3_3));
  }

  /** C2: each card opens and closes back to the one it came from; back shows the settings card. */
  @Test
  public void cardsOpenAndClose() {
    CustomActivity activity = startCustom(new Intent());
    press(activity, R.id.iap_card_settings, "Help");
    assertTrue(shown(activity, R.id.iap_card_help));
    assertFalse(shown(activity, R.id.iap_card_settings));
    press(activity, R.id.iap_card_help, "Close");
    assertTrue(shown(activity, R.id.iap_card_settings));

    press(activity, R.id.iap_card_settings, "Find a Feed");
    assertTrue(shown(activity, R.id.iap_card_search));
    press(activity, R.id.iap_card_search, "Close");
    assertTrue(shown(activity, R.id.iap_card_settings));

    press(activity, R.id.iap_card_settings, "Add Manually");
    assertEquals("Manually Add News Feeds", text(activity, R.id.textView1_manage1));
    press(activity, R.id.iap_card_manage, "Close");
    press(activity, R.id.iap_card_settings, "Edit Feeds");
    assertEquals("Edit News Feeds", text(activity, R.id.textView1_manage1));
    // A manage-spinner position opens the slot card with the same number, here card 4, and hides
    // the manage card.
    pick(activity, R.id.manage_spinner, 4);
    assertTrue(shown(activity, R.id.iap_card_4));
    assertFalse(shown(activity, R.id.iap_card_manage));
    press(activity, R.id.iap_card_4, "Close");
    assertTrue(shown(activity, R.id.iap_card_manage));
    assertFalse(shown(activity, R.id.iap_card_4));
    press(activity, R.id.iap_card_manage, "Close");
    assertTrue(shown(activity, R.id.iap_card_settings));

    press(activity, R.id.iap_card_settings, "Edit Feeds");
    pick(activity, R.id.manage_spinner, 5);
    // Back from a slot card that was opened from the manage card goes straight to the settings
    // card and skips the manage card.
    activity.onBackPressed();
    assertTrue(shown(activity, R.id.iap_card_settings));
    assertFalse(shown(activity, R.id.iap_card_5));
    assertFalse(activity.isFinishing());
    // From the settings card, back finishes the activity.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
