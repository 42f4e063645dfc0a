/*
 * Presents a menu of translation screens behind ads. onCreate loads two banners and an
 * interstitial. onResume wires each language button, shows a please-wait overlay, and calls
 * checkProStatus. For the pro build that strips the banners; otherwise it starts a one-second
 * timer that checks connectivity, hiding the overlay when offline and reloading ads when online if
 * a stored flag says they are not yet loaded. Most language buttons open their screen and, outside
 * pro, also show a loaded interstitial, disable themselves and finish this screen when the ad
 * closes. isActive ties the timer to the screen's life.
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
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class OtherLang extends AppCompatActivity {


    /**
     * Shown by showInterstitialOrFinish; each non-pro language click replaces its listener, so
     * closing the ad finishes this screen.
     */
    public InterstitialAd interstitialAd;
    public AdView adView;
    public AdView secondAdView;


    public ImageButton homeButton;
    public ImageButton malyButton;
    public ImageButton englishStandardButton;
    public ImageButton chineseStandardButton;
    public ImageButton turkishButton;
    public ImageButton thaiButton;
    public ImageButton bosnianButton;
    public ImageButton germanButton;
    public ImageButton indonesianButton;
    /**
     * Set true in onCreate and false by the home button. While it is true the countdown keeps
     * restarting, and a tick that finds it false finishes the activity.
     */
    public boolean isActive;
    /**
     * Held so onPause can cancel the running countdown; it is null until startCountdown first
     * runs, which happens only outside pro.
     */
    public CountDownTimer timer;

    public Intent englishPrimeIntent;
    public Intent englishStandardIntent;
    public Intent chineseStandardIntent;
    public Intent turkishIntent;
    public Intent malayIntent;
    public Intent thaiIntent;
    public Intent bosnianIntent;
    public Intent germanIntent;
    public Intent indonesianIntent;

    public RelativeLayout pleaseWaitLayout;
    public Button englishPrimeButton;

    /**
     * Created by checkProStatus and read through appTypeText by the language listeners to tell the
     * pro build from the free one, so those listeners depend on checkProStatus having run in
     * onResume.
     */
    public com.elmeno.quran3d2018pro.MainMenueActivity mainMenu;

    /**
     * The elapsedRealtime of the last accepted language click; the listeners use it to drop repeat
     * taps within 1000 ms.
     */
    public long mLastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherlanguages);



        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Either outcome hides the please-wait overlay, so the screen becomes usable whether or
        // not the banner arrives. The callbacks use pleaseWaitLayout, which onResume assigns.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

                pleaseWaitLayout.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                pleaseWaitLayout.setVisibility(View.INVISIBLE);
            }


        });


        secondAdView = (AdView) this.findViewById(R.id.adView1);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        secondAdView.loadAd(adRequest2);
        interstitialAd = new InterstitialAd(this);

        // The unit id comes from string resources, and the interstitial is requested now so it can
        // be ready when a language is picked.
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));

        AdRequest adRequest3 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest3);




        isActive = true;



    }

    /**
     * Called by the countdown on each tick that finds a network. firstTime defaults to false, so
     * the ads are reloaded once and the flag is set true; later ticks skip the reload until
     * dismissLoading clears the flag. Example: an offline tick sets the flag false, and the next
     * online tick reloads the ads and sets it true.
     */
    public void initAdsFirstRun() {

        SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isFirstRun = wmbPreference.getBoolean("firstTime", false);


        if (!isFirstRun)
        {
            Log.d("r:", "TTT");

            adView = (AdView) this.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            secondAdView = (AdView) this.findViewById(R.id.adView1);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            secondAdView.loadAd(adRequest2);
            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));

            AdRequest adRequest3 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest3);



            SharedPreferences.Editor editor = wmbPreference.edit();
            editor.putBoolean("firstTime", true);
            // commit writes synchronously, so the tick one second later already sees true and does
            // not reload again.
            editor.commit();


        }

    }


    /**
     * If the interstitial has finished loading, it is shown and the screen waits for the ad's
     * listener to finish it; otherwise the activity finishes at once.
     */
    public void showInterstitialOrFinish(){

        if (interstitialAd.isLoaded()) {

            interstitialAd.show();
        }else{
            finish();
        }
    }


    public View.OnClickListener homeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {



            // Clearing isActive makes any countdown tick that still runs finish the screen instead
            // of restarting.
            isActive = false;
            Intent intent2 = new Intent(getApplicationContext(),com.elmeno.quran3d2018pro.MainMenueActivity.class);
            // CLEAR_TOP reuses the main menu already on the back stack and removes the screens
            // above it.
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            finish();
        }
    };

    /**
     * Empties and removes the app's cache directory; any exception is printed and swallowed so
     * teardown continues.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Removes children before the directory itself, because File.delete fails on a non-empty
     * directory. The first child that cannot be deleted aborts the walk with false and leaves the
     * rest in place. A null or nonexistent path returns false.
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

        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);

    }


    // The network check stops while another screen is in front; onResume starts it again.
    @Override
    public void onPause()
    {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // These intents are rebuilt on each resume; englishStandardIntent and turkishIntent are
        // instead created inside their click listeners.
        englishPrimeIntent = new Intent(this,engprime.class);

        chineseStandardIntent = new Intent(this,chstandard.class);
        malayIntent = new Intent(this,maly.class);
        thaiIntent = new Intent(this,thai.class);
        bosnianIntent = new Intent(this,bos.class);
        germanIntent = new Intent(this,german.class);
        indonesianIntent = new Intent(this,indo.class);

        homeButton = (ImageButton)findViewById(R.id.Home_btn);
        homeButton.setOnClickListener(homeListener);

        englishStandardButton = (ImageButton)findViewById(R.id.eng_standard_btn);
        englishStandardButton.setOnClickListener(englishStandardListener);

        turkishButton = (ImageButton)findViewById(R.id.turk_btn);
        turkishButton.setOnClickListener(turkishListener);

        englishPrimeButton = (Button) findViewById(R.id.eng_prime_btn);
        englishPrimeButton.setOnClickListener(englishPrimeListener);

        chineseStandardButton = (ImageButton)findViewById(R.id.ch_standard_btn);
        chineseStandardButton.setOnClickListener(chineseStandardListener);

        malyButton = (ImageButton)findViewById(R.id.maly_btn);
        malyButton.setOnClickListener(malayListener);

        thaiButton = (ImageButton)findViewById(R.id.thai_btn);
        thaiButton.setOnClickListener(thaiListener);

        bosnianButton = (ImageButton)findViewById(R.id.bos_btn);
        bosnianButton.setOnClickListener(bosnianListener);

        germanButton = (ImageButton)findViewById(R.id.ger);
        germanButton.setOnClickListener(germanListener);

        indonesianButton = (ImageButton)findViewById(R.id.indo);
        indonesianButton.setOnClickListener(indonesianListener);

        // Shown again on every resume. It is hidden by a banner load result, by the pro path in
        // checkProStatus, or by an offline countdown tick.
        pleaseWaitLayout = (RelativeLayout) findViewById(R.id.please_wait_layout);
        pleaseWaitLayout.setVisibility(View.VISIBLE);

        // Hides the status bar through window flags; onWindowFocusChanged adds the immersive flags
        // that also hide the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);



        // Must run after the views above are found, because the pro path clears the banners and
        // hides pleaseWaitLayout.
        checkProStatus();
    }

    public View.OnClickListener englishStandardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            englishStandardIntent = new Intent(OtherLang.this,engStandard.class);


            // Taps less than 1000 ms after the previous accepted one are ignored; for example, a
            // tap at 5,400 ms after one at 4,800 ms returns here. The timestamp is shared by all
            // the throttled listeners, so a quick tap on a different language is dropped too.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // The pro build opens the translation directly. The free path opens it, shows a loaded
            // interstitial or finishes, disables the button against a second tap, and sets a
            // listener that finishes on ad close.
            if(mainMenu.appTypeText.equals("pro"))
            {
                finish();
                startActivity(englishStandardIntent);
                finish();
            }
            else
            {
                startActivity(englishStandardIntent);
                finish();
                showInterstitialOrFinish();
                englishStandardButton.setEnabled(false);
                // The listener is attached after show; onAdClosed finishes the activity once the
                // ad is dismissed.
                interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                finish();
            }
        });

            }


        }
    };

    public View.OnClickListener turkishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            turkishIntent = new Intent(OtherLang.this,turk.class);



            // Opens the Turkish screen with no throttle, pro check or interstitial.
            startActivity(turkishIntent);

        }
    };

    public View.OnClickListener englishPrimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // englishPrimeIntent is built in onResume, so this listener relies on onResume having
            // run.
            startActivity(englishPrimeIntent);

        }
    };

    public View.OnClickListener chineseStandardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            englishStandardIntent = new Intent(OtherLang.this,engStandard.class);


            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Same pro and free split as englishStandardListener, using the chineseStandardIntent
            // built in onResume.
            if(mainMenu.appTypeText.equals("pro"))
            {
                startActivity(chineseStandardIntent);
                finish();
            }
            else
            {


                startActivity(chineseStandardIntent);

        showInterstitialOrFinish();

        // Stays disabled until the activity is recreated, because onResume rebinds the listener
        // but does not re-enable the button.
        chineseStandardButton.setEnabled(false);
                interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                finish();
            }
        });
            }


        }
    };

    public View.OnClickListener malayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            englishStandardIntent = new Intent(OtherLang.this,engStandard.class);


            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Same flow as the Chinese button, using malayIntent and malyButton.
            if(mainMenu.appTypeText.equals("pro"))
            {
                startActivity(malayIntent);
                finish();
            }
            else
            {


                startActivity(malayIntent);

        showInterstitialOrFinish();

        malyButton.setEnabled(false);

                interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                finish();
            }
        });
            }


        }
    };

    public View.OnClickListener thaiListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            englishStandardIntent = new Intent(OtherLang.this,engStandard.class);


            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Same flow, using thaiIntent; thaiButton stays disabled afterwards.
            if(mainMenu.appTypeText.equals("pro"))
            {
                startActivity(thaiIntent);
                finish();
            }
            else
            {


                startActivity(thaiIntent);

        showInterstitialOrFinish();

        thaiButton.setEnabled(false);

                interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                finish();
            }
        });
            }

        }
    };


    public View.OnClickListener germanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {



            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Same throttled pro and free flow, using germanIntent.
            if(mainMenu.appTypeText.equals("pro"))
            {
                startActivity(germanIntent);
                finish();
            }
            else
            {


                startActivity(germanIntent);

        showInterstitialOrFinish();

        germanButton.setEnabled(false);

                interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                finish();
            }
        });
            }

        }
    };

    public View.OnClickListener indonesianListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {



            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Same flow, using indonesianIntent and indonesianButton.
            if(mainMenu.appTypeText.equals("pro"))
            {
                startActivity(indonesianIntent);
                finish();
            }
            else
            {


                startActivity(indonesianIntent);

        showInterstitialOrFinish();

        indonesianButton.setEnabled(false);

                interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                finish();
            }
        });
            }

        }
    };

    public View.OnClickListener bosnianListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the Bosnian screen directly, like the Turkish and English prime buttons.
            startActivity(bosnianIntent);

        }
    };


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus returns, since the flags can be cleared while another window
        // has focus; IMMERSIVE_STICKY lets a swipe reveal the bars briefly.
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

    /**
     * One-second timer that restarts itself while isActive is true, so the network check repeats
     * each second until onPause cancels it; once isActive is false the next tick finishes the
     * screen.
     */
    public void startCountdown () {

        // The total time and the interval are both 1000 ms, so onTick does no work and all checks
        // happen in onFinish, once per second.
        timer= new CountDownTimer(1000,1000) {

            public void onTick (long millisUntilFinished){

            }

            public void onFinish ()
            {

                if (isActive) {
                    // Restarting first schedules the next check before this one runs; cancel in
                    // onPause breaks the loop.
                    start();
                    Log.d("EEE:", "otherlang");


                    ConnectivityManager cm =
                            (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = null;
                    // Counted as online when no connectivity service is available
                    boolean isConnected = true;
                    if (cm != null) {
                        activeNetwork = cm.getActiveNetworkInfo();
                        isConnected = activeNetwork != null &&
                                activeNetwork.isConnected();
                    }

                    // When offline, the ad-loaded flag is cleared and the overlay hidden; when
                    // online, initAdsFirstRun decides whether to reload the ads.
                    if (!isConnected) {
                        dismissLoading();
                    } else {
                        initAdsFirstRun();
                    }

                } else {
                    finish();
                }
            }

        }.start();


    }

    /**
     * Decides ad handling for this resume. For the pro build, the two banners' child views are
     * removed and the overlay is hidden without starting the timer. Otherwise the countdown starts
     * and drives the connectivity checks; each resume starts a new timer after onPause cancelled
     * the previous one.
     */
    public void checkProStatus()
    {
        // The instance is never started; only its appTypeText field is read, here and by the
        // language listeners.
        mainMenu = new com.elmeno.quran3d2018pro.MainMenueActivity();

        if(mainMenu.appTypeText.equals("pro"))
        {
            adView.removeAllViews();
            secondAdView.removeAllViews();
            pleaseWaitLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            startCountdown();
        }


    }

    /**
     * Runs on an offline tick. Clearing firstTime makes initAdsFirstRun reload the ads on the next
     * online tick, and hiding the overlay leaves the offline screen usable.
     */
    public void dismissLoading()
    {

        SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = wmbPreference.edit();
        editor.putBoolean("firstTime", false);
        editor.commit();

        pleaseWaitLayout.setVisibility(View.INVISIBLE);
    }

}
