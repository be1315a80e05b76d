/*
 * Plays the guided openings of levels 1 and 2 and checks that back opens no dialog while a guide
 * is on screen. In level 1, a drag other than the guided one leaves no saved line, and the guided
 * drag finishes the level. In level 2, the guided diagonal puts a star on its end letter and two
 * taps step through the guide. Only once the level 2 guide flag is set does back bring up the exit
 * dialog.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class GuidesTest {
    @Test
    public void levelOneAndTwoGuidesLeadTheWayWithBackOff() throws Exception {
        startInLevel(1);
        // The same matrix group is used again in level 2 after the game screen comes back.
        MatrixGroup m = field(stage(), "matrixGroup");

        pressBack();
        assertNull(BaseDialogGroup.getCurrentDialog());
        // This drag is not the one the guide asks for, so no line is saved.
        drag(m.getLetter(0, 0), m.getLetter(2, 0));
        pass(1f);
        assertEquals(0, GamePreferences.singleton.getLines().length());
        drag(m.getLetter(0, 2), m.getLetter(2, 2));
        waitForScreen(() -> game.getLevelUpScreen());
        tap(((LevelUpStage) stage()).getButtonContinue());
        waitForScreen(() -> game.getGameScreen());
        assertEquals(2, GamePreferences.singleton.getCurrentLevel());

        pressBack();
        assertNull(BaseDialogGroup.getCurrentDialog());
        // This diagonal is the level 2 guided word, whose end letter then shows a star.
        drag(m.getLetter(0, 2), m.getLetter(2, 0));
        pass(1.5f);
        assertTrue(m.getLetter(2, 0).isShowStar());
        tap(stage().getRoot());
        pass(0.3f);
        pressBack();
        assertNull(BaseDialogGroup.getCurrentDialog());
        // The second tap ends the guide, and only after that does back reach the exit dialog.
        tap(stage().getRoot());
        pass(0.3f);
        assertTrue(GamePreferences.singleton.isLevel2Guide());
        pressBack();
        assertSame(stage().getExitDialogGroup(), BaseDialogGroup.getCurrentDialog());
    }
}
