/*
 * Shows a bundled HTML page full screen in a WebView and keeps it there. A self-restarting
 * CountDownTimer is started at the end of onCreate and cancelled in onDestroy. On each cycle it
 * posts a check that reloads the index page whenever the web view's original URL no longer
 * contains "index". The delayMillis field is shared by the timer setup and each posted check, so
 * Back raises it before leaving for the main menu.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmeno.quran3d2018.R;

public class azantime extends AppCompatActivity
{
    public WebView webView;
    /**
     * Milliseconds used both as the timer period and as the delay of each posted check. With 3000,
     * the first check runs about 6 s after start (3 s timer plus 3 s post), then roughly every 3
     * s.
     */
    public int delayMillis = 3000;
    public CountDownTimer reloadTimer;

    @Override
    public void onBackPressed()
    {
        // Each check posted after this point reads the new value and is pushed out by 99,999,999
        // ms (about 27.8 hours). The timer period itself was fixed when the timer was created.
        this.delayMillis = 99999999;

        Intent intent = new Intent(getApplicationContext(), MainMenueActivity.class);

        // NO_HISTORY keeps the menu off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azantime);

        this.webView = ((WebView)findViewById(R.id.azantime_webview));

        this.webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        this.webView.getSettings().setAppCacheEnabled(true);

        this.webView.getSettings().getCacheMode();

        this.webView.getSettings().getDomStorageEnabled();

        this.webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();

        this.webView.loadUrl("file:///android_asset/azantime/index.html");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        scheduleReload();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancelling is needed because onFinish calls start() again, so the countdown would
        // otherwise keep running after the activity is gone.
        this.reloadTimer.cancel();
    }

    // Periodically sends the page back to the index if it navigated away
    public void scheduleReload()
    {
        int delay = this.delayMillis;
        this.reloadTimer = new CountDownTimer(delay, delay)
        {
            @Override
            public void onFinish()
            {
                // Restarting before posting keeps checks coming every period without creating a
                // new timer.
                start();

                Handler handler = new Handler();

                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.wtf("AZAN22", "YGGGG" + delayMillis);

                        String originalUrl = webView.getOriginalUrl();

                        // getOriginalUrl is null before any page has loaded; then there is
                        // nothing to send back yet.
                        if (originalUrl != null && !originalUrl.contains("index")) {

                            webView.loadUrl("file:///android_asset/azantime/index.html");

                        }
                    }
                }, azantime.this.delayMillis);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }
}
