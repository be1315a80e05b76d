/*
 * Puzzle screen whose back button plays the hide transition and then returns to the episode list.
 * Everything else is base screen behaviour.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.PuzzlesStage;

public class PuzzlesScreen extends BaseScreen {
    public PuzzlesScreen(MainGame mainGame, PuzzlesStage baseStage) {
        super(mainGame, baseStage);
        baseStage.getCommonTopGroup().getButtonBack().addClickRun(() -> baseStage.hide(() -> mainGame.setScreen(mainGame.getEpisodesScreen())));
    }
}
