package com.elmeno.quran3d2018pro;

/**
 * The names of Allah: the same kind of screen as do3a5tmquran, with its own page.
 */
public class godnames extends do3a5tmquran {
    public godnames() {
        // Set in the constructor, before any lifecycle call, so the inherited screen loads this
        // page.
        indexUrl = "file:///android_asset/godnames/index.html";
    }
}
