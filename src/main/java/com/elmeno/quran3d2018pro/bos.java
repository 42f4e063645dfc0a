/*
 * Shows the "bos" web pages in a WebView with a Last Saved Surah bookmark, a list button that
 * reloads the start page and a home button that opens OtherLang. When online, onCreate loads the
 * start page; when offline, it loads a local timeout page and opens OtherLang after 2 s. It then
 * starts a 100 ms polling timer that steers the web view off pages whose URLs contain certain
 * words. onResume wires the buttons and calls restoreLastSurah, which loads the bookmarked page
 * and so replaces whatever onCreate loaded. The bookmark is a page name kept in default
 * SharedPreferences under the R.string.namebos key.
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

public class bos extends AppCompatActivity
{
    public WebView webView;

    public AdView adView;

    public Button listButton;

    public Button homeButton;

    public MainMenueActivity mainMenu;

    public SharedPreferences.Editor prefsEditor;

    public SharedPreferences prefs;

    public Intent savedIntent;

    public CountDownTimer countDownTimer;

    /**
     * Start page for the pro build. The about-page rule in the timer and an empty bookmark in
     * restoreLastSurah also fall back to it.
     */
    public String indexUrl = "https://apps.example/quran3d/bos/index01.html";

    /**
     * Start page for other builds. It holds the same address as indexUrl, so the two loadStartPage
     * branches differ only in layout and ad.
     */
    public String fallbackUrl="https://apps.example/quran3d/bos/index01.html";

    /**
     * Bundled page shown instead of the start page when there is no connection.
     */
    public String timeoutUrl = "file:///android_asset/timeout.html";

    public Button lastSurahButton;

    /**
     * Opens OtherLang on top of this activity without finishing it.
     */
    public View.OnClickListener homeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Intent intent = new Intent(bos.this, OtherLang.class);
            bos.this.startActivity(intent);
        }
    };




    public View.OnClickListener listClickListener  = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {

            // Loads the start page at once. When online it is loaded a second time after the
            // toast; when offline the timeout page replaces it.
            loadStartPage();
            if (isNetworkConnected())
            {
                Toast.makeText(bos.this, "Connected", Toast.LENGTH_SHORT).show();
                loadStartPage();
            }
            else
            {
                webView.loadUrl(timeoutUrl);
            }
        }


    };



    public View.OnClickListener bookmarkClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Stores something only when the current page's original URL contains "bos/"; the
            // toast appears either way.
            bos.this.saveLastSurah();
            Toast.makeText(bos.this, "Surah Saved successfully :)", Toast.LENGTH_SHORT).show();
        }
    };
    public String surahName;
    public String originalUrl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_engprime);
        // Reused by the timer, which starts it when an "st" build is on a URL containing "com/3".
        this.savedIntent = new Intent(this, OtherLang.class);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

        this.prefsEditor = this.prefs.edit();

        this.lastSurahButton = ((Button)findViewById(R.id.bookmark_text));

        this.webView = ((WebView)findViewById(R.id.WebView_id));

        this.webView.setWebViewClient(new WebViewClient());
        // Offline, the timeout page shows for 2 s and then OtherLang is started on top; this
        // activity is not finished.
        if (isNetworkConnected())
        {
            loadStartPage();
        }
        else
        {
            webView.loadUrl(timeoutUrl);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Intent intent = new Intent(bos.this, OtherLang.class);
                    startActivity(intent);
                }
            },2000);
        }


        WebSettings webSettings = this.webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        this.webView.getSettings().getJavaScriptCanOpenWindowsAutomatically();

        // Replaces the client set above. From here on, any load error opens OtherLang with
        // CLEAR_TOP and finishes this activity.
        this.webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Intent intent = new Intent(bos.this.getApplicationContext(), OtherLang.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                bos.this.startActivity(intent);
                bos.this.finish();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


        });

        // Keeps the web view away from external pages
        countDownTimer=new CountDownTimer(100, 100)
        {
            @Override
            public void onFinish()
            {
                // Restarting first keeps the 100 ms cycle going even when the null check below
                // returns early. onDestroy is what stops it.
                start();
                // Runs on every tick, about ten times a second, and clears disk files as well.
                webView.clearCache(true);
                // Nothing to check until the first page has loaded.
                if (webView.getUrl() == null) {
                    return;
                }
                // Each test reads getUrl afresh and the tests are not exclusive, so a URL holding
                // two listed words triggers two calls in one tick. A URL with "about" is sent to
                // indexUrl instead of back.
                if (webView.getUrl().contains("facebook")) {
                    webView.goBack();
                }
                if (webView.getUrl().contains("twitter")) {
                    webView.goBack();
                }
                if (webView.getUrl().contains("index")) {
                }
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
                // appTypeText is static, so this read works even while mainMenu is still null
                // (loadStartPage, which sets it, runs in onCreate only when the network is up).
                if (mainMenu.appTypeText.equals("st"))
                {
                    if (webView.getUrl().contains("com/3")) {
                        startActivity(savedIntent);
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished)
            {

            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Needed because onFinish restarts the timer; without it the timer would keep polling
        // after the activity is destroyed.
        countDownTimer.cancel();
    }





    /**
     * Buttons are found and wired on every resume, and restoreLastSurah runs each time, so
     * returning to this screen reloads the bookmarked page.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        this.listButton =(Button) findViewById(R.id.list_btn);
        this.listButton.setOnClickListener(listClickListener);
        this.homeButton = (Button) findViewById(R.id.Home_btn);
        this.homeButton.setOnClickListener(this.homeClickListener);

        Button bookmarkButton = (Button)findViewById(R.id.bookmar_btn);
        bookmarkButton.setOnClickListener(this.bookmarkClickListener);

        restoreLastSurah();

    }




    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The bars stay hidden after focus returns.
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
     * Returns true only when there is an active network and it reports itself connected. No active
     * network gives false.
     */
    public boolean isNetworkConnected()
    {
        NetworkInfo networkInfo =   ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isConnected())) {
            return true;
        }
        return false;
    }

    /**
     * Creates a MainMenueActivity object only to read appTypeText. For "pro" it loads indexUrl and
     * gives the web view container full width, full height and weight 100. Any other value loads
     * fallbackUrl and requests a banner ad.
     */
    public void loadStartPage()
    {
        this.mainMenu = new MainMenueActivity();
        if (this.mainMenu.appTypeText.equals("pro"))
        {
            webView.loadUrl(indexUrl);

            ((RelativeLayout)findViewById(R.id.r_webview)).setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 100.0F));

        }else{

        this.webView.loadUrl(fallbackUrl);
        this.adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);}

    }
    public void saveLastSurah() {
        this.originalUrl = this.webView.getOriginalUrl();
        if (this.originalUrl != null && this.originalUrl.contains("bos/")) {
            String tempUrl = this.originalUrl.substring(this.originalUrl.indexOf("bos/"));
            this.surahName=tempUrl.replaceFirst("bos/", "");
            String savedName = this.surahName.replace(".html", "");
            this.prefsEditor.putString(getString(R.string.namebos), savedName).commit();
            restoreLastSurah();
        }
    }
    public final void restoreLastSurah()
    {
        this.lastSurahButton = ((Button)findViewById(R.id.bookmark_text));

        // An unset key gives "", so the button reads "Last Saved Surah : " and the built URL ends
        // in "bos/.html", which the check below sends to indexUrl.
        String savedName=  this.prefs.getString(getString(R.string.namebos), "");
        this.lastSurahButton.setText("Last Saved Surah : "+savedName);
        // The URL is checked as it is built: getUrl can still give the previous page, or null,
        // right after loadUrl.
        String currentUrl = "https://apps.example/quran3d/bos/" + savedName + ".html";
        // With an empty name, the unmatched URL is loaded first and indexUrl is loaded right after
        // it.
        this.webView.loadUrl(currentUrl);

        Log.d("CURRENTURL:",currentUrl);
        if (currentUrl.contains("bos/.html")) {
            Log.d("CURRENTURL"," GOINDEX");
            this.webView.loadUrl(this.indexUrl);
        }
        else{
            Log.d("name:"," not NULL");
        }

    }

}
