package com.welrato.news_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.welrato.news_app.activity.CustomActivity;
import com.welrato.news_app.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests read off the screen and how they press things, as a user would. */
final class Ui {

  private Ui() {}

  static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The preferences file "cnp" that both activities keep their state in. */
  static SharedPreferences prefs() {
    return app().getSharedPreferences("cnp", Context.MODE_PRIVATE);
  }

  static MainActivity startMain(Intent intent) {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    settle(activity);
    return activity;
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the drawer's frames until its slide has ended, as the screen's drawing would. */
  static void settle(MainActivity activity) {
    for (int frame = 0; frame < 60; frame++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      activity.result.getDrawerLayout().computeScroll();
    }
  }

  /** Runs the main looper until the condition holds, as Volley answers from its own threads. */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      idle();
    }
    if (!condition.getAsBoolean()) {
      throw new AssertionError("timed out");
    }
  }

  static List<String> drawerNames(MainActivity activity) {
    List<String> names = new ArrayList<>();
    for (Object item : activity.result.getDrawerItems()) {
      names.add(((Nameable<?>) item).getName().getText().toString());
    }
    return names;
  }

  static String title(AppCompatActivity activity) {
    return String.valueOf(activity.getSupportActionBar().getTitle());
  }

  /** The url last loaded in MainFragment's WebView. */
  static String page(MainActivity activity) {
    idle();
    WebView web = (WebView) activity.getSupportFragmentManager()
        .findFragmentById(R.id.activity_main_container).getView();
    return shadowOf(web).getLastLoadedUrl();
  }

  static CustomActivity startCustom(Intent intent) {
    return Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
  }

  static boolean shown(Activity activity, int id) {
    return activity.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** Presses the button or box with this text on a card. */
  static void press(Activity activity, int card, String text) {
    ArrayList<View> found = new ArrayList<>();
    activity.findViewById(card).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    found.get(0).performClick();
    idle();
  }

  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /** Picks an entry of a spinner, as a tap on it does. */
  static void pick(Activity activity, int spinner, int position) {
    ((Spinner) activity.findViewById(spinner)).setSelection(position);
    idle();
  }

  /** What Glide was last asked to load into the drawer's header image. */
  static String headerImage(MainActivity activity) throws ReflectiveOperationException {
    Object request = activity.headerResult.getHeaderBackgroundView()
        .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
    Field model = request.getClass().getDeclaredField("model");
    model.setAccessible(true);
    return String.valueOf(model.get(request));
  }

  /** The drawer row of the item with this identifier. */
  static View row(MainActivity activity, long identifier) {
    RecyclerView list = activity.result.getRecyclerView();
    int position = activity.result.getPosition(identifier);
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 600, 4000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static void click(MainActivity activity, long identifier) {
    row(activity, identifier).performClick();
    settle(activity);
  }

  static void longPress(MainActivity activity, long identifier) {
    row(activity, identifier).performLongClick();
    settle(activity);
  }

}
