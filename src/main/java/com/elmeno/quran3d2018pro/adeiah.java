/*
 * Shows a bundled HTML page of supplications in a full-screen WebView, reusing the engprime
 * layout. onCreate loads the page and wires the home button back to the main menu. onResume
 * retitles the shared header, hides the bookmark button and turns the list button into a shortcut
 * to the tasbih screen. onDestroy empties the app cache directory.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.elmeno.quran3d2018.R;

import java.io.File;

public class adeiah extends AppCompatActivity {
    public WebView webView;
    public Button homeButton;
    public Button bookmarkButton;
    public Button titleButton;


    /**
     * An asset URL served from the APK's assets folder; the reminder notification posted by
     * AlarmReceiver opens this screen on this page.
     */
    public String pageUrl = "file:///android_asset/ad3iya/kalemtayeb.com/adeiah/section/16.html";



    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. The first failure
     * stops the walk and returns false, and a null or missing path also returns false.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir!=null &&dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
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

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d("DDD", "TRR");
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engprime);

        webView = (WebView)findViewById(R.id.WebView_id);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient ( new WebViewClient() );

        webView.loadUrl(pageUrl);
        homeButton = (Button) findViewById(R.id.Home_btn);

        homeButton.setOnClickListener( new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getApplicationContext(),com.elmeno.quran3d2018pro.MainMenueActivity.class);
                // CLEAR_TOP returns to an existing main menu by removing the screens above it, and
                // finish drops this one too.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The header views come from the engprime layout, so the title text, the hidden bookmark
        // button and the tasbih icon are set here to fit this page.
        bookmarkButton = (Button) findViewById(R.id.bookmar_btn);
        titleButton = (Button) findViewById(R.id.bookmark_text);
        titleButton.setText("أدعية قرآنية ");
        titleButton.setTextSize(40);
        bookmarkButton.setVisibility(View.INVISIBLE);


        listButton = (Button) findViewById(R.id.list_btn);
        listButton.setOnClickListener(tasbihOpenListener);
        listButton.setBackgroundResource(R.drawable.tasbihlogo);

    }
    public Button listButton;

    public View.OnClickListener tasbihOpenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent2 = new Intent(getApplicationContext(),tasbih.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            finish();
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
