/*
 * Robolectric tests of MainActivity's drawer, pages, start-up extras and update prompt. Each test
 * starts the activity with an Intent through Ui.startMain or an ActivityController, often after
 * seeding "cnp" flags such as chk, chk_fav or restoreSwitch first. The Ui helpers then read the
 * drawer names, title and the url loaded in MainFragment's WebView. Many checks start a second
 * activity and compare its drawer with the first, because the drawer order, hidden sources and
 * favourites are kept in the preferences between starts.
 */
package com.welrato.news_app;

import static com.welrato.news_app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.welrato.news_app.activity.MainActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drawer identifiers 1 to 13 are the fixed sources in drawer order, for example 4 Technology and 6
 * Health.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * A source page is this prefix, then the source identifier, then "&function=" and a suffix; the
   * expected suffix depends on the source and on feedPrefs.
   */
  private static final String SOURCE = "https://www.news-site.example/news.php?source=";

  /** M1: the launcher's intent opens the drawer of sources and the first source. */
  @Test
  public void launcherOpensDrawerAndFirstSource() {
    // The launcher's Intent is taken from the package manager, so the activity is started as the
    // launcher would start it.
    Intent launcher = app().getPackageManager().getLaunchIntentForPackage("com.welrato.news_app");
    MainActivity activity = startMain(launcher);

    assertEquals(Arrays.asList("World News", "Politics", "Business", "Technology", "Science", "Health",
        "Sports", "Entertainment", "Opinion", "Local News", "Weather", "Travel", "Culture"),
        drawerNames(activity));
    assertEquals(SOURCE + "1&function=oann_text", page(activity));
    assertTrue(activity.result.isDrawerOpen());
    assertEquals("News Reader", title(activity));
    // Prints what the activity shows to the test output; nothing is asserted here.
    System.out.println("Started: title \"" + title(activity) + "\", drawer " + drawerNames(activity)
        + ", page " + page(activity));
  }

  /** M1: the drawer's state and the selection survive a recreation. */
  @Test
  public void recreationKeepsDrawerStateAndSelection() {
    ActivityController<MainActivity> controller =
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    // Identifier 4 is Technology, the fourth fixed source.
    click(controller.get(), 4);
    Bundle state = new Bundle();
    // The state is saved before teardown so that the new activity below can be given it.
    controller.saveInstanceState(state).pause().stop().destroy();

    // setup(state) passes the Bundle to onCreate, which the test expects to restore the closed
    // drawer, the title and selection 4.
    MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent()).setup(state).get();
    settle(again);
    assertFalse(again.result.isDrawerOpen());
    assertEquals("Technology", title(again));
    assertEquals(4, again.result.getCurrentSelection());
  }

  /** M2: a source opens its url with the feedPrefs suffix, sets and keeps the title. */
  @Test
  public void drawerClickOpensSource() {
    // feedPrefs 2 changes the suffix, and source 6 is expected to end in "newsmax".
    prefs().edit().putInt("feedPrefs", 2).apply();
    MainActivity activity = startMain(new Intent());

    click(activity, 6);
    assertEquals(SOURCE + "6&function=newsmax", page(activity));
    assertEquals("Health", title(activity));
    // select and titlePosition are what babyComeBack reads later to reopen the same source.
    assertEquals(6, prefs().getInt("select", 0));
    assertEquals("Health", prefs().getString("titlePosition", null));
    assertFalse(activity.result.isDrawerOpen());

    // The first back opens the drawer with the app's title; the second closes it and brings back
    // "Health".
    activity.onBackPressed();
    settle(activity);
    assertTrue(activity.result.isDrawerOpen());
    assertEquals("News Reader", title(activity));
    activity.onBackPressed();
    settle(activity);
    assertFalse(activity.result.isDrawerOpen());
    assertEquals("Health", title(activity));
  }

  /** M4: with chk_fav a long-pressed source becomes the favourite on top, also on the next start. */
  @Test
  public void longPressMakesFavouriteUntilDefaultsRestored() {
    prefs().edit().putBoolean("chk_fav", true).apply();
    MainActivity activity = startMain(new Intent());
    java.util.List<String> defaults = drawerNames(activity);

    // Identifier 5 is Science, which moves to the top of the drawer.
    longPress(activity, 5);
    assertEquals("Science", drawerNames(activity).get(0));
    assertEquals(5, prefs().getInt("itemFav", 0));
    assertEquals(drawerNames(activity), drawerNames(startMain(new Intent())));

    // restoreDefaults is expected to put the fixed order back only when restoreSwitch is set.
    prefs().edit().putBoolean("restoreSwitch", true).apply();
    activity.restoreDefaults();
    assertEquals(defaults, drawerNames(activity));
  }

  /** M4: with chk a long-pressed source is hidden, also on the next start, until restoreItems. */
  @Test
  public void longPressHidesSourceUntilItemsRestored() {
    prefs().edit().putBoolean("chk", true).apply();
    MainActivity activity = startMain(new Intent());

    longPress(activity, 3);
    assertFalse(drawerNames(activity).contains("Business"));
    // After one hide, deleted3 is 1 and chk is false, so each further hide needs chk set again.
    assertEquals(1, prefs().getInt("deleted3", 0));
    assertFalse(prefs().getBoolean("chk", true));
    assertFalse(drawerNames(startMain(new Intent())).contains("Business"));

    activity.restoreItems();
    assertTrue(drawerNames(startMain(new Intent())).contains("Business"));
  }

  /** M4: after hiding and favourites the next start keeps the order and the hidden sources (B, then A). */
  @Test
  public void nextStartKeepsHiddenSourcesAndFavouriteOrder() {
    prefs().edit().putBoolean("chk", true).apply();
    MainActivity activity = startMain(new Intent());
    longPress(activity, 8);
    prefs().edit().putBoolean("chk_fav", true).apply();
    longPress(activity, 11);
    java.util.List<String> left = drawerNames(activity);
    activity = startMain(new Intent());
    assertEquals(left, drawerNames(activity));

    // chk_fav is cleared so that this long press hides source 3 rather than making it a favourite.
    prefs().edit().putBoolean("chk_fav", false).putBoolean("chk", true).apply();
    longPress(activity, 3);
    assertEquals(drawerNames(activity), drawerNames(startMain(new Intent())));
  }

  /** What CustomActivity saves and sends to MainActivity when a slot is set (C4). */
  private static Intent slotSet(int slot, String name) {
    // Each slot's url is built from its number, and its itemId is 13 plus the slot, so slot 2
    // gives "15" and slot 3 gives "16".
    String url = "https://feed.example/" + slot;
    prefs().edit().putString("cf_name_" + slot, name).putString("cf_url_" + slot, url).apply();
    return with("itemId", String.valueOf(13 + slot)).putExtra("itemName", name).putExtra("itemUrl", url);
  }

  /** M3, M4: custom feeds, favourites, restoreDefaults and hiding the favourite feed keep their drawer on the next start (C, H, G, I). */
  @Test
  public void nextStartKeepsCustomFeedsFavouritesAndDefaults() {
    prefs().edit().putBoolean("chk_fav", true).apply();
    // The new custom feed goes to the top, and each favourite long-pressed later goes above it:
    // Science (5), then Travel (12), give Travel, Science, CF Two, World News.
    MainActivity activity = startMain(slotSet(2, "CF Two"));
    longPress(activity, 5);
    longPress(activity, 12);
    assertEquals(Arrays.asList("Travel", "Science", "CF Two", "World News"), drawerNames(activity).subList(0, 4));
    assertEquals(drawerNames(activity), drawerNames(startMain(new Intent())));

    prefs().edit().putBoolean("restoreSwitch", true).apply();
    activity.restoreDefaults();
    // After restoreDefaults the 13 fixed sources come first, at indexes 0 to 12, and the custom
    // feed follows at 13.
    assertEquals("CF Two", drawerNames(activity).get(13));
    assertEquals(drawerNames(activity), drawerNames(startMain(new Intent())));

    longPress(startMain(new Intent()), 5);
    activity = startMain(slotSet(3, "CF Three"));
    assertEquals(Arrays.asList("Science", "CF Three"), drawerNames(activity).subList(0, 2));
    assertEquals(drawerNames(activity), drawerNames(startMain(new Intent())));

    // Identifier 15 is CF Two; with chk_fav still set, the first press makes it the favourite, and
    // the press after chk is set hides it.
    longPress(activity, 15);
    prefs().edit().putBoolean("chk", true).apply();
    longPress(activity, 15);
    assertFalse(drawerNames(activity).contains("CF Two"));
    assertEquals(drawerNames(activity), drawerNames(startMain(new Intent())));
  }

  private static Intent with(String key, String value) {
    return new Intent().putExtra(key, value);
  }

  /**
   * The Intent is read from the application's shadow, so it is found even when the starting
   * activity is not kept.
   */
  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** M5: the extras privacy, sources, upgrade and openFrag open their pages. */
  @Test
  public void pageExtrasOpenTheirPages() {
    MainActivity privacy = startMain(with("privacy", "1"));
    assertEquals("https://www.news-site.example/privacy_policy.php", page(privacy));
    assertEquals("Privacy Policy", title(privacy));
    assertFalse(privacy.result.isDrawerOpen());

    MainActivity sources = startMain(with("sources", "https://www.news-site.example/sources.php"));
    assertEquals("https://www.news-site.example/sources.php", page(sources));
    assertEquals("News Sources", title(sources));

    MainActivity upgrade = startMain(with("upgrade", "https://www.news-site.example/pro.php"));
    assertEquals("https://www.news-site.example/pro.php", page(upgrade));
    assertEquals("Upgrade to Pro", title(upgrade));

    // openFrag "1" is expected to open the same privacy page.
    assertEquals("https://www.news-site.example/privacy_policy.php", page(startMain(with("openFrag", "1"))));
  }

  /** M5: url opens in the browser or in the content area, as urlMethod says. */
  @Test
  public void urlExtraOpensInBrowserOrWebView() {
    String url = "https://www.news-site.example/story.php?id=7";
    // With urlMethod "browser", an ACTION_VIEW Intent for the url is started and the activity
    // itself is discarded.
    startMain(with("url", url).putExtra("urlMethod", "browser"));
    Intent browser = nextStarted();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(url, browser.getDataString());

    assertEquals(url, page(startMain(with("url", url).putExtra("urlMethod", "webview"))));
  }

  /** M5: babyComeBack reopens the saved source with its title. */
  @Test
  public void comeBackReopensSavedSource() {
    // select 7 is Sports, whose page ends in "thall_text".
    prefs().edit().putInt("select", 7).apply();
    MainActivity activity = startMain(with("babyComeBack", "1"));
    assertEquals(SOURCE + "7&function=thall_text", page(activity));
    assertEquals("Sports", title(activity));
    assertFalse(activity.result.isDrawerOpen());
  }

  /** M5, M6: headerbutton opens the drawer; deleteoff and a click on the header image, which opens its link only when clickable. */
  @Test
  public void headerExtrasAndHeaderImageClick() throws ReflectiveOperationException {
    // Both flags are set first because the header images expected below depend on these start-up
    // values.
    prefs().edit().putBoolean("firstOpen", false).putBoolean("returnIntent", true).apply();
    assertEquals("https://app-host.example/headerImg/deleteMode.png", headerImage(startMain(new Intent())));
    assertEquals("https://www.news-site.example/header.png", headerImage(startMain(with("deleteoff", "1"))));


    // An extra MainActivity does not act on leaves the drawer closed.
    assertFalse(startMain(with("other", "1")).result.isDrawerOpen());
    MainActivity activity = startMain(with("headerbutton", "1"));
    assertTrue(activity.result.isDrawerOpen());
    // headerImgIntent is set by the headerbutton extra and cleared again after the header click.
    assertTrue(activity.headerImgIntent);

    // A click on the header image is expected to open the featured page and save select 102.
    activity.headerResult.getHeaderBackgroundView().performClick();
    settle(activity);
    assertEquals("https://www.news-site.example/featured.php", page(activity));
    assertEquals("Featured", title(activity));
    assertEquals(102, prefs().getInt("select", 0));
    assertFalse(activity.result.isDrawerOpen());
    assertFalse(activity.headerImgIntent);

    // When Remote Config returns headerImageClickable "false", the click leaves the first source's
    // page and the title as they were.
    FirebaseRemoteConfig.getInstance().setFetchedValuesForTest(Map.of("headerImageClickable", "false"));
    activity = startMain(with("headerbutton", "1"));
    activity.headerResult.getHeaderBackgroundView().performClick();
    settle(activity);
    assertEquals(SOURCE + "1&function=oann_text", page(activity));
    assertNotEquals("Featured", title(activity));
    assertFalse(activity.headerImgIntent);
  }

  /**
   * The fetched values are set before setup so that the activity reads them while starting. The
   * method returns the latest dialog, or null when none was shown.
   */
  private static AlertDialog updatePrompt(ActivityController<MainActivity> controller, Map<String, String> fetched) {
    FirebaseRemoteConfig.getInstance().setFetchedValuesForTest(fetched);
    controller.setup();
    idle();
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  /**
   * The AlertDialog's message text is read from the platform's message view.
   */
  private static String message(AlertDialog dialog) {
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  /** M7: a newer VERSION_CODE fetched with updateAvailable offers UPDATE and Later. */
  @Test
  public void updatePromptOffersUpdateOrLater() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent());
    // The test expects the prompt for this VERSION_CODE with updateAvailable.
    AlertDialog dialog = updatePrompt(controller,
        Map.of("VERSION_CODE", "40207000", "updateAvailable", "true", "updateMessage", "Version 4.3 is out"));
    assertTrue(dialog.isShowing());
    assertEquals("Version 4.3 is out", message(dialog));

    // The positive button starts an ACTION_VIEW Intent for the app's store page.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    Intent store = nextStarted();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.welrato.news_app", store.getDataString());

    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
    assertFalse(dialog.isShowing());
    // After Later, a pause and resume do not open a new prompt; the latest dialog is still the one
    // that was dismissed.
    controller.pause().resume();
    idle();
    assertSame(dialog, ShadowDialog.getLatestDialog());
  }

  /** M7: with updateRequired the prompt cannot be cancelled; an older VERSION_CODE shows none. */
  @Test
  public void requiredUpdateCannotBeCancelled() {
    // For this lower VERSION_CODE no dialog is shown at all, even with updateRequired.
    assertNull(updatePrompt(Robolectric.buildActivity(MainActivity.class, new Intent()),
        Map.of("VERSION_CODE", "40206000", "updateRequired", "true")));

    AlertDialog dialog = updatePrompt(Robolectric.buildActivity(MainActivity.class, new Intent()),
        Map.of("VERSION_CODE", "40207000", "updateRequired", "true"));
    // The required prompt cannot be cancelled, so back leaves it showing.
    assertFalse(shadowOf(dialog).isCancelable());
    dialog.onBackPressed();
    assertTrue(dialog.isShowing());
  }
}
