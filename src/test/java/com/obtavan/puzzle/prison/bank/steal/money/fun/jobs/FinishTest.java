/*
 * Finishes level 201 with no money and checks the final page. The level-up stage shows the
 * congratulations image in place of the Continue button, and a tap anywhere goes back to the game
 * screen. The current level stays 201 and the money stays 0, so no further level and no coins
 * follow the last one.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;

import org.junit.Test;

public class FinishTest {
    @Test
    public void theLastLevelShowsTheFinishPageAndATapReturnsToTheGame() throws Exception {
        startInLevel(201, "totalMoney", 0);
        assertEquals(201, Level.getLevelNum());
        finishLevelSkippingPlots();

        LevelUpStage levelUp = (LevelUpStage) stage();
        assertTrue(((Actor) field(levelUp, "congratulationsImageActor")).isVisible());
        assertFalse(levelUp.getButtonContinue().isVisible());
        pass(1f);
        // No button is visible, so the tap lands on the stage root.
        tap(levelUp.getRoot());
        waitForScreen(() -> game.getGameScreen());
        assertEquals(201, GamePreferences.singleton.getCurrentLevel());
        assertEquals(0, GamePreferences.singleton.getTotalMoney());
    }
}
