package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's initialization status; the stand-in SDK reports no adapters. */
public class InitializationStatus {
}
