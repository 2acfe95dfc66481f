/*
 * Drives the sharing buttons of the reporting screen and checks what each channel receives. Plain
 * sharing should give a chooser intent. Facebook's dialogs are recorded by the client held in
 * Application.FS. Twitter statuses land on the shared server from TwitterServerStandIn after a
 * WebView login. Google+ gets a send intent. Each test gets its own ReportingActivity from
 * reporting() and reads results through shadows and toasts. Answers that arrive later on the main
 * thread are drained with idle() or await() before the checks.
 */
package com.melribex.ras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.android.Facebook;
import com.melribex.ras.stubs.TwitterServerStandIn;
import com.melribex.ras.view.activities.ReportingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;

public class SharingTest extends AppTestCase {

    /**
     * The message as it stands before any report: a count of 0 and savings of 0.0, which the last
     * test compares with the text after one report.
     */
    private static final String HOORAY = "Hooray! I resisted 0 smokes and saved 0.0$";
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.melribex.ras";

    /**
     * The chooser must wrap the ACTION_SEND intent in EXTRA_INTENT rather than be the send itself,
     * and the wrapped text must equal the store address exactly.
     */
    private static void assertSharesStoreAddress(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareButtonAndMenuItemOpenAChooserWithTheStoreAddress() {
        ReportingActivity reporting = reporting();
        click(reporting, R.id.share);
        assertSharesStoreAddress(app().getNextStartedActivity());
        // The menu item must report itself handled by returning true and start the same chooser.
        // getNextStartedActivity consumes what it returns, so this check sees only the menu's
        // intent.
        assertTrue(reporting.onOptionsItemSelected(shadowOf(reporting).getOptionsMenu().findItem(R.id.share)));
        assertSharesStoreAddress(app().getNextStartedActivity());
    }

    @Test
    public void postLogsInToFacebookThenPostsTheFeedAndInvitesFriends() {
        ReportingActivity reporting = reporting();
        click(reporting, R.id.post_facebook);
        // The client is read by reflection from the private field facebookClient of
        // Application.FS, so renaming that field breaks these tests.
        Facebook facebook = ReflectionHelpers.getField(Application.FS, "facebookClient");
        assertEquals("feed", facebook.getLastDialogAction());
        Bundle feed = facebook.getLastDialogParameters();
        assertEquals(HOORAY, feed.getString("name"));
        assertEquals(STORE, feed.getString("link"));
        assertEquals("http://i40.tinypic.com/vhdnci.png", feed.getString("picture"));
        // The client answers a feed dialog with a post_id, and this toast is how the app reports
        // that answer.
        assertEquals("Posted successfully", ShadowToast.getTextOfLatestToast());

        // Now signed in: the request dialog opens without another login.
        Application.FS.sendRequest(reporting, "title", "join me", STORE, "picture");
        // The client answers from a Runnable posted to the main looper, so the looper has to run
        // before the action and toast are read.
        idle();
        assertEquals("apprequests", facebook.getLastDialogAction());
        assertEquals("join me", facebook.getLastDialogParameters().getString("message"));
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
    }

    /** Taps tweet and waits for the authorization page of the stand-in to show in its dialog. */
    private static WebView tapTweetAndAwaitLogin(ReportingActivity reporting) throws Exception {
        click(reporting, R.id.tweet);
        // The login dialog shows asynchronously, so this polls until the latest dialog both exists
        // and is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The WebView is taken as the first child of the dialog's content view, so a different
        // layout in that dialog breaks this cast.
        return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void awaitToast(String text) throws Exception {
        // Asserting after the wait gives a failure that shows the text actually toasted if the
        // wait ends without a match.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tweetAuthorizesThenPostsTheStatusAndRefusesItsRepeat() throws Exception {
        TwitterServerStandIn server = TwitterServerStandIn.shared();
        ReportingActivity reporting = reporting();
        // The exact text the server should hold: the message, a space, a newline, then the store
        // address.
        String status = HOORAY + " \n" + STORE;
        WebView login = tapTweetAndAwaitLogin(reporting);

        // The user approves: the page redirects to the callback, which the WebView hands its client.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(login).getLastLoadedUrl()).openConnection();
        // With redirects not followed, the Location header of the authorization page can be read
        // and passed to the WebView client as the callback an approval produces.
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        page.disconnect();
        assertTrue(shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, callback));
        // A redirect seen twice is handled once, else the spent request token would fail the login.
        assertTrue(shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, callback));
        awaitToast("Tweeted successfully");
        assertTrue(server.getStatuses().contains(status));

        // A second tap after a successful tweet is refused with its own toast, and the count below
        // shows the server still holds the status once.
        click(reporting, R.id.tweet);
        awaitToast("You already tweeted this");
        assertEquals(1, server.getStatuses().stream().filter(status::equals).count());
    }

    @Test
    public void aDeniedOrCancelledTwitterLoginFailsAndForgetsTheToken() throws Exception {
        // Called for its effect alone; the returned server is not needed in this test.
        TwitterServerStandIn.shared();
        ReportingActivity reporting = reporting();
        WebView login = tapTweetAndAwaitLogin(reporting);
        // Pages other than the callback load in the WebView as usual.
        assertFalse(shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, shadowOf(login).getLastLoadedUrl()));
        SharedPreferences twitter = reporting.getSharedPreferences("twitter", Context.MODE_PRIVATE);
        // A token stored meanwhile must not outlive the failed login.
        twitter.edit().putString("access_token", "stale").putString("access_token_secret", "stale").commit();
        // A callback carrying denied is taken by the client (returns true). The app then shows
        // Login Failed and removes the stored access token.
        assertTrue(shadowOf(login).getWebViewClient().shouldOverrideUrlLoading(login, "twitterapp://connect?denied=x"));
        idle();
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(twitter.contains("access_token"));

        tapTweetAndAwaitLogin(reporting);
        // Cancelling the second login dialog adds a second Login Failed toast, which the toast
        // count of two confirms.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googlePlusSharesTheMessageAndStoreAddressOrSaysItIsNotInstalled() {
        ReportingActivity reporting = reporting();
        click(reporting, R.id.post_google_plus);
        IntentForResult share = shadowOf(reporting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        String shared = share.intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains(HOORAY) && shared.contains(STORE));

        // With activity checking on, starting an activity that nothing installed can handle fails,
        // and the app reports that with the not-installed toast.
        app().checkActivities(true);
        click(reporting, R.id.post_google_plus);
        assertEquals("Google+ is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSharedMessageCarriesTheResistedCountAndSavings() {
        ReportingActivity reporting = reporting();
        click(reporting, R.id.dollar_button);
        click(reporting, R.id.post_facebook);
        Facebook facebook = ReflectionHelpers.getField(Application.FS, "facebookClient");
        // One dollar-button report raises the count from 0 to 1 and the savings from 0.0 to 0.4.
        assertEquals("Hooray! I resisted 1 smokes and saved 0.4$", facebook.getLastDialogParameters().getString("name"));
    }
}
