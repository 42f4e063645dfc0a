/*
 * A prayer-bead counter screen: each tap on the counter button raises a count, saves it as a
 * string in the default shared preferences, plays a click sound and vibrates for 220 ms. onCreate
 * requests a banner ad and sets up the preferences, the full-screen window and the sound. onResume
 * restores the saved count and binds every button, so the listeners rely on the view fields
 * assigned there. The five phrase buttons put their text on the current-phrase button and close
 * the list overlay, which the list button opens. Counter taps also watch for the network coming
 * back and then request a new ad.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class tasbih extends AppCompatActivity {

    public Button t1Button;
    public Button t2Button;
    public Button t3Button;
    public Button t4Button;
    public Button t5Button;
    public Button resetButton;
    public Button counterButton;
    public Button listButton;
    public Button homeButton;
    public Button currentDoaButton;

    public RelativeLayout listLayout;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Last network state seen by counterListener, so an ad is requested only when the network goes
     * from off to on.
     */
    public boolean connected = false;

    public AdView adView;

   public MediaPlayer clickSound;

    /**
     * Static, so one value is shared by every instance of this screen; it always holds the text of
     * counter after the last write.
     */
    public static String counterText;
    /**
     * Starts at 0 for a fresh instance; restoreCounter overwrites it from preferences on every
     * resume after the first run.
     */
    public int counter;
    public MainMenueActivity mainMenu;

      public View.OnClickListener homeListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent i = new Intent(tasbih.this.getApplicationContext(), MainMenueActivity.class);
              // CLEAR_TOP returns to an existing main menu instance and removes activities above
              // it; finish then closes this screen.
              i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              tasbih.this.startActivity(i);
              tasbih.this.finish();
          }
      };

        public View.OnClickListener t1Listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a phrase undoes what listListener did: the list closes and the home and
                // list buttons come back.
                currentDoaButton.setText(getString(R.string.t1));
                listLayout.setVisibility(View.INVISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                listButton.setVisibility(View.VISIBLE);

            }
        };

    public View.OnClickListener t2Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentDoaButton.setText(getString(R.string.t2));
            listLayout.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.VISIBLE);
        }
    };

    public View.OnClickListener t3Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentDoaButton.setText(getString(R.string.t3));
            listLayout.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.VISIBLE);
        }
    };
    public View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resetting writes "0" to preferences, which the next resume shows.
            counter = 0;
            counterText = String.valueOf(counter);
            prefsEditor.putString(getString(R.string.tasbihCounter), counterText);
            prefsEditor.commit();
            counterButton.setText("" + counterText);
            Log.d("counteRESET:", ""+counterText);
            listLayout.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Ties every bead tap to three things: the persisted count, the click sound and a connectivity
     * check.
     */
    public View.OnClickListener counterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           incrementCounter();
            clickSound.start();
            // The two checks detect a change in `connected`: offline to online requests one ad and
            // sets the flag, online to offline only clears it so the next reconnect requests
            // again. Example: online from the start, the first tap loads an ad and sets true, and
            // later taps skip both blocks.
            if (isNetworkConnected() && !connected) {
                loadAd();
                connected = true;
                Log.wtf("Tasbihconnection", "Internet ON" + connected);
            }
            if (!isNetworkConnected() && connected) {
                connected = false;
                Log.wtf("Tasbihconnection", "Internet OFF" + connected);
            }
        }
    };

   /**
    * super is not called, so Back does not leave the screen; it only hides the navigation bar
    * again, and the home button is the exit.
    */
   @Override
    public void onBackPressed() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    public View.OnClickListener t4Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentDoaButton.setText(getString(R.string.t4));
            listLayout.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.VISIBLE);
        }
    };
    public View.OnClickListener t5Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentDoaButton.setText(getString(R.string.t5));
            listLayout.setVisibility(View.INVISIBLE);
            homeButton.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.VISIBLE);
        }
    };
    public View.OnClickListener listListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the phrase list and hides home and list until a phrase or reset is tapped,
            // which reverses these three steps.
            RelativeLayout  listLayout = (RelativeLayout) findViewById(R.id.listlist);
            listLayout.setVisibility(View.VISIBLE);
            homeButton.setVisibility(View.INVISIBLE);
            listButton.setVisibility(View.INVISIBLE);

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null means no saved instance state is handed to the superclass, so saved view
        // state is not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_tasbih);

        // The banner request runs on every create, whatever the app type; onResume later strips
        // the ad view for "pro".
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept and shared by every write in this class; each write is followed by
        // commit.
        prefsEditor = prefs.edit();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // create can return null when the sound cannot be prepared, which onDestroy checks before
        // release.
        clickSound = MediaPlayer.create(this,R.raw.tok);

    }

    @Override
   public void onDestroy()
   {
       super.onDestroy();
       // Each call deletes the app's cache directory tree through clearCache; failures are
       // printed, not thrown.
       clearCache(this);
       clearCache(this);
       clearCache(this);
       clearCache(this);
       clearCache(this);
       clearCache(this);
       clearCache(this);
       clearCache(this);
       clearCache(this);
       // create() gives null when the sound cannot be played.
       if (clickSound != null) {
           clickSound.release();
       }
   }
    /**
     * Wraps deleteRecursive so any exception is printed and swallowed; the boolean result is
     * dropped.
     */
    public static void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first delete: children go first because File.delete removes only empty directories,
     * then the directory itself. It stops at the first failed delete and returns false, leaving
     * the rest. A null or missing path returns false. Example: cache/a/x.tmp is deleted as x.tmp,
     * then a, then cache.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    @Override
    public void onResume () {
        super.onResume();
        // restoreCounter looks up counterButton itself, so it may run before the buttons below are
        // bound.
        restoreCounter();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Views and listeners are looked up again on every resume, and the listeners read these
        // fields.
        homeButton = (Button) findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeListener);

        listButton = (Button) findViewById(R.id.list_btn);
        listButton.setOnClickListener(listListener);

        currentDoaButton = (Button) findViewById(R.id.current_do3a);

        t1Button = (Button) findViewById(R.id.t1);
        t1Button.setOnClickListener(t1Listener);
        t2Button = (Button) findViewById(R.id.t2);
        t2Button.setOnClickListener(t2Listener);
        t3Button = (Button) findViewById(R.id.t3);
        t3Button.setOnClickListener(t3Listener);
        t4Button = (Button) findViewById(R.id.t4);
        t4Button.setOnClickListener(t4Listener);
        t5Button = (Button) findViewById(R.id.t5);
        t5Button.setOnClickListener(t5Listener);
        resetButton = (Button) findViewById(R.id.resetbtncounter);
        resetButton.setOnClickListener(resetListener);

        counterButton = (Button) findViewById(R.id.counterbtn);


        counterButton.setOnClickListener(counterListener);

        mainMenu = new MainMenueActivity();
        // For the "pro" app type the ad view's children are removed, hiding the banner requested
        // in onCreate.
        if (mainMenu.appTypeText.equals("pro"))
            adView.removeAllViews();



        listLayout = (RelativeLayout) findViewById(R.id.listlist);
        // The phrase list starts hidden on every resume, matching the visible home and list
        // buttons.
        listLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);


        // The immersive flags are applied again each time focus returns, because system bars can
        // show again after dialogs or edge swipes.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        return ni != null && ni.isConnected();
    }
    /**
     * Each tap adds one and saves the value with commit, which writes synchronously before
     * returning. Example: counter 32 becomes 33, "33" is stored under the tasbihCounter key and
     * shown on the button.
     */
    public void incrementCounter() {

        counter++;
        counterText = String.valueOf(counter);
        prefsEditor.putString(getString(R.string.tasbihCounter), counterText);
        prefsEditor.commit();
        Log.d("cccc", ""+counterText);
        counterButton = (Button) findViewById(R.id.counterbtn);
        counterButton.setText("" + counterText);


            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // From API 26 a one-shot VibrationEffect is used, before that vibrate(long); both last
            // 220 ms at the default strength.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(220, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(220);
            }
    }

    /**
     * Decides between the first run and later runs through the runOnce key.
     */
    public void restoreCounter() {
        final String runOnce= prefs.getString(getString(R.string.runOnce), "f");
        Log.d("RUNONCE:",""+"RUNONCE"+runOnce);
        // When the key is absent, getString returns the "f" default passed in, so this branch runs
        // on the first run: runOnce becomes "t" and counter keeps its field value.
        if(runOnce=="f")
        {
            prefsEditor.putString(getString(R.string.runOnce), "t");
            prefsEditor.commit();
        }
        else {
            counterText = prefs.getString(getString(R.string.tasbihCounter), "");
            // Later runs read the stored text back into counter; for example a stored "57" gives
            // 57.
            counter = Integer.parseInt(counterText);
            Log.d("ttt", "" + counter);
        }
        // Shows the count without adding a bead, and stores it so the first run keeps its 0.
        counterText = String.valueOf(counter);
        prefsEditor.putString(getString(R.string.tasbihCounter), counterText);
        prefsEditor.commit();
        counterButton = (Button) findViewById(R.id.counterbtn);
        counterButton.setText("" + counterText);
    }

    public void loadAd()
    {
        // Looks up the ad view again and requests a fresh banner; called from counterListener when
        // the network comes back.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

}
