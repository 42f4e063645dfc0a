/*
 * Shows English surah pages bundled in the app's assets in a WebView, with a saved-surah bookmark
 * and an ad banner. onCreate requests an ad and starts a two-second connectivity poll that keeps
 * restarting while isActive is true. onResume then opens the bookmarked page (or the index), trims
 * the layout for the pro build and wires the bookmark, list and home buttons. The bookmark is a
 * page name kept in default shared preferences under the name3 string key; saveBookmark writes it
 * and loadBookmark reads it back. The poll tracks offline and online changes through the firstTime
 * preference and requests a fresh ad when the connection returns.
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
import android.view.ViewGroup;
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

/**
 * isActive must be true for checkConnection's timer to restart. It is set in onCreate and cleared
 * by the home button and by onDestroy.
 */
public class engStandard extends AppCompatActivity {
    public WebView webView;
    public Button listButton;
    public Button bookmarkButton;
    public Button lastSavedButton;
    /**
     * prefs and prefsEditor are created once in onCreate and shared by saveBookmark and
     * loadBookmark. commit writes synchronously, so a read right after it sees the new value.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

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
        isActive = true;
        // isActive is set first so that the poll's first onFinish, two seconds later, restarts the
        // timer instead of finishing the activity.
        checkConnection();

    }

    @Override
    public void onResume() {
        super.onResume();
        lastSavedButton = findViewById(R.id.bookmark_text);
        // onResume follows onCreate, so the bookmark page loaded here replaces any page already in
        // the WebView. It runs again each time the activity returns to the foreground.
        loadBookmark();

        // The app type is read again on each resume. In the pro case this clears the banner that
        // onCreate requested.
        configureLayout();

        bookmarkButton = findViewById(R.id.bookmar_btn);
        bookmarkButton.setOnClickListener(bookmarkClickListener);

        listButton = findViewById(R.id.list_btn);
        listButton.setOnClickListener(listClickListener);

        homeButton = findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving with Back skips the home button, so the flag is cleared here too.
        isActive = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            // The immersive sticky flags are reapplied each time the window regains focus, since
            // the system can clear them while focus is elsewhere, for example under a dialog.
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

    /**
     * Asset page shown by the list button, and by loadBookmark when no surah is saved.
     */
    public String indexUrl = "file:///android_asset/otherlang/eng/index01.html";
    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing isActive first makes the poll's next onFinish stop restarting the timer.
            isActive = false;
            Intent intent = new Intent(getApplicationContext(), OtherLang.class);
            // With CLEAR_TOP, activities above an OtherLang already in the back stack are removed
            // instead of a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
        }

    };
    public View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveBookmark();
            Toast.makeText(engStandard.this, "Surah Saved successfully :)", Toast.LENGTH_SHORT).show();
        }
    };
    public View.OnClickListener listClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // clearCache(true) also drops the disk cache, so the index is not served from a cached
            // copy. lastLoadedUrl is written only here.
            webView.clearCache(true);
            lastLoadedUrl = indexUrl;

            webView.loadUrl(lastLoadedUrl);


        }
    };


    public void checkConnection() {
        // CountDownTimer(2000, 2000) fires onFinish after two seconds. Calling start() inside
        // onFinish restarts it, which turns it into a repeating poll without a separate loop.
        new CountDownTimer(2000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isActive) {
                    // Keep polling while the activity is active
                    start();
                    Log.d("engstandard:", "HH");


                    ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                    // When the connectivity service is unavailable (cm is null), the device is
                    // treated as online and onOnline runs.
                    boolean isConnected = true;
                    if (cm != null) {
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        isConnected = activeNetwork != null && activeNetwork.isConnected();
                    }

                    if (!isConnected) {
                        onOffline();

                    } else {
                        onOnline();

                    }
                } else {
                    // Once isActive is false the timer is not restarted, so this is the poll's
                    // last tick.
                    finish();
                }

            }
        }.start();
    }

    public MainMenueActivity mainMenu;


    public RelativeLayout webViewContainer;

    public void configureLayout() {
        // A MainMenueActivity is constructed only to read its appTypeText field; it is never
        // started.
        mainMenu = new MainMenueActivity();

        // In the pro case, the banner's child views are removed. The WebView container gets
        // LinearLayout params with MATCH_PARENT in both directions and weight 100, so it takes the
        // free space in its LinearLayout parent.
        if (a_2.a(mainMenu.appTypeText, "pro")) {
            adView.removeAllViews();

            webViewContainer = findViewById(R.id.r_webview);

            LinearLayout.LayoutParams new_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    100f);
            webViewContainer.setLayoutParams(new_params);
        }
    }

    public String surahName;
    public String originalUrl;

    /**
     * Saves the part of the original URL after "eng/", without ".html", under the name3 key.
     * Example: ".../otherlang/eng/surah12.html" saves "surah12". URLs without "eng/" save nothing.
     */
    public void saveBookmark() {
        originalUrl = webView.getOriginalUrl();
        if (originalUrl != null && originalUrl.contains("eng/")) {
            // indexOf finds the first "eng/" and replaceFirst removes it, so deeper paths keep
            // their later segments. replace then removes every ".html", not just a trailing one.
            surahName = originalUrl.substring(originalUrl.indexOf("eng/"));
            surahName = surahName.replaceFirst("eng/", "");
            String name = surahName.replace(".html", "");

            // The value is committed before loadBookmark runs, because loadBookmark reads the key
            // back to set the label and reload the page.
            prefsEditor.putString(getString(R.string.name3), name);
            prefsEditor.commit();
            loadBookmark();

        }

    }

    public String lastLoadedUrl;

    /**
     * Sets the label from the name3 preference and then loads that surah's asset page. Called
     * after saveBookmark, it reloads the page just saved.
     */
    public final void loadBookmark() {

        lastSavedButton = findViewById(R.id.bookmark_text);
        String name = prefs.getString(getString(R.string.name3), "");
        lastSavedButton.setText("Last saved Surah : " + name);
        // The URL is checked as it is built: getUrl can still report the previous page, or null,
        // right after loadUrl.
        String currentPageUrl = "file:///android_asset/otherlang/eng/" + name + ".html";
        // For example, a saved name "surah12" loads surah12.html under otherlang/eng in the
        // assets. With nothing saved the name is empty, and the built URL ends in eng/.html.
        webView.loadUrl(currentPageUrl);
        Log.d("CURRENTURL:", currentPageUrl);
        // No saved surah yet, so fall back to the index page
        if (currentPageUrl.contains("eng/.html")) {
            Log.d("CURRENTURL", " GOINDEX");
            // This load is issued right after the empty-name one, so the index request supersedes
            // it.
            webView.loadUrl(indexUrl);

        } else {
            Log.d("name:", " not NULL");
        }
    }

    public boolean isActive;

    //AdView SETUP
    public AdView adView;

    /**
     * Each offline tick resets firstTime to false and requests a new ad. This arms onOnline to
     * request one more ad once the connection comes back.
     */
    public void onOffline() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(engStandard.this).edit();
        editor.putBoolean("firstTime", false);
        editor.commit();
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }


    /**
     * firstTime is false by default and after onOffline, which marks the first online tick since
     * start-up or since going offline. On that tick one ad is requested and the flag is set true,
     * so later online ticks do nothing. Example: the sequence offline, online, online requests an
     * ad on the first and second ticks only.
     */
    public void onOnline() {
        SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(engStandard.this);
        boolean isFirstRun = wmbPreference.getBoolean("firstTime", false);
        if (isFirstRun == false) {
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            Log.d("r:", "TTT");
            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();
        }


    }
    public Button homeButton;

}
