/*
 * Stand-in for the channel SDK's base Application (a sign-in and billing service, not rebuilt
 * here): a plain Application.
 */
package com.bstsdk.usrcck;

import android.app.Application;

public class BstApp extends Application {
}
