/*
 * Lets the user fill five custom news feed slots, each kept in the "cnp" preferences as a name, a
 * URL and an option flag under keys cf_name_N, cf_url_N and cf_opt2_N. The handlers show and hide
 * cards of one layout like pages: settings, help, search, manage, five slot editors, waiting and
 * results. A shared link or typed text becomes a feed through two requests to the feed host:
 * feedFetch-app.php for the feed URL, then the rss2json path for its channel title. Saving or
 * deleting a slot writes the preferences, passes the slot id, 14 to 18, to MainActivity and
 * finishes.
 */
package com.welrato.news_app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welrato.news_app.NewsApp;
import com.welrato.news_app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class CustomActivity extends AppCompatActivity {

  /**
   * The view fields only remember the last findViewById result; each handler looks its views up
   * again right before using them, so none depends on an earlier method having set it.
   */
  TextView mMoreText;
  TextView mManageEdit;
  TextView mResultsText;
  LinearLayout mainLayout;
  AppCompatSpinner mSpinner;
  ProgressBar mProgressBar;

  EditText mName1;
  EditText mName2;
  EditText mName3;
  EditText mName4;
  EditText mName5;
  EditText mUrl1;
  EditText mUrl2;
  EditText mUrl3;
  EditText mUrl4;
  EditText mUrl5;

  CheckBox mCheckbox1;
  CheckBox mCheckbox2;
  CheckBox mCheckbox3;
  CheckBox mCheckbox4;
  CheckBox mCheckbox5;

  EditText mOpt2_1;
  EditText mOpt2_2;
  EditText mOpt2_3;
  EditText mOpt2_4;
  EditText mOpt2_5;

  CardView mCard_setting;
  CardView mCard_search;
  CardView mCard_help;
  CardView mCard1;
  CardView mCard2;
  CardView mCard3;
  CardView mCard4;
  CardView mCard5;
  CardView mCard_manage;
  CardView mCard_results;
  CardView mCard_waiting;

  ArrayAdapter<String> arrayAdapter;

  EditText fromSearch;

  /**
   * Text shared into the app; incoming() cuts it down to the host part before the lookup and
   * stores the cut text back here.
   */
  public String msharedText;
  /**
   * The host or raw text last sent to the lookup from the search box.
   */
  public String searchTerm;
  /**
   * Body of the first lookup's answer, taken as the feed URL; parseResponse() appends it to the
   * rss2json request and setresultsSpinner() copies it into every slot's URL field.
   */
  public String feedUrl;
  public String searchResults;
  /**
   * Channel title of the found feed, set by parseResponse() before setresultsSpinner() and
   * search_results() display it.
   */
  public String pageTitle;

  public String urlEnding;
  public String cf_opt2_1;
  public String cf_opt2_2;
  public String cf_opt2_3;
  public String cf_opt2_4;
  public String cf_opt2_5;

  /**
   * Option sent as the itemOpt extra when a slot is saved: "1" after a checkbox is ticked, "4"
   * otherwise. Every slot's checkbox handler writes this one field, so it holds the last toggle
   * made on this screen, or "4" if no box was toggled since it opened.
   */
  public String itemOpt = "4";

  public String TAG = "testing123 ";
  /**
   * Entry at position 0 in both slot spinners; being first, it is the initial selection, so no
   * slot card opens until the user picks a slot.
   */
  public String item0 = "Select Custom Feed Slot...";

  /**
   * Preferences file holding the five slots' keys and the cf_counter flag read by
   * restoreOldFeeds().
   */
  public static final String MY_PREFS_NAME = "cnp";
  /**
   * Separate preferences file, read only by feedHost().
   */
  public static final String PREF_FILE = "MyPref";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every findViewById in this class needs this layout set first, including the ones reached
    // from handleSendText() and restoreOldFeeds() below.
    setContentView(R.layout.activity_custom);
    // One request queue serves every lookup of this screen and is stopped when it is destroyed.
    mRequestQueue = Volley.newRequestQueue(this);

    // Get the intent that started this activity
    Intent intent = getIntent();
    // Treat it like an incoming intent
    if (intent.getStringExtra("sharedText") != null) {
      // Runs after the request queue exists, because a shared link starts a lookup at once through
      // incoming(). Volley delivers the answer later on the main thread, so it cannot arrive
      // before the rest of onCreate has filled the slots and spinner.
      handleSendText(intent);
    }
    // Get Firebase Remote Config object instance
    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    // Set default Remote Config parameter values. An app uses the in-app default values, and
    // when you need to adjust those defaults, you set an updated value for only the values you
    // want to change in the Firebase console.
    mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

    // With a minimum interval of 3600 seconds, a fetch within an hour of the last successful one
    // is served from the cached values instead of the server.
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(3600L)
        .build();
    mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);


    // Init Toolbar
    setupActionBar();
    // Check for cookies and restore if needed
    restoreOldFeeds();
    // Init the Spinner
    setSearchSpinner();
  }

  /**
   * The lifecycle and menu overrides below only call through to the superclass.
   */
  @Override protected void onStart() {
    super.onStart();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onStop() {
    super.onStop();
  }

  @Override public void onDestroy() {
    // Stops the queue's dispatcher threads before the activity goes away, so the queue takes up no
    // further requests once this screen is gone.
    mRequestQueue.stop();
    super.onDestroy();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  private FirebaseRemoteConfig mFirebaseRemoteConfig;
  /**
   * Created in onCreate and stopped in onDestroy; every Volley request of this screen goes through
   * it.
   */
  private RequestQueue mRequestQueue;
  private View mRootView;

  /**
   * Starts a lookup for text shared into the app. Text without "://" is ignored and the settings
   * card stays in view; with it, the settings card gives way to the waiting card and progress
   * spinner before incoming() sends the request.
   */
  void handleSendText(Intent intent) {
    Log.e(TAG, "handleShare");
    String sharedText = intent.getStringExtra("sharedText");
    if (sharedText != null) {
      if(sharedText.contains("://")) {
        mCard_setting = findViewById(R.id.iap_card_settings);
        mCard_setting.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.progress_loader);
        mProgressBar.setVisibility(View.VISIBLE);
        mCard_waiting = findViewById(R.id.card_waiting);
        mCard_waiting.setVisibility(View.VISIBLE);
        msharedText = sharedText;
        // Removed from the activity's intent so a later read of the same intent finds no shared
        // text and starts no second lookup.
        getIntent().removeExtra("sharedText");
        incoming();
      }
    }
  }

  /**
   * Fills the five slot editors from the saved preferences and builds the manage spinner, whose
   * entries 1 to 5 open the matching slot card. onCreate calls it after restoreOldFeeds(); because
   * apply() updates the in-memory preferences at once, names that method copied from cookies
   * already show here.
   */
  @SuppressWarnings("deprecation")
  public void setSearchSpinner() {
    //Get saved preferences
    final SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
    // Unset names read as null and show as empty fields; unset options read as "4".
    final String cf_name_1 = prefs.getString("cf_name_1", null);
    final String cf_url_1 = prefs.getString("cf_url_1", null);
    final String cf_opt2_1 = prefs.getString("cf_opt2_1", "4");
    final String cf_name_2 = prefs.getString("cf_name_2", null);
    final String cf_url_2 = prefs.getString("cf_url_2", null);
    final String cf_opt2_2 = prefs.getString("cf_opt2_2", "4");
    final String cf_name_3 = prefs.getString("cf_name_3", null);
    final String cf_url_3 = prefs.getString("cf_url_3", null);
    final String cf_opt2_3 = prefs.getString("cf_opt2_3", "4");
    final String cf_name_4 = prefs.getString("cf_name_4", null);
    final String cf_url_4 = prefs.getString("cf_url_4", "");
    final String cf_opt2_4 = prefs.getString("cf_opt2_4", "4");
    final String cf_name_5 = prefs.getString("cf_name_5", null);
    final String cf_url_5 = prefs.getString("cf_url_5", null);
    final String cf_opt2_5 = prefs.getString("cf_opt2_5", "4");

    //Section 1
    mName1 = findViewById(R.id.textView1_3);
    mName1.setText(cf_name_1);
    mUrl1 = findViewById(R.id.textView1_4);
    mUrl1.setText(cf_url_1);
    mCheckbox1 = findViewById(R.id.textView1_check);
    // Only the stored text "1" ticks the box; "4", the default, and any other value leave it
    // clear.
    if (cf_opt2_1.equals("1")) {
      mCheckbox1.setChecked(true);
    } else {
      mCheckbox1.setChecked(false);
    }
    //Section 2
    mName2 = findViewById(R.id.textView2_3);
    mName2.setText(cf_name_2);
    mUrl2 = findViewById(R.id.textView2_4);
    mUrl2.setText(cf_url_2);
    mCheckbox2 = findViewById(R.id.textView2_check);
    if (cf_opt2_2.equals("1")) {
      mCheckbox2.setChecked(true);
    } else {
      mCheckbox2.setChecked(false);
    }
    //Section 3
    mName3 = findViewById(R.id.textView3_3);
    mName3.setText(cf_name_3);
    mUrl3 = findViewById(R.id.textView3_4);
    mUrl3.setText(cf_url_3);
    mCheckbox3 = findViewById(R.id.textView3_check);
    if (cf_opt2_3.equals("1")) {
      mCheckbox3.setChecked(true);
    } else {
      mCheckbox3.setChecked(false);
    }
    //Section 4
    mName4 = findViewById(R.id.textView4_3);
    mName4.setText(cf_name_4);
    mUrl4 = findViewById(R.id.textView4_4);
    mUrl4.setText(cf_url_4);
    mCheckbox4 = findViewById(R.id.textView4_check);
    if (cf_opt2_4.equals("1")) {
      mCheckbox4.setChecked(true);
    } else {
      mCheckbox4.setChecked(false);
    }
    //Section 5
    mName5 = findViewById(R.id.textView5_3);
    mName5.setText(cf_name_5);
    mUrl5 = findViewById(R.id.textView5_4);
    mUrl5.setText(cf_url_5);
    mCheckbox5 = findViewById(R.id.textView5_check);
    if (cf_opt2_5.equals("1")) {
      mCheckbox5.setChecked(true);
    } else {
      mCheckbox5.setChecked(false);
    }

    final Spinner spinner = findViewById(R.id.manage_spinner);

    // whatever data you need to show
    List<String> categories = new ArrayList<>();
    // The prompt is the spinner's first selection when it is laid out; that first onItemSelected
    // call matches no slot, so no card opens by itself.
    categories.add(item0);

    // A slot with no saved name is listed as "Custom Feed Slot N"; a name saved as empty text is
    // not null, so it is listed as an empty entry. Example: after slot 2 is deleted its key is
    // gone, and the list reads prompt, name 1, "Custom Feed Slot 2", then slots 3 to 5.
    if (cf_name_1 != null) {
      categories.add(cf_name_1);
    } else {
      categories.add("Custom Feed Slot 1");
    }
    if (cf_name_2 != null) {
      categories.add(cf_name_2);
    } else {
      categories.add("Custom Feed Slot 2");
    }
    if (cf_name_3 != null) {
      categories.add(cf_name_3);
    } else {
      categories.add("Custom Feed Slot 3");
    }
    if (cf_name_4 != null) {
      categories.add(cf_name_4);
    } else {
      categories.add("Custom Feed Slot 4");
    }
    if (cf_name_5 != null) {
      categories.add(cf_name_5);
    } else {
      categories.add("Custom Feed Slot 5");
    }

    // spinner_layout serves both the closed spinner and, through setDropDownViewResource, each row
    // of the open list.
    final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
        R.layout.spinner_layout,
        categories);

    adapter.setDropDownViewResource(R.layout.spinner_layout);

    spinner.setAdapter(adapter);
    // This method runs only from onCreate, so the list reflects the preferences as they were when
    // the screen opened; names saved afterwards appear on the next open.
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
          AdapterView<?> parent, View view, int position, long id) {
        // Values 1 to 5 open slot card N in place of the manage card; close1() to close5() reverse
        // this and reset the selection to the prompt.
        int selected = (int) parent.getSelectedItemId();
        if (selected == 1) {
          mCard1 = findViewById(R.id.iap_card_1);
          mCard1.setVisibility(View.VISIBLE);
          mCard_manage = findViewById(R.id.iap_card_manage);
          mCard_manage.setVisibility(View.GONE);
        }
        if (selected == 2) {
          mCard2 = findViewById(R.id.iap_card_2);
          mCard2.setVisibility(View.VISIBLE);
          mCard_manage = findViewById(R.id.iap_card_manage);
          mCard_manage.setVisibility(View.GONE);
        }
        if (selected == 3) {
          mCard3 = findViewById(R.id.iap_card_3);
          mCard3.setVisibility(View.VISIBLE);
          mCard_manage = findViewById(R.id.iap_card_manage);
          mCard_manage.setVisibility(View.GONE);
        }
        if (selected == 4) {
          mCard4 = findViewById(R.id.iap_card_4);
          mCard4.setVisibility(View.VISIBLE);
          mCard_manage = findViewById(R.id.iap_card_manage);
          mCard_manage.setVisibility(View.GONE);
        }
        if (selected == 5) {
          mCard5 = findViewById(R.id.iap_card_5);
          mCard5.setVisibility(View.VISIBLE);
          mCard_manage = findViewById(R.id.iap_card_manage);
          mCard_manage.setVisibility(View.GONE);
        }
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        int selected = (int) parent.getSelectedItemId();
        if (selected == 1) {
          mCard1 = findViewById(R.id.iap_card_1);
          mCard1.setVisibility(View.VISIBLE);
          mCard_manage = findViewById(R.id.iap_card_manage);
          mCard_manage.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Prepares the slot editors for saving a search result: every name field gets pageTitle and
   * every URL field gets feedUrl, so whichever slot the results spinner opens already holds the
   * found feed and its save button stores it. The spinner list is built from saved names as in
   * setSearchSpinner(). parseResponse() sets pageTitle and feedUrl before calling this.
   */
  public void setresultsSpinner() {
    //Get saved preferences
    final SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
    final String cf_name_1 = prefs.getString("cf_name_1", null);
    final String cf_url_1 = prefs.getString("cf_url_1", null);
    final String cf_opt2_1 = prefs.getString("cf_opt2_1", "4");
    final String cf_name_2 = prefs.getString("cf_name_2", null);
    final String cf_url_2 = prefs.getString("cf_url_2", null);
    final String cf_opt2_2 = prefs.getString("cf_opt2_2", "4");
    final String cf_name_3 = prefs.getString("cf_name_3", null);
    final String cf_url_3 = prefs.getString("cf_url_3", null);
    final String cf_opt2_3 = prefs.getString("cf_opt2_3", "4");
    final String cf_name_4 = prefs.getString("cf_name_4", null);
    final String cf_url_4 = prefs.getString("cf_url_4", "");
    final String cf_opt2_4 = prefs.getString("cf_opt2_4", "4");
    final String cf_name_5 = prefs.getString("cf_name_5", null);
    final String cf_url_5 = prefs.getString("cf_url_5", null);
    final String cf_opt2_5 = prefs.getString("cf_opt2_5", "4");

    //Section 1
    mName1 = findViewById(R.id.textView1_3);
    mName1.setText(pageTitle);
    mUrl1 = findViewById(R.id.textView1_4);
    mUrl1.setText(feedUrl);
    mCheckbox1 = findViewById(R.id.textView1_check);
    if (cf_opt2_1.equals("1")) {
      mCheckbox1.setChecked(false);
    } else {
      mCheckbox1.setChecked(false);
    }
    //Section 2
    mName2 = findViewById(R.id.textView2_3);
    mName2.setText(pageTitle);
    mUrl2 = findViewById(R.id.textView2_4);
    mUrl2.setText(feedUrl);
    mCheckbox2 = findViewById(R.id.textView2_check);
    if (cf_opt2_2.equals("1")) {
      mCheckbox2.setChecked(false);
    } else {
      mCheckbox2.setChecked(false);
    }
    //Section 3
    mName3 = findViewById(R.id.textView3_3);
    mName3.setText(pageTitle);
    mUrl3 = findViewById(R.id.textView3_4);
    mUrl3.setText(feedUrl);
    mCheckbox3 = findViewById(R.id.textView3_check);
    if (cf_opt2_3.equals("1")) {
      mCheckbox3.setChecked(false);
    } else {
      mCheckbox3.setChecked(false);
    }
    //Section 4
    mName4 = findViewById(R.id.textView4_3);
    mName4.setText(pageTitle);
    mUrl4 = findViewById(R.id.textView4_4);
    mUrl4.setText(feedUrl);
    mCheckbox4 = findViewById(R.id.textView4_check);
    if (cf_opt2_4.equals("1")) {
      mCheckbox4.setChecked(true);
    } else {
      mCheckbox4.setChecked(false);
    }
    //Section 5
    mName5 = findViewById(R.id.textView5_3);
    mName5.setText(pageTitle);
    mUrl5 = findViewById(R.id.textView5_4);
    mUrl5.setText(feedUrl);
    mCheckbox5 = findViewById(R.id.textView5_check);
    if (cf_opt2_5.equals("1")) {
      mCheckbox5.setChecked(false);
    } else {
      mCheckbox5.setChecked(false);
    }

    // A second spinner, on the results card, with the same list as the manage spinner.
    final Spinner spinner = findViewById(R.id.results_spinner);

    // whatever data you need to show
    List<String> categories = new ArrayList<>();
    categories.add(item0);

    if (cf_name_1 != null) {
      categories.add(cf_name_1);
    } else {
      categories.add("Custom Feed Slot 1");
    }
    if (cf_name_2 != null) {
      categories.add(cf_name_2);
    } else {
      categories.add("Custom Feed Slot 2");
    }
    if (cf_name_3 != null) {
      categories.add(cf_name_3);
    } else {
      categories.add("Custom Feed Slot 3");
    }
    if (cf_name_4 != null) {
      categories.add(cf_name_4);
    } else {
      categories.add("Custom Feed Slot 4");
    }
    if (cf_name_5 != null) {
      categories.add(cf_name_5);
    } else {
      categories.add("Custom Feed Slot 5");
    }

    final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
        R.layout.spinner_layout,
        categories);

    adapter.setDropDownViewResource(R.layout.spinner_layout);

    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
          AdapterView<?> parent, View view, int position, long id) {
        // ArrayAdapter reports an item's position as its id, so selected is the list position. 0,
        // the prompt, opens nothing; 1 to 5 open that slot's card and hide the results card.
        int selected = (int) parent.getSelectedItemId();
        if (selected == 1) {
          mCard1 = findViewById(R.id.iap_card_1);
          mCard1.setVisibility(View.VISIBLE);
          // Here the results card, not the manage card, is hidden; closing the slot card later
          // through close1() to close5() shows the manage card instead.
          mCard_results = findViewById(R.id.card_results);
          mCard_results.setVisibility(View.GONE);
        }
        if (selected == 2) {
          mCard2 = findViewById(R.id.iap_card_2);
          mCard2.setVisibility(View.VISIBLE);
          mCard_results = findViewById(R.id.card_results);
          mCard_results.setVisibility(View.GONE);
        }
        if (selected == 3) {
          mCard3 = findViewById(R.id.iap_card_3);
          mCard3.setVisibility(View.VISIBLE);
          mCard_results = findViewById(R.id.card_results);
          mCard_results.setVisibility(View.GONE);
        }
        if (selected == 4) {
          mCard4 = findViewById(R.id.iap_card_4);
          mCard4.setVisibility(View.VISIBLE);
          mCard_results = findViewById(R.id.card_results);
          mCard_results.setVisibility(View.GONE);
        }
        if (selected == 5) {
          mCard5 = findViewById(R.id.iap_card_5);
          mCard5.setVisibility(View.VISIBLE);
          mCard_results = findViewById(R.id.card_results);
          mCard_results.setVisibility(View.GONE);
        }
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        int selected = (int) parent.getSelectedItemId();
        if (selected == 1) {
          mCard1 = findViewById(R.id.iap_card_1);
          mCard1.setVisibility(View.VISIBLE);
          mCard_manage = findViewById(R.id.iap_card_manage);
          mCard_manage.setVisibility(View.GONE);
        }
      }
    });
  }

  //setup toolbar
  private void setupActionBar() {
    // Makes the layout's toolbar the action bar; getSupportActionBar() returns it from here on,
    // which the calls below rely on.
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.setup_custom);
    getSupportActionBar().setLogo(R.drawable.ic_stat_onesignal_default);
    getSupportActionBar().setDisplayUseLogoEnabled(false);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // The up arrow leads to onSupportNavigateUp(), which acts like the back key.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
  }

  @Override public boolean onSupportNavigateUp() {
    // Up and back share one path, so the up arrow also closes an open card first before leaving
    // the screen.
    onBackPressed();
    return true;
  }

  public boolean mBackButt;

  /**
   * The settings card is the home page: when it shows, back leaves the activity; when any other
   * card shows, back hides every card and brings the settings card back, so leaving from an inner
   * card takes two presses.
   */
  @Override public void onBackPressed() {
    mCard_setting = findViewById(R.id.iap_card_settings);
    if (mCard_setting.getVisibility() == View.VISIBLE) {
      // Pops any fragment back stack entry at once before the activity finishes.
      getSupportFragmentManager().popBackStackImmediate();
      finish();
    } else {
      // Hide every card and go back to the settings card
      mCard_setting = findViewById(R.id.iap_card_settings);
      mCard_waiting = findViewById(R.id.card_waiting);
      mCard_results = findViewById(R.id.card_results);
      mCard_help = findViewById(R.id.iap_card_help);
      mCard_search = findViewById(R.id.iap_card_search);
      mCard1 = findViewById(R.id.iap_card_1);
      mCard2 = findViewById(R.id.iap_card_2);
      mCard3 = findViewById(R.id.iap_card_3);
      mCard4 = findViewById(R.id.iap_card_4);
      mCard5 = findViewById(R.id.iap_card_5);
      mCard_manage = findViewById(R.id.iap_card_manage);
      mCard_waiting.setVisibility(View.GONE);
      mCard_results.setVisibility(View.GONE);
      mCard_help.setVisibility(View.GONE);
      mCard_search.setVisibility(View.GONE);
      mCard1.setVisibility(View.GONE);
      mCard2.setVisibility(View.GONE);
      mCard3.setVisibility(View.GONE);
      mCard4.setVisibility(View.GONE);
      mCard5.setVisibility(View.GONE);
      mCard_manage.setVisibility(View.GONE);
      mCard_setting.setVisibility(View.VISIBLE);
    }
  }

  // Saves the slot's name and url, then sends them to MainActivity to set the custom news feed

  public void cf1(View view) {
    // Slot ids are sent as text: "14" for slot 1, up to "18" for slot 5.
    String cf_id_1 = String.valueOf(14);

    // Shown through the application context because this activity finishes at the end of the
    // method.
    Toast.makeText(getApplicationContext(), "Custom Feed is set!", Toast.LENGTH_SHORT).show();

    String itemName = mName1.getText().toString();
    String itemUrl = mUrl1.getText().toString();

    // apply() updates the in-memory preferences at once and writes to disk in the background, so
    // MainActivity, started next, already reads the new values.
    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_1", itemName);
    editor2.putString("cf_url_1", itemUrl);
    editor2.apply();

    Log.e("EditText", mName1.getText().toString() + mUrl1.getText().toString());
    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("itemName", itemName);
    intent7.putExtra("itemUrl", itemUrl);
    // itemOpt holds the option from the last checkbox toggle on this screen, "4" when there was
    // none.
    intent7.putExtra("itemId", cf_id_1);
    intent7.putExtra("itemOpt", itemOpt);
    startActivity(intent7);
    // Finishing removes this screen from the back stack, so back from MainActivity does not return
    // to it.
    finish();
  }

  /**
   * Clears slot 1 and tells MainActivity to drop the feed with id "14".
   */
  public void cf1_x(View view) {
    Toast.makeText(getApplicationContext(), "Custom Feed Deleted!", Toast.LENGTH_SHORT).show();

    final String itemName = null;
    final String itemUrl = null;
    final String cf_id_1 = String.valueOf(14);
    String cf_opt2_1 = "4";

    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // Hides the soft keyboard opened from any field of this screen, using the root layout's window
    // token.
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    //also remove saved values
    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    // putString with null removes the key, so later reads get their defaults: the spinner lists
    // "Custom Feed Slot 1" and the slot fields come up empty.
    editor2.putString("cf_name_1", itemName);
    editor2.putString("cf_url_1", itemUrl);
    // The option goes back to "4", the value that leaves the checkbox clear.
    editor2.putString("cf_opt2_1", cf_opt2_1);
    editor2.apply();

    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    // Only the delete extra is sent, carrying the slot id; no name, URL or option goes with it.
    intent7.putExtra("delete", cf_id_1);
    startActivity(intent7);
    finish();
  }

  /**
   * Called from the slot 1 checkbox; the box has already flipped when this runs, so isChecked
   * gives the new state.
   */
  public void cf1_checked(View view) {
    // Is the view now checked?
    boolean checked = ((CheckBox) view).isChecked();
    if (checked) {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      // Saved so setSearchSpinner() ticks the box on the next open; itemOpt carries the same value
      // to the next save made in this session.
      editor2.putString("cf_opt2_1", "1");
      editor2.apply();

      itemOpt = "1";
    } else {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_1", "4");
      editor2.apply();

      itemOpt = "4";
    }
  }

  /**
   * Same steps as cf1() for slot 2, sent with id "15".
   */
  public void cf2(View view) {
    String cf_id_2 = String.valueOf(15);

    Toast.makeText(getApplicationContext(), "Custom Feed is set!", Toast.LENGTH_SHORT).show();

    String itemName = mName2.getText().toString();
    String itemUrl = mUrl2.getText().toString();

    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_2", itemName);
    editor2.putString("cf_url_2", itemUrl);
    editor2.apply();

    Log.e("EditText", mName2.getText().toString() + mUrl2.getText().toString());
    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("itemName", itemName);
    intent7.putExtra("itemUrl", itemUrl);
    intent7.putExtra("itemId", cf_id_2);
    intent7.putExtra("itemOpt", itemOpt);
    startActivity(intent7);
    finish();
  }

  /**
   * Same steps as cf1_x() for slot 2: keys removed, option reset to "4", delete sent with "15".
   */
  public void cf2_x(View view) {
    Toast.makeText(getApplicationContext(), "Custom Feed Deleted!", Toast.LENGTH_SHORT).show();

    final String itemName = null;
    final String itemUrl = null;
    final String cf_id_2 = String.valueOf(15);
    String cf_opt2_2 = "4";

    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    //also remove saved values
    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_2", itemName);
    editor2.putString("cf_url_2", itemUrl);
    editor2.putString("cf_opt2_2", cf_opt2_2);
    editor2.apply();

    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("delete", cf_id_2);
    startActivity(intent7);
    finish();
  }

  /**
   * Stores "1" or "4" under cf_opt2_2 and mirrors it into the shared itemOpt.
   */
  public void cf2_checked(View view) {
    // Is the view now checked?
    boolean checked = ((CheckBox) view).isChecked();
    if (checked) {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_2", "1");
      editor2.apply();

      itemOpt = "1";
    } else {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_2", "4");
      editor2.apply();

      itemOpt = "4";
    }
  }

  /**
   * Slot 3 save with id "16"; name and URL are taken as typed, so empty fields are stored and sent
   * as empty text.
   */
  public void cf3(View view) {
    String cf_id_3 = String.valueOf(16);

    Toast.makeText(getApplicationContext(), "Custom Feed is set!", Toast.LENGTH_SHORT).show();

    String itemName = mName3.getText().toString();
    String itemUrl = mUrl3.getText().toString();

    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_3", itemName);
    editor2.putString("cf_url_3", itemUrl);
    editor2.apply();

    Log.e("EditText", mName3.getText().toString() + mUrl3.getText().toString());
    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("itemName", itemName);
    intent7.putExtra("itemUrl", itemUrl);
    intent7.putExtra("itemId", cf_id_3);
    intent7.putExtra("itemOpt", itemOpt);
    startActivity(intent7);
    finish();
  }

  /**
   * Slot 3 delete with id "16", steps as in cf1_x().
   */
  public void cf3_x(View view) {
    Toast.makeText(getApplicationContext(), "Custom Feed Deleted!", Toast.LENGTH_SHORT).show();

    final String itemName = null;
    final String itemUrl = null;
    final String cf_id_3 = String.valueOf(16);
    String cf_opt2_3 = "4";

    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    //also remove saved values
    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_3", itemName);
    editor2.putString("cf_url_3", itemUrl);
    editor2.putString("cf_opt2_3", cf_opt2_3);
    editor2.apply();

    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("delete", cf_id_3);
    startActivity(intent7);
    finish();
  }

  /**
   * Slot 3 option, stored under cf_opt2_3 and mirrored into itemOpt.
   */
  public void cf3_checked(View view) {
    // Is the view now checked?
    boolean checked = ((CheckBox) view).isChecked();
    if (checked) {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_3", "1");
      editor2.apply();

      itemOpt = "1";
    } else {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_3", "4");
      editor2.apply();

      itemOpt = "4";
    }
  }

  /**
   * Slot 4 save with id "17", steps as in cf1().
   */
  public void cf4(View view) {
    String cf_id_4 = String.valueOf(17);

    Toast.makeText(getApplicationContext(), "Custom Feed is set!", Toast.LENGTH_SHORT).show();

    String itemName = mName4.getText().toString();
    String itemUrl = mUrl4.getText().toString();

    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_4", itemName);
    editor2.putString("cf_url_4", itemUrl);
    editor2.apply();

    Log.e("EditText", mName4.getText().toString() + mUrl4.getText().toString());
    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("itemName", itemName);
    intent7.putExtra("itemUrl", itemUrl);
    intent7.putExtra("itemId", cf_id_4);
    intent7.putExtra("itemOpt", itemOpt);
    startActivity(intent7);
    finish();
  }

  /**
   * Slot 4 delete with id "17", steps as in cf1_x().
   */
  public void cf4_x(View view) {
    Toast.makeText(getApplicationContext(), "Custom Feed Deleted!", Toast.LENGTH_SHORT).show();

    final String itemName = null;
    final String itemUrl = null;
    final String cf_id_4 = String.valueOf(17);
    String cf_opt2_4 = "4";

    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    //also remove saved values
    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_4", itemName);
    editor2.putString("cf_url_4", itemUrl);
    editor2.putString("cf_opt2_4", cf_opt2_4);
    editor2.apply();

    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("delete", cf_id_4);
    startActivity(intent7);
    finish();
  }

  /**
   * Slot 4 option, stored under cf_opt2_4 and mirrored into itemOpt.
   */
  public void cf4_checked(View view) {
    // Is the view now checked?
    boolean checked = ((CheckBox) view).isChecked();
    if (checked) {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_4", "1");
      editor2.apply();

      itemOpt = "1";
    } else {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_4", "4");
      editor2.apply();

      itemOpt = "4";
    }
  }

  /**
   * Slot 5 save with id "18", steps as in cf1().
   */
  public void cf5(View view) {
    String cf_id_5 = String.valueOf(18);

    Toast.makeText(getApplicationContext(), "Custom Feed is set!", Toast.LENGTH_SHORT).show();

    String itemName = mName5.getText().toString();
    String itemUrl = mUrl5.getText().toString();

    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_5", itemName);
    editor2.putString("cf_url_5", itemUrl);
    editor2.apply();

    Log.e("EditText", mName5.getText().toString() + mUrl5.getText().toString());
    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("itemName", itemName);
    intent7.putExtra("itemUrl", itemUrl);
    intent7.putExtra("itemId", cf_id_5);
    intent7.putExtra("itemOpt", itemOpt);
    startActivity(intent7);
    finish();
  }

  /**
   * Slot 5 delete with id "18", steps as in cf1_x().
   */
  public void cf5_x(View view) {
    Toast.makeText(getApplicationContext(), "Custom Feed Deleted!", Toast.LENGTH_SHORT).show();

    final String itemName = null;
    final String itemUrl = null;
    final String cf_id_5 = String.valueOf(18);
    String cf_opt2_5 = "4";

    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    //also remove saved values
    SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
    editor2.putString("cf_name_5", itemName);
    editor2.putString("cf_url_5", itemUrl);
    editor2.putString("cf_opt2_5", cf_opt2_5);
    editor2.apply();

    Intent intent7 = new Intent(NewsApp.getContext(), MainActivity.class);
    intent7.putExtra("delete", cf_id_5);
    startActivity(intent7);
    finish();
  }

  /**
   * Slot 5 option, stored under cf_opt2_5 and mirrored into itemOpt.
   */
  public void cf5_checked(View view) {
    // Is the view now checked?
    boolean checked = ((CheckBox) view).isChecked();
    if (checked) {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_5", "1");
      editor2.apply();

      itemOpt = "1";
    } else {
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      editor2.putString("cf_opt2_5", "4");
      editor2.apply();

      itemOpt = "4";
    }
  }

  /**
   * Closes the slot 1 editor back to the manage card without saving; the typed text stays in the
   * fields, since nothing here clears them.
   */
  public void close1(View view) {
    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    mCard1 = findViewById(R.id.iap_card_1);
    mCard1.setVisibility(View.GONE);
    mCard_manage = findViewById(R.id.iap_card_manage);
    mCard_manage.setVisibility(View.VISIBLE);
    mSpinner = findViewById(R.id.manage_spinner);
    // Posted so the reset runs after this click handler returns. Going back to the prompt matters
    // because a spinner reports no new selection when the same entry is picked again; without the
    // reset, slot 1 could not be reopened from the list.
    mSpinner.post(new Runnable() {
      @Override public void run() {
        mSpinner.setSelection(0);
      }
    });
  }

  /**
   * Same as close1() for the slot 2 card.
   */
  public void close2(View view) {
    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    mCard2 = findViewById(R.id.iap_card_2);
    mCard2.setVisibility(View.GONE);
    mCard_manage = findViewById(R.id.iap_card_manage);
    mCard_manage.setVisibility(View.VISIBLE);
    mSpinner = findViewById(R.id.manage_spinner);
    mSpinner.post(new Runnable() {
      @Override public void run() {
        mSpinner.setSelection(0);
      }
    });
  }

  /**
   * Same as close1() for the slot 3 card.
   */
  public void close3(View view) {
    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    mCard3 = findViewById(R.id.iap_card_3);
    mCard3.setVisibility(View.GONE);
    mCard_manage = findViewById(R.id.iap_card_manage);
    mCard_manage.setVisibility(View.VISIBLE);
    mSpinner = findViewById(R.id.manage_spinner);
    mSpinner.post(new Runnable() {
      @Override public void run() {
        mSpinner.setSelection(0);
      }
    });
  }

  /**
   * Same as close1() for the slot 4 card.
   */
  public void close4(View view) {
    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    mCard4 = findViewById(R.id.iap_card_4);
    mCard4.setVisibility(View.GONE);
    mCard_manage = findViewById(R.id.iap_card_manage);
    mCard_manage.setVisibility(View.VISIBLE);
    mSpinner = findViewById(R.id.manage_spinner);
    mSpinner.post(new Runnable() {
      @Override public void run() {
        mSpinner.setSelection(0);
      }
    });
  }

  /**
   * Same as close1() for the slot 5 card.
   */
  public void close5(View view) {
    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    mCard5 = findViewById(R.id.iap_card_5);
    mCard5.setVisibility(View.GONE);
    mCard_manage = findViewById(R.id.iap_card_manage);
    mCard_manage.setVisibility(View.VISIBLE);
    mSpinner = findViewById(R.id.manage_spinner);
    mSpinner.post(new Runnable() {
      @Override public void run() {
        mSpinner.setSelection(0);
      }
    });
  }

  /**
   * Closes the search card back to the settings card and resets the manage spinner to its prompt.
   */
  public void close10(View view) {
    //part of this is to hide the keyboard once clicked
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

    mCard_search = findViewById(R.id.iap_card_search);
    mCard_search.setVisibility(View.GONE);
    mCard_setting = findViewById(R.id.iap_card_settings);
    mCard_setting.setVisibility(View.VISIBLE);
    mSpinner = findViewById(R.id.manage_spinner);
    mSpinner.post(new Runnable() {
      @Override public void run() {
        mSpinner.setSelection(0);
      }
    });
  }

  // Gets value of the cookie based on name
  public String getCookie(String siteName, String cookieName) {
    String cookieValue = null;
    CookieManager cookieManager = CookieManager.getInstance();
    // CookieManager gives all cookies for the URL as one "name=value; name=value" string, or null
    // when there are none.
    String cookies = cookieManager.getCookie(siteName);
    if (cookies == null) return null;
    String[] temp = cookies.split(";");
    for (String ar1 : temp) {
      // The limit of 2 keeps any "=" inside a value: "k=a=b" gives name "k" and value "a=b". Only
      // the name is trimmed, which strips the space after each ";".
      String[] temp1 = ar1.split("=", 2);
      if (temp1[0].trim().equals(cookieName)) {
        // The first cookie with the name wins; null is returned when no name matches.
        cookieValue = temp1[1];
        break;
      }
    }
    return cookieValue;
  }

  /**
   * Copies feed names and URLs stored as cookies for the feed host into the slots, once, guarded
   * by cf_counter. A slot with an originalUrlN cookie shows and saves the cookie's name and URL; a
   * slot without one shows its saved values unchanged.
   */
  public void restoreOldFeeds() {
    final SharedPreferences cf = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
    // cf_counter defaults to 1, so the import runs on the first open; it is set to 2 below and
    // never reset in this class.
    int cf_counter = cf.getInt("cf_counter", 1);

    if (cf_counter == 1) {
      Log.e("restoreOldFeeds", "restoreOldFeeds has been triggered");
      final String cf_name_1 = cf.getString("cf_name_1", null);
      final String cf_url_1 = cf.getString("cf_url_1", null);
      final Integer cf_id_1 = Integer.parseInt(cf.getString("cf_id_1", "14"));
      final String cf_opt2_1 = cf.getString("cf_opt2_1", "4");
      final String cf_name_2 = cf.getString("cf_name_2", null);
      final String cf_url_2 = cf.getString("cf_url_2", null);
      final Integer cf_id_2 = Integer.parseInt(cf.getString("cf_id_2", "15"));
      final String cf_opt2_2 = cf.getString("cf_opt2_2", "4");
      final String cf_name_3 = cf.getString("cf_name_3", null);
      final String cf_url_3 = cf.getString("cf_url_3", null);
      final Integer cf_id_3 = Integer.parseInt(cf.getString("cf_id_3", "16"));
      final String cf_opt2_3 = cf.getString("cf_opt2_3", "4");
      final String cf_name_4 = cf.getString("cf_name_4", null);
      final String cf_url_4 = cf.getString("cf_url_4", "");
      final Integer cf_id_4 = Integer.parseInt(cf.getString("cf_id_4", "17"));
      final String cf_opt2_4 = cf.getString("cf_opt2_4", "4");
      final String cf_name_5 = cf.getString("cf_name_5", null);
      final String cf_url_5 = cf.getString("cf_url_5", null);
      final Integer cf_id_5 = Integer.parseInt(cf.getString("cf_id_5", "18"));
      final String cf_opt2_5 = cf.getString("cf_opt2_5", "4");

      // Feed names and urls stored as cookies
      String customName1 = getCookie("https://www.feedhost.example", "customName1");
      String customName2 = getCookie("https://www.feedhost.example", "customName2");
      String customName3 = getCookie("https://www.feedhost.example", "customName3");
      String customName4 = getCookie("https://www.feedhost.example", "customName4");
      String customName5 = getCookie("https://www.feedhost.example", "customName5");

      if (customName1 != null) {
        // Cookie names use "+" for spaces: "My+Feed" becomes "My Feed".
        customName1 = customName1.replace('+', ' ');
      }
      if (customName2 != null) {
        customName2 = customName2.replace('+', ' ');
      }
      if (customName3 != null) {
        customName3 = customName3.replace('+', ' ');
      }
      if (customName4 != null) {
        customName4 = customName4.replace('+', ' ');
      }
      if (customName5 != null) {
        customName5 = customName5.replace('+', ' ');
      }

      // Each missing cookie leaves its URL null, which selects the saved-values branch for that
      // slot below.
      String originalUrl1 = getCookie("https://www.feedhost.example", "originalUrl1");
      String originalUrl2 = getCookie("https://www.feedhost.example", "originalUrl2");
      String originalUrl3 = getCookie("https://www.feedhost.example", "originalUrl3");
      String originalUrl4 = getCookie("https://www.feedhost.example", "originalUrl4");
      String originalUrl5 = getCookie("https://www.feedhost.example", "originalUrl5");

      if (originalUrl1 != null) {
        // Uri.decode turns percent escapes back into characters, for example "%3A%2F%2F" into
        // "://".
        originalUrl1 = Uri.decode(originalUrl1);
      }
      if (originalUrl2 != null) {
        originalUrl2 = Uri.decode(originalUrl2);
      }
      if (originalUrl3 != null) {
        originalUrl3 = Uri.decode(originalUrl3);
      }
      if (originalUrl4 != null) {
        originalUrl4 = Uri.decode(originalUrl4);
      }
      if (originalUrl5 != null) {
        originalUrl5 = Uri.decode(originalUrl5);
      }

      // set to 2 so doesn't repeat or happen again
      SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
      // Written before any slot is filled, so the import is spent even when no cookie is found.
      editor2.putInt("cf_counter", 2);
      editor2.apply();

      // No cookie URL for slot 1: the fields show what the preferences already hold.
      if (originalUrl1 == null) {
        //Section 1
        mName1 = findViewById(R.id.textView1_3);
        mName1.setText(cf_name_1);
        mUrl1 = findViewById(R.id.textView1_4);
        mUrl1.setText(cf_url_1);
        mCheckbox1 = findViewById(R.id.textView1_check);
        if (cf_opt2_1.equals("1")) {
          mCheckbox1.setChecked(true);
        } else {
          mCheckbox1.setChecked(false);
        }
      } else {
        //Section 1
        mName1 = findViewById(R.id.textView1_3);
        mName1.setText(customName1.replace('+', ' '));
        mUrl1 = findViewById(R.id.textView1_4);
        mUrl1.setText(originalUrl1);
        mCheckbox1 = findViewById(R.id.textView1_check);
        if (cf_opt2_1.equals("1")) {
          mCheckbox1.setChecked(true);
        } else {
          mCheckbox1.setChecked(false);
        }

        // Saving the cookie values makes setSearchSpinner(), which onCreate calls next, list the
        // imported name in the spinner.
        SharedPreferences.Editor editor2_opt2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor2_opt2.putString("cf_name_1", customName1);
        editor2_opt2.putString("cf_url_1", originalUrl1);
        editor2_opt2.apply();
      }
      if (originalUrl2 == null) {
        //Section 2
        mName2 = findViewById(R.id.textView2_3);
        mName2.setText(cf_name_2);
        mUrl2 = findViewById(R.id.textView2_4);
        mUrl2.setText(cf_url_2);
        mCheckbox2 = findViewById(R.id.textView2_check);
        if (cf_opt2_2.equals("1")) {
          mCheckbox2.setChecked(true);
        } else {
          mCheckbox2.setChecked(false);
        }
      } else {
        //Section 2
        mName2 = findViewById(R.id.textView2_3);
        mName2.setText(customName2.replace('+', ' '));
        mUrl2 = findViewById(R.id.textView2_4);
        mUrl2.setText(originalUrl2);
        mCheckbox2 = findViewById(R.id.textView2_check);
        if (cf_opt2_2.equals("1")) {
          mCheckbox2.setChecked(true);
        } else {
          mCheckbox2.setChecked(false);
        }

        SharedPreferences.Editor editor2_opt2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor2_opt2.putString("cf_name_2", customName2);
        editor2_opt2.putString("cf_url_2", originalUrl2);
        editor2_opt2.apply();
      }
      if (originalUrl3 == null) {
        //Section 3
        mName3 = findViewById(R.id.textView3_3);
        mName3.setText(cf_name_3);
        mUrl3 = findViewById(R.id.textView3_4);
        mUrl3.setText(cf_url_3);
        mCheckbox3 = findViewById(R.id.textView3_check);
        if (cf_opt2_3.equals("1")) {
          mCheckbox3.setChecked(true);
        } else {
          mCheckbox3.setChecked(false);
        }
      } else {
        //Section 3
        mName3 = findViewById(R.id.textView3_3);
        mName3.setText(customName3.replace('+', ' '));
        mUrl3 = findViewById(R.id.textView3_4);
        mUrl3.setText(originalUrl3);
        mCheckbox3 = findViewById(R.id.textView3_check);
        if (cf_opt2_3.equals("1")) {
          mCheckbox3.setChecked(true);
        } else {
          mCheckbox3.setChecked(false);
        }

        SharedPreferences.Editor editor2_opt2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor2_opt2.putString("cf_name_3", customName3);
        editor2_opt2.putString("cf_url_3", originalUrl3);
        editor2_opt2.apply();
      }
      if (originalUrl4 == null) {
        //Section 4
        mName4 = findViewById(R.id.textView4_3);
        mName4.setText(cf_name_4);
        mUrl4 = findViewById(R.id.textView4_4);
        mUrl4.setText(cf_url_4);
        mCheckbox4 = findViewById(R.id.textView4_check);
        if (cf_opt2_4.equals("1")) {
          mCheckbox4.setChecked(true);
        } else {
          mCheckbox4.setChecked(false);
        }
      } else {
        //Section 4
        mName4 = findViewById(R.id.textView4_3);
        mName4.setText(customName4.replace('+', ' '));
        mUrl4 = findViewById(R.id.textView4_4);
        mUrl4.setText(originalUrl4);
        mCheckbox4 = findViewById(R.id.textView4_check);
        if (cf_opt2_4.equals("1")) {
          mCheckbox4.setChecked(true);
        } else {
          mCheckbox4.setChecked(false);
        }

        SharedPreferences.Editor editor2_opt2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor2_opt2.putString("cf_name_4", customName4);
        editor2_opt2.putString("cf_url_4", originalUrl4);
        editor2_opt2.apply();
      }
      if (originalUrl5 == null) {
        //Section 5
        mName5 = findViewById(R.id.textView5_3);
        mName5.setText(cf_name_5);
        mUrl5 = findViewById(R.id.textView5_4);
        mUrl5.setText(cf_url_5);
        mCheckbox5 = findViewById(R.id.textView5_check);
        if (cf_opt2_5.equals("1")) {
          mCheckbox5.setChecked(true);
        } else {
          mCheckbox5.setChecked(false);
        }
      } else {
        //Section 5
        mName5 = findViewById(R.id.textView5_3);
        mName5.setText(customName5);
        mUrl5 = findViewById(R.id.textView5_4);
        mUrl5.setText(originalUrl5);
        mCheckbox5 = findViewById(R.id.textView5_check);
        if (cf_opt2_5.equals("1")) {
          mCheckbox5.setChecked(true);
        } else {
          mCheckbox5.setChecked(false);
        }

        SharedPreferences.Editor editor2_opt2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor2_opt2.putString("cf_name_5", customName5);
        editor2_opt2.putString("cf_url_5", originalUrl5);
        editor2_opt2.apply();
      }
    }
  }

  // Expires every cookie of the site
  public void clearCookies(String siteName) {
    // Each cookie of the site is rewritten under the same name with an empty value and an Expires
    // attribute, which replaces the stored one.
    CookieManager cookieManager = CookieManager.getInstance();
    String cookieString = cookieManager.getCookie(siteName);
    String[] cookies = cookieString.split(";");
    for (String cookie : cookies) {
      // Trimming drops the space left after each ";" before the name is split off.
      cookie = cookie.trim();
      String cookieName = cookie.split("=")[0].trim();
      cookie = cookieName + "=;" + " Expires=Wed, 31 Dec 2025 23:59:59 GMT";
      cookieManager.setCookie(siteName, cookie);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode,
      android.content.Intent data) {
    // Request code 2 with RESULT_OK asks the feed host about one fixed site and shows the answer;
    // any other request code or result returns to MainActivity.
    if ((requestCode == 2) && (resultCode == RESULT_OK)) {

      final StringRequest request = new StringRequest(Request.Method.GET,
          feedHost() + "/feedFetch-app.php?site=bonginoreport.com",
          new Response.Listener<String>() {
            @Override public void onResponse(String response) {
              // The answer is kept in feedUrl and shown as a toast; no card changes here.
              feedUrl = response;
              Toast.makeText(getApplicationContext(), feedUrl, Toast.LENGTH_SHORT).show();
            }
          }, new Response.ErrorListener() {
        @Override public void onErrorResponse(VolleyError error) {
          Toast.makeText(getApplicationContext(), "Error!1", Toast.LENGTH_SHORT).show();
        }
      });

      // Add the request to the RequestQueue.
      mRequestQueue.add(request);
    } else {
      // Also taken for a cancelled result, so backing out of the other screen leaves this one too.
      startActivity(new Intent(NewsApp.getContext(), MainActivity.class));
      finish();
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The feed host that lookups go to: the setting "feedHost" in PREF_FILE, by default the app's own.
   */
  String feedHost() {
    // Read on each call, so a new feedHost value applies to the next request without reopening the
    // screen.
    return getSharedPreferences(PREF_FILE, MODE_PRIVATE).getString("feedHost", "https://www.feedhost.example");
  }

  /**
   * Sends the shared text to feedFetch-app.php and switches to the waiting card; the answer either
   * starts the second lookup through parseResponse() or returns to the search card.
   */
  public void incoming() {
    String sharedText = msharedText;
    Log.e(TAG, "Original share string: " + sharedText);
    if (sharedText.contains("://")) {
      String[] split = sharedText.split("/");
      sharedText = split[2];
      Log.e(TAG, "Regex'd share string: " + sharedText);
      msharedText = sharedText;
      mCard_search = findViewById(R.id.iap_card_search);
      mCard_search.setVisibility(View.GONE);
      mProgressBar = findViewById(R.id.progress_loader);
      mProgressBar.setVisibility(View.VISIBLE);
      mCard_waiting = findViewById(R.id.card_waiting);
      mCard_waiting.setVisibility(View.VISIBLE);
    }
    msharedText = sharedText;

    // Uri.encode escapes the term for the query string, for example a space as "%20".
    String feedLink = feedHost() + "/feedFetch-app.php?site=" + Uri.encode(msharedText);
    Log.e(TAG, "Search for Feeds url: " + feedLink);

    StringRequest request = new StringRequest(Request.Method.GET, feedLink,
        new Response.Listener<String>() { // Do something on response
          @Override public void onResponse(String response) {
            // feedUrl is overwritten even by "No Results", so after a failed lookup it holds that
            // text until the next answer.
            feedUrl = response;
            // Only the exact text "No Results" counts as no match; any other body, empty included,
            // is taken as the feed URL.
            if (feedUrl.equals("No Results")) {
              Toast.makeText(getApplicationContext(), "No Results", Toast.LENGTH_SHORT).show();
              mCard_waiting = findViewById(R.id.card_waiting);
              mCard_waiting.setVisibility(View.GONE);
              mProgressBar = findViewById(R.id.progress_loader);
              mProgressBar.setVisibility(View.GONE);
              mCard_search = findViewById(R.id.iap_card_search);
              mCard_search.setVisibility(View.VISIBLE);
            } else {
              parseResponse();
            }
          }
        }, new Response.ErrorListener() { // Handle error
      // A network or HTTP error returns to the search card so the user can try again.
      @Override public void onErrorResponse(VolleyError error) {
        Toast.makeText(getApplicationContext(), "Error!2", Toast.LENGTH_SHORT).show();
        mCard_search = findViewById(R.id.iap_card_search);
        mCard_search.setVisibility(View.VISIBLE);
        mCard_waiting = findViewById(R.id.card_waiting);
        mCard_waiting.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.progress_loader);
        mProgressBar.setVisibility(View.GONE);
      }
    });
    // Add the request to the RequestQueue.
    mRequestQueue.add(request);
    // Loading screen
    mCard_search = findViewById(R.id.iap_card_search);
    // Volley delivers answers on the main thread, so neither listener can run before these lines;
    // the loading state is in place before any answer changes it.
    mCard_search.setVisibility(View.GONE);
    mCard_waiting = findViewById(R.id.card_waiting);
    mCard_waiting.setVisibility(View.VISIBLE);
    mProgressBar = findViewById(R.id.progress_loader);
    mProgressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Looks up feeds for the text typed in the search box, with the same flow as incoming() but a
   * longer retry policy.
   */
  public void search(View view) {
    fromSearch = findViewById(R.id.search_edittext);
    String sharedText = fromSearch.getText().toString();
    Log.e(TAG, "Original search string: " + sharedText);
    mainLayout = findViewById(R.id.activity_custom);
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // The keyboard is hidden before the waiting card appears, so it does not cover the loader.
    imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
    // Text without "://" is sent whole, so a bare host name is looked up as typed.
    if (sharedText.contains("://")) {
      String[] split = sharedText.split("/");
      sharedText = split[2];
      Log.e(TAG, "Regex'd search string: " + sharedText);
      searchTerm = sharedText;
      mCard_search = findViewById(R.id.iap_card_search);
      mCard_search.setVisibility(View.GONE);
      mCard_waiting = findViewById(R.id.card_waiting);
      mCard_waiting.setVisibility(View.VISIBLE);
      mProgressBar = findViewById(R.id.progress_loader);
      mProgressBar.setVisibility(View.VISIBLE);
    }
    searchTerm = sharedText;

    // searchTerm is the value sent, after any cut to the host part.
    String feedLink = feedHost() + "/feedFetch-app.php?site=" + Uri.encode(searchTerm);
    Log.e(TAG, "Search for Feeds url: " + feedLink);

    StringRequest request = new StringRequest(Request.Method.GET, feedLink,
        new Response.Listener<String>() { // Do something on response
          @Override public void onResponse(String response) {
            feedUrl = response;
            if (feedUrl.equals("No Results")) {
              Toast.makeText(getApplicationContext(), "No Results", Toast.LENGTH_SHORT).show();
              mCard_waiting = findViewById(R.id.card_waiting);
              mCard_waiting.setVisibility(View.GONE);
              mProgressBar = findViewById(R.id.progress_loader);
              mProgressBar.setVisibility(View.GONE);
              mCard_search = findViewById(R.id.iap_card_search);
              mCard_search.setVisibility(View.VISIBLE);
            } else {
              parseResponse();
            }
          }
        }, new Response.ErrorListener() { // Handle error
      @Override public void onErrorResponse(VolleyError error) {
        Toast.makeText(getApplicationContext(), "Error!3" + error, Toast.LENGTH_SHORT).show();
        mCard_search = findViewById(R.id.iap_card_search);
        mCard_search.setVisibility(View.VISIBLE);
        mCard_waiting = findViewById(R.id.card_waiting);
        mCard_waiting.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.progress_loader);
        mProgressBar.setVisibility(View.GONE);
      }
    });

    // 20000 ms timeout, one retry, backoff multiplier 1: Volley adds timeout times multiplier
    // before a retry, so the second try waits 40000 ms and the error listener can fire after about
    // 60 seconds.
    request.setRetryPolicy(
        new DefaultRetryPolicy(20000, 1, 1f));

    // Add the request to the RequestQueue.
    mRequestQueue.add(request);
    // Loading screen
    mCard_search = findViewById(R.id.iap_card_search);
    mCard_search.setVisibility(View.GONE);
    mCard_waiting = findViewById(R.id.card_waiting);
    mCard_waiting.setVisibility(View.VISIBLE);
    mProgressBar = findViewById(R.id.progress_loader);
    mProgressBar.setVisibility(View.VISIBLE);
  }

  // Fetches the feed as JSON and takes its channel title as the feed name
  public void parseResponse() {
    // feedUrl from the first lookup is appended as the url parameter of the rss2json request.
    String url = feedHost() + "/rss2json/?api_key=YOUR_API_KEY&url=" + feedUrl;
    Log.e(TAG, "Parse this url: " + feedUrl);

    final StringRequest request = new StringRequest(Request.Method.GET, url,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            JSONObject obj = null;
            try {
              // A body that is not JSON is replaced by an empty object, so the next block fails on
              // the missing channel and takes the error path.
              obj = new JSONObject(response);
            } catch (JSONException e) {
              e.printStackTrace();
              obj = new JSONObject();
            }
            try {
              // title of the feed's channel
              String pageTitle = obj.getJSONObject("channel").getString("title");
              // The local name shadows the field, so the field is set through CustomActivity.this.
              CustomActivity.this.pageTitle = pageTitle;

              Log.e(TAG, "Page title: " + pageTitle);
              // Order matters: setresultsSpinner() copies pageTitle and feedUrl into the slot
              // fields, then search_results() shows the results card.
              setresultsSpinner();
              search_results();
            } catch (JSONException e) {
              // Falls back to the search card, as on a network error, so the user can try another
              // site.
              e.printStackTrace();
              Toast.makeText(getApplicationContext(), "Error Getting News Feed", Toast.LENGTH_SHORT).show();
              mCard_waiting = findViewById(R.id.card_waiting);
              mCard_waiting.setVisibility(View.GONE);
              mProgressBar = findViewById(R.id.progress_loader);
              mProgressBar.setVisibility(View.GONE);
              mCard_search = findViewById(R.id.iap_card_search);
              mCard_search.setVisibility(View.VISIBLE);
              Log.e(TAG, "Page title: " + pageTitle + " " + "Error");
            }
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        Toast.makeText(getApplicationContext(), "Parse Error!4 " + error, Toast.LENGTH_SHORT).show();
        Log.e(TAG, "Parse Error: " + error);
        mCard_waiting = findViewById(R.id.card_waiting);
        mCard_waiting.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.progress_loader);
        mProgressBar.setVisibility(View.GONE);
        mCard_search = findViewById(R.id.iap_card_search);
        mCard_search.setVisibility(View.VISIBLE);
      }
    });

    // Add the request to the RequestQueue.
    mRequestQueue.add(request);
  }

  /**
   * Shows the found feed: results_text1 gets the prompt, results_text2 the channel title, and the
   * waiting card and loader give way to the results card.
   */
  public void search_results() {
    mResultsText = findViewById(R.id.results_text1);
    mResultsText.setText("Choose a slot to save");
    mResultsText = findViewById(R.id.results_text2);
    mResultsText.setText(pageTitle);
    Log.e(TAG, "Feed URL: " + feedUrl);
    mCard_waiting = findViewById(R.id.card_waiting);
    mCard_waiting.setVisibility(View.GONE);
    mProgressBar = findViewById(R.id.progress_loader);
    mProgressBar.setVisibility(View.GONE);
    mCard_results = findViewById(R.id.card_results);
    mCard_results.setVisibility(View.VISIBLE);
  }

  /**
   * Closes the help card back to settings.
   */
  public void help(View view) {
    mCard_help = findViewById(R.id.iap_card_help);
    mCard_help.setVisibility(View.GONE);
    mCard_setting = findViewById(R.id.iap_card_settings);
    mCard_setting.setVisibility(View.VISIBLE);
  }

  /**
   * Opens the help card in place of settings.
   */
  public void help2(View view) {
    mCard_setting = findViewById(R.id.iap_card_settings);
    mCard_setting.setVisibility(View.GONE);
    mCard_help = findViewById(R.id.iap_card_help);
    mCard_help.setVisibility(View.VISIBLE);
  }

  /**
   * Opens the search card in place of settings.
   */
  public void searchpage(View view) {
    mCard_setting = findViewById(R.id.iap_card_settings);
    mCard_setting.setVisibility(View.GONE);
    mCard_search = findViewById(R.id.iap_card_search);
    mCard_search.setVisibility(View.VISIBLE);
  }

  /**
   * edit() and manage() open the same manage card and differ only in its heading.
   */
  public void edit(View view) {
    mCard_setting = findViewById(R.id.iap_card_settings);
    mCard_setting.setVisibility(View.GONE);
    mCard_manage = findViewById(R.id.iap_card_manage);
    mCard_manage.setVisibility(View.VISIBLE);
    mManageEdit = findViewById(R.id.textView1_manage1);
    mManageEdit.setText("Edit News Feeds");
  }

  /**
   * Same card as edit(), with the heading for adding feeds by hand.
   */
  public void manage(View view) {
    mCard_setting = findViewById(R.id.iap_card_settings);
    mCard_setting.setVisibility(View.GONE);
    mCard_manage = findViewById(R.id.iap_card_manage);
    mCard_manage.setVisibility(View.VISIBLE);
    mManageEdit = findViewById(R.id.textView1_manage1);
    mManageEdit.setText("Manually Add News Feeds");
  }

  /**
   * Closes the manage card back to settings; the spinner selection is left as it is.
   */
  public void closemanage(View view) {
    mCard_manage = findViewById(R.id.iap_card_manage);
    mCard_manage.setVisibility(View.GONE);
    mCard_setting = findViewById(R.id.iap_card_settings);
    mCard_setting.setVisibility(View.VISIBLE);
  }

  public void phpCheck() {
  }
}
