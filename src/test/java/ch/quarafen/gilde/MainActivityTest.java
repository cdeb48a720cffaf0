/*
 * Robolectric tests for MainActivity's WebView: the starting page chosen by locale, how its
 * WebViewClient splits links between the app and other apps, and how the back key walks page
 * history before finishing. Each test gets a freshly set-up activity from the field initializers.
 */
package ch.quarafen.gilde;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private static final String SITE = "https://www.sample-site.example/";

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.webview);

    @Test
    public void opensHomePageInDeviceLanguage()
    {
        assertEquals(SITE + "de/home", webView.getUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Each pass changes the qualifiers and builds a new activity, because the already built
        // one keeps its starting URL.
        for (String language : new String[] {"de", "fr"})
        {
            RuntimeEnvironment.setQualifiers(language);
            WebView started = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.webview);
            assertEquals(SITE + language + "/home", started.getUrl());
        }
    }

    @Test
    public void keepsSiteLinksInAppAndOpensOthersInBrowser()
    {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, SITE + "fr/news"));
        String url = "https://othersample-site.example/";
        // A link outside the site must be reported as handled and passed on as an ACTION_VIEW
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).filterEquals(shadowOf(activity).getNextStartedActivity()));
        // With this check on, starting an intent that no activity resolves throws, so the tel:
        // case shows that such a link is still reported as handled without crashing.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:1"));
    }

    @Test
    public void backKeyGoesBackThroughPagesThenFinishes()
    {
        shadowOf(webView).pushEntryToHistory(webView.getUrl());
        shadowOf(webView).pushEntryToHistory(SITE + "de/news");
        // After the first press, the count of goBack calls is 1 and the activity is not finishing.
        // On the second press that count must stay at 1 while the activity finishes.
        for (boolean finishes : new boolean[] {false, true})
        {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(1, shadowOf(webView).getGoBackInvocations());
            assertEquals(finishes, activity.isFinishing());
        }
    }
}
