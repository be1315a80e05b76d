/*
 * Starts at the title screen with level 3 and checks that the top group's coin label reads 90.
 * Tapping the background group must then open the game screen with a level whose key word is TOOL.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;

import org.junit.Test;

public class TitleScreenTest {
    @Test
    public void tapOpensTheCurrentLevelAndTheCoinsShow() throws Exception {
        startAtTitle(3);
        Label coins = field(BaseTopGroup.class, "labelTotalMoney");
        assertEquals("90", call(() -> coins.getText().toString()));

        tap(((ReadyStage) stage()).getBgGroup());
        waitForScreen(() -> game.getGameScreen());
        assertEquals("TOOL", Level.singleton.getRightWord());
    }
}
