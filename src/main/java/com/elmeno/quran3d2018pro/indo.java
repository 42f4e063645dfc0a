package com.elmeno.quran3d2018pro;

import com.elmeno.quran3d2018.R;

/**
 * Reader for the bundled Indonesian pages: the Malay reader with its own pages and bookmark.
 */
public class indo extends maly {
    public indo() {
        // Must end in "/", since saved names are appended straight after it.
        pagesUrl = "file:///android_asset/otherlang/indo/";
        // Rebuilt here because maly's field initializer already joined its own folder into
        // indexUrl.
        indexUrl = pagesUrl + "index01.html";
        nameKey = R.string.nameindo;
    }
}
