/*
 * Shows a bundled HTML page in a full-screen WebView, picking the "final" index for pro and the
 * "free" index otherwise. A chrome client drives the progress bar and percentage text and hides
 * the wait overlay a second after progress reaches 100. LoadingWebViewClient raises pageLoading
 * between page start and finish so that a touch listener swallows touches during a load. onResume
 * binds the views, hides the share button and loads the page again, so every return to the
 * activity reloads it. The home button returns to the main menu, and onDestroy deletes the app's
 * cache directory.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmeno.quran3d2018.R;

import java.io.File;

public class quranstat extends AppCompatActivity {
    public WebView webView;
    public ImageButton homeButton,shareButton;
    /**
     * True from onPageStarted until onPageFinished; while it is true, the touch listener consumes
     * every touch.
     */
    public boolean pageLoading;
    public RelativeLayout waitLayout;
    public LinearLayout progressContainer;
    public ProgressBar progressBar;
    public TextView percentageText ;
    public String finalIndexUrl = "file:///android_asset/quranstat/table1/final/index.html";
    public String freeIndexUrl = "file:///android_asset/quranstat/table1/free/index.html";
    public MainMenueActivity menuActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makkah__live);
        webView = (WebView)findViewById(R.id.live_webview);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                // progressBar, percentageText and waitLayout are assigned in onResume before
                // loadPage starts a load, so they are set by the time progress arrives.
                progressBar.setProgress(newProgress);
                percentageText.setText(newProgress + " %");
                // Matches only when newProgress is 100. At 40 the text reads "40 %" and the
                // overlay stays visible; at 100 the overlay is hidden one second later.
                if (percentageText.getText().toString().equals("100 %")) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            waitLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                } else {
                    waitLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new LoadingWebViewClient());
        // Both dimensions fill the parent; the weight of 30 only takes effect inside a
        // LinearLayout parent.
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 30.0f);
        webView.setLayoutParams(linearLayoutParam);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // loadPage overrides this with LOAD_NO_CACHE and turns the app cache off before each load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.getSettings().setAppCacheEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);
        webSettings.setEnableSmoothTransition(true);
        // Swallow touches while a page is loading
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the WebView gets no taps or scrolls during
                // a load; false passes the event on as usual.
                if (pageLoading) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Removes the cache directory together with its contents; any exception is printed and not
     * rethrown.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Recursive delete, children first; it stops with false at the first entry that cannot be
     * deleted, and returns false for null or for a path that does not exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Cleans the cache each time the activity is destroyed, including after the home button calls
     * finish().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCache(quranstat.this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Sets the window to full screen and hides navigation; the onBackPressed call below then
        // applies the full immersive flag set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        homeButton = (ImageButton)findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeClickListener);

        waitLayout = (RelativeLayout)findViewById(R.id.please_wait_layout);
        // onBackPressed is overridden without calling super, so this call only re-applies the
        // immersive flags and does not close the activity.
        onBackPressed();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        percentageText = (TextView) findViewById(R.id.tvLoadingPercentage);
        progressContainer = (LinearLayout) findViewById(R.id.llProgressContainer);
        shareButton = (ImageButton) findViewById(R.id.share_btn);
        shareButton.setVisibility(View.GONE);
        // Runs on every resume after the views are bound, so returning to this activity reloads
        // the page from the start.
        loadPage();
    }

    /**
     * Back does not leave this screen: with no super call it only re-applies the immersive flags,
     * and the home button is the way out.
     */
    @Override
    public void onBackPressed() {
        View decorView = getWindow().getDecorView();
        // immersive sticky full screen
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    /**
     * Restores immersive full screen each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    /**
     * Marks loads for the touch listener and shows the progress views while a page loads.
     */
    public class LoadingWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only progressBar is hidden again on finish; progressContainer stays visible after
            // the first load.
            progressContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
            pageLoading = true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            pageLoading = false;
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opens every link inside this WebView rather than handing it to another app;
            // returning true tells the WebView the navigation is handled here.
            view.loadUrl(url);
            return true;
        }
    }
    /**
     * Needs MainMenueActivity's static appTypeText to be set already. Both branches turn caching
     * off so the asset page is read fresh each time; only the exact text "pro" picks the final
     * index.
     */
    public void loadPage(){
        menuActivity = new MainMenueActivity();
        if (MainMenueActivity.appTypeText.getText().toString().equals("pro")) {
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(finalIndexUrl);
        } else {
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(freeIndexUrl);
        }
    }
    /**
     * Goes back to the main menu with CLEAR_TOP and finishes this screen.
     */
    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent menueIntent = new Intent(getApplicationContext(), MainMenueActivity.class);
            menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(menueIntent);
            finish();
        }
    };
}
