/*
 * Hosts three WebViews: a main one showing a local asset page, a second one loaded from
 * secondWebViewUrl, and an info one. It adds overlay layouts for rating, info, a bookmark page, a
 * yes/no confirmation and a menu, all opened and closed by changing visibility. The touchBlocked
 * flag is shared by these overlays and the main WebView's touch listener. onCreate builds the main
 * and second WebViews once. onResume looks up every button, attaches the listeners, resets some
 * overlays and sets the orientation label, so the click handlers depend on it having run. A
 * bookmark stores part of the main page URL in the default SharedPreferences and shows it on
 * bookmarkText.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elmeno.quran3d2018.R;

import java.io.File;

public class quran3d extends AppCompatActivity
{




    public WebView secondWebView;
    /**
     * Local asset page for secondWebView. It is loaded once in onCreate and reloaded when the home
     * button is pressed.
     */
    public String secondWebViewUrl = "file:///android_asset/index02.html";

    public WebView mainWebView;




    public Button rateButton;
    public RelativeLayout rateUsLayout;
    public Button rateCloseButton;
/**
 * Opens the app's own store page with a market: URI. When no installed app handles that scheme,
 * startActivity throws ActivityNotFoundException and the same page is opened as a web URL instead.
 */
public View.OnClickListener rateClickListener = new View.OnClickListener()
{
    @Override
    public void onClick(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
};



    public RelativeLayout infoLayout;
    public ImageButton infoCloseButton;
    public WebView infoWebView;

    /**
     * Closes the info overlay and reloads the info and main WebViews. onBackPressed here only
     * reapplies the immersive flags. The info and bookmark buttons are hidden again until the
     * share button shows them.
     */
    public View.OnClickListener infoCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            infoLayout.setVisibility(View.INVISIBLE);
            infoWebView.reload();
            mainWebView.reload();
            onBackPressed();
            infoButton.setVisibility(View.INVISIBLE);
            bookmarkButton.setVisibility(View.INVISIBLE);
        }
    };


    public View.OnClickListener infoOpenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            infoLayout.setVisibility(View.VISIBLE);
        }
    };

public ImageButton infoButton;





    /**
     * Clearing touchBlocked lets the main WebView receive touches again.
     */
    public View.OnClickListener rateCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            rateUsLayout.setVisibility(View.INVISIBLE);
        touchBlocked=false;
        }
    };




    public Button orientationButton;




    /**
     * Set true while the bookmark page or the menu is open, and false when either closes or the
     * activity resumes. The main WebView's touch listener returns this value.
     */
    public boolean touchBlocked;


    /**
     * This only requests the orientation; the button label is set from the current configuration
     * in onResume, not here.
     */
    public View.OnClickListener orientationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (orientationButton.getText().toString().equals("2D"))
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    };




//    Bookmark app-----------------------------------------------------------------------------------------------------------------------------------------------------------
    public Button bookmarkText;


public ImageButton homeButton;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public String pageName;
    public String currentUrl;
    public Button yesButton,noButton;
    public RelativeLayout bookmarkPageLayout;
    public RelativeLayout overlayLayout;
    public ImageButton shareButton;
    public ImageButton bookmarkButton;

    /**
     * The toast is shown even when saveBookmark stored nothing because the URL was null or had no
     * "=".
     */
    public View.OnClickListener yesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            overlayLayout.setVisibility(View.INVISIBLE);
            saveBookmark();
            Toast.makeText(quran3d.this,  "تم حفظ الصفحة !!!", Toast.LENGTH_LONG).show();
        }
    };

    public View.OnClickListener noClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            overlayLayout.setVisibility(View.INVISIBLE);
        }
    };


    public Button tasbihButton;

    /**
     * Opens the tasbih screen, reusing one already in the task because of FLAG_ACTIVITY_CLEAR_TOP,
     * and closes this screen.
     */
    public View.OnClickListener tasbihClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            Intent intent1 = new Intent(getApplicationContext(), tasbih.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
        }
    };




    /**
     * secondWebView is reloaded before leaving for the main menu and finishing this screen.
     */
    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            secondWebView.reload();
            Intent intent1 = new Intent(getApplicationContext(), MainMenueActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
        }
    };




    /**
     * Opening the bookmark page also shows overlayLayout and blocks touches. Closing it unblocks
     * touches but leaves overlayLayout as it is; only the yes and no listeners hide that layout.
     */
    public View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            if (bookmarkPageLayout.getVisibility()==View.VISIBLE){
                bookmarkText=(Button)findViewById(R.id.bookmark_text);

            bookmarkPageLayout.setVisibility(View.INVISIBLE);
            touchBlocked=false;
            }
            else{
                overlayLayout.setVisibility(View.VISIBLE);
                bookmarkText=(Button)findViewById(R.id.bookmark_text);

                bookmarkPageLayout.setVisibility(View.VISIBLE);
                touchBlocked=true;

            }


        }
    };

    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // All menu buttons follow the info button's state.
            int visibility = infoButton.getVisibility()==View.INVISIBLE?View.VISIBLE:View.INVISIBLE;
            infoButton.setVisibility(visibility);
            bookmarkButton.setVisibility(visibility);
            tasbihButton.setVisibility(visibility);

            showMenuButton.setVisibility(visibility);
            orientationButton.setVisibility(visibility);


            // Every click posts another 4000 ms hide without cancelling earlier ones, so the
            // buttons can vanish sooner than expected. For example, clicks at 0 s, 2 s and 3 s
            // show, hide and show the buttons, then the first click's hide fires at 4 s, one
            // second after the last show.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    infoButton.setVisibility(View.INVISIBLE);
                    bookmarkButton.setVisibility(View.INVISIBLE);
                    tasbihButton.setVisibility(View.INVISIBLE);
                    showMenuButton.setVisibility(View.INVISIBLE);
                    orientationButton.setVisibility(View.INVISIBLE);


                }
            },4000);


        }
    };

    public RelativeLayout menuLayout;

    public ImageButton showMenuButton;
    public ImageButton hideMenuButton;
    /**
     * Opening the menu hides the tasbih button and blocks the main WebView's touches until
     * hideMenuButton clears the flag.
     */
    public View.OnClickListener showMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            menuLayout.setVisibility(View.VISIBLE);
            tasbihButton.setVisibility(View.INVISIBLE);
            touchBlocked=true;
        }
    };

    /**
     * Tapping the bookmark label closes the bookmark page and unblocks touches, the same as a
     * second click on bookmarkButton, while overlayLayout keeps its visibility.
     */
    public View.OnClickListener bookmarkTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bookmarkPageLayout.setVisibility(View.INVISIBLE);

            touchBlocked=false;

        }
    };


    public View.OnClickListener hideMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            menuLayout.setVisibility(View.INVISIBLE);

            touchBlocked=false;

        }
    };



    /**
     * Logs once per call, so onDestroy writes nine log entries. Exceptions from the walk are
     * printed and swallowed.
     */
    public static void clearCache(Context context) {
        Log.wtf("deleteCache:","cache deleted!!!");
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) { e.printStackTrace();}

    }


    /**
     * Depth-first delete that removes the directory itself after its children. It returns false at
     * the first failed delete, leaving the rest, and also for null or a path that is neither a
     * file nor a directory.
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



    // The back button only restores immersive mode.
    @Override
    public void onBackPressed()
    {
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran3d);


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor=preferences.edit();


        mainWebView = (WebView) findViewById(R.id.WebView_id);
        // A plain WebViewClient keeps navigation inside this WebView. LOAD_NO_CACHE makes network
        // loads skip the HTTP cache, and JavaScript and script-opened windows are enabled for the
        // asset page.
        mainWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mainWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        mainWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mainWebView.getSettings().setAppCacheEnabled(true);
        mainWebView.getSettings().getCacheMode();
        mainWebView.getSettings().getDomStorageEnabled();
        mainWebView.getSettings().getJavaScriptCanOpenWindowsAutomatically();
        mainWebView.loadUrl("file:///android_asset/demo/index.html");

        secondWebView = (WebView) findViewById(R.id.WebView_id2);
        secondWebView.getSettings().setJavaScriptEnabled(true);
        secondWebView.getSettings().getJavaScriptCanOpenWindowsAutomatically();
        secondWebView.setWebViewClient(new WebViewClient());
        // The second WebView gets only JavaScript and a plain WebViewClient, not the cache and
        // plugin settings of the main one.
        secondWebView.loadUrl(secondWebViewUrl);


        // Touches are consumed while an overlay is open.
        mainWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    return touchBlocked;
            }
        });


     }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each call walks the cache directory again from the top, so entries left after an earlier
        // call stopped at a failed delete are tried again.
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The bookmark label is refreshed from preferences first, so a value saved before shows
        // each time the screen returns.
        updateBookmarkText();


        // touchBlocked is reset and the rate and menu overlays are hidden on each resume. The
        // bookmark page, the confirmation overlay and the info layout keep whatever visibility
        // they had.
        onBackPressed();
        touchBlocked=false;
        rateUsLayout=(RelativeLayout)findViewById(R.id.rateus_layout1);
        rateUsLayout.setVisibility(View.INVISIBLE);
        rateButton=(Button)findViewById(R.id.rate_rate_btn);

        rateButton.setOnClickListener(rateClickListener);
        tasbihButton = (Button)findViewById(R.id.tasbihbtn);
        tasbihButton.setVisibility(View.INVISIBLE);
        tasbihButton.setOnClickListener(tasbihClickListener);
        homeButton = (ImageButton)findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeClickListener);
        orientationButton = (Button)findViewById(R.id.qportiate);
        orientationButton.setVisibility(View.INVISIBLE);
        orientationButton.setOnClickListener(orientationClickListener);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        rateCloseButton = (Button)findViewById(R.id.rate_close_btn);
        rateCloseButton.setOnClickListener(rateCloseClickListener);
        yesButton=(Button)findViewById(R.id.yes_btn);
        yesButton.setOnClickListener(yesClickListener);
        noButton=(Button)findViewById(R.id.no_btn);
        noButton.setOnClickListener(noClickListener);
        bookmarkPageLayout=(RelativeLayout)findViewById(R.id.bookmark_page_layout);
        overlayLayout = (RelativeLayout)findViewById(R.id.relative_layout_2);
        bookmarkButton=(ImageButton)findViewById(R.id.bookmar_btn);
        bookmarkButton.setOnClickListener(bookmarkClickListener);
        shareButton = (ImageButton)findViewById(R.id.share_btn);
        shareButton.setOnClickListener(shareClickListener);
        menuLayout = (RelativeLayout)findViewById(R.id.relative_layout_1);
        menuLayout.setVisibility(View.INVISIBLE);
        showMenuButton = (ImageButton)findViewById(R.id.btn1);
        // The menu button, the tasbih button and the orientation button start hidden on every
        // resume; the share button's toggle shows them.
        showMenuButton.setVisibility(View.INVISIBLE);
        showMenuButton.setOnClickListener(showMenuClickListener);
        bookmarkText=(Button)findViewById(R.id.bookmark_text);
        bookmarkText.setOnClickListener(bookmarkTextClickListener);
        hideMenuButton=(ImageButton)findViewById(R.id.btn22);
        hideMenuButton.setOnClickListener(hideMenuClickListener);
        infoCloseButton=(ImageButton)findViewById(R.id.info_close_btn);
        infoCloseButton.setOnClickListener(infoCloseClickListener);
        infoLayout = (RelativeLayout)findViewById(R.id.info_layout);
        infoButton = (ImageButton)findViewById(R.id.info_btn);
        infoButton.setOnClickListener(infoOpenClickListener);
        infoWebView = (WebView) findViewById(R.id.info_webview_youtube);
        // The info page is loaded again on every resume, so it starts over each time the activity
        // comes back.
        infoWebView.loadUrl("file:///android_asset/info/index0.html");
        infoWebView.setWebViewClient(new WebViewClient());
        WebSettings infoWebSettings = infoWebView.getSettings();
        infoWebSettings.setJavaScriptEnabled(true);
        infoWebSettings.setAppCacheEnabled(true);
        infoWebSettings.setPluginState(WebSettings.PluginState.ON);
        // Called again after all views are bound; like the call above, it only reapplies the
        // immersive flags.
        onBackPressed();
        infoButton.setVisibility(View.INVISIBLE);
        bookmarkButton.setVisibility(View.INVISIBLE);

        Configuration configuration = this.getResources().getConfiguration();
        // Portrait labels the button "3D" and landscape "2D". The click handler asks for portrait
        // when the label reads "2D", so the label names the mode a click switches to.
        int orientation = configuration.orientation;
        // Any orientation other than landscape, including undefined, gets the "3D" label.
        if (orientation!=Configuration.ORIENTATION_LANDSCAPE){
            orientationButton.setText("3D");
        }else{
            orientationButton.setText("2D");
        }




    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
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

    // Stores the part of the current URL after the first "=" as the bookmarked page.
    public void saveBookmark()
{
    // For example, for an original URL ending in ?p=45, indexOf finds the "=", substring gives
    // "=45" and replaceFirst drops that first "=", so "45" is stored. For ?a=1=2 it stores "1=2".
    // The URL is null before the first page has loaded.
    currentUrl = mainWebView.getOriginalUrl();
    if (currentUrl != null && currentUrl.contains("=")){
    pageName = currentUrl.substring(currentUrl.indexOf("=")).replaceFirst("=","");
    preferencesEditor.putString(getString(R.string.name), pageName);
    // commit() writes the preferences to disk synchronously, and the editor has already updated
    // the in-memory value that updateBookmarkText reads.
    preferencesEditor.commit();
    updateBookmarkText();
}
    // Runs whether or not anything was saved, and only reapplies immersive mode.
    onBackPressed();
}






    /**
     * Reads the stored name with "" as the default, so before the first save the label shows only
     * its fixed prefix. The button is looked up again here because onResume calls this before
     * binding it.
     */
    public final void updateBookmarkText()
    {
        bookmarkText=(Button)findViewById(R.id.bookmark_text);
        String name = preferences.getString(getString(R.string.name),"");
        bookmarkText.setText(" صفحة:"+name);
    }


}
