/*
 * Gameplay screen. Back clears the current episode and returns to the episode list after the hide
 * transition. The banner is tied to show and hide unless ads were removed.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.EpisodesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.GameStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class GameScreen extends BaseScreen {
    public GameScreen(MainGame mainGame, GameStage baseStage) {
        super(mainGame, baseStage);
        baseStage.getGameTopGroup().getButtonBack().addClickRun(() -> baseStage.hide(() -> {
            // The episode is cleared before the episodes screen shows, so that screen opens with
            // no episode selected.
            EpisodesStage.setCurrentEpisode(null);
            mainGame.setScreen(mainGame.getEpisodesScreen());
        }));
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
        MainGame.getDoodleHelper().showBanner(false);
    }
}
