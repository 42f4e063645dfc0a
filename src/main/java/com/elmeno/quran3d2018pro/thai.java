/*
 * Shows Thai Quran pages from a web site in a WebView, with home, list and bookmark buttons.
 * onCreate loads the home page, or shows an offline error asset and opens OtherLang after 2 s. It
 * also enables JavaScript and starts a 100 ms timer that restarts itself, checks the current URL
 * and steers away from certain sites. onResume binds the buttons and calls restoreBookmark, which
 * loads the saved page or the index after whatever onCreate loaded. saveBookmark stores the page
 * name after "thai/" under the namethai key, and any load error sends the user to OtherLang.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class thai extends AppCompatActivity {
    public WebView webView;

    public Button homeButton;
    public Button listButton;
    public Button bookmarkText;

    public String currentUrl;
    public String surahName;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * indexUrl and thaiUrl hold the same address; loadHomePage loads one or the other depending on
     * the app type.
     */
    public String indexUrl = "https://pages.example/quran3d/thai/index01.html";
    public String thaiUrl = "https://pages.example/quran3d/thai/index01.html";
    /**
     * Local asset shown in place of the site when there is no network.
     */
    public String errorPageUrl = "file:///android_asset/timeout.html";
    public MainMenueActivity mainMenu;
    /**
     * Built once in onCreate and started by the poll timer for the "st" app type.
     */
    public Intent navIntent;
    public CountDownTimer pollTimer;

    public AdView adView;
    public View.OnClickListener homeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(thai.this.getApplicationContext(), OtherLang.class);
            // CLEAR_TOP returns to an existing OtherLang instance and removes activities above it;
            // finish closes this screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            thai.this.startActivity(i);
            thai.this.finish();
        }
    };

    public View.OnClickListener listListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // loadHomePage runs first whatever the network state; when online it runs again after
            // the toast, and when offline the error page replaces it.
            loadHomePage();
            if (isNetworkConnected())
            {
                Toast t = Toast.makeText(thai.this, "Connected",
                        Toast.LENGTH_SHORT);
                t.show();
                loadHomePage();
            } else {
                webView.loadUrl(errorPageUrl);

            }

        }
    };
    public View.OnClickListener bookmarkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveBookmark();
            Toast t = Toast.makeText(thai.this, "Surah Saved successfully :)",
                    Toast.LENGTH_SHORT);
            t.show();


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engprime);
        navIntent = new Intent(this, OtherLang.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        bookmarkText = (Button) findViewById(R.id.bookmark_text);

        webView = (WebView) findViewById(R.id.WebView_id);//Get Webview



        // A plain WebViewClient keeps link clicks inside this WebView; it is replaced below by one
        // that adds error handling.
        webView.setWebViewClient(new WebViewClient());


        if (isNetworkConnected()) {

            loadHomePage();


        } else {
            webView.loadUrl(errorPageUrl);
            // Offline, OtherLang is started after 2000 ms while the error page is shown; this
            // activity is not finished here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

        Intent i = new Intent(thai.this,OtherLang.class);
        startActivity(i);
    }
}, 2000);

        }

        //Webview settings
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the loaded pages, and window.open from script is allowed
        // below.
        webSettings.setJavaScriptEnabled(true);

        //Webview settings
        webSettings.setPluginState(WebSettings.PluginState.ON);
        ///Webview setings
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();

        webView.setWebViewClient(new WebViewClient() {


            // This is the four-argument error callback: on a reported load error, OtherLang is
            // opened with CLEAR_TOP and this screen is finished before the superclass runs.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Intent i = new Intent(thai.this.getApplicationContext(), OtherLang.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                thai.this.startActivity(i);
                thai.this.finish();
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });
        // The 100 ms countdown, restarted in onFinish, is the only place that checks which page is
        // loaded.
        pollTimer = new CountDownTimer(100, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // start() restarts the timer first, turning the 100 ms countdown into a repeating
                // poll that runs until onDestroy cancels it.
                start();

                // The WebView cache is cleared on every 100 ms pass.
                webView.clearCache(true);
                // getUrl returns null before any page has loaded: nothing to check yet.
                if (webView.getUrl() == null) {
                    return;
                }
                // Each check is a plain substring test on the whole URL, so any address containing
                // the word matches. Example: a URL with "sunnah" in its path triggers goBack on
                // the next pass.
                if (webView.getUrl().contains("facebook")) {
                    webView.goBack();

                }
                if (webView.getUrl().contains("twitter")) {
                    webView.goBack();
                }
                if (webView.getUrl().contains("index")) {
                }
                // "about" pages are not undone with goBack; the index is loaded in their place.
                if (webView.getUrl().contains("about")) {
                    webView.loadUrl(indexUrl);
                }
                if (webView.getUrl().contains("zendesk")) {
                    webView.goBack();

                }
                if (webView.getUrl().contains("sunnah")) {
                    webView.goBack();
                }
                if (webView.getUrl().contains("salah")) {
                    webView.goBack();
                }
                if (webView.getUrl().contains("quranicaudio")) {
                    webView.goBack();
                }
                if (webView.getUrl().contains("word")) {
                    webView.goBack();
                }
                if (webView.getUrl().contains("sitemap")) {
                    webView.goBack();
                }
                if (webView.getUrl().contains("quran")) {

                }

                // appTypeText is static, so this read works even before loadHomePage has set
                // mainMenu.
                if (mainMenu.appTypeText.equals("st")) {
                    // For the "st" app type, any URL containing "com/3" makes the timer start
                    // navIntent.
                    if (webView.getUrl().contains("com/3")) {
                        startActivity(navIntent);

                    }
                }


            }
        };
        pollTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the self-restarting poll; without this, onFinish would keep restarting
        // it after the screen is gone.
        pollTimer.cancel();
    }


    @Override
    public void onResume () {
        super.onResume();
        listButton = (Button) findViewById(R.id.list_btn);

        listButton.setOnClickListener(listListener);

        homeButton = (Button) findViewById(R.id.Home_btn);

        homeButton.setOnClickListener(homeListener);


        Button bookmarkButton = (Button) findViewById(R.id.bookmar_btn);
        bookmarkButton.setOnClickListener(bookmarkListener);

        // restoreBookmark loads a page on every resume, so returning here shows the saved surah or
        // the index.
        restoreBookmark();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }
    public void loadHomePage() {
        // Uses the app type to pick the page and the ad setup.
        mainMenu = new MainMenueActivity();

        // For "pro" no ad is requested; the container gets match-parent size with weight 100 in
        // its parent LinearLayout.
        if (mainMenu.appTypeText.equals("pro")) {
            webView.loadUrl(indexUrl);
            RelativeLayout webViewContainer = (RelativeLayout) findViewById(R.id.r_webview);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 100.0f);

            webViewContainer.setLayoutParams(parms);

        } else {

            webView.loadUrl(thaiUrl);
           // Other app types load thaiUrl and request a banner ad on each call.
           adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        }
    }
    public void saveBookmark() {

        // getOriginalUrl is null before any page loads; then nothing is saved.
        currentUrl = webView.getOriginalUrl();
        // Only URLs containing "thai/" are saved; anything else leaves the stored name unchanged.
        if (currentUrl != null && currentUrl.contains("thai/")) {

            // Example: a URL ending in thai/surah12.html becomes "thai/surah12.html", then
            // "surah12.html", and "surah12" is stored.
            surahName = currentUrl.substring(currentUrl.indexOf("thai/")).replaceFirst("thai/", "");
            String savedName = surahName.replace(".html", "");
            prefsEditor.putString(getString(R.string.namethai), savedName);
            prefsEditor.commit();
            // Updates the label and loads the page just saved.
            restoreBookmark();
        }
    }

    public final void restoreBookmark() {
        bookmarkText = (Button) findViewById(R.id.bookmark_text);

        String savedName = prefs.getString(getString(R.string.namethai), "");
        // The label is a fixed escaped string followed by the saved name, which is empty when
        // nothing has been saved.
        bookmarkText.setText("\u0e2b\u0e19\u0e49\u0e32\u0e17\u0e35\u0e48\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e44\u0e27\u0e49\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14:" + savedName);
        // With no saved name this becomes ".../thai/.html", which the check below sends to the
        // index.
        // The URL is checked as it is built: loadUrl is asynchronous, so getUrl may still report
        // the previous page, or null, right after it.
        String currentUrl = "https://pages.example/quran3d/thai/" + savedName + ".html";
        webView.loadUrl(currentUrl);
        Log.d("CURRENTURL:", currentUrl);
        // In the empty case both loadUrl calls run, and the index request, issued last, is the one
        // shown.
        if (currentUrl.contains("thai/.html")) {
            Log.d("CURRENTURL", " GOINDEX");
            webView.loadUrl(indexUrl);

        } else {
            Log.d("name:", " not NULL");
        }
    }

}
