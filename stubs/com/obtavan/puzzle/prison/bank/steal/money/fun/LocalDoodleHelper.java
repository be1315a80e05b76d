// Stand-in for the ad, analytics and billing services that the published game reaches through
// DoodleHelper; none of them can be had here. Events and ads are logged, a rewarded video counts
// as watched at once, and billing answers unpaid: it grants nothing.
package com.obtavan.puzzle.prison.bank.steal.money.fun;

import com.badlogic.gdx.Gdx;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseADButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DoodleHelper;

public class LocalDoodleHelper extends DoodleHelper {
    private static final String TAG = "DoodleHelper";

    @Override
    public void showBanner(boolean visible) {
        Gdx.app.log(TAG, "banner " + (visible ? "shown" : "hidden"));
    }

    @Override
    public void showInterstitial() {
        Gdx.app.log(TAG, "interstitial shown");
    }

    @Override
    public boolean hasInterstitialAdsReady() {
        return true;
    }

    @Override
    public boolean isVideoAdsReady() {
        return true;
    }

    @Override
    public void showVideoAds() {
        Gdx.app.log(TAG, "rewarded video watched");
        Gdx.app.postRunnable(() -> {
            BaseADButtonGroup.runAfterAD();
            BaseADButtonGroup.setAllReady();
        });
    }

    @Override
    public void flurry(String place, String keys, String values) {
        Gdx.app.log(TAG, "event " + place + " " + keys + " " + values);
    }

    @Override
    public void billing(int index) {
        Gdx.app.log(TAG, "billing " + index + ": not paid");
    }

    @Override
    public void rate() {
        Gdx.net.openURI("market://details?id=" + MainGame.class.getPackage().getName());
    }

    @Override
    public String getMode() {
        return "";
    }
}
