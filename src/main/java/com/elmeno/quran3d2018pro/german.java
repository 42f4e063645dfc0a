/*
 * Shows a German surah index from proHomeUrl in a WebView, with list, home and bookmark buttons
 * and a saved-surah label. If a network is up, onCreate loads the home page; otherwise it shows a
 * bundled timeout page and opens OtherLang two seconds later. Any later load error sends the user
 * to OtherLang and closes this activity. loadHomePage uses the app type to choose between
 * stretching the WebView container and loading an ad banner. The bookmark is the page name after
 * "ger/", kept under the nameger key, and onResume reloads that page over whatever onCreate
 * started.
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
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import b.a.b.a.a_2;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class german extends AppCompatActivity {
    public WebView webView;
    public Button listButton;
    public Button lastSavedButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engprime);
        // Built once here and reused by the poll timer on each "com/3" match.
        otherLangIntent = new Intent(this, OtherLang.class);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        lastSavedButton = findViewById(R.id.bookmark_text);

        webView = (WebView) findViewById(R.id.WebView_id);
        webView.setWebViewClient(new WebViewClient());

        // The home page is loaded only when a network is up. Offline, the timeout page shows and
        // OtherLang starts after 2000 ms, without finishing this activity.
        if (isNetworkConnected()) {

            loadHomePage();


        } else {
            webView.loadUrl(timeoutUrl);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent otherLang = new Intent(german.this, OtherLang.class);
                    startActivity(otherLang);
                }
            }, 2000);

        }


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();
        // On a load error, go back to the language list
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                // CLEAR_TOP brings back an OtherLang already in the back stack and clears the
                // activities above it. finish closes this activity either way.
                Intent intent = new Intent(getApplicationContext(), OtherLang.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();


                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        // Restarts every 100 ms, so the "com/3" check below runs until onDestroy cancels it.
        pollTimer = new CountDownTimer(100, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Restart to keep watching the page the WebView is on
                start();


                // mainMenu is assigned only in loadHomePage. The null check on getUrl covers the
                // ticks before the first page has loaded.
                if (a_2.a(mainMenu.appTypeText, "st")) {
                    if (webView.getUrl() != null && webView.getUrl().contains("com/3")) {

                        // Every tick that still finds "com/3" in the current URL starts OtherLang
                        // again.
                        startActivity(otherLangIntent);
                    }
                }
            }

        }.start();

    }

    public Intent otherLangIntent;
    public Button homeButton;
    public CountDownTimer pollTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the self-restarting timer, which would otherwise keep firing after
        // destruction.
        pollTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        listButton = findViewById(R.id.list_btn);
        listButton.setOnClickListener(listClickListener);


        homeButton = findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeClickListener);

        ((Button) findViewById(R.id.bookmar_btn)).setOnClickListener(bookmarkClickListener);

        // loadBookmark loads the saved page, so each resume navigates the WebView and replaces the
        // page that loadHomePage started in onCreate.
        loadBookmark();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), OtherLang.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
        }

    };
    public View.OnClickListener listClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The home page is requested before the check. When online it is requested again after
            // the toast; when offline the timeout page is loaded in its place.
            loadHomePage();

            if (isNetworkConnected()) {
                Toast.makeText(german.this, "Connected", Toast.LENGTH_SHORT).show();
                loadHomePage();
            } else {

                webView.loadUrl(timeoutUrl);

            }
        }
    };
    public View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveBookmark();
            Toast.makeText(german.this, "Surah erfolgreich gerettet:)", Toast.LENGTH_SHORT).show();
        }
    };

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, and that case counts
        // as offline.
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // No active network, or it is not connected.
        return ni != null && ni.isConnected();
    }

    /**
     * Both home URLs hold the same value, so the app type changes only the layout and the ad, not
     * the page shown.
     */
    public String proHomeUrl = "https://pages.example/quran3d/ger/index01.html";
    public String secondaryHomeUrl = "https://pages.example/quran3d/ger/index01.html";
    public MainMenueActivity mainMenu;
    public String timeoutUrl = "file:///android_asset/timeout.html";

    public void loadHomePage() {
        mainMenu = new MainMenueActivity();

        if (a_2.a(mainMenu.appTypeText, "pro")) {
            webView.loadUrl(proHomeUrl);
            // The container gets LinearLayout params at full size with weight 100, so it fills its
            // LinearLayout parent. No ad is requested in this branch.
            RelativeLayout webViewContainer = findViewById(R.id.r_webview);
            LinearLayout.LayoutParams new_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    100f);
            webViewContainer.setLayoutParams(new_params);
        } else {
            webView.loadUrl(secondaryHomeUrl);
            // Only the non-pro branch requests an ad, and it does so on every call, including each
            // list-button press.
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


        }

    }

    public String surahName;
    public String originalUrl;

    public void saveBookmark() {
        originalUrl = webView.getOriginalUrl();
        if (originalUrl != null && originalUrl.contains("ger/")) {
            // Example: an original URL ending in ger/surah2.html saves "surah2". URLs without
            // "ger/" save nothing.
            surahName = originalUrl.substring(originalUrl.indexOf("ger/"));
            surahName = surahName.replaceFirst("ger/", "");
            String name = surahName.replace(".html", "");

            // commit writes synchronously, so the loadBookmark call below reads the new name back.
            prefsEditor.putString(getString(R.string.nameger), name);
            prefsEditor.commit();
            loadBookmark();


        }


    }

    public AdView adView;

    /**
     * Sets the label from the nameger preference and then loads that page from the directory that
     * holds proHomeUrl. Called after saveBookmark, it reloads the page just saved.
     */
    public final void loadBookmark() {

        lastSavedButton = findViewById(R.id.bookmark_text);
        String name = prefs.getString(getString(R.string.nameger), "");
        lastSavedButton.setText("Zuletzt gespeicherte Sure: " + name);
        // Checked as built: getUrl can still report the previous page, or null, right after loadUrl.
        String currentPageUrl = "https://pages.example/quran3d/ger/" + name + ".html";
        // Example: the saved name "surah2" loads surah2.html from the ger directory. An empty name
        // builds a URL ending in ger/.html, which the test below catches.
        webView.loadUrl(currentPageUrl);
        Log.d("CURRENTURL:", currentPageUrl);
        // No saved surah yet, so fall back to the index page
        if (currentPageUrl.contains("ger/.html")) {
            Log.d("CURRENTURL", " GOINDEX");
            // This load is issued right after the empty-name one, so the index request supersedes
            // it.
            webView.loadUrl(proHomeUrl);

        } else {
            Log.d("name:", " not NULL");
        }
    }
}
