/*
 * Puts an interstitial ad in front of the quran3d screen. onCreate requests the ad, but pro builds
 * and devices with no active network skip straight to quran3d. While the ad loads, a wait overlay
 * is shown; onAdLoaded hides it and reveals two buttons, one that shows the ad and one that
 * returns to the main menu. Closing the ad or a failed load opens quran3d and finishes this
 * activity. Views are looked up in onResume, which the ad callbacks rely on.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elmeno.quran3d2018.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class quran3d_ads_layout extends AppCompatActivity{

    public Button activateNowButton,adsButton;
    public RelativeLayout waitLayout;
    public InterstitialAd interstitialAd;
    public MainMenueActivity menuActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quran3d_ads_layout);

        // The ad unit id comes from a string resource; the load result reaches the listener set
        // below.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            // Ad is ready: hide the wait screen and show both buttons
            @Override
            public void onAdLoaded() {
                // waitLayout is assigned only in onResume, so this relies on onResume having run
                // before the ad finished loading.
                waitLayout.setVisibility(View.INVISIBLE);
                activateNowButton = (Button) findViewById(R.id.activae_now_btn_quran3d);
                activateNowButton.setVisibility(View.VISIBLE);
                adsButton = (Button) findViewById(R.id.ads_btn);
                adsButton.setVisibility(View.VISIBLE);
            }

            // A failed load moves on to quran3d, so the user is never left on the wait screen.
            @Override
            public void onAdFailedToLoad(int e) {
                quranMain();
            }

            // Reached after the user dismisses the ad shown by showAdOrExit; like a failed load,
            // it continues to quran3d.
            @Override
            public void onAdClosed() {
                quranMain();
            }
        });
        redirectIfPro();
        // A pro redirect has already opened quran3d.
        if (!isFinishing() && !isNetworkAvailable()){
            quranMain();
            Log.wtf("CheckConnection", "INTERNET OFF!");
        }

    }



    /**
     * If the ad is ready it is shown, and closing it leads to quran3d through onAdClosed;
     * otherwise the user goes back to the main menu.
     */
    public void showAdOrExit(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        else{
            Intent menueIntent = new Intent(getApplicationContext(), MainMenueActivity.class);
            // CLEAR_TOP means that if MainMenueActivity is already in the task, the activities
            // above it are closed rather than a second copy being stacked.
            menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(menueIntent);
            finish();
        }
    }


    public View.OnClickListener adsButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAdOrExit();
        }
    };

    /**
     * Deletes the whole cache directory, including the directory itself, and prints rather than
     * rethrows any exception so teardown carries on.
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
     * Deletes depth first, each child before its parent; the first failed delete stops the walk
     * and returns false. A null path, or one that is neither file nor directory, also gives false.
     * For cache/a.txt and cache/img/b.png it removes a.txt, b.png, img, then cache.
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
     * Runs on every destroy, including after each finish() this activity makes on its way to
     * another screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCache(quran3d_ads_layout.this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Assigned here rather than in onCreate; onAdLoaded reads it.
        waitLayout = (RelativeLayout)findViewById(R.id.please_wait_layout);

        adsButton = (Button) findViewById(R.id.ads_btn);
        adsButton.setOnClickListener(adsButtonClickListener);

        activateNowButton = (Button) findViewById(R.id.activae_now_btn_quran3d);
        activateNowButton.setOnClickListener(activateNowClickListener);
        // Once the ad has loaded, onAdLoaded has shown both buttons and will not run again.
        if (!interstitialAd.isLoaded()) {
            activateNowButton.setVisibility(View.INVISIBLE);
            adsButton.setVisibility(View.INVISIBLE);
        }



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
     * Finishing after the start removes this screen from the back stack, so Back from quran3d does
     * not return to the ad.
     */
    public void quranMain(){
        Intent menueIntent = new Intent(getApplicationContext(), quran3d.class);
        menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(menueIntent);
        finish();
    }
    public View.OnClickListener activateNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent menueIntent = new Intent(getApplicationContext(), MainMenueActivity.class);
            menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(menueIntent);
            finish();
        }
    };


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
     * getActiveNetworkInfo returns null when there is no default network, so both null and a
     * network that is not yet connected count as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Reads the static appTypeText label, which MainMenueActivity must already have set. Only the
     * exact, case-sensitive text "pro" redirects; the finish() here makes onCreate skip its
     * offline check.
     */
    public void redirectIfPro(){
        menuActivity = new MainMenueActivity();
        if (MainMenueActivity.appTypeText.getText().toString().equals("pro")) {
            Intent menueIntent = new Intent(getApplicationContext(), quran3d.class);
            menueIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(menueIntent);
            finish();
        }
    }
}
