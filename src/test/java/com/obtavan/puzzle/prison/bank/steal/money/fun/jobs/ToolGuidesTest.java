/*
 * Checks the tool guides at levels 5, 15 and 35. A player with no coins uses each tool once
 * through its guide, and each guide sets its stored flag. hintedFrames counts hinted frames and is
 * shared with ToolsTest. guide loads a level on the game screen and goes through the guide's
 * back-button steps.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.FrameGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.SlideLetterGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class ToolGuidesTest {
    /**
     * Counts the frames in framesGroup whose isHint is true, from 0 up to the number of frames.
     */
    static int hintedFrames() throws Exception {
        Group frames = field(stage(), "framesGroup");
        int n = 0;
        for (int i = 0; i < frames.getChildren().size; i++) {
            n += ((FrameGroup) frames.getChildren().get(i)).isHint() ? 1 : 0;
        }
        return n;
    }

    private static void guide(int level, String tool) throws Exception {
        run(() -> {
            // The level is set before the screen is set, so the game screen opens on the guide
            // level.
            GamePreferences.singleton.setLevel(level);
            game.setScreen(game.getGameScreen());
        });
        pass(1.5f);
        pressBack();
        // The first back press must leave no dialog open.
        assertNull(BaseDialogGroup.getCurrentDialog());
        tap(field(stage(), tool));
        pass(1.5f);
        // Once the tool has been used, back opens the exit dialog, which shows that the guide no
        // longer holds the screen; the second press closes it.
        pressBack();
        assertSame(stage().getExitDialogGroup(), BaseDialogGroup.getCurrentDialog());
        pressBack();
        pass(0.3f);
    }

    @Test
    public void eachToolGuideGivesOneFreeUse() throws Exception {
        // Zero coins means any tool that charged would leave the final check failing or the tool
        // unused.
        startInLevel(4, "unlockedLevel", 35, "totalMoney", 0);

        guide(5, "buttonSearch");
        assertTrue(GamePreferences.singleton.isLevel5Guide());
        // The search guide hints exactly one frame.
        assertEquals(1, hintedFrames());

        guide(15, "buttonHint");
        assertTrue(GamePreferences.singleton.isLevel15Guide());
        Group frames = field(stage(), "framesGroup");
        assertTrue(((FrameGroup) frames.getChildren().get(0)).isHint());

        guide(35, "buttonEraser");
        assertTrue(GamePreferences.singleton.isLevel35Guide());
        MatrixGroup m = field(stage(), "matrixGroup");
        int erased = 0;
        for (int i = 0; i < m.getLetters().size; i++) {
            erased += ((SlideLetterGroup) m.getLetters().get(i)).isErase() ? 1 : 0;
        }
        // The eraser guide erases two letters and the total is still 0.
        assertEquals(2, erased);
        assertEquals(0, GamePreferences.singleton.getTotalMoney());
    }
}
