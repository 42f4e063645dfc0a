/*
 * Shows Turkish Quran pages bundled as app assets in a WebView, with home, list and bookmark
 * buttons. onCreate requests a banner ad, sets up preferences and the WebView, sets active and
 * starts a one-second timer that restarts itself. While active, each tick requests ads based on
 * connectivity and a "firstTime" preference; once active is false, the next tick finishes the
 * activity. onResume restores the bookmarked page, applies the app-type ad setup and binds the
 * buttons. The bookmark is stored under the nameturk key as the file name after "turk/", without
 * ".html".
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
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class turk extends AppCompatActivity {
    public WebView webView;

    public Button homeButton;
    public Button listButton;
    public Button bookmarkText;
    public Button bookmarkButton;
    public AdView adView;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Shared by the home button, onDestroy and the timer in scheduleConnectionCheck; clearing it
     * is the only thing that stops that timer.
     */
    public boolean active;

    public String indexUrl = "file:///android_asset/otherlang/turk/index01.html";
    /**
     * Set only by listListener, to the index asset it loads.
     */
    public String lastUrl;
    public String currentUrl;
    public String surahName;
    public MainMenueActivity mainMenu;
    public View.OnClickListener homeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cleared before leaving so the connection timer stops restarting.
            active = false;

            Intent i = new Intent(turk.this.getApplicationContext(), OtherLang.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            turk.this.startActivity(i);
            turk.this.finish();
        }
    };

    public View.OnClickListener bookmarkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveBookmark();
            Toast.makeText(turk.this, "Surah Saved successfully :)",
                    Toast.LENGTH_SHORT).show();

        }
    };
    public View.OnClickListener listListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cache is cleared before the bundled index page is loaded.
            webView.clearCache(true);

            lastUrl = indexUrl;
            webView.loadUrl(lastUrl);


        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engprime);


        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Requested for every app type; setupAds in onResume removes the ad views for "pro".
        adView.loadAd(adRequest);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        webView = (WebView) findViewById(R.id.WebView_id);//Get Webview


        webView.setWebViewClient(new WebViewClient());

        active = true;
        scheduleConnectionCheck();
    }


    @Override
    public void onResume() {
        super.onResume();
        bookmarkText = (Button) findViewById(R.id.bookmark_text);


        restoreBookmark();

        setupAds();



        bookmarkButton = (Button) findViewById(R.id.bookmar_btn);

        bookmarkButton.setOnClickListener(bookmarkListener);


        listButton = (Button) findViewById(R.id.list_btn);

        listButton.setOnClickListener(listListener);

        homeButton = (Button) findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeListener);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving with Back skips the home button, so the flag is cleared here too.
        active = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void scheduleConnectionCheck() {


        // The timer lives only in this local variable, so it cannot be cancelled from outside;
        // stopping depends on active.
        CountDownTimer connectionTimer = new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The active flag, cleared by the home button or onDestroy, is what ends this 1 s
                // repeating check; once it is cleared the next tick finishes the activity.
                if (active) {
                    start();
                    // Defaults to online, so a missing ConnectivityManager counts as connected.
                    Boolean isNetworkOnline = true;

                    ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    if (cm != null) {
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();

                        if (netInfo == null || !netInfo.isConnected()) {
                            isNetworkOnline = false;
                        }
                    }


                    // Offline, every tick clears firstTime and requests an ad. Online, an ad is
                    // requested only while firstTime is false, and then it is set to true.
                    // Example: online from the start gives one ad on the first tick; going offline
                    // gives an ad every second; coming back gives one more, then none.
                    if (!isNetworkOnline) {
                        markFirstRunDone();


                    } else {
                        showFirstRunAd();


                    }

                } else {
                    finish();
                }
            }


        };
        connectionTimer.start();
    }

    public void setupAds() {


        mainMenu = new MainMenueActivity();

        // "pro" removes the ad views and gives the WebView container match-parent size with weight
        // 100; other types request a new banner on every resume.
        if (mainMenu.appTypeText.equals("pro"))
        {
            adView.removeAllViews();
            RelativeLayout webViewContainer = (RelativeLayout) findViewById(R.id.r_webview);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 100.0f);

            webViewContainer.setLayoutParams(parms);

        }
        else {

            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        }


    }

    public void saveBookmark() {
        currentUrl = webView.getOriginalUrl();
        // A null original URL, or one without "turk/", saves nothing. Example: a URL ending in
        // turk/surah5.html is stored as "surah5".
        if (currentUrl != null && currentUrl.contains("turk/")) {

            surahName = currentUrl.substring(currentUrl.indexOf("turk/")).replaceFirst("turk/", "");
            String savedName = surahName.replace(".html", "");
            prefsEditor.putString(getString(R.string.nameturk), savedName);
            prefsEditor.commit();
            restoreBookmark();
        }
    }

    public final void restoreBookmark() {
        bookmarkText = (Button) findViewById(R.id.bookmark_text);

        String savedName = prefs.getString(getString(R.string.nameturk), "");
        // With nothing saved, the label ends after the colon and space.
        bookmarkText.setText("Last saved Surah : " + savedName);
        // Loads from bundled assets, so restoring works offline; with an empty name the path ends
        // in "turk/.html" and the index is loaded.
        // Checked as built: getUrl may still report the previous page, or null, right after loadUrl.
        String currentUrl = "file:///android_asset/otherlang/turk/" + savedName + ".html";
        webView.loadUrl(currentUrl);
        Log.d("CURRENTURL:", currentUrl);
        if (currentUrl.contains("turk/.html")) {
            Log.d("CURRENTURL", " GOINDEX");
            webView.loadUrl(indexUrl);

        } else {
            Log.d("name:", " not NULL");
        }
    }

    /**
     * Uses its own editor on the same default preferences as prefs; the "firstTime" key is a
     * literal, not a resource.
     */
    public void markFirstRunDone() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("firstTime", false);
        editor.commit();

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    public void showFirstRunAd() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, so the first online tick requests an ad and then sets the
        // flag to true.
        Boolean firstRun = settings.getBoolean("firstTime", false);
        if (!firstRun) {
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
            Log.d("r:", "TTT");
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();

        }
    }


}
