/*
 * Episode list screen. Back hides the stage and returns to the ready screen, and the banner is
 * shown while this screen is visible unless ads were removed.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.EpisodesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class EpisodesScreen extends BaseScreen {
    public EpisodesScreen(MainGame mainGame, EpisodesStage baseStage) {
        super(mainGame, baseStage);
        baseStage.getCommonTopGroup().getButtonBack().addClickRun(() -> baseStage.hide(() -> mainGame.setScreen(mainGame.getReadyScreen())));
    }

    @Override
    public void show() {
        super.show();
        if (!GamePreferences.singleton.isRemoveADs()) {
            MainGame.getDoodleHelper().showBanner(true);
            baseStage.showBanner();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding the banner on every hide keeps it off the next screen.
        MainGame.getDoodleHelper().showBanner(false);
    }
}
