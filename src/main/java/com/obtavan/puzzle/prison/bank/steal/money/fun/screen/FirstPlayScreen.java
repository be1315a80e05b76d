/*
 * One-time intro screen. Its button logs a guide step, marks first play as done, and after the
 * hide transition opens the game screen, clears MainGame's reference to this screen and disposes
 * it.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.FirstPlayStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class FirstPlayScreen extends BaseScreen {
    public FirstPlayScreen(MainGame mainGame, FirstPlayStage baseStage) {
        super(mainGame, baseStage);
        baseStage.getButtonOkIWill().addClickRun(() -> {
            MainGame.getDoodleHelper().flurry("Guide", "begin", "step2");
            GamePreferences.singleton.firstPlay();
            baseStage.hide(() -> {
                mainGame.setScreen(mainGame.getGameScreen());
                // setScreen runs before dispose, so this stage is no longer the active screen when
                // it is released.
                mainGame.setFirstPlayScreen(null);
                dispose();
            });
        });
    }
}
