/*
 * Robolectric tests that follow a custom feed from CustomActivity to MainActivity's drawer. A slot
 * is either saved straight into "cnp" or filled through the cards, CustomActivity finishes and
 * starts MainActivity with extras, and that same Intent is then given to Ui.startMain. The drawer
 * names, title and loaded page are checked against the slot's name, url and opt2 value. Each
 * custom slot gets the drawer identifier 13 plus the slot number, so slot 1 is 14 and slot 2 is
 * 15.
 */
package com.welrato.news_app;

import static com.welrato.news_app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrato.news_app.activity.CustomActivity;
import com.welrato.news_app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Custom feeds saved and deleted in CustomActivity, shown in MainActivity's drawer (M3, C4, C5). */
@RunWith(RobolectricTestRunner.class)
public class CustomFeedsTest {

  private static final String CUSTOM = "https://www.news-site.example/custom.php?opt2=";

  /**
   * getNextStartedActivity removes the Intent it returns, so each activity's sent Intent can be
   * read only once.
   */
  private Intent sent(CustomActivity activity) {
    assertTrue(activity.isFinishing());
    return shadowOf(activity).getNextStartedActivity();
  }

  /**
   * Slot 1 saves opt2 as "1" and slot 2 saves none, so the pages below use 1 for Tech Feed and 4
   * for Food Feed.
   */
  private void saveSlots() {
    prefs().edit().putString("cf_name_1", "Tech Feed").putString("cf_url_1", "https://tech.example/rss")
        .putString("cf_opt2_1", "1").putString("cf_name_2", "Food Feed")
        .putString("cf_url_2", "https://food.example/rss").apply();
  }

  /** C4, M3: a slot filled by hand, checked and set is shown on top of the drawer and opened; a box checked and cleared sends 4. */
  @Test
  public void slotSetByHandOpensInMainActivity() {
    CustomActivity custom = startCustom(new Intent());
    press(custom, R.id.iap_card_settings, "Add Manually");
    pick(custom, R.id.manage_spinner, 1);
    assertTrue(shown(custom, R.id.iap_card_1));
    type(custom, R.id.textView1_3, "Tech Feed");
    type(custom, R.id.textView1_4, "https://tech.example/rss");
    // One press checks the box, which gives the opt value "1" sent below.
    press(custom, R.id.iap_card_1, "Text only");
    press(custom, R.id.iap_card_1, "Set");

    Intent intent = sent(custom);
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("Tech Feed", intent.getStringExtra("itemName"));
    assertEquals("https://tech.example/rss", intent.getStringExtra("itemUrl"));
    // Slot 1 gives the drawer identifier "14" (13 + 1).
    assertEquals("14", intent.getStringExtra("itemId"));
    assertEquals("1", intent.getStringExtra("itemOpt"));

    MainActivity main = startMain(intent);
    assertEquals("Tech Feed", drawerNames(main).get(0));
    assertEquals("Tech Feed", title(main));
    assertEquals(CUSTOM + "1&url=https://tech.example/rss", page(main));

    custom = startCustom(new Intent());
    press(custom, R.id.iap_card_settings, "Add Manually");
    pick(custom, R.id.manage_spinner, 2);
    // Two presses check the box and then clear it, and the test expects opt "4", the same value as
    // a slot saved without opt2.
    press(custom, R.id.iap_card_2, "Text only");
    press(custom, R.id.iap_card_2, "Text only");
    press(custom, R.id.iap_card_2, "Set");
    assertEquals("4", sent(custom).getStringExtra("itemOpt"));
  }

  /** M3: saved slots are drawer items that open their own custom.php page. */
  @Test
  public void savedSlotsOpenTheirOwnPages() {
    saveSlots();
    MainActivity main = startMain(new Intent());
    assertEquals("Tech Feed", drawerNames(main).get(0));
    assertEquals("Food Feed", drawerNames(main).get(1));

    // Identifier 15 is slot 2; with no opt2 saved, its page uses 4.
    click(main, 15);
    assertEquals(CUSTOM + "4&url=https://food.example/rss", page(main));
    assertEquals("Food Feed", title(main));
    click(main, 14);
    assertEquals(CUSTOM + "1&url=https://tech.example/rss", page(main));
  }

  /** C5, M3: a deleted slot, the favourite, leaves the drawer and stays gone; the other stays. */
  @Test
  public void deletedSlotLeavesDrawer() {
    saveSlots();
    // chk_fav makes a long press choose a favourite, so slot 1, identifier 14, becomes the
    // favourite before it is deleted.
    prefs().edit().putBoolean("chk_fav", true).apply();
    longPress(startMain(new Intent()), 14);
    CustomActivity custom = startCustom(new Intent());
    press(custom, R.id.iap_card_settings, "Edit Feeds");
    pick(custom, R.id.manage_spinner, 1);
    press(custom, R.id.iap_card_1, "Delete");

    Intent intent = sent(custom);
    // The delete extra carries the drawer identifier, "14", and the slot's preferences are already
    // cleared when the Intent is sent.
    assertEquals("14", intent.getStringExtra("delete"));
    assertNull(prefs().getString("cf_name_1", null));

    MainActivity main = startMain(intent);
    assertFalse(drawerNames(main).contains("Tech Feed"));
    assertEquals("Food Feed", drawerNames(main).get(0));
    // A later start without the delete extra builds the same drawer, so the deleted favourite does
    // not come back from the saved order.
    assertEquals(drawerNames(main), drawerNames(startMain(new Intent())));
  }
}
