/*
 * Skips level 5's plots while the spine mask is still fading, then plays through levels 6 and 7.
 * It checks that level 7's plots stage holds only its own single skeleton and that the mask is
 * fully transparent, so nothing is left over from the skipped run.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;

import org.junit.Test;

public class PlotsSkipTest {
    @Test
    public void aSkipDuringTheFadeLeavesNothingForTheNextPlots() throws Exception {
        // Level 5 plays Newstory/move then jianyu/idle; level 7 plays zhaoxiang/photo alone.
        startInLevel(5, "isRated", true, "level5Guide", true);
        traceKeyWord();
        waitFor(() -> game.getScreen() == game.getPlotsScreen());
        Actor mask = field(stage(), "spineMask");
        Group plots = field(stage(), "plotsGroup");
        // Waiting until the mask has a running action makes the skip land in the middle of the
        // fade.
        waitFor(mask::hasActions);
        tap(field(stage(), "buttonSkip"));
        waitForScreen(() -> game.getLevelUpScreen());

        tap(((LevelUpStage) stage()).getButtonContinue());
        waitForScreen(() -> game.getGameScreen());
        // Level 6 goes straight from its word to the level-up screen, with no plot.
        traceKeyWord();
        waitForScreen(() -> game.getLevelUpScreen());
        tap(((LevelUpStage) stage()).getButtonContinue());
        waitForScreen(() -> game.getGameScreen());
        traceKeyWord();
        waitFor(() -> game.getScreen() == game.getPlotsScreen());
        pass(0.4f);
        // Exactly one child means only level 7's skeleton is present.
        assertEquals(1, (int) call(() -> plots.getChildren().size));
        // An alpha of exactly 0 shows that the interrupted fade has left nothing behind.
        assertEquals(0, mask.getColor().a, 0);
    }
}
