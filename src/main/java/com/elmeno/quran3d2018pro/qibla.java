/*
 * Shows an online qibla finder page in a full-screen WebView, together with a banner ad, an
 * interstitial ad request, and home and share buttons. onCreate sets up the ads and the page once.
 * onResume binds the buttons, applies the full-screen flags, applies the layout change for the
 * "pro" case and starts a repeating timer, which onPause cancels. Each timer cycle posts a delayed
 * check that reloads qiblaUrl when the page has moved to one of a few social sites. Pressing home
 * or destroying the activity wipes the app's cache directory.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class qibla extends AppCompatActivity {


    public AdView adView;
    public Button homeButton;
    public Button shareButton;

    public MainMenueActivity mainMenu;


    public InterstitialAd interstitialAd;
    public WebView webView;

    /**
     * Start page for the WebView. It is loaded in onCreate and loaded again by the timer check
     * whenever the page has navigated to a social site.
     */
    public String qiblaUrl = "https://qiblafinder.withgoogle.com/intl/ar";

    /**
     * Milliseconds used both as the CountDownTimer length and as the delay of the posted check. A
     * timer already running keeps the delay it was built with; only a later scheduleRefresh call
     * reads a new value.
     */
    public int refreshDelay = 3000;
    /**
     * Replaced by each scheduleRefresh call. onPause cancels whichever timer is current, which
     * relies on onResume having set it first.
     */
    public CountDownTimer refreshTimer;


    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a MainMenueActivity already in the task and removes the
     * activities above it, and finish() closes this screen.
     */
    public View.OnClickListener homeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            canRefresh=false;
            refreshDelay=99999999;
            Intent intent1 = new Intent(getApplicationContext(), MainMenueActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
        }
    };




    /**
     * The message is the first resource string, a newline, a space and then the second. The user
     * picks the target app from a chooser.
     */
    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String gpl = getString(R.string.gpl);
            String sharetext1 = getString(R.string.sharetext1);
            String message = gpl + "\n" + " " + sharetext1;
            String subject = getString(R.string.sharetext2);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            startActivity(Intent.createChooser(sendIntent, "share using"));

        }
    };





    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            Intent intent1 = new Intent(getApplicationContext(), MainMenueActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Passing null instead of savedInstanceState means saved view and fragment state is not
        // restored when the activity is recreated.
        super.onCreate(null);
        setContentView(R.layout.activity_qibla);


        adView = (AdView)findViewById(R.id.adViewqbla);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);


        interstitialAd  = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener()
        {
            @Override public void onAdFailedToLoad(int errorCode)
            {
            }
            @Override
            public void onAdLoaded()
            {
            }
            @Override
            public void onAdClosed()
            {
            }
        });





        webView = (WebView)findViewById(R.id.live_webview);
        // A plain WebViewClient keeps link navigation inside this WebView rather than in an
        // external browser, which is what lets the timer check see the social URLs through
        // getOriginalUrl.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();
        webView.loadUrl(qiblaUrl);



    }


    public RelativeLayout webViewLayout;

    /**
     * Errors during the walk are printed and swallowed, so callers never see a failure.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) { e.printStackTrace();}

    }


    /**
     * Deletes depth-first, children before their directory, so the cache directory itself is
     * removed too. It stops at the first entry that fails to delete and returns false, leaving the
     * rest. Null, or a path that is neither a file nor a directory, returns false.
     */
    public static boolean deleteRecursive(File dir)
    {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }



    // The back button is ignored on this screen.
    @Override
    public void onBackPressed()
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each call walks the cache directory again from the top, so an entry left behind after an
        // earlier call stopped is tried again.
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);

        refreshDelay = 99999999;


    }




    public boolean canRefresh;


    @Override
    public void onResume()
    {
        super.onResume();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);





        homeButton=(Button)findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeClickListener);




        shareButton=(Button)findViewById(R.id.share_btn);
        shareButton.setOnClickListener(shareClickListener);




        mainMenu = new MainMenueActivity();
        // When this call returns true, the banner's children are removed and r_webview gets
        // LinearLayout params, which assumes its parent is a LinearLayout.
        if (b.a.b.a.a_2.a(MainMenueActivity.appTypeText,"pro"))
        {
            adView.removeAllViews();
            webViewLayout = (RelativeLayout)findViewById(R.id.r_webview);
            webViewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,100));


        }



        // Every resume starts the timer chain again; onPause cancels it.
        scheduleRefresh();

    }

    @Override
    public void onPause()
    {
        super.onPause();
        refreshTimer.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // The immersive sticky flags are reapplied every time the window regains focus, for
        // example after a dialog or after returning from another app.
        if(hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    // Repeatedly checks the page and goes back to the qibla finder when it has moved to a social site.
    public void scheduleRefresh()
    {
        // Both the length and the tick interval are refreshDelay, so onTick has nothing to do and
        // only onFinish matters.
        refreshTimer = new CountDownTimer(refreshDelay, refreshDelay) {

            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                // Restarting the same timer from onFinish makes it loop until cancelled. The
                // posted check runs one period later, so with 3000 the checks come at about 6, 9,
                // 12 s after resume. A check already posted still runs after onPause cancels the
                // timer.
                start();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        Log.wtf("AZAN33", "YGGGG" + refreshDelay);
                        // A match anywhere in the original URL counts, including in the query
                        // string, and sends the view back to qiblaUrl. It is null until the first
                        // page has loaded.
                        String url = webView.getOriginalUrl();
                        if (url != null && (url.contains("whatsapp")||url.contains("facebook")||url.contains("twitter")))
                        {
                            webView.loadUrl(qiblaUrl);
                        }


                    }
                },refreshDelay);
            }
        }.start();
    }




}
