/*
 * Robolectric tests of looking up a site's feed from CustomActivity over real HTTP on loopback.
 * Before each test, two JDK HttpServers are started on free ports: a small site whose answers are
 * set per path, and the FeedHost server, whose url is saved in the "MyPref" preferences under
 * "feedHost". A test types a link into the search card, presses Search, and polls with waitFor
 * until the waiting card is hidden, because the responses arrive on other threads. Then it checks
 * the result cards, the toasts or the saved slot. After each test both servers are stopped.
 */
package com.welrato.news_app;

import static com.welrato.news_app.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.welrato.news_app.activity.CustomActivity;
import com.welrato.news_app.activity.MainActivity;

import feedhost.FeedHost;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Finding a site's feed through the feed host stand-in, against a tiny site on loopback (C3, C6). */
@RunWith(RobolectricTestRunner.class)
public class FeedLookupTest {

  /**
   * A minimal RSS 2.0 document; its channel title is the name the results card and slot card are
   * expected to show.
   */
  private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>"
      + "<title>Tiny Site News</title></channel></rss>";

  private HttpServer site;
  private HttpServer feedHost;
  /**
   * volatile because tests change it on the test thread while the server's handler reads it on its
   * own thread.
   */
  private volatile String homePage = "<html><head>"
      + "<link rel=\"alternate\" type=\"application/rss+xml\" href=\"/feed.xml\"></head></html>";

  @Before
  public void startServers() throws IOException {
    // Port 0 lets the system pick a free port, and backlog 0 uses the default queue length.
    site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    site.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      // "/" serves homePage, "/feed.xml" serves FEED, and "/feedFetch-app.php" serves a bare feed
      // url; every other path, such as "/story/1" or "/broken.xml", gets the text "not a feed".
      String body = path.equals("/") ? homePage : path.equals("/feed.xml") ? FEED
          : path.equals("/feedFetch-app.php") ? "http://news.example/feed.xml" : "not a feed";
      byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
      // The length sent is the byte count of the UTF-8 body, not the String's length.
      exchange.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    site.start();
    feedHost = FeedHost.start(0);
    // The port is read back from the running server, because port 0 gave it a free one.
    setFeedHost("http://127.0.0.1:" + feedHost.getAddress().getPort());
  }

  @After
  public void stopServers() {
    // A delay of 0 stops the server without waiting for exchanges still open.
    site.stop(0);
    feedHost.stop(0);
  }

  private void setFeedHost(String url) {
    // These preferences are "MyPref", a different file from the "cnp" file that holds the slots.
    app().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("feedHost", url).apply();
  }

  private String siteLink() {
    return "http://127.0.0.1:" + site.getAddress().getPort() + "/story/1";
  }

  private CustomActivity search(String link) throws InterruptedException {
    CustomActivity activity = startCustom(new Intent());
    press(activity, R.id.iap_card_settings, "Find a Feed");
    ((EditText) activity.findViewById(R.id.search_edittext)).setText(link);
    // Search starts the lookup and shows the waiting card, and waitFor polls until that card hides
    // again.
    press(activity, R.id.iap_card_search, "Search");
    waitFor(() -> !shown(activity, R.id.card_waiting));
    return activity;
  }

  /** C3, C4: a link's feed is found, shown with its title, and saved in the slot picked. */
  @Test
  public void searchFindsFeedAndSavesItInPickedSlot() throws InterruptedException {
    CustomActivity activity = search(siteLink());
    // The home page links "/feed.xml" as a relative path; the test expects it resolved against the
    // site's own host and port.
    String feedUrl = "http://127.0.0.1:" + site.getAddress().getPort() + "/feed.xml";
    assertTrue(shown(activity, R.id.card_results));
    assertEquals("Tiny Site News", text(activity, R.id.results_text2));
    assertEquals("Tiny Site News", text(activity, R.id.textView1_3));
    assertEquals(feedUrl, text(activity, R.id.textView1_4));

    // A results-spinner position opens the slot card with that number; slot 2 is sent as
    // identifier "15" (13 + 2).
    pick(activity, R.id.results_spinner, 2);
    assertTrue(shown(activity, R.id.iap_card_2));
    press(activity, R.id.iap_card_2, "Set");
    assertEquals(feedUrl, prefs().getString("cf_url_2", null));
    Intent sent = shadowOf(activity).getNextStartedActivity();
    assertEquals("15", sent.getStringExtra("itemId"));
    assertEquals("Tiny Site News", sent.getStringExtra("itemName"));
  }

  /** C3: no feed link, an unreadable feed, and a feed host that does not answer. */
  @Test
  public void failedLookupsGoBackToSearchCard() throws Exception {
    // Without an alternate link on the home page, the lookup ends with the "No Results" toast.
    homePage = "<html><head><title>No feed here</title></head></html>";
    CustomActivity activity = search(siteLink());
    assertEquals("No Results", ShadowToast.getTextOfLatestToast());
    assertTrue(shown(activity, R.id.iap_card_search));

    // The Atom link points at "/broken.xml", which the site answers with "not a feed", and the
    // test expects a toast starting with "Parse Error!4".
    homePage = "<link rel=\"alternate\" type=\"application/atom+xml\" href=\"/broken.xml\">";
    activity = search(siteLink());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Parse Error!4"));
    assertTrue(shown(activity, R.id.iap_card_search));
    assertFalse(shown(activity, R.id.card_results));

    // The socket takes a free port and is closed when the try block ends, so nothing listens there
    // when the search runs.
    try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      setFeedHost("http://127.0.0.1:" + closed.getLocalPort());
    }
    activity = search(siteLink());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error!3"));
    assertTrue(shown(activity, R.id.iap_card_search));
  }

  /** C3: a link shared to MainActivity is looked up in CustomActivity. */
  @Test
  public void sharedLinkIsLookedUp() throws InterruptedException {
    // ACTION_SEND with a text/plain link is what another app's share action delivers.
    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, siteLink());
    MainActivity main = startMain(share);
    // MainActivity does not look the link up itself; it passes it on in an Intent for
    // CustomActivity.
    Intent forwarded = shadowOf(main).getNextStartedActivity();
    assertEquals(CustomActivity.class.getName(), forwarded.getComponent().getClassName());

    CustomActivity activity = startCustom(forwarded);
    waitFor(() -> shown(activity, R.id.card_results));
    assertEquals("Tiny Site News", text(activity, R.id.results_text2));
  }

  /** C6: request 2 with RESULT_OK looks a feed up; any other result goes back to MainActivity. */
  @Test
  public void activityResultLooksUpOrGoesBack() throws InterruptedException {
    // The feed host is pointed at the site, and only its "/feedFetch-app.php" path answers with
    // the url the test waits for.
    setFeedHost("http://127.0.0.1:" + site.getAddress().getPort());
    CustomActivity activity = startCustom(new Intent());
    shadowOf(activity).callOnActivityResult(2, Activity.RESULT_OK, null);
    waitFor(() -> "http://news.example/feed.xml".equals(ShadowToast.getTextOfLatestToast()));
    // feedUrl is read as a field of the activity, so the test depends on that field being visible.
    assertEquals("http://news.example/feed.xml", activity.feedUrl);

    // The same request code with any result other than RESULT_OK starts MainActivity and finishes.
    shadowOf(activity).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
    assertEquals(MainActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }
}
