/*
 * Level-complete screen whose continue button chooses the next destination. When the current level
 * equals the next unlocked level it returns to the episode list. Otherwise it goes back to the
 * game screen, sometimes through an interstitial ad gated by the shared ad timer and the hasAD
 * flag.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.EpisodesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Reward;

public class LevelUpScreen extends BaseScreen {
    /**
     * Records whether the previous continue showed an ad. Below unlocked level 50, a true value
     * skips the next ad and resets to false, so ads appear at most on every other eligible
     * continue.
     */
    private boolean hasAD;

    public LevelUpScreen(MainGame mainGame, LevelUpStage baseStage) {
        super(mainGame, baseStage);

        baseStage.getButtonContinue().addClickRun(() -> {
            int nextUnlockedLevel = ((EpisodesStage) mainGame.getEpisodesScreen().getBaseStage()).getEpisodesGroup().getNextUnlockedLevel();
            if (GamePreferences.singleton.getCurrentLevel() == nextUnlockedLevel) {
                hasAD = false;
                EpisodesStage.setCurrentEpisode(null);
                baseStage.hide(() -> mainGame.setScreen(mainGame.getEpisodesScreen()));
            } else {
                // All three must hold: ads not removed, at least 60 seconds counted by BaseScreen,
                // and an interstitial ready.
                if (!GamePreferences.singleton.isRemoveADs()
                        && totalADTime >= 60
                        && MainGame.getDoodleHelper().hasInterstitialAdsReady()) {
                    if (GamePreferences.singleton.getUnlockedLevel() < 50 && hasAD) {
                        hasAD = false;
                        baseStage.hide(() -> mainGame.setScreen(mainGame.getGameScreen()));
                    } else {
                        MainGame.getDoodleHelper().flurry("View", "Ads_show", "Ads_normal");

                        hasAD = true;
                        // Resetting the timer means the next ad needs another 60 seconds of frame
                        // time.
                        totalADTime = 0;
                        // Instead of the hide transition, a mask is put on top and the screen
                        // switches after 0.2 s. clearActions ensures only this one delayed switch
                        // is pending.
                        baseStage.addActor(baseStage.getADMask());
                        MainGame.getDoodleHelper().showInterstitial();
                        baseStage.getADMask().clearActions();
                        baseStage.getADMask().addAction(Actions.delay(0.2f, Actions.run(() -> mainGame.setScreen(mainGame.getGameScreen()))));
                    }
                } else {
                    hasAD = false;
                    baseStage.hide(() -> mainGame.setScreen(mainGame.getGameScreen()));
                }
            }
        });
    }

    @Override
    public void show() {
        // The banner is requested only when the level gave no reward, and before super.show()
        // shows the stage.
        if (!GamePreferences.singleton.isRemoveADs()
                && Level.singleton.getReward() == Reward.NONE) {
            MainGame.getDoodleHelper().showBanner(true);
        }
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
        MainGame.getDoodleHelper().showBanner(false);
    }
}
