/*
 * Shows tafsir pages from a remote site in a WebView under a banner ad, lets the user bookmark the
 * current surah, and links to the main menu and tasbih. With no network at creation it returns to
 * the main menu. A self-restarting 3-second CountDownTimer, started in onResume and cancelled in
 * onPause, posts a further delayed check. That check limits which pages each app type may view,
 * reloads the banner when the connection returns, and leaves for the menu when it drops. The app
 * type comes from MainMenueActivity's static appTypeText; "pro" removes the banner and enlarges
 * the web area. Bookmarks live in the default SharedPreferences under a key taken from a string
 * resource.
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
import android.widget.TextView;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class tafsir extends AppCompatActivity {
    public WebView webView;
    public Button homeButton,bookmarkTextButton,listButton;
    public String surahNumber,currentUrl;
    public SharedPreferences prefs;
    public RelativeLayout webContainer;
    public SharedPreferences.Editor prefsEditor;
    public TextView urlTextView;
    public AdView adView;
    public MainMenueActivity menuActivity;
    /**
     * The last connection state the watcher saw. Starting at false means the first online check
     * reloads the banner, and the exit to the menu can only follow at least one online check.
     */
    public boolean internetConnected = false;
    /**
     * Loaded when an "st" user moves off surah 1 pages or when either type reaches a social-site
     * URL; it holds the same value as startUrl.
     */
    public String tafsirHomeUrl = "http://quran.ksu.edu.sa/tafseer/saadi/sura1-aya1.html";

    public String startUrl = "http://quran.ksu.edu.sa/tafseer/saadi/sura1-aya1.html";
    /**
     * Bundled asset page shown just before leaving for the menu when the connection drops.
     */
    public String timeoutUrl = "file:///android_asset/timeout.html";
    /**
     * Created anew in each onResume and cancelled in onPause.
     */
    public CountDownTimer watcherTimer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engprime);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();


        webView = (WebView) findViewById(R.id.WebView_id);
        webView.setWebViewClient(new WebViewClient());
        // When offline, the menu is opened and finish() requested, but finish() does not return
        // from onCreate, so the settings, showBookmark and setupProLayout below still run.
        if (isNetworkAvailable()) {
            webView.loadUrl(startUrl);
        } else {
            Intent menueIntent = new Intent(getApplicationContext(), MainMenueActivity.class);
            menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(menueIntent);
            finish();
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().getCacheMode();
        webView.getSettings().getDomStorageEnabled();
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();

        // Shows the bookmark saved in an earlier session, or an empty one if none exists.
        showBookmark();

        setupProLayout();

    }


    @Override
    public void onResume() {

        super.onResume();

       // Builds a new timer on each resume; paired with the cancel in onPause, this gives one
       // timer per period on screen.
       startConnectionWatcher();

        homeButton = (Button)findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeClickListener);
        listButton = (Button)findViewById(R.id.list_btn);
        listButton.setBackground(getDrawable(R.drawable.tasbihlogo));
        listButton.setOnClickListener(listClickListener);

        Button bookmarkButton = (Button)findViewById(R.id.bookmar_btn);
        bookmarkButton.setOnClickListener(bookmarkClickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume starts the watcher again.
        watcherTimer.cancel();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // immersive sticky full screen
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the WebView's cache, disk files included, before leaving for the menu.
            webView.clearCache(true);
            Intent menueIntent = new Intent(getApplicationContext(), MainMenueActivity.class);
            menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(menueIntent);
            finish();
        }
    };
    public View.OnClickListener listClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same cache clear as the home button, but opens tasbih instead of the menu.
            webView.clearCache(true);
            Intent menueIntent = new Intent(getApplicationContext(), tasbih.class);
            menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(menueIntent);
            finish();
        }
    };
    public View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            saveBookmark();
        }
    };

    /**
     * A missing active network (null) and one that is not yet connected both count as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Only for the exact text "pro": empties the banner view and gives the web container full
     * width and height with a LinearLayout weight of 100, so it takes the freed space.
     */
    public void setupProLayout(){
        menuActivity = new MainMenueActivity();
        if (MainMenueActivity.appTypeText.getText().toString().equals("pro")) {
            adView.removeAllViews();
            webContainer = (RelativeLayout) findViewById(R.id.r_webview);
            webContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 100.0f));
        }
    }
    /**
     * Saves only pages whose original URL contains the tafsir site's address and "/sura". The
     * value is the text after the first "sura", minus ".html". A URL ending in
     * "/sura2-aya255.html" becomes "sura2-aya255.html", then "2-aya255.html", then "2-aya255".
     * commit() writes synchronously before showBookmark reads the value back.
     */
    public void saveBookmark(){
        currentUrl = webView.getOriginalUrl();

        if ((currentUrl != null && currentUrl.contains("http://quran.ksu.edu.sa")&&(currentUrl.contains("/sura")))){
            String url = currentUrl;
            String suraPart = url.substring(url.indexOf("sura"));
            surahNumber = suraPart.replaceFirst("sura","");
            surahNumber = surahNumber.replace(".html","");

            String bookmarkValue = surahNumber;
            // The same key showBookmark reads, taken from a string resource.
            prefsEditor.putString(this.getString(R.string.namet), bookmarkValue);
            prefsEditor.commit();

            showBookmark();
        }


    }
    public void reloadAdView(){
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Reads an empty string when nothing is saved, which leaves the second line of the label
     * blank.
     */
    public final void showBookmark(){
        bookmarkTextButton = (Button)findViewById(R.id.bookmark_text);
        String bookmark = prefs.getString(this.getString(R.string.namet), "");
        bookmarkTextButton.setText("information-"+"\u0645\u0639\u0644\u0648\u0645\u0627\u062a: "+"\n"+bookmark);
    }
    /**
     * Sends the WebView back to tafsirHomeUrl when its original URL contains either of two
     * social-site names.
     */
    public void reloadIfSocial(){
        // The original URL is null until the first page has loaded.
        String url = webView.getOriginalUrl();
        if(url != null && ((url.contains("twitter"))||(url.contains("facebook")))){
            webView.loadUrl(tafsirHomeUrl);
        }
    }
    // Restarting timer: every few seconds checks the page and the connection
    public void startConnectionWatcher(){

        // onTick does nothing; onFinish restarts the timer and posts a check for 3 s later. The
        // first check therefore runs about 6 s after resume, then about every 3 s.
        watcherTimer = new CountDownTimer(3000,3000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                start();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // For "st", only surah 1 pages are allowed: "sura1-aya7" passes, while
                        // "sura2-aya1" or "sura10-aya1" lacks "sura1-" and is replaced by
                        // tafsirHomeUrl. The current URL is also shown in the label.
                        if (MainMenueActivity.appTypeText.getText().toString().equals("st")) {
                            reloadIfSocial();

                            String surahUrl = webView.getOriginalUrl();
                            urlTextView = (TextView) findViewById(R.id.tafsirurltexview);
                            urlTextView.setText("URL:"+surahUrl);

                            if (surahUrl != null && !surahUrl.contains("sura1-")){
                               webView.loadUrl(tafsirHomeUrl);
                            }
                        } else if (MainMenueActivity.appTypeText.getText().toString().equals("pro")){

                            reloadIfSocial();

                        }
                        // Acts only on a change from offline to online: the banner is reloaded
                        // once and the new state recorded.
                        if (isNetworkAvailable() && (!internetConnected)) {
                            // Pro has no ads: setupProLayout removed them.
                            if (!MainMenueActivity.appTypeText.getText().toString().equals("pro")) {
                                reloadAdView();
                            }
                            internetConnected = true;
                            Log.wtf("Tasbihconnection", "Internet ON" + internetConnected);
                        }
                        // On a change from online to offline, loads the timeout page, then opens
                        // the main menu and finishes.
                        if (!isNetworkAvailable() && internetConnected) {
                            internetConnected = false;
                            webView.loadUrl(timeoutUrl);
                            Log.wtf("Tasbihconnection", "Internet OFF" + internetConnected);
                            Intent menueIntent = new Intent(getApplicationContext(), MainMenueActivity.class);
                            menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(menueIntent);
                            finish();
                        }
                    }
                }, 3000);
            }
        }.start();
    }
}
