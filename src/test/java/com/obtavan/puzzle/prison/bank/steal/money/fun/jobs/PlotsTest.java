/*
 * Plays level 40's two plots in order and checks the skip button. The skip button is hidden at
 * first and shown after 0.9 seconds, the plot changes from wadong to jianyu, and the level-up
 * screen opens once the plots have finished. Level 41 has no plot, so its level-up screen must
 * open within the shorter two-unit wait.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.Skeleton;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;

import org.junit.Test;

public class PlotsTest {
    /** The skeleton that the plots stage plays, read on the render thread. */
    private static String playing(Group plots) {
        try {
            // Anything other than exactly one child, such as the gap between two plots, yields an
            // empty name.
            return plots.getChildren().size == 1
                    ? ((Skeleton) field(plots.getChildren().get(0), "skeleton")).getData().getName() : "";
        } catch (Exception e) {
            // The checked exception from the reflective read is wrapped so the method can be used
            // inside the wait lambdas.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void plotsPlayInOrderThenTheLevelUpOpens() throws Exception {
        // Level 40 plays wadong/idle_0 then jianyu/idle; level 41 has no plot.
        startInLevel(40);
        traceKeyWord();
        waitFor(() -> game.getScreen() == game.getPlotsScreen());
        Group plots = field(stage(), "plotsGroup");
        Actor skip = field(stage(), "buttonSkip");
        assertEquals("wadong", call(() -> playing(plots)));
        assertFalse(skip.isVisible());
        pass(0.9f);
        assertTrue(skip.isVisible());
        waitFor(() -> playing(plots).equals("jianyu"));
        waitForScreen(() -> game.getLevelUpScreen());

        tap(((LevelUpStage) stage()).getButtonContinue());
        waitForScreen(() -> game.getGameScreen());
        traceKeyWord();
        // The two-unit limit leaves no time for a plot to play before the level-up screen is
        // expected.
        waitFor(() -> game.getScreen() == game.getLevelUpScreen(), 2);
    }
}
