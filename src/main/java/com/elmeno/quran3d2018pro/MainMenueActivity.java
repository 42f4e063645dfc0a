/*
 * Runs the main menu screen and its single in-app purchase. onCreate wires the purchase button,
 * shows the purchase background in portrait and schedules a repeating alarm. onResume finds each
 * menu button, attaches the listeners below, reloads app type and language from default
 * SharedPreferences and builds billingHelper, which the purchase click and onActivityResult need.
 * Most buttons replace this activity with another through CLEAR_TOP and finish(). While the shown
 * app type is "st", stats, tafsir and about instead open the activation layout and record
 * selectedMode, which the close button and the purchase-success callback read to pick their
 * destination.
 */
package com.elmeno.quran3d2018pro;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b.b.a.a.a.c_2;
import b.b.a.a.a.g;

import com.elmeno.quran3d2018.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

/**
 * Passes itself as the third c_2 constructor argument; the overrides e(), f() and the two a(...)
 * methods near the end satisfy c_2.c_3.
 */
public class MainMenueActivity extends AppCompatActivity implements c_2.c_3 {
    public Button qiblaFinderButton, aboutUsButton, shareButton, privacyPolicyButton, tasbihButton, godNamesButton, changeLangButton, quranDoaButton, azanButton, quran3dButton, makkahLiveButton, purchaseButton, closeButton, statButton, tafsirButton, adeiahButton, otherLangButton;
    /**
     * Static, so the shown app type text is shared by every instance; loadPreferences copies the
     * stored type into it, and the listeners compare its text, not a field, to choose between "st"
     * handling and direct navigation.
     */
    public static TextView appTypeText;
    public RelativeLayout activateLayout, pleaseWaitLayout;
    public static String appType;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String language;
    /**
     * selectedMode is 1 when the stats or about button opened the activation layout and 0 when
     * tafsir did; the close button and the purchase callback send 1 to the stats screen and any
     * other value to tafsir. alarmNumber is only written to the log.
     */
    public int selectedMode, otherMode, alarmNumber = 55;
    /**
     * Replaced by a new c_2 on every onResume and null before the first one.
     */
    public c_2 billingHelper;
    public String licenseKey, productId;

    public ImageView logoImage;
    /**
     * Elapsed realtime of the last accepted navigation tap, shared by all debounced listeners, so
     * an accepted tap on one button also blocks a quick tap on another; starting at 0 lets the
     * first tap through.
     */
    public long lastClickTime = 0;
    /**
     * Empties the app cache directory and then unbinds the billing helper's service connection as
     * the activity is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCache(MainMenueActivity.this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        clearCache(this);
        releaseBillingService();
    }

    /**
     * Deletes the cache directory tree, the directory itself included; any exception is printed
     * and swallowed, and the boolean from deleteRecursive is not looked at.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first: children go before their parent because File.delete() refuses a non-empty
     * directory. The walk stops at the first child that cannot be deleted and returns false,
     * leaving later siblings and every ancestor in place; null, or a path that is neither file nor
     * directory, yields false.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    // Unbinds the billing service connection if the helper was initialized
    private void releaseBillingService() {
        // Runs only when the helper exists and its c() check passes; b_4 is cleared after the
        // unbind attempt whether or not unbindService threw.
        if (billingHelper != null && billingHelper.c()) {
            ServiceConnection connection = billingHelper.i;
            if (connection != null) {
                try {
                    billingHelper.a_5.unbindService(connection);
                } catch (Exception e) {
                    Log.e("iabv3", "Error in release", e);
                }
                billingHelper.b_4 = null;
            }
        }
    }
    /**
     * Every result goes to billingHelper.a first, including request code 32459 from the purchase
     * flow; the superclass sees it only when that call returns false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingHelper.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menue);

        appTypeText = (TextView) findViewById(R.id.app_type_id_text);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        purchaseButton = (Button) findViewById(R.id.activate_layout_purchase_btn);
        // The button is disabled at the first tap so repeat taps cannot start a second flow;
        // nothing in this instance enables it again, so another attempt needs a fresh instance
        // such as the one the error callback starts.
        purchaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                purchaseButton.setEnabled(false);
                // start the in-app purchase flow for the product
                MainMenueActivity activity = MainMenueActivity.this;
                c_2 helper = billingHelper;
                String product = productId;
                // Proceeds only when helper.c() is true and the productId read from resources is
                // non-empty; otherwise the click just leaves the button disabled and locks
                // portrait.
                if (helper.c() && !TextUtils.isEmpty(product) && !TextUtils.isEmpty("inapp")) {
                    try {
                        // Each attempt gets a fresh payload of the form inapp:<productId>:<random
                        // UUID>, handed to helper.a before the request and sent with it, so two
                        // attempts never share a payload.
                        String purchasePayload = "inapp:" + product + ":" + UUID.randomUUID().toString();
                        helper.a(purchasePayload);
                        // Requests a Bundle from helper.b_4 with 3, helper.c, the product, type
                        // "inapp" and the payload; a null Bundle ends the click with no callback
                        // at all.
                        Bundle bundle = ((b.a.c.a.a_2.a_3.a_4) helper.b_4).a(3, helper.c, product, "inapp", purchasePayload);
                        if (bundle != null) {
                            int response = bundle.getInt("RESPONSE_CODE");
                            // Response 0 launches the BUY_INTENT PendingIntent for result under
                            // request code 32459, which onActivityResult routes back to
                            // billingHelper; a missing activity or intent reports error 103
                            // through helper.a instead.
                            if (response == 0) {
                                PendingIntent pendingIntent = (PendingIntent) bundle.getParcelable("BUY_INTENT");
                                if (activity != null && pendingIntent != null) {
                                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 32459,
                                            new Intent(), 0, 0, 0);
                                } else {
                                    helper.a(103, null);
                                }
                            } else if (response == 7) {
                                // already owned: reload purchases if the product is not known yet
                                if (!helper.e.a(product) && !helper.f.a(product)) {
                                    // helper.d() runs only when neither helper.e nor helper.f
                                    // reports the product; the lookup below then reads helper.e.
                                    helper.d();
                                }
                                g details = helper.a(product, helper.e);
                                // When helper.a rejects the details, the log line and error 104
                                // follow; otherwise helper.g, if set, receives the product with
                                // the helper.e details, or with the helper.f lookup when those are
                                // null.
                                if (!helper.a(details)) {
                                    Log.i("iabv3", "Invalid or tampered merchant id!");
                                    helper.a(104, null);
                                } else if (helper.g != null) {
                                    g purchased = details == null ? helper.a(product, helper.f) : details;
                                    helper.g.a(product, purchased);
                                }
                            } else {
                                // Any other response code reports error 101; an exception anywhere
                                // in the flow is logged and reported as 110 together with the
                                // exception.
                                helper.a(101, null);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("iabv3", "Error in purchase", e);
                        helper.a(110, e);
                    }
                }

                // Runs after every tap whatever the branch above did, so the screen stays portrait
                // from the first purchase tap on.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }

        });
        int orientation = getResources().getConfiguration().orientation;

            // The purchase background is shown only if the screen is portrait when the activity
            // is created.
            if(Configuration.ORIENTATION_PORTRAIT == orientation) {
                RelativeLayout purchaseBackground = (RelativeLayout) findViewById(R.id.purchansebg);
                purchaseBackground.setVisibility(View.VISIBLE);
            }

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Called on each creation, so every new instance reschedules the alarm relative to its own
        // start time.
        startAlarm();
    }

    /**
     * Each resume looks the views up again and reattaches listeners before reloading preferences;
     * the order matters because loadPreferences touches activateLayout and aboutUsButton, which
     * must already be found.
     */
    @Override
    public void onResume() {
        super.onResume();
        pleaseWaitLayout = (RelativeLayout) findViewById((R.id.please_wait_layout));
        pleaseWaitLayout.setVisibility(View.INVISIBLE);

        activateLayout = (RelativeLayout) findViewById(R.id.activate_layout);
        quran3dButton = (Button) findViewById(R.id.q3d_btn);
        quran3dButton.setOnClickListener(quran3dListener);

        makkahLiveButton = (Button) findViewById(R.id.qurablive_btn);
        makkahLiveButton.setOnClickListener(makkahListener);

        otherLangButton = (Button) findViewById(R.id.other_lang_btn);
        otherLangButton.setOnClickListener(otherLangListener);

        tafsirButton = (Button) findViewById(R.id.tafsir_btn2);
        tafsirButton.setOnClickListener(tafsirListener);

        adeiahButton = (Button) findViewById(R.id.adeiah_btn);
        adeiahButton.setOnClickListener(adeiahListener);

        closeButton = (Button) findViewById(R.id.activate_layout_close_btn);
        closeButton.setOnClickListener(closeListener);

        statButton = (Button) findViewById(R.id.stat_btn);
        statButton.setOnClickListener(statListener);

        aboutUsButton = (Button) findViewById(R.id.aboutus);
        aboutUsButton.setOnClickListener(aboutUsListener);

        qiblaFinderButton = (Button) findViewById(R.id.qiblafinder_btn);
        qiblaFinderButton.setOnClickListener(qiblaListener);

        shareButton = (Button) findViewById(R.id.share_btn2);
        shareButton.setOnClickListener(shareListener);

        godNamesButton = (Button) findViewById(R.id.god_names_btn);
        godNamesButton.setOnClickListener(godNamesListener);

        quranDoaButton = (Button) findViewById(R.id.quran_do3a_2_btn);
        quranDoaButton.setOnClickListener(quranDoaListener);

        azanButton = (Button) findViewById(R.id.azantbn);
        azanButton.setOnClickListener(azanListener);

        tasbihButton = (Button) findViewById(R.id.tasbihbtn);
        tasbihButton.setOnClickListener(tasbihListener);


        privacyPolicyButton = (Button) findViewById(R.id.privacypolicy_btn);
        privacyPolicyButton.setOnClickListener(privacyListener);

        // Must precede setStandardMode, which reads the type this call has just put into
        // appTypeText.
        loadPreferences();
        // Any stored type other than "pro", the empty first-run value included, is rewritten as
        // "st", so after resume the shown type is either "pro" or "st".
        setStandardMode();

        // Sets the fullscreen window flag; the decor-view flags at the end of onResume also hide
        // the navigation bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // check in app billing initialize
        // connect to google play
        licenseKey = getResources().getString(R.string.Google_play_licensing_ID); // put your licenseKey please check file at values/strings

        // product Id please check file at values/strings
        productId = getResources().getString(R.string.productid);



        // initialize biling client
        billingHelper = new c_2(this, licenseKey, this);

        // initialize biling client
        billingHelper = new c_2(this, licenseKey, this);


        // Found right before applyLanguageText because that method sets this button's label along
        // with the others found above.
        changeLangButton = (Button) findViewById(R.id.changelanbtn);
        changeLangButton.setOnClickListener(changeLangListener);
        applyLanguageText();







        /*CountDownTimer that scrolls the two scroll views while it runs*/
        CountDownTimer countDownTimer = new CountDownTimer(2000, 5) {
            // onTick gets the milliseconds left, counting down from 2000 in about 5 ms steps, and
            // scrolls each view to a fixed offset minus that value. ScrollView clamps negative
            // offsets to the top, so both stay put until the end: with 100 ms left the first sits
            // at 55 and the second at 200, finishing near 155 and 300.
            @Override
            public void onTick(long l) {
                ScrollView sc = findViewById(R.id.myScrollView);
                sc.scrollTo(0,(int)(155-l));
                ScrollView sc2 = findViewById(R.id.myScrollView2);
                sc2.scrollTo(0,(int)(300-l));
            }

            @Override
            public void onFinish() {
            }
        }.start();


        // Immersive sticky mode: both system bars hidden, layout drawn beneath them, and bars
        // swiped in show only briefly.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Reapplies the same flags each time the window regains focus, for example after the share
     * chooser closes, so the bars are hidden again.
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
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }



    /**
     * Sets button labels from string resources for "en" or "ar"; any other value leaves the labels
     * unchanged. It reads language, so loadPreferences or toggleLanguage must have set it first.
     */
    public void applyLanguageText() {
        switch (language) {
            case "en":
                quran3dButton.setText(R.string.quran3den);
                changeLangButton.setText(R.string.changelangtextbtnen);
                otherLangButton.setText(R.string.otherlangen);
                makkahLiveButton.setText(R.string.makka360en);
                tafsirButton.setText(R.string.tafsiren);
                adeiahButton.setText(R.string.adiehen);
                statButton.setText(R.string.staten);
                aboutUsButton.setText(R.string.aboutusen);
                qiblaFinderButton.setText(R.string.qiblafinderen);
                shareButton.setText(R.string.shareen);
                godNamesButton.setText(R.string.qodnamesen);
                tasbihButton.setText(R.string.tasbihen);
                azanButton.setText(R.string.azantimeen);
                break;
            case "ar":
                quran3dButton.setText(R.string.quran3dar);
                changeLangButton.setText(R.string.changelangtextbtna);
                otherLangButton.setText(R.string.otherlangar);
                makkahLiveButton.setText(R.string.makka360ar);
                tafsirButton.setText(R.string.tafsirar);
                adeiahButton.setText(R.string.adieharar);
                statButton.setText(R.string.statar);
                aboutUsButton.setText(R.string.aboutus);
                qiblaFinderButton.setText(R.string.qiblafinderar);
                shareButton.setText(R.string.sharear);
                godNamesButton.setText(R.string.qodnamesar);
                tasbihButton.setText(R.string.tasbihar);
                azanButton.setText(R.string.azantimear);
                break;

        }

    }
    /**
     * Stores "pro" with a synchronous commit and reloads, so appTypeText shows "pro" and the stats
     * and tafsir buttons navigate directly from then on.
     */
    public void setProMode() {
        appType = "pro";
        prefsEditor.putString(getString(R.string.apptype), appType);
        prefsEditor.commit();
        loadPreferences();
    }

    /**
     * Leaves a shown "pro" untouched; anything else is saved as "st" and reloaded, making standard
     * mode the default until a purchase succeeds.
     */
    public void setStandardMode() {
        if (!appTypeText.getText().toString().equals("pro")) {
            appType = "st";
            prefsEditor.putString(getString(R.string.apptype), appType);
            prefsEditor.commit();
            loadPreferences();
        }
    }

    /**
     * Flips "ar" to "en" and back, saves the new code with commit, reloads and relabels. Example:
     * "ar" becomes "en" and the en strings appear. Any other value returns before saving, so the
     * button then does nothing.
     */
    public void toggleLanguage() {
        Log.d("case:", "" + language);
        switch (language) {
            case "ar":
                language = "en";
                break;
            case "en":
                language = "ar";
                break;
            case "Sunday":
                return;
            default:
                return;
        }
        prefsEditor.putString(getString(R.string.Lang), language);
        prefsEditor.commit();
        loadPreferences();
        applyLanguageText();
    }

    public View.OnClickListener changeLangListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleLanguage();
        }
    };

    /**
     * Sends plain text made of the gpl string, a newline and sharetext1, with sharetext2 as the
     * subject, through a chooser titled "share using"; unlike the navigation buttons it keeps this
     * activity open.
     */
    public View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String getplusIt = getString(R.string.gpl);
            String sharetext = getString(R.string.sharetext1);
            String emailsubject = getString(R.string.sharetext2);
            share.putExtra(Intent.EXTRA_TEXT, getplusIt + "\n " + sharetext);
            share.putExtra(Intent.EXTRA_SUBJECT, emailsubject);
            startActivity(Intent.createChooser(share, "share using"));

        }
    };

    /**
     * The wait layout and disabled button are set before the debounce check, so even an ignored
     * tap leaves both in place. Example: taps at 5000 and 5600 ms elapsed open qibla_ads only
     * once; a tap at 6100 would pass.
     */
    public View.OnClickListener qiblaListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);
            qiblaFinderButton.setEnabled(false);

            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            Intent showMain = new Intent(getApplicationContext(), qibla_ads.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };
    /**
     * Same pattern as the qibla button, leading to makkalive.
     */
    public View.OnClickListener makkahListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);
            makkahLiveButton.setEnabled(false);

            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            Intent showMain = new Intent(getApplicationContext(), makkalive.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };

    /**
     * In standard mode opens the activation layout and records selectedMode 1, so closing it or
     * buying leads to the stats screen; otherwise opens quranstat directly.
     */
    public View.OnClickListener statListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (appTypeText.getText().toString().equals("st")) {
                activateLayout.setVisibility(View.VISIBLE);
                selectedMode = 1;
                otherMode = 0;
            } else {
                Intent showMain = new Intent(getApplicationContext(), quranstat.class);
                showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(showMain);
                finish();
            }
        }
    };

    /**
     * Debounced like the others but leaves its button enabled; opens OtherLang.
     */
    public View.OnClickListener otherLangListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);

                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                Intent showMain = new Intent(getApplicationContext(), OtherLang.class);
                showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(showMain);
                finish();
        }
    };

    /**
     * Opens adeiah without the elapsed-time check the other navigation buttons use.
     */
    public View.OnClickListener adeiahListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);

            Intent showMain = new Intent(getApplicationContext(), adeiah.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };

    /**
     * Closing the activation layout still navigates: selectedMode 1 leads to quranstat and any
     * other value to tafsir.
     */
    public View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            /*select mode after close*/
            int modeInt = selectedMode;
            activateLayout.setVisibility(View.INVISIBLE);
            Intent showMain;
            if (modeInt == 1)
                showMain = new Intent(getApplicationContext(), quranstat.class);
            else
                showMain = new Intent(getApplicationContext(), tafsir.class);

            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };
    public View.OnClickListener quran3dListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);

            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            Intent showMain = new Intent(getApplicationContext(), quran3d_ads_layout.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();

        }
    };
    public View.OnClickListener godNamesListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);

            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            Intent showMain = new Intent(getApplicationContext(), godnames.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };

    public View.OnClickListener quranDoaListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);

            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();

            Intent showMain = new Intent(getApplicationContext(), do3a5tmquran.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };
    public View.OnClickListener azanListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);

            if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            Intent showMain = new Intent(getApplicationContext(), azantime.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };
    /**
     * Mirror of the stats listener, recording selectedMode 0 so closing or buying leads to tafsir;
     * otherMode is set to 1 here.
     */
    public View.OnClickListener tafsirListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (appTypeText.getText().toString().equals("st")) {
                activateLayout.setVisibility(View.VISIBLE);
                otherMode = 1;
                selectedMode = 0;
            } else {
                Intent showMain = new Intent(getApplicationContext(), tafsir.class);
                showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(showMain);
                finish();

            }
        }
    };
    /**
     * Uses a 3000 ms window instead of 1000; since lastClickTime is shared, a tap here within
     * three seconds of any accepted tap is ignored. Example: accepted tap at 10000, tasbih at
     * 12500 returns early.
     */
    public View.OnClickListener tasbihListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 3000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            Intent showMain = new Intent(getApplicationContext(), tasbih.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };
    /**
     * Same 3000 ms window as tasbih, leading to privacypolicy.
     */
    public View.OnClickListener privacyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pleaseWaitLayout.setVisibility(View.VISIBLE);
            if ((SystemClock.elapsedRealtime() - lastClickTime) < 3000) return;
            lastClickTime = SystemClock.elapsedRealtime();
            Intent showMain = new Intent(getApplicationContext(), privacypolicy.class);
            showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(showMain);
            finish();
        }
    };


    /**
     * In standard mode opens the activation layout with selectedMode 1; otherwise the tap only
     * hides this about button.
     */
    public View.OnClickListener aboutUsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (appTypeText.getText().toString().equals("st")) {
                activateLayout.setVisibility(View.VISIBLE);
                selectedMode = 1;
                otherMode = 0;
            } else {
                aboutUsButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Copies the stored app type (empty when absent) into appTypeText and the language (default
     * "ar") into the field; only a shown value of exactly "p" hides the logo, the activation
     * layout and the about button, which must already be found.
     */
    public final void loadPreferences() {      // Get saved prefrences
        String prefAppType = prefs.getString(getString(R.string.apptype), "");
        language = prefs.getString(getString(R.string.Lang), "ar");
        appTypeText.setText(prefAppType);
        if (appTypeText.getText().toString().equals("p")) {
            logoImage = (ImageView) findViewById(R.id.logo_main);
            logoImage.setVisibility(View.GONE);
            activateLayout.setVisibility(View.INVISIBLE);
            aboutUsButton.setVisibility(View.GONE);
        }
    }

    /**
     * e() and f() take no action in this activity.
     */
    @Override
    public void e() {
    }

    /**
     * Opens quranstat when selectedMode is 1 and tafsir otherwise, finishes this menu and then
     * saves "pro"; the save still works after finish() because finish only schedules the teardown.
     */
    @Override
    public void a(String productId, g details) {
        Intent showMain;
        if (selectedMode == 1)
            showMain = new Intent(getApplicationContext(), quranstat.class);
        else
            showMain = new Intent(getApplicationContext(), tafsir.class);

        showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(showMain);
        finish();
        setProMode();
    }

    @Override
    public void f() {
    }

    /**
     * Any error code, with or without a Throwable, relaunches this menu with CLEAR_TOP and
     * finishes the current one, so the new instance rebuilds its views, billingHelper and an
     * enabled purchase button.
     */
    @Override
    public void a(int errorCode, Throwable error) {

        Intent showMain = new Intent(getApplicationContext(), MainMenueActivity.class);
        showMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(showMain);
        finish();
    }
    /**
     * After ExitHelper.prepareExit() and finish(), System.exit(0) ends the whole process rather
     * than returning to a previous screen.
     */
    @Override
    public void onBackPressed() {
        ExitHelper.prepareExit();
        finish();
        System.exit(0);
    }
    /**
     * Schedules a broadcast to AlarmReceiver 600 minutes from now, then every
     * AlarmManager.INTERVAL_DAY, waking the device. The same intent and request code 0 yield the
     * same PendingIntent on each call, and setRepeating replaces an alarm already set for it, so
     * every launch moves the schedule: a launch at hour 8 next fires at hour 18, then daily at 18.
     */
    public void startAlarm()
    {

        Log.wtf("talarm","StartAlarm STARTED!!");
        AlarmManager manager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 600);


        Intent myIntent = new Intent(MainMenueActivity.this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        Log.wtf("talarm","wait...ALARMSET...." + alarmNumber);



    }
}
