/*
 * Shows the bundled page do3a5tmquran/index.html in a WebView with a banner ad, a loaded
 * interstitial ad, a share button and a home button back to MainMenueActivity. onCreate loads the
 * page and starts a two-second connection check that restarts itself while the active flag is true
 * and finishes the activity once the flag is false. The check uses the "firstTime" flag in default
 * SharedPreferences: it clears the flag while offline, so the first online tick afterwards reloads
 * the page and requests a new banner. onResume creates homeIntent, which both the home button and
 * Back start.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class do3a5tmquran extends AppCompatActivity
{
    /**
     * Built in onResume; the home button and Back start it, so it is null until the first resume.
     */
    public Intent homeIntent;
    public ImageButton homeButton;
    /**
     * Read by every connection timer this activity starts; each one keeps restarting until it sees
     * false.
     */
    public boolean active;
    public String indexUrl = "file:///android_asset/do3a5tmquran/index.html";
    public AdView adView;
    public InterstitialAd interstitialAd;
    public MainMenueActivity mainMenu;
    public ProgressBar progressBar;
    public RelativeLayout waitLayout;

    public ImageButton shareButton;

    public WebView webView;

    /**
     * Deletes a tree depth first, removing children before the directory itself. It returns false
     * as soon as one deletion fails, leaving the rest in place. It also returns false for null or
     * for a path that is neither a directory nor a file.
     */
    public static boolean deleteRecursive(File file) {

        if ((file != null) && (file.isDirectory())) {

            String[] children = file.list();

            // The loop has no condition and ends only through its returns; the directory is
            // deleted once every child is gone.
            for (int i = 0; ; i++) {

                if (i >= children.length) {

                    return file.delete();

                }

                if (!deleteRecursive(new File(file, children[i]))) {

                    return false;

                }

            }

        }

        if ((file != null) && (file.isFile())) {

            return file.delete();

        }

        return false;

    }

    public static void clearCache(Context context) {

        try {

            // Removes the cache directory itself along with its contents. The result is ignored,
            // and any exception is printed rather than thrown.
            deleteRecursive(context.getCacheDir());

            return;

        } catch (Exception e) {

            e.printStackTrace();

        }

    }
    public View.OnClickListener homeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Cleared before finishing so the connection timers stop on their next tick instead of
            // restarting.
            do3a5tmquran.this.active = false;


            // Shows the wait layout while this activity closes and the main menu starts.
            do3a5tmquran.this.waitLayout.setVisibility(View.VISIBLE);

            finish();

            startActivity(homeIntent);

        }

    };
    public View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("text/plain");

            String link = do3a5tmquran.this.getString(R.string.gpl);

            String firstText = do3a5tmquran.this.getString(R.string.sharetext1);

            // The shared text is the link from R.string.gpl, a newline and a space, then the text
            // of R.string.sharetext1; R.string.sharetext2 becomes the subject.
            String text = link + "\n " + firstText;

            String subject = do3a5tmquran.this.getString(R.string.sharetext2);

            intent.putExtra(Intent.EXTRA_TEXT, text);

            intent.putExtra(Intent.EXTRA_SUBJECT, subject);

            // The chooser lets the user pick the app that receives the text.
            do3a5tmquran.this.startActivity(Intent.createChooser(intent, "share using"));



        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Passes null rather than savedInstanceState, so the base class restores no saved state
        // after recreation.
        super.onCreate(null);

        setContentView(R.layout.activity_makkah__live);

        this.adView = ((AdView)findViewById(R.id.adView));

        AdRequest adRequest = new AdRequest.Builder().build();

        this.adView.loadAd(adRequest);

        // Creates and loads the interstitial here; its listener does nothing when the ad loads.
        this.interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));

        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
            }
        });

        this.webView = ((WebView)findViewById(R.id.live_webview));

        this.webView.setWebViewClient(new WebViewClient());

        this.webView.loadUrl(this.indexUrl);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();
        // The first tick comes 2 s later, after active is set on the next line, so the cycle
        // continues.
        startConnectionCheck();
        this.active = true;
    }
    @Override
    public void onBackPressed()
    {
        // Opens the main menu and closes this screen, as the home button does.
        startActivity(this.homeIntent);
        finish();
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each call repeats the same deletion of the cache directory.
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        // Ends the connection checks, which stop once they see the flag cleared.
        this.active = false;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        this.homeIntent = new Intent(this, MainMenueActivity.class);
        this.homeButton =(ImageButton) findViewById(R.id.Home_btn);
        this.homeButton.setOnClickListener(this.homeClickListener);
        this.waitLayout = ((RelativeLayout)findViewById(R.id.please_wait_layout));
        this.progressBar = ((ProgressBar)findViewById(R.id.progressBar));
        this.progressBar.setVisibility(View.GONE);

        this.shareButton = (ImageButton)findViewById(R.id.share_btn);
        this.shareButton.setOnClickListener(this.shareClickListener);

        // In a pro build the ad is emptied and the web view gets weight 95 in a linear layout.
        // Otherwise another connection check is started, so each non-pro resume adds one more
        // self-restarting timer alongside the one from onCreate.
        this.mainMenu = new MainMenueActivity();
        if (mainMenu.appTypeText.equals("pro")) {

            adView.removeAllViews();

            webView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 95.0f));

        }
        else{
            startConnectionCheck();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied on each gain of focus so the bars stay hidden in sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // Checks the connection every two seconds while the activity is active
    public void startConnectionCheck() {

        // Each call makes its own timer and keeps no reference to it, so only the active flag can
        // stop it.
        CountDownTimer countDownTimer=new CountDownTimer(2000, 2000) {

            @Override
            public void onFinish() {

                if (do3a5tmquran.this.active)
                {
                    start();
                    Log.d("makkainternetchecker:", "HH");
                    // A null ConnectivityManager counts as online. Only a missing or disconnected
                    // active network counts as offline.
                    boolean connected = true;
                    ConnectivityManager cm = (ConnectivityManager)
                            getApplicationContext()
                                    .getSystemService(CONNECTIVITY_SERVICE);
                    if (cm != null)
                    {
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        if ((activeNetwork == null) || (!activeNetwork.isConnected()))
                        {
                            connected = false;
                        }
                    }

                    if (connected) {
                        handleNetworkAvailable();
                    }
                    else
                    {
                        markFirstRunDone();
                    }
                }
                else
                {
                    // Reached once active is false. There is no restart, so this timer ends here.
                    finish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

        };
        countDownTimer.start();

    }

    /**
     * Sets firstTime to false while offline, which makes the next online tick in
     * handleNetworkAvailable act again.
     */
    public void markFirstRunDone() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this)
                .edit();
        editor.putBoolean("firstTime", false);
        editor.commit();
    }

    public void handleNetworkAvailable() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Example: ticks offline, online, online reload the page and request a banner only on the
        // second tick, which sets firstTime true so the third tick does nothing. An unset key
        // counts as false, so the first online tick after install also acts.
        if (!preferences.getBoolean("firstTime", false))
        {
            Log.d("r:", "TTT");
            this.adView = ((AdView)findViewById(R.id.adView));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            this.webView.loadUrl(this.indexUrl);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();

        }

    }

}
