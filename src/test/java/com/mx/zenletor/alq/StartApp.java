package com.mx.zenletor.alq;

import org.junit.Test;

/**
 * The app's start here (not one of the tests): Robolectric creates GameApp from the manifest and
 * launches MainActivity against the API stand-in, then prints what the game page gets.
 * Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends GameTestBase {

    @Test
    public void start() {
        // This is the same launch the tests use, so it fails with "timed out" if the bridge does
        // not appear within 10 s.
        launchGame();
        System.out.println("game URL loaded: " + game().getLastLoadedUrl());
        System.out.println("injectedObject registered: " + (page() != null));
    }
}
