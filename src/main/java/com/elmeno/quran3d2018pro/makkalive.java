package com.elmeno.quran3d2018pro;

/**
 * The live view of Makkah: the same screen as do3a5tmquran, which was made from it, with its own
 * page.
 */
public class makkalive extends do3a5tmquran {
    public makkalive() {
        // Assigned before onCreate, so the parent screen shows this page instead of its own.
        indexUrl = "file:///android_asset/makkalive/index.html";
    }
}
