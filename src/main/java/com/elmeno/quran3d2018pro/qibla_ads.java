/*
 * Waits for an interstitial ad and then sends the user on to the qibla screen, closing itself.
 * onCreate requests the ad and installs a listener; both its failure and its close callbacks start
 * qibla. onCreate then exits early through checkProAndRedirect or the connectivity check. onResume
 * binds the two buttons and shows the wait layout while the ad is not loaded, and onAdLoaded swaps
 * that layout for the buttons. The ads button shows the interstitial, or falls back to the main
 * menu, and the activate button always goes to the main menu.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class qibla_ads extends AppCompatActivity
{
    public InterstitialAd interstitialAd;
    public Button adsButton;
    public Button activateButton;

    public RelativeLayout pleaseWaitLayout;

   
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

setContentView(R.layout.activity_quran3d_ads_layout);



        interstitialAd  = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // A failed load and a closed ad both forward to the qibla screen and close this one. Only
        // onAdLoaded reveals the buttons, so the screen keeps waiting until one of them fires.
        interstitialAd.setAdListener(new AdListener()
        {
            @Override public void onAdFailedToLoad(int errorCode)
            {
                Intent intent = new Intent(getApplicationContext(), qibla.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
            @Override
            public void onAdLoaded()
            {

                // pleaseWaitLayout is only assigned in onResume, so this callback depends on
                // onResume having run before the ad finishes loading.
                pleaseWaitLayout.setVisibility(View.INVISIBLE);
                activateButton=(Button)findViewById(R.id.activae_now_btn_quran3d);
                activateButton.setVisibility(View.VISIBLE);
                adsButton=(Button)findViewById(R.id.ads_btn);
                adsButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed()
            {


                Intent intent = new Intent(getApplicationContext(), qibla.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // When this check or the connectivity branch below calls finish() inside onCreate, Android
        // goes straight to onDestroy without calling onResume, so the wait layout and buttons are
        // never bound.
        checkProAndRedirect();

        // With no connection the ad is skipped entirely and the user goes on to qibla, unless the
        // pro check has already done so.
        if (!isFinishing() && !isNetworkAvailable())
        {
            Intent intent1 = new Intent(getApplicationContext(), qibla.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();
        }
    }





    /**
     * Showing the loaded ad keeps this screen open, and onAdClosed later moves on to qibla.
     * Without a loaded ad the user goes to the main menu instead.
     */
    public void showInterstitialOrExit() {
        // interstitialAd.isLoaded() decides between showing the ad and going back to the main menu.
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
        else
        {
            Intent intent1 = new Intent(getApplicationContext(), MainMenueActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // finish() only marks the activity to close and then returns, so the startActivity
            // call after it still runs.
            finish();
            startActivity(intent1);

            finish();
        }
    }

    public View.OnClickListener adsClickListener  = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            showInterstitialOrExit();
        }
    };



    /**
     * Goes to the main menu with FLAG_ACTIVITY_CLEAR_TOP, reusing a MainMenueActivity already in
     * the task, and closes this screen.
     */
    public View.OnClickListener activateClickListener =new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Intent intent = new Intent(getApplicationContext(), MainMenueActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };




    /**
     * Any exception from the walk is printed and swallowed.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) { e.printStackTrace();}

    }


    /**
     * Removes children before their directory and stops at the first failed delete, returning
     * false. Null or a path that is neither a file nor a directory also returns false.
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






    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Every call starts again from the top of the cache directory, so entries left after an
        // earlier call stopped are tried again.
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);


    }

private RelativeLayout warningLayout;

    public MainMenueActivity mainMenu;


    @Override
    public void onResume()
    {
        super.onResume();




        // Views are looked up and listeners attached on every resume, after onCreate has started
        // the ad request.
        pleaseWaitLayout=(RelativeLayout)findViewById(R.id.please_wait_layout);
        warningLayout=(RelativeLayout)findViewById(R.id.ads_warning_layout);








        adsButton=(Button)findViewById(R.id.ads_btn);
        adsButton.setOnClickListener(adsClickListener);

        activateButton=(Button)findViewById(R.id.activae_now_btn_quran3d);
        activateButton.setOnClickListener(activateClickListener);



// Immersive flags are set on resume; onWindowFocusChanged sets them again each time focus comes
// back.
getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);



    // The wait layout is shown on resume until onAdLoaded hides it; once the ad has loaded,
    // onAdLoaded has already run and will not run again.
    if (!interstitialAd.isLoaded()) {
        pleaseWaitLayout.setVisibility(View.VISIBLE);
    }


    }



    /**
     * True only when an active network exists and reports itself connected. No active network
     * gives false.
     */
    public boolean isNetworkAvailable()
    {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }



    // Pro users skip the ad screen and go straight to the qibla screen.
    public void checkProAndRedirect()
    {
        // This is the same call as in qibla.onResume. When it returns true, this screen forwards
        // to qibla before the network check in onCreate runs.
        mainMenu = new MainMenueActivity();
        if (b.a.b.a.a_2.a(MainMenueActivity.appTypeText,"pro"))
        {
            Intent intent1 = new Intent(getApplicationContext(), qibla.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
            finish();

        }
    }





}
