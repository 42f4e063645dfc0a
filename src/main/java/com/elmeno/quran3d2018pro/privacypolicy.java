package com.elmeno.quran3d2018pro;

/**
 * The privacy policy: the same kind of screen as do3a5tmquran, with its own page.
 */
public class privacypolicy extends do3a5tmquran {
    public privacypolicy() {
        indexUrl = "file:///android_asset/privacypolicy/index.html";
    }
}
