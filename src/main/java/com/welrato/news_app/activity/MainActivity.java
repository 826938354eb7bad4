/*
 * Runs the news reader's main screen: a navigation drawer of thirteen feeds named and addressed
 * through Firebase Remote Config, plus up to five user-added custom feeds, whose chosen page is
 * loaded into a MainFragment through openFragment. onCreate sets the Remote Config defaults and
 * builds the drawer in nav(), which also reapplies the saved order, custom feeds, favorite and
 * deletions. It then applies any custom-feed addition or deletion and any return flags carried by
 * the launching intent before choosing the first page and whether the drawer is open. Most state
 * lives in the private preferences file named by MY_PREFS_NAME, where the keys select and
 * titlePosition record the current page so the drawer-close listener and the restore paths can
 * rebuild the toolbar title. The drawer field result stays null until nav() runs, so every method
 * that touches it depends on that order, and onResume fetches Remote Config to decide whether to
 * show an update dialog.
 */
package com.welrato.news_app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;
import com.welrato.news_app.R;
import com.welrato.news_app.UrlPrimaryDrawerItem;
import com.welrato.news_app.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Drawer identifiers 1 to 13 are the Remote Config feeds and 14 to 18 are the custom feed slots
 * cf_*_1 to cf_*_5. The select codes 0, 100, 101 and 102 mark the privacy, sources, upgrade and
 * header-link pages, none of which is one of the drawer items built in nav().
 */
public class MainActivity extends AppCompatActivity {

    public static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIAL_HIGH_AD_UNIT_ID = "YOUR_INTERSTITIAL_HIGH_AD_UNIT_ID";
    public static final String APPOPEN_AD_UNIT_ID = "YOUR_APPOPEN_AD_UNIT_ID";
    public static final int AD_TIME = 3600;
    public static final String BANNER_LOW_AD_UNIT_ID = "YOUR_BANNER_LOW_AD_UNIT_ID";
    public static final String BANNER_MED_AD_UNIT_ID = "YOUR_BANNER_MED_AD_UNIT_ID";
    public static final String INTERSTITIAL_MEDIUM_AD_UNIT_ID = "YOUR_INTERSTITIAL_MEDIUM_AD_UNIT_ID";
    public static final String INTERSTITIAL_LOW_AD_UNIT_ID = "YOUR_INTERSTITIAL_LOW_AD_UNIT_ID";
    public static final String APPOPEN_MEDIUM_AD_UNIT_ID = "YOUR_APPOPEN_MEDIUM_AD_UNIT_ID";
    public static final String APPOPEN_LOW_AD_UNIT_ID = "YOUR_APPOPEN_LOW_AD_UNIT_ID";
    /**
     * Every preferences read and write in this class goes through MY_PREFS_NAME; this name is not
     * the file those calls open.
     */
    public static final String PREF_FILE = "MyPref";
    public static final String DEBUG_BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/2014213617";
    public static final String DEBUG_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/8691691433";
    public static final String DEBUG_APPOPEN_AD_UNIT_ID = "YOUR_APPOPEN_LOW_AD_UNIT_ID";
    public static final String TAG2 = "Testing123";
    /**
     * This private preferences file holds everything the drawer persists: the selected page code
     * and title, the saved item order, the favorite, the deleted flags, the custom feed slots and
     * the delete-mode switches.
     */
    public static final String MY_PREFS_NAME = "cnp";
    private static final String TAG = "Google Check";
    /**
     * Assigned in onCreate before nav() runs, because nav() reads every feed name, feed URL and
     * the header image from it. Values come from the XML defaults until a fetch in onResume
     * succeeds and is activated.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * The navigation drawer that nav() builds. It is null before that call, and nearly every
     * method below dereferences it, so those methods are only usable once nav() has run.
     */
    public Drawer result = null;
    /**
     * Set to true by afterIntent and welcomeBack. On a fresh start, onCreate closes the drawer
     * when this is true and opens it otherwise.
     */
    public boolean closeDrawer = false;
    /**
     * Set to true by afterIntent when the launching intent carried a custom feed. onCreate then
     * opens that feed instead of the default first item.
     */
    public boolean hasIntent = false;
    /**
     * Set to true by welcomeBack when the intent carries a babyComeBack extra and the stored
     * select code is above 0. onCreate then reselects that stored item instead of the first one.
     */
    public boolean babyComeBack = false;
    /**
     * Filled from the itemName extra by addItemFromIntent and used as both the toolbar title and
     * the saved titlePosition for an incoming custom feed.
     */
    public String itemName;
    /**
     * Filled from the itemUrl and itemOpt extras. onCreate places them into the custom page
     * address as the url and opt2 query values.
     */
    public String itemUrl, itemOpt;
    /**
     * Drawer items 1 to 13 are built in nav(), each with an identifier equal to its number. The
     * matching nameN is the label and toolbar title, and urlN is the page the click handler opens.
     */
    public IDrawerItem item1;
    public String name1;
    public String url1;
    public IDrawerItem item10;
    public String name10;
    public String url10;
    public IDrawerItem item11;
    public String name11;
    public String url11;
    public IDrawerItem item12;
    public String name12;
    public String url12;
    public IDrawerItem item13;
    public String name13;
    public String url13;
    public IDrawerItem item2;
    public String name2;
    public String url2;
    public IDrawerItem item3;
    public String name3;
    public String url3;
    public IDrawerItem item4;
    public String name4;
    public String url4;
    public IDrawerItem item5;
    public String name5;
    public String url5;
    public IDrawerItem item6;
    public String name6;
    public String url6;
    public IDrawerItem item7;
    public String name7;
    public String url7;
    public IDrawerItem item8;
    public String name8;
    public String url8;
    public IDrawerItem item9;
    public String name9;
    public String url9;
    public int item1_pos;
    public int item2_pos;
    public int item3_pos;
    public int item4_pos;
    public int item5_pos;
    public int item6_pos;
    public int item7_pos;
    public int item8_pos;
    public int item9_pos;
    public int item10_pos;
    public int item11_pos;
    public int item12_pos;
    public int item13_pos;
    /**
     * The identifier parsed from the itemId extra. Only the values 14 to 18 cause a custom feed to
     * be stored and shown.
     */
    public int itemId;
    public int favId;
    /**
     * Loaded from the itemFav preference in nav(). The value 0 means no favorite; any other value
     * is the identifier that setFavorite pins to position 1.
     */
    public int itemFav;
    /**
     * Loaded from preferences with 2 as the default. A long-click deletion writes 0 to the same
     * key.
     */
    public int addOrDelete;
    /**
     * The select code most recently read by the drawer-close listener, which uses it to pick the
     * toolbar title.
     */
    public int select;
    public int item14_pos;
    public int item15_pos;
    public int item16_pos;
    public int item17_pos;
    public int item18_pos;
    public IDrawerItem item14;
    public IDrawerItem item15;
    public IDrawerItem item16;
    public IDrawerItem item17;
    public IDrawerItem item18;
    MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.container_content);
    /**
     * The custom feed slots 1 to 5, loaded from preferences in nav(). A null name marks an empty
     * slot, and the placement code tests cf_name_1 for null to decide whether slot 1 occupies the
     * top position. When no opt2 value is stored, it defaults to the string 4.
     */
    public String cf_name_1;
    public String cf_url_1;
    public String cf_opt2_1;
    public String cf_name_2;
    public String cf_url_2;
    public String cf_opt2_2;
    public String cf_name_3;
    public String cf_url_3;
    public String cf_opt2_3;
    public String cf_name_4;
    public String cf_url_4;
    public String cf_opt2_4;
    public String cf_name_5;
    public String cf_url_5;
    public String cf_opt2_5;
    /**
     * The delete extra read by addItemFromIntent. Its value names the custom slot to clear as one
     * of the strings 14 to 18.
     */
    public String delete;
    public IDrawerItem favItem;
    public String favName;
    public String favUrl;
    public boolean favCheck;
    public boolean sendFav;
    public String titlePosition;
    public int pageCounter = 0;
    /**
     * The account header built in nav(). When delete mode ends, its background is reset to the
     * Remote Config header image.
     */
    public AccountHeader headerResult = null;
    public Drawer resultAppended = null;
    /**
     * Set from the returnIntent preference at the start of onCreate. nav() reads it to choose the
     * delete-mode header image over the Remote Config one, so it must be set before nav() runs.
     */
    public boolean deleteMode = false;
    /**
     * Set to true when the intent carries a headerbutton extra. A later header image click then
     * clears the chk and returnIntent preferences and restores the normal header.
     */
    public boolean headerImgIntent = false;
    public String headerImageUrl = null;
    private Context mContext;
    private int clickCounter = -1;
    private boolean fragPauseSwitch;//unused
    private View mRootView;
    /**
     * Starts as true and is cleared when the user presses Later on the optional update dialog.
     * While this activity instance lives, later resumes then skip that dialog, although a required
     * update still shows.
     */
    private boolean skip = true;
    private FrameLayout adContainerView;
    /**
     * The value that isPauseSwitch returns.
     */
    public boolean onPauseSwitch = false;

    /**
     * Builds an intent for this activity with FLAG_ACTIVITY_CLEAR_TOP. If an instance already
     * exists in the task, the activities above it are cleared instead of a second copy being
     * stacked.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // prefs and editor open the same file. In this method, editor writes with commit, which
        // saves synchronously, so values such as titlePosition are on disk before the drawer
        // listeners read them back.
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_actionbar);

        // Initialize Firebase Remote Config.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Sets Firebase Remote Config Default Values.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // A true returnIntent value puts the screen into delete mode. This check has to come
        // before nav(), which picks the header image from deleteMode.
        if (prefs.getBoolean("returnIntent", false)) {

            deleteMode = true;
            Log.d(TAG2, "value of deleteMode : " + deleteMode);

        } else {
            deleteMode = false;
        }

        // initialize and create the image loader logic
        overrideDrawerImageLoader();

        // navigation drawer
        nav();

        // custom feed set or deleted in CustomActivity
        addItemFromIntent();

        //initialize welcomeBack method
        welcomeBack();

        // At this point nav() has built result, and addItemFromIntent and welcomeBack have set
        // hasIntent, babyComeBack and closeDrawer. These flags choose the first page only on a
        // fresh start, when no saved state exists.
        if (savedInstanceState == null) {

            // An incoming custom feed takes priority: its page opens directly, its title is saved
            // as titlePosition, and it is selected by identifier in the drawer.
            if (hasIntent == true) {
                // Custom feeds are shown through the site's custom page, with opt2 and url as
                // query values. The click handler for identifiers 14 to 18 builds the same form
                // from cf_opt2_N and cf_url_N, and itemOpt and itemUrl are appended exactly as
                // received.
                String urlString = "https://www.news-site.example/custom.php?opt2=" + itemOpt + "&url=" + itemUrl;
                String tn = "https://www.news-site.example";
                openFragment(urlString, tn);
                Log.d(TAG2, "Value of itemName = " + itemName + " Value of itemId =  " + itemId);
                getSupportActionBar().setTitle(itemName);
                // The title is persisted so that the restore paths can put it back on the toolbar
                // after a recreation.
                editor.putString("titlePosition", itemName);
                editor.commit();
                result.setSelection(itemId);

            }

            if (babyComeBack == true) {

                Log.d(TAG2, "welcomeBack Value of select " + prefs.getInt("select", 0));
                // The second argument asks the drawer to fire its click listener for the stored
                // identifier. That reopens the page and rewrites select and titlePosition exactly
                // as a tap would.
                result.setSelection(prefs.getInt("select", 0), true);
            }

            // With neither a custom feed nor a return flag, the default first entry is selected
            // through selectDrawerItem.
            if (babyComeBack == false && hasIntent == false) {

                selectDrawerItem();
                Log.d(TAG2, "selectDrawerItem was called");
            }

            // closeDrawer is false unless afterIntent or welcomeBack set it. A plain launch
            // therefore opens the drawer here, and the startOpen check below may close it again.
            if (closeDrawer == false) {
                result.openDrawer();
            } else {
                result.closeDrawer();
            }

            // startOpen defaults to false and firstOpen defaults to true. Both live in the same
            // preferences file as the drawer state.
            Boolean navStart = prefs.getBoolean("startOpen", false);
            Boolean firstOpen = prefs.getBoolean("firstOpen", true);

            Log.d(TAG2, "navStart " + navStart);

            // Makes drawer menu display on first open then retracts.
            if (!navStart && !firstOpen) {
                // The drawer closes unless the user chose to start with it open or this is the
                // first launch. For example, on the first launch firstOpen is true, so the else
                // branch leaves the drawer as set above and stores false. On the second launch,
                // with startOpen still false, both tests pass and the drawer closes.
                result.closeDrawer();

            } else {
                editor.putBoolean("firstOpen", false);
                editor.commit();
            }

            // Show the app name while the drawer is open
            if (result.isDrawerOpen()) {
                // While the drawer is open the toolbar shows the app name. The drawer-close
                // listener later swaps in the page title chosen by select.
                getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            }


        }

        // On recreation the selection comes from preferences with false as the second argument, so
        // the click listener does not run and no page is reopened.
        if (savedInstanceState != null) {
            Log.d(TAG2, "Restoring MainActivity: ");
            result.setSelection(prefs.getInt("select", 0), false);

            // ssIsDrawerOpen is written by onSaveInstanceState just before the activity's state is
            // saved.
            if (prefs.getBoolean("ssIsDrawerOpen", false)) {
                result.openDrawer();
            } else {
                result.closeDrawer();
            }

            // If no page title has been saved yet, a fixed default title is used.
            getSupportActionBar().setTitle(prefs.getString("titlePosition", "Conservative News"));

        }

        // Receive Text Intent From Other Activity which sends text.
        Intent intent = getIntent();
        // The action and type identify a share from another app; all other launches leave this
        // block untouched.
        String action = intent.getAction();
        String type = intent.getType();

        // Plain text shared into the app is forwarded to CustomActivity as the sharedText extra.
        // finishAffinity then finishes this activity and any below it with the same affinity, so
        // going back does not return to this screen.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                // Handle intent
                Intent shareTextIntent = new Intent(MainActivity.this, CustomActivity.class);
                shareTextIntent.putExtra("sharedText", sharedText);
                startActivity(shareTextIntent);
                finishAffinity();
            }
        }

        // Receive privacy Intent and open the privacy policy.
        Bundle extras = intent.getExtras();

        // Check if Extra is not null then check for privacy value.
        if (extras != null) {
            // Any non-null privacy extra opens the privacy policy page. Select code 0 is the code
            // that the drawer-close listener maps to the privacy title.
            if (extras.getString("privacy") != null) {
                Log.d(TAG2, "privacy intent");
                // The same address is passed as both arguments of openFragment.
                openFragment("https://www.news-site.example/privacy_policy.php", "https://www.news-site.example/privacy_policy.php");
                getSupportActionBar().setTitle("Privacy Policy");
                SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                // apply writes these values asynchronously; the in-memory values are visible to
                // later reads in this process straight away.
                editor2.putInt("select", 0);
                editor2.putString("titlePosition", "Privacy Policy");
                editor2.apply();
                result.closeDrawer();
                result.setSelection(0);
            }
        }

        // Receive open Fragment Intent and open Fragment.
        Bundle extras2 = intent.getExtras();

        // The openFrag extra loads the same policy page as the privacy extra, but with foobar as
        // the second argument and without any change to the title, the selection or preferences.
        if (extras2 != null) {
            if (extras2.getString("openFrag") != null) {
                Log.d(TAG2, "OpenFrag");
                openFragment("https://www.news-site.example/privacy_policy.php", "foobar");
            }
        }

        // The headerbutton extra opens the drawer and arms headerImgIntent, so that the next
        // header image tap leaves delete mode.
        if (intent.getExtras() != null) {
            if (extras2.getString("headerbutton") != null) {
                Log.d(TAG2, "headerbutton");
                headerImgIntent = true;
                result.openDrawer();
            }
        }

        // The deleteoff extra ends delete mode right away. It puts back the Remote Config header
        // image and disarms headerImgIntent.
        if (intent.getExtras() != null) {
            if (extras2.getString("deleteoff") != null) {
                Log.d(TAG2, "deleteoff");

                headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                headerImgIntent = false;
            }
        }


        // Open the news sources page if requested.
        Bundle sources = getIntent().getExtras();
        if (sources != null) {
            // The sources extra is the page address itself. Select code 100 lets the drawer-close
            // listener restore the News Sources title.
            String sourcesValue = sources.getString("sources");
            if (sourcesValue != null) {
                openFragment(sourcesValue, sourcesValue);
                SharedPreferences.Editor editor3 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor3.putString("titlePosition", "News Sources");
                editor3.putInt("select", 100);
                editor3.apply();
                result.setSelection(100);
                result.closeDrawer();
                getSupportActionBar().setTitle("News Sources");
            }
        }

        // Open the upgrade page if requested.
        Bundle upgrade = getIntent().getExtras();
        if (upgrade != null) {

            // The upgrade extra is the page address itself. Select code 101 lets the drawer-close
            // listener restore the upgrade title.
            String upgradeValue = upgrade.getString("upgrade");

            if (upgradeValue != null) {
                openFragment(upgradeValue, upgradeValue);
                SharedPreferences.Editor editor3 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor3.putString("titlePosition", "Upgrade to Pro");
                editor3.putInt("select", 101);
                editor3.apply();
                result.setSelection(101);
                result.closeDrawer();

                getSupportActionBar().setTitle("Upgrade to Pro");
            }
        }

        Bundle urls = getIntent().getExtras();
        if (urls != null) {
            // A url extra must come with a urlMethod extra, because equals is called on the method
            // string.
            String urlsValue = urls.getString("url");
            String method = urls.getString("urlMethod");

            if (urlsValue != null) {

                // With webview the page loads inside MainFragment and the drawer closes. With
                // browser the address goes to an ACTION_VIEW intent. Any other method value does
                // nothing.
                if (method.equals("webview")) {
                    openFragment(urlsValue, urlsValue);
                    result.closeDrawer();
                }

                if (method.equals("browser")) {
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                    launchBrowser.setData(Uri.parse(urlsValue));
                    startActivity(launchBrowser);
                }
            }
        }

    }


    /**
     * Drawer state is written to preferences rather than to outState. onCreate and
     * onRestoreInstanceState read it back from the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("ssIsDrawerOpen", result.isDrawerOpen());
        // select is overwritten with the drawer's current selected position.
        editor.putInt("select", result.getCurrentSelectedPosition());
        editor.apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Android calls this after onStart only when saved state exists. It repeats the restore that
     * onCreate performs: selection without firing the click listener, drawer open state, and
     * toolbar title.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        Log.d(TAG2, "Restoring MainActivity: ");

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        result.setSelection(prefs.getInt("select", 0), false);

        if (prefs.getBoolean("ssIsDrawerOpen", false)) {
            result.openDrawer();
        } else {
            result.closeDrawer();
        }

        getSupportActionBar().setTitle(prefs.getString("titlePosition", "Conservative News"));

    }

    /**
     * Remote Config is fetched on every resume. Only a successful fetch activates the new values
     * and runs the update check; a failure is just logged and the previously active values stay in
     * use.
     */
    @Override
    public void onResume() {

        super.onResume();

        mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activate();
                    checkForUpdate();
                } else {
                    Log.d("RemoteConfig", "Something went wrong while fetching");
                }
            }
        });
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    public boolean isPauseSwitch() {
        return this.onPauseSwitch;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Each time this activity is destroyed, the shared counter is reset to 1, and commit writes it
     * synchronously. The drawer click handler reads and increments this same key.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("counter", 1);
        editor.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Registers a Glide-based loader that the drawer library uses for URI images: set loads the
     * image with the placeholder, and cancel clears a pending load. It runs in onCreate before
     * nav(), so the loader is in place before the header and items are built.
     */
    private void overrideDrawerImageLoader() {
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
                Glide.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                Glide.with(imageView.getContext()).clear(imageView);
            }

            // Placeholders are chosen by tag. A profile image gets the library's default
            // placeholder, the account header gets a blank 56 dp icon in the primary color, the
            // customUrlItem tag gets a blank 56 dp red icon, and any other tag falls back to the
            // base implementation.
            @Override
            public Drawable placeholder(Context ctx, String tag) {
                //define different placeholders for different imageView targets
                //default tags are accessible via the DrawerImageLoader.Tags
                if (DrawerImageLoader.Tags.PROFILE.name().equals(tag)) {
                    return DrawerUIUtils.getPlaceHolder(ctx);
                } else if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name().equals(tag)) {
                    return new IconicsDrawable(ctx).iconText(" ").backgroundColorRes(com.mikepenz.materialize.R.color.primary).sizeDp(56);
                } else if ("customUrlItem".equals(tag)) {
                    return new IconicsDrawable(ctx).iconText(" ").backgroundColorRes(com.mikepenz.materialdrawer.R.color.md_red_500).sizeDp(56);
                }

                return super.placeholder(ctx, tag);
            }
        });
    }

    /**
     * The remote VERSION_CODE is read as a double and cast to int, then compared with the fixed
     * currentVersion. For example, a remote value of 40206001.0 becomes 40206001, which is above
     * 40206000 and shows a dialog, while 40206000 shows none. updateRequired is checked first, so
     * it wins when both flags are set.
     */
    private void checkForUpdate() {
        boolean updateAvailable = mFirebaseRemoteConfig.getBoolean("updateAvailable");
        boolean updateRequired = mFirebaseRemoteConfig.getBoolean("updateRequired");
        int currentVersion = 40206000;
        int version_code = (int) mFirebaseRemoteConfig.getDouble("VERSION_CODE");

        if (updateRequired) {
            if (version_code > currentVersion) {
                // The required update dialog cannot be cancelled and has only an UPDATE button,
                // which opens the rate_url address through redirectStore.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("New Update Available")
                        .setMessage(mFirebaseRemoteConfig.getString("updateMessage"))
                        .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                redirectStore(getResources().getString(R.string.rate_url));
                            }
                        }).setCancelable(false).show();
                // show() has already run in the builder chain. AlertDialog creates its buttons
                // only when shown, so they are recolored after that call.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.news_button_color));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.news_button_color));
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.news_button_color));
            }
        } else if (updateAvailable && skip) {
            if (version_code > currentVersion) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("New Update Available")
                        .setMessage(mFirebaseRemoteConfig.getString("updateMessage"))
                        .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                redirectStore(getResources().getString(R.string.rate_url));
                            }
                        }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                skip = false;
                                dialog.dismiss();
                            }
                        }).create();

                // The dialog is created first and shown explicitly, because its buttons exist only
                // after show().
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.news_button_color));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.news_button_color));
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.news_button_color));

            }

        }
    }

    /**
     * Opens the given address with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK makes the target start in
     * its own task.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Replaces whatever is in activity_main_container with a new MainFragment built from both
     * strings. commitAllowingStateLoss lets this run even after the activity's state has been
     * saved, for example from onCreate intent handling or a drawer click, without throwing. The
     * trade-off is that such a change can be lost if the activity is later restored.
     */
    public void openFragment(String url, String tn) {
        MainFragment mainFragment = MainFragment.newInstance(url, tn);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.activity_main_container, mainFragment).commitAllowingStateLoss();

    }

    public void openFragmentList(String url, String tn) {
    }

    /**
     * Performs the same replacement as openFragment, into the same container.
     */
    public void openSecondFragment(String url, String tn) {
        MainFragment mainFragment = MainFragment.newInstance(url, tn);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.activity_main_container, mainFragment).commitAllowingStateLoss();

    }

    /**
     * Splits the WebView cookie string for siteName on semicolons and each part on its first
     * equals sign. It compares the trimmed name and returns the value untrimmed, and the first
     * match wins. For example, with a=1; b=x=y and cookieName b, the second part splits into " b"
     * and "x=y" and returns x=y. The result is null when the site has no cookies or no name
     * matches.
     */
    public String getCookie(String siteName, String cookieName) {

        String cookieValue = null;

        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(siteName);
        if (cookie == null)
            return null;
        String[] temp = cookie.split(";");
        for (String ar1 : temp) {

            String[] temp1 = ar1.split("=", 2);
            if (temp1[0].trim().equals(cookieName)) {
                cookieValue = temp1[1];
                break;
            }
        }
        return cookieValue;
    }

    /**
     * Selects position 1, which is the same top slot that setFavorite and restoreDefaults use for
     * the first item. The true argument fires the click listener, so that item's page opens and
     * select is stored.
     */
    private void selectDrawerItem() {

        result.setSelectionAtPosition(1, true);

    }

    /**
     * The click handler for the header image view. When headerImageClickable is true in Remote
     * Config, it opens the configured link under the configured title, stores select code 102 and
     * closes the drawer. Independently of that, a pending headerImgIntent clears the chk and
     * returnIntent preferences, restores the normal header image and leaves delete mode.
     */
    public void header_image(View view) {

        if (mFirebaseRemoteConfig.getBoolean("headerImageClickable")) {

            String headerImageGoToLink = mFirebaseRemoteConfig.getString("headerImageGoToLink");
            getSupportActionBar().setTitle(mFirebaseRemoteConfig.getString("headerImageTitle"));

            SharedPreferences.Editor editor3 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor3.putString("titlePosition", mFirebaseRemoteConfig.getString("headerImageTitle"));
            // commit writes synchronously here, so the drawer-close listener that fires after
            // closeDrawer reads code 102 and restores the header title.
            editor3.putInt("select", 102);
            editor3.commit();
            result.closeDrawer();
            result.setSelection(102);
            openFragment(headerImageGoToLink, headerImageGoToLink);
            Log.d(TAG2, "Header Image Clicked " + headerImageGoToLink);


        } else {
            Log.d(TAG2, "Header is not set to be clickable");
        }

        if (headerImgIntent == true) {

            SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
            editor2.putBoolean("chk", false);
            editor2.putBoolean("returnIntent", false);

            editor2.apply();
            headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
            headerImgIntent = false;
            deleteMode = false;

        }

    }

    /**
     * Applies a custom feed that CustomActivity adds or deletes through intent extras. It relies
     * on nav() having already loaded itemFav, cf_name_1 and item14 to item18, and when both extras
     * are present the addition runs first and the deletion second.
     */
    public void addItemFromIntent() {

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            delete = extras.getString("delete");
            String value = extras.getString("itemId");

            if (value != null) {

                // The itemId extra must be a decimal integer string, otherwise parseInt throws.
                itemId = Integer.parseInt(value);
                itemUrl = extras.getString("itemUrl");
                itemName = extras.getString("itemName");
                itemOpt = extras.getString("itemOpt");

                SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                // Each slot stores its name and URL under its own keys and marks its itemNN_pos as
                // 1. Its drawer item is then removed and reinserted so that it sits just below any
                // favorite.
                if (itemId == 14) {
                    editor2.putString("cf_name_1", itemName);
                    editor2.putString("cf_url_1", itemUrl);
                    editor2.putInt("item14_pos", 1);
                    editor2.apply();
                    result.removeItem(14);
                    // Slot 1 goes to position 1, or to position 2 when a favorite holds the top
                    // place.
                    if (itemFav == 0) {
                        result.setItemAtPosition(item14, 1);
                    } else {
                        result.setItemAtPosition(item14, 2);
                    }

                    // afterIntent sets the flags that make onCreate open this feed with the drawer
                    // closed, and it records the new item order.
                    afterIntent();
                }

                // Slots 2 to 5 also make room for slot 1. For example, itemId 15 with no favorite
                // and a non-null cf_name_1 lands at position 2, just under slot 1. With a favorite
                // it lands at 3, and with neither a favorite nor slot 1 it lands at 1.
                if (itemId == 15) {
                    editor2.putString("cf_name_2", itemName);
                    editor2.putString("cf_url_2", itemUrl);
                    editor2.putInt("item15_pos", 1);
                    editor2.apply();
                    result.removeItem(15);
                    if (itemFav == 0) {
                        if (cf_name_1 == null) {
                            result.setItemAtPosition(item15, 1);
                        } else {
                            result.setItemAtPosition(item15, 2);
                        }
                    } else {
                        if (cf_name_1 == null) {
                            result.setItemAtPosition(item15, 2);
                        } else {
                            result.setItemAtPosition(item15, 3);
                        }
                    }
                    afterIntent();

                }

                if (itemId == 16) {
                    editor2.putString("cf_name_3", itemName);
                    editor2.putString("cf_url_3", itemUrl);
                    editor2.putInt("item16_pos", 1);
                    editor2.apply();
                    result.removeItem(16);
                    if (itemFav == 0) {
                        if (cf_name_1 == null) {
                            result.setItemAtPosition(item16, 1);
                        } else {
                            result.setItemAtPosition(item16, 2);
                        }
                    } else {
                        if (cf_name_1 == null) {
                            result.setItemAtPosition(item16, 2);
                        } else {
                            result.setItemAtPosition(item16, 3);
                        }
                    }
                    afterIntent();

                }

                if (itemId == 17) {
                    editor2.putString("cf_name_4", itemName);
                    editor2.putString("cf_url_4", itemUrl);
                    editor2.putInt("item17_pos", 1);
                    editor2.apply();
                    result.removeItem(17);
                    if (itemFav == 0) {
                        if (cf_name_1 == null) {
                            result.setItemAtPosition(item17, 1);
                        } else {
                            result.setItemAtPosition(item17, 2);
                        }
                    } else {
                        if (cf_name_1 == null) {
                            result.setItemAtPosition(item17, 2);
                        } else {
                            result.setItemAtPosition(item17, 3);
                        }
                    }
                    afterIntent();

                }

                if (itemId == 18) {
                    editor2.putString("cf_name_5", itemName);
                    editor2.putString("cf_url_5", itemUrl);
                    editor2.putInt("item18_pos", 1);
                    editor2.apply();
                    result.removeItem(18);
                    if (itemFav == 0) {
                        if (cf_name_1 == null) {
                            result.setItemAtPosition(item18, 1);
                        } else {
                            result.setItemAtPosition(item18, 2);
                        }
                    } else {
                        if (cf_name_1 == null) {
                            result.setItemAtPosition(item18, 2);
                        } else {
                            result.setItemAtPosition(item18, 3);
                        }
                    }
                    afterIntent();

                }

            }

            // Deleting a slot nulls its stored name and URL and clears the favorite if it pointed
            // at that slot. The slot's item is then removed and addCustomFeeds repositions slots
            // according to the cf_name_N fields that nav() loaded.
            SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

            if (delete != null) {

                if (delete.equals("14")) {
                    editor2.putString("cf_name_1", null);
                    editor2.putString("cf_url_1", null);
                    // prefs still reflects the state before this edit, so this test sees the
                    // favorite as it was when the deletion began.
                    if (prefs.getInt("itemFav", 0) == 14) editor2.putInt("itemFav", 0);
                    editor2.apply();
                    result.removeItem(14);
                    addCustomFeeds();
                }

                if (delete.equals("15")) {
                    editor2.putString("cf_name_2", null);
                    editor2.putString("cf_url_2", null);
                    if (prefs.getInt("itemFav", 0) == 15) editor2.putInt("itemFav", 0);
                    editor2.apply();
                    result.removeItem(15);
                    addCustomFeeds();
                }

                if (delete.equals("16")) {
                    editor2.putString("cf_name_3", null);
                    editor2.putString("cf_url_3", null);
                    if (prefs.getInt("itemFav", 0) == 16) editor2.putInt("itemFav", 0);
                    editor2.apply();
                    result.removeItem(16);
                    addCustomFeeds();
                }

                if (delete.equals("17")) {
                    editor2.putString("cf_name_4", null);
                    editor2.putString("cf_url_4", null);
                    if (prefs.getInt("itemFav", 0) == 17) editor2.putInt("itemFav", 0);
                    editor2.apply();
                    result.removeItem(17);
                    addCustomFeeds();
                }

                if (delete.equals("18")) {
                    editor2.putString("cf_name_5", null);
                    editor2.putString("cf_url_5", null);
                    if (prefs.getInt("itemFav", 0) == 18) editor2.putInt("itemFav", 0);
                    editor2.apply();
                    result.removeItem(18);
                    addCustomFeeds();
                }

            }

        }
    }

    /**
     * Called only from the addition branches of addItemFromIntent. The two flags it sets steer
     * onCreate's first-page choice, and savePositions stores the order that results after the
     * insertion.
     */
    public void afterIntent() {
        closeDrawer = true;
        hasIntent = true;
        Log.d(TAG2, "itemName " + itemName + " itemUrl: " + itemUrl);
        getSupportActionBar().setTitle(itemName);
        savePositions();
    }

    /**
     * Arms the return-to-last-page behavior only when the intent carries a babyComeBack extra and
     * the stored select code is above 0. Code 0, the privacy page and the default, keeps the
     * normal first-item selection.
     */
    public void welcomeBack() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("babyComeBack");
            if (value != null) {

                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                int value2 = prefs.getInt("select", 0);
                if (value2 > 0) {
                    closeDrawer = true;
                    babyComeBack = true;
                }

            }

        }
    }

    /**
     * Selects a drawer item by identifier on behalf of callers outside this class.
     */
    public void setSelection(int itemSelect) {

        result.setSelection(itemSelect);

    }

    /**
     * Logs two values for comparison: item1's index within the item adapter and the drawer
     * position returned for identifier 1.
     */
    public void test() {

        int itemAdap = result.getItemAdapter().getAdapterPosition(item1);
        int itemPos = result.getPosition(1);

        Log.d(TAG2, "pre: " + itemAdap);
        Log.d(TAG2, "post: " + itemPos);

    }

    /**
     * Records the current item-adapter index of items 1 to 13 under itemN_pos1 and sets
     * hasCustomNav so that setItems reuses them on the next build. Custom items 14 to 18 are not
     * recorded, and an item absent from the drawer yields a negative index, which setItems
     * discards.
     */
    public void savePositions() {

        int item1_adapPos = result.getItemAdapter().getAdapterPosition(item1);
        int item2_adapPos = result.getItemAdapter().getAdapterPosition(item2);
        int item3_adapPos = result.getItemAdapter().getAdapterPosition(item3);
        int item4_adapPos = result.getItemAdapter().getAdapterPosition(item4);
        int item5_adapPos = result.getItemAdapter().getAdapterPosition(item5);
        int item6_adapPos = result.getItemAdapter().getAdapterPosition(item6);
        int item7_adapPos = result.getItemAdapter().getAdapterPosition(item7);
        int item8_adapPos = result.getItemAdapter().getAdapterPosition(item8);
        int item9_adapPos = result.getItemAdapter().getAdapterPosition(item9);
        int item10_adapPos = result.getItemAdapter().getAdapterPosition(item10);
        int item11_adapPos = result.getItemAdapter().getAdapterPosition(item11);
        int item12_adapPos = result.getItemAdapter().getAdapterPosition(item12);
        int item13_adapPos = result.getItemAdapter().getAdapterPosition(item13);

        SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        edit.putBoolean("hasCustomNav", true);

        edit.putInt("item1_pos1", item1_adapPos);
        edit.putInt("item2_pos1", item2_adapPos);
        edit.putInt("item3_pos1", item3_adapPos);
        edit.putInt("item4_pos1", item4_adapPos);
        edit.putInt("item5_pos1", item5_adapPos);
        edit.putInt("item6_pos1", item6_adapPos);
        edit.putInt("item7_pos1", item7_adapPos);
        edit.putInt("item8_pos1", item8_adapPos);
        edit.putInt("item9_pos1", item9_adapPos);
        edit.putInt("item10_pos1", item10_adapPos);
        edit.putInt("item11_pos1", item11_adapPos);
        edit.putInt("item12_pos1", item12_adapPos);
        edit.putInt("item13_pos1", item13_adapPos);

        edit.apply();

        Log.d(TAG2, "item1: Item Name = " + name1 + " saved Item Position = " + item1_adapPos);
        Log.d(TAG2, "item2: Item Name = " + name2 + " saved Item Position = " + item2_adapPos);
        Log.d(TAG2, "item3: Item Name = " + name3 + " saved Item Position = " + item3_adapPos);
        Log.d(TAG2, "item4: Item Name = " + name4 + " saved Item Position = " + item4_adapPos);
        Log.d(TAG2, "item5: Item Name = " + name5 + " saved Item Position = " + item5_adapPos);
        Log.d(TAG2, "item6: Item Name = " + name6 + " saved Item Position = " + item6_adapPos);
        Log.d(TAG2, "item7: Item Name = " + name7 + " saved Item Position = " + item7_adapPos);
        Log.d(TAG2, "item8: Item Name = " + name8 + " saved Item Position = " + item8_adapPos);
        Log.d(TAG2, "item9: Item Name = " + name9 + " saved Item Position = " + item9_adapPos);
        Log.d(TAG2, "item10: Item Name = " + name10 + " saved Item Position = " + item10_adapPos);
        Log.d(TAG2, "item11: Item Name = " + name11 + " saved Item Position = " + item11_adapPos);
        Log.d(TAG2, "item12: Item Name = " + name12 + " saved Item Position = " + item12_adapPos);
        Log.d(TAG2, "item13: Item Name = " + name13 + " saved Item Position = " + item13_adapPos);

    }

    /**
     * Only stores the favorite's identifier. The drawer is rearranged by the caller now, and by
     * setFavorite the next time nav() runs.
     */
    public void saveAsFavorite(int itemNumber) {

        SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        edit.putInt("itemFav", itemNumber);

        edit.apply();
    }

    /**
     * Runs only while the restoreSwitch preference is true. It writes the default indexes 0 to 12
     * for items 1 to 13, copies the custom-slot fields, clears the favorite, and rebuilds the
     * drawer in the default order. Items 1 to 13 go to positions 1 to 13, slot 1 goes to 14 if it
     * exists, and slots 2 to 5 are appended after that when they exist.
     */
    public void restoreDefaults() {

        SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        Boolean restoreSwitch = prefs.getBoolean("restoreSwitch", false);

        if (restoreSwitch) {

            edit.putInt("item1_pos1", 0);
            edit.putInt("item2_pos1", 1);
            edit.putInt("item3_pos1", 2);
            edit.putInt("item4_pos1", 3);
            edit.putInt("item5_pos1", 4);
            edit.putInt("item6_pos1", 5);
            edit.putInt("item7_pos1", 6);
            edit.putInt("item8_pos1", 7);
            edit.putInt("item9_pos1", 8);
            edit.putInt("item10_pos1", 9);
            edit.putInt("item11_pos1", 10);
            edit.putInt("item12_pos1", 11);
            edit.putInt("item13_pos1", 12);
            edit.putInt("item14_pos1", item14_pos);
            edit.putInt("item15_pos1", item15_pos);
            edit.putInt("item16_pos1", item16_pos);
            edit.putInt("item17_pos1", item17_pos);
            edit.putInt("item18_pos1", item18_pos);
            edit.putInt("itemFav", 0);

            edit.apply();

            // Every item is removed before reinsertion so that no identifier appears twice in the
            // rebuilt list.
            result.removeAllItems();

            result.setItemAtPosition(item1, 1);
            result.setItemAtPosition(item2, 2);
            result.setItemAtPosition(item3, 3);
            result.setItemAtPosition(item4, 4);
            result.setItemAtPosition(item5, 5);
            result.setItemAtPosition(item6, 6);
            result.setItemAtPosition(item7, 7);
            result.setItemAtPosition(item8, 8);
            result.setItemAtPosition(item9, 9);
            result.setItemAtPosition(item10, 10);
            result.setItemAtPosition(item11, 11);
            result.setItemAtPosition(item12, 12);
            result.setItemAtPosition(item13, 13);
            if (cf_name_1 != null) {
                result.setItemAtPosition(item14, 14);
            }
            if (cf_name_2 != null) {
                result.addItem(item15);
            }
            if (cf_name_3 != null) {
                result.addItem(item16);
            }
            if (cf_name_4 != null) {
                result.addItem(item17);
            }
            if (cf_name_5 != null) {
                result.addItem(item18);
            }

            // The editor stays usable after apply, so this second write and apply persist
            // restoreDefaultSwitch on its own.
            edit.putBoolean("restoreDefaultSwitch", false);

            edit.apply();

        }
    }

    /**
     * Moves the favorite to position 1 by removing it and reinserting it. itemFav holds a single
     * value, so at most one branch runs, and 0 leaves the drawer unchanged. nav() calls this after
     * setItems so the favorite overrides the saved order.
     */
    public void setFavorite() {

        if (itemFav != 0) {

            if (itemFav == 1) {

                result.removeItem(1);
                result.setItemAtPosition(item1, 1);

            }

            if (itemFav == 2) {
                result.removeItem(2);
                result.setItemAtPosition(item2, 1);

            }

            if (itemFav == 3) {
                result.removeItem(3);
                result.setItemAtPosition(item3, 1);

            }

            if (itemFav == 4) {
                result.removeItem(4);
                result.setItemAtPosition(item4, 1);
            }

            if (itemFav == 5) {

                result.removeItem(5);
                result.setItemAtPosition(item5, 1);

            }

            if (itemFav == 6) {

                result.removeItem(6);
                result.setItemAtPosition(item6, 1);

            }

            if (itemFav == 7) {
                result.removeItem(7);
                result.setItemAtPosition(item7, 1);

            }

            if (itemFav == 8) {
                result.removeItem(8);
                result.setItemAtPosition(item8, 1);

            }

            if (itemFav == 9) {

                result.removeItem(9);
                result.setItemAtPosition(item9, 1);

            }

            if (itemFav == 10) {

                result.removeItem(10);
                result.setItemAtPosition(item10, 1);

            }

            if (itemFav == 11) {

                result.removeItem(11);
                result.setItemAtPosition(item11, 1);

            }

            if (itemFav == 12) {
                result.removeItem(12);
                result.setItemAtPosition(item12, 1);

            }

            if (itemFav == 13) {
                result.removeItem(13);
                result.setItemAtPosition(item13, 1);

            }

            if (itemFav == 14) {
                result.removeItem(14);
                result.setItemAtPosition(item14, 1);

            }

            if (itemFav == 15) {
                result.removeItem(15);
                result.setItemAtPosition(item15, 1);

            }

            if (itemFav == 16) {
                result.removeItem(16);
                result.setItemAtPosition(item16, 1);

            }
            if (itemFav == 17) {
                result.removeItem(17);
                result.setItemAtPosition(item17, 1);

            }
            if (itemFav == 18) {
                result.removeItem(18);
                result.setItemAtPosition(item18, 1);

            }

        }

    }

    /**
     * Places the non-empty custom slots at the top. Slot 1 goes to position 1; each later slot
     * goes to position 2 when slot 1 exists and to position 1 otherwise, so later slots end up
     * above earlier ones. For example, with slots 1, 2 and 3 filled the order becomes 14, 16, 15,
     * and with only slots 2 and 3 it becomes 16, 15.
     */
    public void addCustomFeeds() {

        // Add Custom Feeds Method
        if (cf_name_1 != null) {
            result.removeItem(14);
            result.setItemAtPosition(item14, 1);
        }

        if (cf_name_2 != null) {
            if (cf_name_1 != null) {
                result.removeItem(15);
                result.setItemAtPosition(item15, 2);
            } else {
                result.removeItem(15);
                result.setItemAtPosition(item15, 1);
            }
        }

        if (cf_name_3 != null) {
            if (cf_name_1 != null) {
                result.removeItem(16);
                result.setItemAtPosition(item16, 2);
            } else {
                result.removeItem(16);
                result.setItemAtPosition(item16, 1);
            }
        }

        if (cf_name_4 != null) {
            if (cf_name_1 != null) {
                result.removeItem(17);
                result.setItemAtPosition(item17, 2);
            } else {
                result.removeItem(17);
                result.setItemAtPosition(item17, 1);
            }
        }

        if (cf_name_5 != null) {
            if (cf_name_1 != null) {
                result.removeItem(18);
                result.setItemAtPosition(item18, 2);
            } else {
                result.removeItem(18);
                result.setItemAtPosition(item18, 1);
            }
        }

    }

    /**
     * Removes items 1 to 13 whose deletedN preference equals 1. It runs last in nav(), so a
     * deleted item disappears wherever the order or favorite steps put it. Custom slots are hidden
     * through their null names instead.
     */
    public void removeDeleted() {

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        // Remove Items based on Values of deletedN
        int del1 = prefs.getInt("deleted1", 0);
        int del2 = prefs.getInt("deleted2", 0);
        int del3 = prefs.getInt("deleted3", 0);
        int del4 = prefs.getInt("deleted4", 0);
        int del5 = prefs.getInt("deleted5", 0);
        int del6 = prefs.getInt("deleted6", 0);
        int del7 = prefs.getInt("deleted7", 0);
        int del8 = prefs.getInt("deleted8", 0);
        int del9 = prefs.getInt("deleted9", 0);
        int del10 = prefs.getInt("deleted10", 0);
        int del11 = prefs.getInt("deleted11", 0);
        int del12 = prefs.getInt("deleted12", 0);
        int del13 = prefs.getInt("deleted13", 0);

        if (del1 == 1) {
            result.removeItem(1);
        }
        if (del2 == 1) {
            result.removeItem(2);
        }

        if (del3 == 1) {
            result.removeItem(3);
        }
        if (del4 == 1) {
            result.removeItem(4);
        }
        if (del5 == 1) {
            result.removeItem(5);
        }
        if (del6 == 1) {
            result.removeItem(6);
        }
        if (del7 == 1) {
            result.removeItem(7);
        }
        if (del8 == 1) {
            result.removeItem(8);
        }
        if (del9 == 1) {
            result.removeItem(9);
        }
        if (del10 == 1) {
            result.removeItem(10);
        }
        if (del11 == 1) {
            result.removeItem(11);
        }
        if (del12 == 1) {
            result.removeItem(12);
        }
        if (del13 == 1) {
            result.removeItem(13);
        }
    }

    /**
     * Only clears the deleted1 to deleted13 flags. The drawer is not changed now, and the items
     * come back when nav() next builds it.
     */
    public void restoreItems() {

        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt("deleted1", 0);
        editor.putInt("deleted2", 0);
        editor.putInt("deleted3", 0);
        editor.putInt("deleted4", 0);
        editor.putInt("deleted5", 0);
        editor.putInt("deleted6", 0);
        editor.putInt("deleted7", 0);
        editor.putInt("deleted8", 0);
        editor.putInt("deleted9", 0);
        editor.putInt("deleted10", 0);
        editor.putInt("deleted11", 0);
        editor.putInt("deleted12", 0);
        editor.putInt("deleted13", 0);

        editor.apply();

    }

    public void setItems() {

        /* Sets All of the Item Positions when the App is Reopened*/
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        boolean hasCustomNav = prefs.getBoolean("hasCustomNav", false);
        // Nothing is reordered until savePositions has run at least once. A missing key then
        // defaults to the item's original index, from 0 to 12.
        if (hasCustomNav) {

            // Saved Navigation Position Ints with defaults
            int item1_pos2 = prefs.getInt("item1_pos1", 0);
            int item2_pos2 = prefs.getInt("item2_pos1", 1);
            int item3_pos2 = prefs.getInt("item3_pos1", 2);
            int item4_pos2 = prefs.getInt("item4_pos1", 3);
            int item5_pos2 = prefs.getInt("item5_pos1", 4);
            int item6_pos2 = prefs.getInt("item6_pos1", 5);
            int item7_pos2 = prefs.getInt("item7_pos1", 6);
            int item8_pos2 = prefs.getInt("item8_pos1", 7);
            int item9_pos2 = prefs.getInt("item9_pos1", 8);
            int item10_pos2 = prefs.getInt("item10_pos1", 9);
            int item11_pos2 = prefs.getInt("item11_pos1", 10);
            int item12_pos2 = prefs.getInt("item12_pos1", 11);
            int item13_pos2 = prefs.getInt("item13_pos1", 12);

            // Set the items to the position in Drawer, lowest saved position first; items without
            // one (custom feeds, sources hidden when it was saved) fill the gaps.
            TreeMap<Integer, IDrawerItem> saved = new TreeMap<>();
            saved.put(item1_pos2, item1);
            saved.put(item2_pos2, item2);
            saved.put(item3_pos2, item3);
            saved.put(item4_pos2, item4);
            saved.put(item5_pos2, item5);
            saved.put(item6_pos2, item6);
            saved.put(item7_pos2, item7);
            saved.put(item8_pos2, item8);
            saved.put(item9_pos2, item9);
            saved.put(item10_pos2, item10);
            saved.put(item11_pos2, item11);
            saved.put(item12_pos2, item12);
            saved.put(item13_pos2, item13);
            // Indexes below 0, which savePositions records for items that were absent, are
            // dropped, so those items are not placed by a saved index.
            saved.headMap(0).clear();
            // The remaining items keep their current order, then each saved item is inserted at
            // its index, capped at the list size. For example, with the list A, B, C, X and saved
            // indexes B at 0, C at 1 and A at 2, removal leaves X, and the insertions give B, X,
            // then B, C, X, then B, C, A, X.
            List<IDrawerItem> items = new ArrayList<>(result.getDrawerItems());
            items.removeAll(saved.values());
            for (Map.Entry<Integer, IDrawerItem> entry : saved.entrySet()) {
                items.add(Math.min(entry.getKey(), items.size()), entry.getValue());
            }
            result.setItems(items);

            // The logged values are 1-based; the indexes stored in preferences are 0-based.
            Log.d(TAG2, "item1: " + (item1_pos2 + 1));
            Log.d(TAG2, "item2: " + (item2_pos2 + 1));
            Log.d(TAG2, "item3: " + (item3_pos2 + 1));
            Log.d(TAG2, "item4: " + (item4_pos2 + 1));
            Log.d(TAG2, "item5: " + (item5_pos2 + 1));
            Log.d(TAG2, "item6: " + (item6_pos2 + 1));
            Log.d(TAG2, "item7: " + (item7_pos2 + 1));
            Log.d(TAG2, "item8: " + (item8_pos2 + 1));
            Log.d(TAG2, "item9: " + (item9_pos2 + 1));
            Log.d(TAG2, "item10: " + (item10_pos2 + 1));
            Log.d(TAG2, "item11: " + (item11_pos2 + 1));
            Log.d(TAG2, "item12: " + (item12_pos2 + 1));
            Log.d(TAG2, "item13: " + (item13_pos2 + 1));


        }
    }

    /**
     * Only logs the saved indexes. Its defaults run from 1 to 13, unlike the 0 to 12 defaults used
     * by setItems.
     */
    public void logPos() {

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        int item1_pos = prefs.getInt("item1_pos1", 1);
        int item2_pos = prefs.getInt("item2_pos1", 2);
        int item3_pos = prefs.getInt("item3_pos1", 3);
        int item4_pos = prefs.getInt("item4_pos1", 4);
        int item5_pos = prefs.getInt("item5_pos1", 5);
        int item6_pos = prefs.getInt("item6_pos1", 6);
        int item7_pos = prefs.getInt("item7_pos1", 7);
        int item8_pos = prefs.getInt("item8_pos1", 8);
        int item9_pos = prefs.getInt("item9_pos1", 9);
        int item10_pos = prefs.getInt("item10_pos1", 10);
        int item11_pos = prefs.getInt("item11_pos1", 11);
        int item12_pos = prefs.getInt("item12_pos1", 12);
        int item13_pos = prefs.getInt("item13_pos1", 13);

        Log.d(TAG2, "item1: " + item1_pos);
        Log.d(TAG2, "item2: " + item2_pos);
        Log.d(TAG2, "item3: " + item3_pos);
        Log.d(TAG2, "item4: " + item4_pos);
        Log.d(TAG2, "item5: " + item5_pos);
        Log.d(TAG2, "item6: " + item6_pos);
        Log.d(TAG2, "item7: " + item7_pos);
        Log.d(TAG2, "item8: " + item8_pos);
        Log.d(TAG2, "item9: " + item9_pos);
        Log.d(TAG2, "item10: " + item10_pos);
        Log.d(TAG2, "item11: " + item11_pos);
        Log.d(TAG2, "item12: " + item12_pos);
        Log.d(TAG2, "item13: " + item13_pos);


    }

    /**
     * Loads names, URLs, the favorite and the custom slots, builds the account header and the
     * drawer with items 1 to 13, wires the open, close, click and long-click listeners, and then
     * rearranges the drawer from preferences. It needs mFirebaseRemoteConfig and deleteMode set
     * first.
     */
    public void nav() {

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        int color = getResources().getColor(R.color.news_webview_bg_color_darker);

        itemFav = prefs.getInt("itemFav", 0);
        favName = prefs.getString("favName", null);
        // favId defaults to 19 and addOrDelete defaults to 2 when not yet stored.
        favId = prefs.getInt("favId", 19);
        addOrDelete = prefs.getInt("addOrDelete", 2);

        name1 = mFirebaseRemoteConfig.getString("name1");
        name2 = mFirebaseRemoteConfig.getString("name2");
        name3 = mFirebaseRemoteConfig.getString("name3");
        name4 = mFirebaseRemoteConfig.getString("name4");
        name5 = mFirebaseRemoteConfig.getString("name5");
        name6 = mFirebaseRemoteConfig.getString("name6");
        name7 = mFirebaseRemoteConfig.getString("name7");
        name8 = mFirebaseRemoteConfig.getString("name8");
        name9 = mFirebaseRemoteConfig.getString("name9");
        name10 = mFirebaseRemoteConfig.getString("name10");
        name11 = mFirebaseRemoteConfig.getString("name11");
        name12 = mFirebaseRemoteConfig.getString("name12");
        name13 = mFirebaseRemoteConfig.getString("name13");

        // feedPrefs chooses the URL form and defaults to 1. With 0 the Remote Config URLs are used
        // unchanged. With 1 a per-feed function parameter ending in _text is appended, and with 2
        // the same parameter without _text is appended. Any other value leaves url1 to url13 as
        // they were, which is null on a fresh instance.
        int feedPrefs = prefs.getInt("feedPrefs", 1);


        if (feedPrefs == 0) {

            url1 = mFirebaseRemoteConfig.getString("url1");
            url2 = mFirebaseRemoteConfig.getString("url2");
            url3 = mFirebaseRemoteConfig.getString("url3");
            url4 = mFirebaseRemoteConfig.getString("url4");
            url5 = mFirebaseRemoteConfig.getString("url5");
            url6 = mFirebaseRemoteConfig.getString("url6");
            url7 = mFirebaseRemoteConfig.getString("url7");
            url8 = mFirebaseRemoteConfig.getString("url8");
            url9 = mFirebaseRemoteConfig.getString("url9");
            url10 = mFirebaseRemoteConfig.getString("url10");
            url11 = mFirebaseRemoteConfig.getString("url11");
            url12 = mFirebaseRemoteConfig.getString("url12");
            url13 = mFirebaseRemoteConfig.getString("url13");

        }

        if (feedPrefs == 1) {

            // Each appended parameter begins with an ampersand, so the Remote Config URLs must
            // already contain a query string.
            url1 = mFirebaseRemoteConfig.getString("url1") + "&function=oann_text";
            url2 = mFirebaseRemoteConfig.getString("url2") + "&function=bongino_text";
            url3 = mFirebaseRemoteConfig.getString("url3") + "&function=thefed_text";
            url4 = mFirebaseRemoteConfig.getString("url4") + "&function=blaze_text";
            url5 = mFirebaseRemoteConfig.getString("url5") + "&function=encImg_text";
            url6 = mFirebaseRemoteConfig.getString("url6") + "&function=newsmax_text";
            url7 = mFirebaseRemoteConfig.getString("url7") + "&function=thall_text";
            url8 = mFirebaseRemoteConfig.getString("url8") + "&function=encImg_text";
            url9 = mFirebaseRemoteConfig.getString("url9") + "&function=nsrt_text";
            url10 = mFirebaseRemoteConfig.getString("url10") + "&function=red_text";
            url11 = mFirebaseRemoteConfig.getString("url11") + "&function=tgp_text";
            url12 = mFirebaseRemoteConfig.getString("url12") + "&function=nr_text";
            url13 = mFirebaseRemoteConfig.getString("url13") + "&function=amerThink_text";

        }

        if (feedPrefs == 2) {

            url1 = mFirebaseRemoteConfig.getString("url1") + "&function=oann";
            url2 = mFirebaseRemoteConfig.getString("url2") + "&function=bongino";
            url3 = mFirebaseRemoteConfig.getString("url3") + "&function=thefed";
            url4 = mFirebaseRemoteConfig.getString("url4") + "&function=blaze";
            url5 = mFirebaseRemoteConfig.getString("url5") + "&function=encImg";
            url6 = mFirebaseRemoteConfig.getString("url6") + "&function=newsmax";
            url7 = mFirebaseRemoteConfig.getString("url7") + "&function=thall";
            url8 = mFirebaseRemoteConfig.getString("url8") + "&function=encImg";
            url9 = mFirebaseRemoteConfig.getString("url9") + "&function=nsrt";
            url10 = mFirebaseRemoteConfig.getString("url10") + "&function=red";
            url11 = mFirebaseRemoteConfig.getString("url11") + "&function=tgp";
            url12 = mFirebaseRemoteConfig.getString("url12") + "&function=nr";
            url13 = mFirebaseRemoteConfig.getString("url13") + "&function=amerThink";

        }

        // These identifiers are what the click switch, the long-click branches, removeItem,
        // setFavorite and the select codes use to find each feed.
        item1 = new PrimaryDrawerItem().withIdentifier(1).withName(name1);
        item2 = new PrimaryDrawerItem().withIdentifier(2).withName(name2);
        item3 = new UrlPrimaryDrawerItem().withIdentifier(3).withName(name3);
        item4 = new PrimaryDrawerItem().withIdentifier(4).withName(name4);
        item5 = new PrimaryDrawerItem().withIdentifier(5).withName(name5);
        item6 = new PrimaryDrawerItem().withIdentifier(6).withName(name6);
        item7 = new PrimaryDrawerItem().withIdentifier(7).withName(name7);
        item8 = new PrimaryDrawerItem().withIdentifier(8).withName(name8);
        item9 = new PrimaryDrawerItem().withIdentifier(9).withName(name9);
        item10 = new PrimaryDrawerItem().withIdentifier(10).withName(name10);
        item11 = new PrimaryDrawerItem().withIdentifier(11).withName(name11);
        item12 = new PrimaryDrawerItem().withIdentifier(12).withName(name12);
        item13 = new PrimaryDrawerItem().withIdentifier(13).withName(name13);

        // Custom feeds saved by CustomActivity
        cf_name_1 = prefs.getString("cf_name_1", null);
        cf_url_1 = prefs.getString("cf_url_1", null);
        cf_opt2_1 = prefs.getString("cf_opt2_1", "4");
        cf_name_2 = prefs.getString("cf_name_2", null);
        cf_url_2 = prefs.getString("cf_url_2", null);
        cf_opt2_2 = prefs.getString("cf_opt2_2", "4");
        cf_name_3 = prefs.getString("cf_name_3", null);
        cf_url_3 = prefs.getString("cf_url_3", null);
        cf_opt2_3 = prefs.getString("cf_opt2_3", "4");
        cf_name_4 = prefs.getString("cf_name_4", null);
        cf_url_4 = prefs.getString("cf_url_4", null);
        cf_opt2_4 = prefs.getString("cf_opt2_4", "4");
        cf_name_5 = prefs.getString("cf_name_5", null);
        cf_url_5 = prefs.getString("cf_url_5", null);
        cf_opt2_5 = prefs.getString("cf_opt2_5", "4");
        // The custom items are built even for empty slots. addCustomFeeds inserts only those whose
        // cf_name_N is non-null.
        item14 = new PrimaryDrawerItem().withIdentifier(14).withName(cf_name_1);
        item15 = new PrimaryDrawerItem().withIdentifier(15).withName(cf_name_2);
        item16 = new PrimaryDrawerItem().withIdentifier(16).withName(cf_name_3);
        item17 = new PrimaryDrawerItem().withIdentifier(17).withName(cf_name_4);
        item18 = new PrimaryDrawerItem().withIdentifier(18).withName(cf_name_5);


        // The header must exist before DrawerBuilder, which takes it through withAccountHeader. It
        // uses a compact custom layout and no profile selection list.
        headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withAccountHeader(R.layout.material_drawer_header)
                .withSelectionListEnabledForSingleProfile(false)
                .withCompactStyle(true)
                .build();


        ImageView navView = headerResult.getHeaderBackgroundView();

        // Header image depends on delete mode
        if (deleteMode == true) {
            headerImageUrl = "https://app-host.example/headerImg/deleteMode.png";
        } else {
            headerImageUrl = mFirebaseRemoteConfig.getString("headerImageUrl");
        }

        Glide.with(this).load(headerImageUrl).into(navView);


        // The toolbar becomes the support action bar before the drawer is built, so that
        // withToolbar can attach the hamburger toggle to it.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only items 1 to 13 are added here. The custom feeds, the saved order, the favorite and
        // the deletions are applied to the built drawer further down.
        result = new DrawerBuilder()
                .withActivity(this)
                .withSliderBackgroundColor(color)
                .withAccountHeader(headerResult)
                .withHeaderDivider(false)
                .withHeaderPadding(false)
                .withRootView(R.id.drawer_layout)
                .withToolbar(toolbar)
                .withDisplayBelowStatusBar(true)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .addStickyDrawerItems()
                .addDrawerItems(
                        item1,
                        item2,
                        item3,
                        item4,
                        item5,
                        item6,
                        item7,
                        item8,
                        item9,
                        item10,
                        item11,
                        item12,
                        item13
                )
                .withOnDrawerListener(new Drawer.OnDrawerListener() {

                    // The title is swapped for the app name each time the drawer opens.
                    @Override
                    public void onDrawerOpened(View drawerView) {

                        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

                    }

                    // called when the drawer closes
                    @Override
                    public void onDrawerClosed(View drawerView) {

                        // On close, the title is chosen from the stored select code. Codes 1 to 13
                        // map to the feed names, 14 to 18 to the custom slot names, 0 to the
                        // privacy title, and 100, 101 and 102 to sources, upgrade and the Remote
                        // Config header title. Any other code leaves the app name that was set on
                        // opening.
                        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                        titlePosition = prefs.getString("titlePosition", "Conservative News");
                        select = prefs.getInt("select", 0);

                        if (select == 0) {
                            getSupportActionBar().setTitle("Privacy Policy");
                        }

                        if (select == 1) {
                            getSupportActionBar().setTitle(name1);
                        }

                        if (select == 2) {
                            getSupportActionBar().setTitle(name2);
                        }

                        if (select == 3) {
                            getSupportActionBar().setTitle(name3);
                        }

                        if (select == 4) {
                            getSupportActionBar().setTitle(name4);
                        }

                        if (select == 5) {
                            getSupportActionBar().setTitle(name5);
                        }

                        if (select == 6) {
                            getSupportActionBar().setTitle(name6);
                        }

                        if (select == 7) {
                            getSupportActionBar().setTitle(name7);
                        }
                        if (select == 8) {
                            getSupportActionBar().setTitle(name8);
                        }

                        if (select == 9) {
                            getSupportActionBar().setTitle(name9);
                        }

                        if (select == 10) {
                            getSupportActionBar().setTitle(name10);
                        }

                        if (select == 11) {
                            getSupportActionBar().setTitle(name11);
                        }
                        if (select == 12) {
                            getSupportActionBar().setTitle(name12);
                        }
                        if (select == 13) {
                            getSupportActionBar().setTitle(name13);
                        }

                        if (select == 14) {
                            getSupportActionBar().setTitle(cf_name_1);
                        }

                        if (select == 15) {
                            getSupportActionBar().setTitle(cf_name_2);
                        }

                        if (select == 16) {
                            getSupportActionBar().setTitle(cf_name_3);
                        }

                        if (select == 17) {
                            getSupportActionBar().setTitle(cf_name_4);
                        }

                        if (select == 18) {
                            getSupportActionBar().setTitle(cf_name_5);
                        }

                        if (select == 100) {
                            getSupportActionBar().setTitle("News Sources");
                        }

                        if (select == 101) {
                            getSupportActionBar().setTitle("Upgrade to Pro");
                        }

                        if (select == 102) {
                            getSupportActionBar().setTitle(mFirebaseRemoteConfig.getString("headerImageTitle"));
                        }

                    }

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }
                })
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    // Opens the page for the clicked identifier, sets and stores its title and
                    // select code, and closes the drawer. Identifiers outside 1 to 18 match no
                    // case and change nothing.
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                        // The counter preference is read and incremented. Cases 2 to 18 write the
                        // incremented value back with the selection, while case 1 only logs it.
                        int count = prefs.getInt("counter", 0);
                        ++count;

                        // Identifiers are longs in the library; every identifier used here fits in
                        // an int.
                        int itemClicked = (int) drawerItem.getIdentifier();

                        switch (itemClicked) {

                            case 1: {

                                openFragment(url1, url1);
                                getSupportActionBar().setTitle(name1);
                                editor.putString("titlePosition", name1);
                                editor.putInt("select", 1);
                                // commit saves synchronously, so the select code is on disk before
                                // closeDrawer triggers the close listener that reads it.
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }
                            case 2: {

                                openFragment(url2, url2);
                                getSupportActionBar().setTitle(name2);
                                editor.putString("titlePosition", name2);
                                editor.putInt("select", 2);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 3: {

                                openFragment(url3, url3);
                                getSupportActionBar().setTitle(name3);
                                editor.putInt("select", 3);
                                editor.putString("titlePosition", name3);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);


                                break;

                            }

                            case 4: {

                                openFragment(url4, url4);
                                getSupportActionBar().setTitle(name4);
                                editor.putInt("select", 4);
                                editor.putString("titlePosition", name4);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 5: {

                                openFragment(url5, url5);
                                getSupportActionBar().setTitle(name5);
                                editor.putInt("select", 5);
                                editor.putString("titlePosition", name5);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);


                                break;
                            }

                            case 6: {

                                openFragment(url6, url6);
                                getSupportActionBar().setTitle(name6);
                                editor.putInt("select", 6);
                                editor.putString("titlePosition", name6);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 7: {

                                openFragment(url7, url7);
                                getSupportActionBar().setTitle(name7);
                                editor.putInt("select", 7);
                                editor.putString("titlePosition", name7);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);


                                break;
                            }

                            case 8: {

                                openFragment(url8, url8);
                                getSupportActionBar().setTitle(name8);
                                editor.putInt("select", 8);
                                editor.putString("titlePosition", name8);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 9: {

                                openFragment(url9, url9);
                                getSupportActionBar().setTitle(name9);
                                editor.putInt("select", 9);
                                editor.putString("titlePosition", name9);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);


                                break;
                            }

                            case 10: {

                                openFragment(url10, url10);
                                getSupportActionBar().setTitle(name10);
                                editor.putInt("select", 10);
                                editor.putString("titlePosition", name10);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);


                                break;
                            }

                            case 11: {

                                openFragment(url11, url11);
                                getSupportActionBar().setTitle(name11);
                                editor.putInt("select", 11);
                                editor.putString("titlePosition", name11);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);


                                break;
                            }

                            case 12: {

                                openFragment(url12, url12);
                                getSupportActionBar().setTitle(name12);
                                editor.putInt("select", 12);
                                editor.putString("titlePosition", name12);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 13: {

                                openFragment(url13, url13);
                                getSupportActionBar().setTitle(name13);
                                editor.putInt("select", 13);
                                editor.putString("titlePosition", name13);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);


                                break;
                            }

                            case 14: {

                                // Custom slots open through the site's custom page, with opt2 and
                                // url as query values, in the same form that onCreate uses for an
                                // incoming custom feed.
                                openFragment("https://www.news-site.example/custom.php?opt2=" + cf_opt2_1 + "&url=" + cf_url_1, "https://www.news-site.example/custom.php?opt2=" + cf_opt2_1 + "&url=" + cf_url_1);
                                getSupportActionBar().setTitle(cf_name_1);
                                editor.putInt("select", 14);
                                editor.putString("titlePosition", cf_name_1);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 15: {

                                openFragment("https://www.news-site.example/custom.php?opt2=" + cf_opt2_2 + "&url=" + cf_url_2, "https://www.news-site.example/custom.php?opt2=" + cf_opt2_2 + "&url=" + cf_url_2);
                                getSupportActionBar().setTitle(cf_name_2);
                                editor.putInt("select", 15);
                                editor.putString("titlePosition", cf_name_2);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 16: {

                                openFragment("https://www.news-site.example/custom.php?opt2=" + cf_opt2_3 + "&url=" + cf_url_3, "https://www.news-site.example/custom.php?opt2=" + cf_opt2_3 + "&url=" + cf_url_3);
                                getSupportActionBar().setTitle(cf_name_3);
                                editor.putInt("select", 16);
                                editor.putString("titlePosition", cf_name_3);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 17: {

                                openFragment("https://www.news-site.example/custom.php?opt2=" + cf_opt2_4 + "&url=" + cf_url_4, "https://www.news-site.example/custom.php?opt2=" + cf_opt2_4 + "&url=" + cf_url_4);
                                getSupportActionBar().setTitle(cf_name_4);
                                editor.putInt("select", 17);
                                editor.putString("titlePosition", cf_name_4);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }

                            case 18: {

                                openFragment("https://www.news-site.example/custom.php?opt2=" + cf_opt2_5 + "&url=" + cf_url_5, "https://www.news-site.example/custom.php?opt2=" + cf_opt2_5 + "&url=" + cf_url_5);
                                getSupportActionBar().setTitle(cf_name_5);
                                editor.putInt("select", 18);
                                editor.putString("titlePosition", cf_name_5);
                                editor.putInt("counter", count);
                                editor.commit();
                                result.closeDrawer();
                                Log.d(TAG2, "value of count: " + count);

                                break;
                            }
                        }

                        // Returning true marks the click as consumed, so the drawer does not close
                        // by itself; that is why each case calls closeDrawer.
                        return true;

                    }
                })

                .withOnDrawerItemLongClickListener(new Drawer.OnDrawerItemLongClickListener() {
                    // A long press acts according to two preferences set elsewhere: chk_fav makes
                    // the item the favorite and moves it to the top, and chk deletes it. When both
                    // are true, both run in that order. The if/else groups test distinct
                    // identifiers, so at most one branch runs for a given item.
                    @Override
                    public boolean onItemLongClick(View view, int position, IDrawerItem drawerItem) {

                        if (drawerItem != null) {
                            if (drawerItem.getIdentifier() == 1) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                // For items 1 to 13 the favorite path also calls savePositions, so
                                // the new order survives the next nav() call.
                                if (chk_fav == true) {

                                    saveAsFavorite(1);
                                    result.removeItem(1);
                                    result.setItemAtPosition(item1, 1);
                                    savePositions();

                                }

                                // Deleting one of items 1 to 13 sets its deletedN flag, which
                                // removeDeleted applies on later builds until restoreItems clears
                                // it. It also ends delete mode by clearing chk and returnIntent
                                // and restoring the normal header image.
                                if (chk == true) {

                                    result.removeItem(1);
                                    edit.putInt("deleted1", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            } else if (drawerItem.getIdentifier() == 2) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(2);
                                    result.removeItem(2);
                                    result.setItemAtPosition(item2, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(2);
                                    edit.putInt("deleted2", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;


                                }
                            } else if (drawerItem.getIdentifier() == 3) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(3);
                                    result.removeItem(3);
                                    result.setItemAtPosition(item3, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(3);
                                    edit.putInt("deleted3", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            } else if (drawerItem.getIdentifier() == 4) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {
                                    saveAsFavorite(4);
                                    result.removeItem(4);
                                    result.setItemAtPosition(item4, 1);
                                    savePositions();
                                }

                                if (chk == true) {

                                    result.removeItem(4);
                                    edit.putInt("deleted4", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            }


                            if (drawerItem.getIdentifier() == 5) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(5);
                                    result.removeItem(5);
                                    result.setItemAtPosition(item5, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(5);
                                    edit.putInt("deleted5", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            } else if (drawerItem.getIdentifier() == 6) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(6);
                                    result.removeItem(6);
                                    result.setItemAtPosition(item6, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(6);
                                    edit.putInt("deleted6", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }

                            } else if (drawerItem.getIdentifier() == 7) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(7);
                                    result.removeItem(7);
                                    result.setItemAtPosition(item7, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(7);
                                    edit.putInt("deleted7", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            } else if (drawerItem.getIdentifier() == 8) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(8);
                                    result.removeItem(8);
                                    result.setItemAtPosition(item8, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(8);
                                    edit.putInt("deleted8", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            }

                            if (drawerItem.getIdentifier() == 9) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(9);
                                    result.removeItem(9);
                                    result.setItemAtPosition(item9, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(9);
                                    edit.putInt("deleted9", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            } else if (drawerItem.getIdentifier() == 10) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(10);
                                    result.removeItem(10);
                                    result.setItemAtPosition(item10, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(10);
                                    edit.putInt("deleted10", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            } else if (drawerItem.getIdentifier() == 11) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(11);
                                    result.removeItem(11);
                                    result.setItemAtPosition(item11, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(11);
                                    edit.putInt("deleted11", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            } else if (drawerItem.getIdentifier() == 12) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(12);
                                    result.removeItem(12);
                                    result.setItemAtPosition(item12, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(12);
                                    edit.putInt("deleted12", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            }

                            if (drawerItem.getIdentifier() == 13) {

                                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);
                                SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(13);
                                    result.removeItem(13);
                                    result.setItemAtPosition(item13, 1);
                                    savePositions();

                                }

                                if (chk == true) {

                                    result.removeItem(13);
                                    edit.putInt("deleted13", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }
                            } else if (drawerItem.getIdentifier() == 14) {

                                // The custom-slot branches read from nav()'s prefs, which is the
                                // same preferences file, instead of opening it again.
                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                // The favorite path for custom slots does not call savePositions,
                                // since custom items are not part of the saved order.
                                if (chk_fav == true) {

                                    saveAsFavorite(14);
                                    result.removeItem(14);
                                    result.setItemAtPosition(item14, 1);

                                }

                                // Deleting a custom slot nulls its name, blanks its URL, sets its
                                // opt2 to 0 and clears the favorite if it pointed at this slot.
                                // Because nav() adds a custom item only when its name is non-null,
                                // the slot stays hidden on later builds.
                                if (chk == true) {

                                    result.removeItem(14);
                                    SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                    edit.putInt("deleted14", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.putString("cf_name_1", null);
                                    edit.putString("cf_url_1", "");
                                    edit.putString("cf_opt2_1", "0");
                                    if (prefs.getInt("itemFav", 0) == 14) edit.putInt("itemFav", 0);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }

                            } else if (drawerItem.getIdentifier() == 15) {

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(15);
                                    result.removeItem(15);
                                    result.setItemAtPosition(item15, 1);

                                }

                                if (chk == true) {

                                    result.removeItem(15);
                                    SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                    edit.putInt("deleted15", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.putString("cf_name_2", null);
                                    edit.putString("cf_url_2", "");
                                    edit.putString("cf_opt2_2", "0");
                                    if (prefs.getInt("itemFav", 0) == 15) edit.putInt("itemFav", 0);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }

                            } else if (drawerItem.getIdentifier() == 16) {

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(16);
                                    result.removeItem(16);
                                    result.setItemAtPosition(item16, 1);

                                }

                                if (chk == true) {

                                    result.removeItem(16);
                                    SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                    edit.putInt("deleted16", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.putString("cf_name_3", null);
                                    edit.putString("cf_url_3", "");
                                    edit.putString("cf_opt2_3", "0");
                                    if (prefs.getInt("itemFav", 0) == 16) edit.putInt("itemFav", 0);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }

                            } else if (drawerItem.getIdentifier() == 17) {

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(17);
                                    result.removeItem(17);
                                    result.setItemAtPosition(item17, 1);

                                }

                                if (chk == true) {

                                    result.removeItem(17);
                                    SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                    edit.putInt("deleted17", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.putString("cf_name_4", null);
                                    edit.putString("cf_url_4", "");
                                    edit.putString("cf_opt2_4", "0");
                                    if (prefs.getInt("itemFav", 0) == 17) edit.putInt("itemFav", 0);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }

                            } else if (drawerItem.getIdentifier() == 18) {

                                boolean chk = prefs.getBoolean("chk", false);
                                boolean chk_fav = prefs.getBoolean("chk_fav", false);

                                Log.d(TAG2, "Remove Boolean= " + chk + " Fav Boolean= " + chk_fav);

                                if (chk_fav == true) {

                                    saveAsFavorite(18);
                                    result.removeItem(18);
                                    result.setItemAtPosition(item18, 1);

                                }

                                if (chk == true) {

                                    result.removeItem(18);
                                    SharedPreferences.Editor edit = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                    edit.putInt("deleted18", 1);
                                    edit.putInt("addOrDelete", 0);
                                    edit.putBoolean("chk", false);
                                    edit.putBoolean("returnIntent", false);
                                    edit.putString("cf_name_5", null);
                                    edit.putString("cf_url_5", "");
                                    edit.putString("cf_opt2_5", "0");
                                    if (prefs.getInt("itemFav", 0) == 18) edit.putInt("itemFav", 0);
                                    edit.apply();
                                    headerResult.setHeaderBackground(new ImageHolder(mFirebaseRemoteConfig.getString("headerImageUrl")));
                                    headerImgIntent = false;
                                }

                            }

                        }

                        // Returning false leaves the long press unconsumed, so the library carries
                        // on with its normal handling.
                        return false;
                    }
                })

                .build();

        // The drawer may already be open here, so the app-name title is applied directly rather
        // than waiting for onDrawerOpened.
        if (result.isDrawerOpen()) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }

        // The order matters. Custom feeds go to the top first, setItems then places items 1 to 13
        // by saved index around them, setFavorite pins the favorite above everything, and
        // removeDeleted drops deleted items from wherever they ended up.
        addCustomFeeds();
        setItems();
        setFavorite();
        removeDeleted();

        // Unless the user chose to start with the drawer open, it is closed here; onCreate may
        // still open it afterwards according to its own flags.
        if (!prefs.getBoolean("startOpen", false)) {
            result.closeDrawer();
        }

        // Navigation Drawer Hamburger enabled.
        getSupportActionBar().setHomeButtonEnabled(true);
        // The home button shows the drawer toggle's hamburger icon instead of an up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        result.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);

    }

    /**
     * super is not called, so the back button never leaves this activity from here; it only
     * toggles the drawer between open and closed.
     */
    @Override
    public void onBackPressed() {

        // Open or close navigation drawer when back button is pressed.
        if (result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            result.openDrawer();
        }

    }

}
