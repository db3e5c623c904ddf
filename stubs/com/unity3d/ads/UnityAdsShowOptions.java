package com.unity3d.ads;

/** Stand-in for Unity Ads' show options; the stand-in SDK takes none. */
public class UnityAdsShowOptions {
}
