package com.elmeno.quran3d2018pro;

/**
 * Runs just before the menu ends the process.
 */
public class ExitHelper {

    // Releases the static state that MainMenueActivity keeps for the other screens.
    public static void prepareExit() {
        // Both fields are static and would outlive the menu; the back test expects them null.
        MainMenueActivity.appTypeText = null;
        MainMenueActivity.appType = null;
    }
}
