package ch.quarafen.gilde;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class MainActivity extends Activity
{
    private WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set layout
        setContentView(R.layout.activity_main);

        // set WebView
        myWebView = findViewById(R.id.webview);

        // The loaded site's scripts only run with JavaScript enabled.
        myWebView.getSettings().setJavaScriptEnabled(true);

        // set WebViewClient to control < WebView >
        myWebView.setWebViewClient(new MyAppWebViewClient());

        // set URL depending on language
        String sLanguage = Locale.getDefault().getLanguage();

        String sUrl;

        // set German as default language
        sUrl = "https://www.sample-site.example/de/home";

        // Any language other than "fr" keeps the German URL, so the "de" branch only repeats the
        // default.
        if (sLanguage.equals("de")) { sUrl = "https://www.sample-site.example/de/home"; }
        else if (sLanguage.equals("fr")) { sUrl = "https://www.sample-site.example/fr/home"; }

        // load URL in < myWebView >
        myWebView.loadUrl(sUrl);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bResult;

        // check if KEYCODE_BACK is pressed (= user goes back to previous page)
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack())
        {
            myWebView.goBack();

            bResult = true;
        }
        else
        {
            bResult = super.onKeyDown(keyCode, event);
        }

        return bResult;
    }



    private class MyAppWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            boolean bResult;

            Uri OpenedURI = Uri.parse(url);

            String URIHost = OpenedURI.getHost();

            // check if URIHost ends with the app's domain; URLs without a host are handled externally
            bResult = URIHost == null || !("." + URIHost).endsWith(".sample-site.example");

            // if the URL is outside of the app's domain, open it in default browser
            if (bResult)
            {
                // set Intent to open the URL in default browser
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // Returning true stops the WebView from loading the URL itself, so only in-domain
                // pages stay in the app.
                try { view.getContext().startActivity(myIntent); }
                catch (ActivityNotFoundException e) { }
            }

            return bResult;
        }
    }
}
