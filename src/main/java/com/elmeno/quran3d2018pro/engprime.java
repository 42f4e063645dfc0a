/*
 * Shows a home page bundled in the app's assets in a WebView, with list, home and bookmark buttons
 * and a saved-surah label. If a network is up, onCreate loads the home page; otherwise it shows a
 * timeout page and opens OtherLang two seconds later. It then enables JavaScript and installs a
 * WebViewClient that answers load errors with a blank page and a retry dialog. A self-restarting
 * 100 ms timer watches the WebView's current URL. It steps back from pages whose URL holds certain
 * words and, in the "st" case, leaves for OtherLang. The bookmark is the URL path after "com/",
 * kept under the name2 preference key.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import b.a.b.a.a_2;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class engprime extends AppCompatActivity {
    public WebView webView;
    public Button listButton;
    public Button lastSavedButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engprime);
        // Built once here and reused by the error dialog and by the poll timer.
        otherLangIntent = new Intent(this, OtherLang.class);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        lastSavedButton = findViewById(R.id.bookmark_text);

        webView = (WebView) findViewById(R.id.WebView_id);
        webView.setWebViewClient(new WebViewClient());

        // The home page is loaded only when a network is up. Offline, the timeout page shows and
        // OtherLang starts after 2000 ms, while this activity stays in the back stack because it
        // is not finished.
        if (isNetworkConnected()) {

            loadHomePage();


        } else {
            webView.loadUrl(timeoutUrl);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent otherLang = new Intent(engprime.this, OtherLang.class);
                    startActivity(otherLang);
                }
            }, 2000);

        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();

        // This client replaces the plain one set earlier. Only the four-argument onReceivedError
        // form is overridden.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                try {
                    // Any exception from stopLoading is ignored, so the recovery steps below still
                    // run.
                    view.stopLoading();
                } catch (Exception e) {
                }

                // Going back and then loading about:blank keeps the failed page out of view before
                // the dialog appears. The dialog's only button opens OtherLang.
                if (view.canGoBack()) {
                    view.goBack();
                }

                view.loadUrl("about:blank");


                AlertDialog alertDialog = new AlertDialog.Builder(engprime.this).create();

                alertDialog.setTitle("Error");
                alertDialog.setMessage("Check your internet connection and try again.");
                DialogInterface.OnClickListener onClickListener;
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(otherLangIntent);
                    }
                };
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", onClickListener);
                alertDialog.show();

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        // A 100 ms timer that restarts itself on every tick, so the URL checks below run about ten
        // times a second until onDestroy cancels it.
        pollTimer = new CountDownTimer(100, 100) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Restart to keep watching the page the WebView is on
                start();
                // The cache, disk files included, is cleared on every tick, ten times a second.
                webView.clearCache(true);
                // Nothing to check until the first page has loaded.
                if (webView.getUrl() == null) {
                    return;
                }
                // Each host word tested below sends the WebView back one page when the current URL
                // contains it. getUrl is read again for each test, so several matches in one tick
                // can each call goBack.
                if (webView.getUrl().contains("facebook")) {
                    webView.goBack();

                }
                if (webView.getUrl().contains("twitter")) {
                    webView.goBack();


                }
                String currentPageUrl = webView.getUrl();

                if (currentPageUrl.contains("index")) {


                }
                // Any URL containing "about" is redirected to proHomeUrl. "about:blank", loaded by
                // the error handler, contains it too, so the handler's blank page is replaced by
                // the pro home page on a later tick.
                if (currentPageUrl.contains("about")) {

                    webView.loadUrl(proHomeUrl);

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

                // mainMenu is assigned only in loadHomePage. In the "st" case, a URL holding
                // "com/3" starts OtherLang again on every tick for as long as it stays current.
                if (a_2.a(mainMenu.appTypeText, "st")) {
                    if (webView.getUrl().contains("com/3")) {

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
        // Cancelling stops the self-restart. Without it, the timer's onFinish would keep firing
        // after the activity is destroyed.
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

        // Unlike the English standard screen, loadBookmark here only refreshes the label and does
        // not navigate the WebView.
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
            // CLEAR_TOP removes activities above an OtherLang already in the back stack. finish
            // then closes this activity.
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
                Toast.makeText(engprime.this, "Connected", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(engprime.this, "Surah Saved successfully :)", Toast.LENGTH_SHORT).show();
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
     * Shown for the pro app type, and also the target of the poll's "about" redirect.
     */
    public String proHomeUrl = "file:///android_asset/otherlang/engpre/index01.html";
    /**
     * Shown when a_2.a(mainMenu.appTypeText, "pro") is false.
     */
    public String secondaryHomeUrl = "file:///android_asset/otherlang/engpre/index02.html";
    public MainMenueActivity mainMenu;
    public String timeoutUrl = "file:///android_asset/timeout.html";

    public void loadHomePage() {
        mainMenu = new MainMenueActivity();

        // In the pro case, the banner's child views are removed after the page load starts;
        // onCreate has already requested an ad into the banner.
        if (a_2.a(mainMenu.appTypeText, "pro")) {
            webView.loadUrl(proHomeUrl);
            adView.removeAllViews();
        } else {
            webView.loadUrl(secondaryHomeUrl);

        }

    }

    public String originalUrl;
    public String surahName;

    public void saveBookmark() {
        originalUrl = webView.getOriginalUrl();
        // Example: an original URL ending in com/2/255 saves "2/255". A query string or fragment
        // is kept too, because only the text up to and including the first "com/" is dropped.
        if (originalUrl != null && originalUrl.contains("quran.com")) {
            if (originalUrl.contains("com/")) {
                surahName = originalUrl.substring(originalUrl.indexOf("com/"));
                surahName = surahName.replaceFirst("com/", "");

                prefsEditor.putString(getString(R.string.name2), surahName);
                // commit writes synchronously, so loadBookmark reads the new name straight back
                // for the label.
                prefsEditor.commit();
                loadBookmark();

            }
        }


    }

    public final void loadBookmark() {

        lastSavedButton = findViewById(R.id.bookmark_text);
        // The empty default leaves the label showing just its prefix when nothing is saved.
        String name = prefs.getString(getString(R.string.name2), "");
        lastSavedButton.setText("Last Saved Surah : " + name);
    }

    public AdView adView;

}
