/*
 * Shows bundled HTML pages in a WebView and keeps one bookmark per reader in the default shared
 * preferences, under the string resource nameKey. onCreate prepares the WebView and preferences.
 * Each onResume reloads the saved page, or the index, and attaches the three button listeners.
 * Subclasses such as indo change only pagesUrl, indexUrl and nameKey in their constructors, which
 * run before onCreate reads them.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.elmeno.quran3d2018.R;

/**
 * Reader for the bundled Malay pages, with a bookmark of the last saved page.
 */
public class maly extends AppCompatActivity {
    public WebView webView;

    public Button homeButton;
    public Button listButton;
    public Button bookmarkText;
    public Button bookmarkButton;

    /**
     * prefsEditor is created once in onCreate and reused by every save.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public String pagesUrl = "file:///android_asset/otherlang/maly/";
    /**
     * Computed from pagesUrl when the field is initialised, so a subclass that changes pagesUrl
     * has to set indexUrl again, as indo does.
     */
    public String indexUrl = pagesUrl + "index01.html";
    public int nameKey = R.string.namemaly;

    public View.OnClickListener homeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getApplicationContext(), OtherLang.class);
            // CLEAR_TOP brings back an existing OtherLang instead of stacking a new one, and
            // finish removes this reader from the back stack.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    };

    public View.OnClickListener bookmarkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveBookmark();
            Toast.makeText(maly.this, "Surah Saved successfully :)", Toast.LENGTH_SHORT).show();
        }
    };

    public View.OnClickListener listListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            webView.loadUrl(indexUrl);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engprime);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        webView = (WebView) findViewById(R.id.WebView_id);
        // A plain WebViewClient keeps clicked links inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the bookmarked page rather
        // than the page last viewed.
        restoreBookmark();

        bookmarkButton = (Button) findViewById(R.id.bookmar_btn);
        bookmarkButton.setOnClickListener(bookmarkListener);

        listButton = (Button) findViewById(R.id.list_btn);
        listButton.setOnClickListener(listListener);

        homeButton = (Button) findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeListener);
    }

    // For ".../maly/index01.html" the saved name becomes "index01".
    public void saveBookmark() {
        String currentUrl = webView.getOriginalUrl();
        // Only pages under pagesUrl are stored; any other URL, or a null one before anything has
        // loaded, leaves the preference as it was.
        if (currentUrl != null && currentUrl.startsWith(pagesUrl)) {
            String savedName = currentUrl.substring(pagesUrl.length()).replace(".html", "");
            prefsEditor.putString(getString(nameKey), savedName);
            // commit writes synchronously; restoreBookmark then updates the label and reloads the
            // page that was just saved.
            prefsEditor.commit();
            restoreBookmark();
        }
    }

    // Shows the saved page's name and opens it; with nothing saved the index opens.
    public final void restoreBookmark() {
        bookmarkText = (Button) findViewById(R.id.bookmark_text);

        String savedName = prefs.getString(getString(nameKey), "");
        bookmarkText.setText("Last saved Surah : " + savedName);
        webView.loadUrl(savedName.isEmpty() ? indexUrl : pagesUrl + savedName + ".html");
    }
}
