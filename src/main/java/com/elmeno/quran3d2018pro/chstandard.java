/*
 * Shows the bundled Chinese pages under otherlang/ch in a WebView with a banner ad and a
 * last-saved-surah bookmark. A list button clears the cache and returns to the index, and a home
 * button goes back to OtherLang. onResume restores the bookmark, loading the saved page or the
 * index, and in a "pro" build removes the ad and widens the web view. The active flag is set in
 * onCreate and cleared by the home button and onDestroy; while it is true, a one-second connection
 * check keeps restarting, and once it sees the flag cleared it calls finish and stops. The check
 * keeps a "firstTime" flag in default SharedPreferences so its reconnect actions run once per
 * return of the network.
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

public class chstandard extends AppCompatActivity {

    /**
     * Index of the bundled pages, loaded by the list button and when no bookmark is saved.
     */
    public String indexUrl = "file:///android_asset/otherlang/ch/index01.html";
    /**
     * While true, the connection timer restarts itself each second. The first tick after it turns
     * false finishes the activity and ends the cycle.
     */
    public boolean active;
    public AdView adView;
    public Button bookmarkButton;
    /**
     * Set only by the list button; restoreLastSurah builds its URL in a local of the same name.
     */
    public String currentUrl;
    public Button homeButton;
    public Button listButton;
    public MainMenueActivity mainMenu;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public Button lastSurahButton;
    public String surahName;
    public WebView webView;
    public String originalUrl;

     public View.OnClickListener homeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            chstandard.this.active = false;
            Intent intent = new Intent(chstandard.this.getApplicationContext(), OtherLang.class);
            // Returns to an OtherLang already on the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            chstandard.this.startActivity(intent);
            chstandard.this.finish();
        }
    };
	    public View.OnClickListener reloadClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            chstandard.this.webView.clearCache(true);
            chstandard.this.currentUrl = chstandard.this.indexUrl;
            chstandard.this.webView.loadUrl(chstandard.this.currentUrl);
        }
    };

    public View.OnClickListener saveClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Stores something only if the original URL contains "ch/"; the toast shows either
            // way.
            chstandard.this.saveLastSurah();
            Toast.makeText(chstandard.this, "Surah成功保存:)", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_engprime);

        // The banner is requested here once; the connection checks request it again later.
        this.adView = ((AdView)findViewById(R.id.adView));

        AdRequest adRequest = new AdRequest.Builder().build();

        this.adView.loadAd(adRequest);

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);

        this.prefsEditor = this.prefs.edit();

        this.webView = ((WebView)findViewById(R.id.WebView_id));

        this.webView.setWebViewClient(new WebViewClient());

        this.active = true;


        // Called after active is set, so the first tick a second later keeps the cycle running.
        startConnectionCheck();


    }

    @Override
    public void onResume()
    {
        super.onResume();
        this.lastSurahButton = ((Button)findViewById(R.id.bookmark_text));
        // Runs on every resume, so coming back reloads the bookmarked page or the index, replacing
        // the current page.
        restoreLastSurah();
        // Runs after restoreLastSurah. In a pro build it empties the ad view and gives the web
        // view container full size with weight 100.
        applyProLayout();

        this.bookmarkButton = ((Button)findViewById(R.id.bookmar_btn));
        this.bookmarkButton.setOnClickListener(this.saveClickListener);

        this.listButton =(Button) findViewById(R.id.list_btn);
        this.listButton.setOnClickListener(this.reloadClickListener);

        this.homeButton = (Button) findViewById(R.id.Home_btn);
        this.homeButton.setOnClickListener(this.homeClickListener);


    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Leaving with Back skips the home button, so the flag is cleared here too.
        this.active = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied each time the window gains focus, so the status and navigation bars stay
            // hidden in sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // Checks the connection every second while the activity is active
    public void startConnectionCheck()
    {
        new CountDownTimer(1000, 1000)
        {
            @Override
            public void onFinish()
            {
                if (chstandard.this.active)
                {
                    start();
                    Log.d("engstandard:", "HH");
                    // Starts as connected, so a null ConnectivityManager counts as online. Only a
                    // missing or disconnected active network counts as offline.
                    boolean connected = true;
                    ConnectivityManager cm = (ConnectivityManager)
                            getApplicationContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null)
                    {
                        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                        if ((activeNetworkInfo == null) || (!activeNetworkInfo.isConnected()))
                        {
                            connected = false;
                        }
                    }
                    if (connected)
                    {
                        handleNetworkAvailable();
                    }
                    else
                    {
                        handleNoNetwork();
                    }

                }
                else
                {
                    // Reached once active is false. The timer is not restarted, so this is its
                    // last tick.
                    finish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
            }
        } .start();
    }


    public void applyProLayout()
    {
        // Reads appTypeText from a fresh MainMenueActivity object; other app types keep the ad and
        // the layout.
        this.mainMenu = new MainMenueActivity();
        if (this.mainMenu.appTypeText.equals("pro"))
        {
            this.adView.removeAllViews();
            ((RelativeLayout)findViewById(R.id.r_webview))
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 100.0F));
        }
    }

    public void saveLastSurah()
    {
        this.originalUrl = this.webView.getOriginalUrl();
        if (this.originalUrl != null && this.originalUrl.contains("ch/"))
        {
            String url =this.originalUrl;
            this.surahName = url.substring(url.indexOf("ch/")).replaceFirst("ch/", "");
            String savedName = this.surahName.replace(".html", "");
            this.prefsEditor.putString(getString(R.string.namech), savedName).commit();
            restoreLastSurah();
        }
    }

    public final void restoreLastSurah()
    {
        this.lastSurahButton = ((Button)findViewById(R.id.bookmark_text));
        // No saved name gives "", a URL ending in "ch/.html", and so a load of indexUrl right
        // after it.
        String savedName = this.prefs.getString(getString(R.string.namech), "");
        this.lastSurahButton.setText("最后保存的Surah：" + savedName);
        // Checked as built: getUrl can still give the previous page, or null, right after loadUrl.
        String currentUrl = "file:///android_asset/otherlang/ch/" + savedName + ".html";
        this.webView.loadUrl(currentUrl);

        Log.d("CURRENTURL:",currentUrl);
        if (currentUrl.contains("ch/.html")){
            Log.d("CURRENTURL"," GOINDEX");
            this.webView.loadUrl(this.indexUrl);
        }
        else{
            Log.d("name:"," not NULL");
        }

    }

    public void handleNoNetwork()
    {
        // Runs each second while offline. It clears firstTime so the next online check acts again,
        // and it requests a new banner ad on every tick.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("firstTime", false);
        editor.commit();
        this.adView = ((AdView)findViewById(R.id.adView));
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }

    public void handleNetworkAvailable()
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Acts only on the first online check after firstTime was cleared or never set. The banner
        // is requested and the toast shown once, then firstTime becomes true and later online
        // ticks do nothing. Example: ticks offline, offline, online, online give one toast, on the
        // third tick.
        if (!preferences.getBoolean("firstTime", false))
        {
            this.adView = ((AdView)findViewById(R.id.adView));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            Log.d("r:", "TTT");
            Toast.makeText(this, "  Internet Connected!" , Toast.LENGTH_LONG).show();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstTime", true);
            editor.commit();

        }
    }

}
