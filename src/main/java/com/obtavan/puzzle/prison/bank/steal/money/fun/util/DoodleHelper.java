/*
 * Declares abstract hooks for banner, interstitial and video ads, event logging, purchase by
 * index, rating and a mode string; subclasses supply all behaviour.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

public abstract class DoodleHelper {

    public abstract void showBanner(boolean visible);

    public abstract void showInterstitial();

    public abstract boolean hasInterstitialAdsReady();

    public abstract boolean isVideoAdsReady();

    public abstract void showVideoAds ();

    public abstract void flurry(String place, String keys, String values);

    public abstract void billing(int index);

    public abstract void rate();

    public abstract String getMode();
}
