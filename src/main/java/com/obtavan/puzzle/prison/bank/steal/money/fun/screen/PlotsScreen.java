/*
 * Pairs the plots stage with the base screen behaviour and adds no handlers of its own.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.PlotsStage;

public class PlotsScreen extends BaseScreen {
    public PlotsScreen(MainGame mainGame, PlotsStage baseStage) {
        super(mainGame, baseStage);
    }
}
