/*
 * Uses each tool on level 36, starting with 250 coins. Each use must charge its price and change
 * the board: the search hints one frame, the hint marks the first frame, and the eraser erases two
 * letters outside the key word's place. A search that costs more than the coins left must open the
 * shop and charge nothing.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.FrameGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.SlideLetterGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.GameStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class ToolsTest {
    @Test
    public void toolsCostCoinsAndOpenTheShopWhenShort() throws Exception {
        startInLevel(36, "totalMoney", 250);
        pass(1f);
        Group frames = field(stage(), "framesGroup");

        tap(field(stage(), "buttonSearch"));
        // Search costs 45: 250 minus 45 leaves 205.
        assertEquals(205, GamePreferences.singleton.getTotalMoney());
        assertEquals(1, ToolGuidesTest.hintedFrames());

        tap(field(stage(), "buttonHint"));
        // Hint costs 90: 205 minus 90 leaves 115, and the first frame is now among the two hinted.
        assertEquals(115, GamePreferences.singleton.getTotalMoney());
        assertEquals(2, ToolGuidesTest.hintedFrames());
        assertTrue(((FrameGroup) frames.getChildren().get(0)).isHint());

        tap(field(stage(), "buttonEraser"));
        // The pause lets the erase finish before the letters are counted.
        pass(1.5f);
        // Eraser also costs 90: 115 minus 90 leaves 25.
        assertEquals(25, GamePreferences.singleton.getTotalMoney());
        MatrixGroup m = field(stage(), "matrixGroup");
        int erased = 0;
        for (int i = 0; i < m.getLetters().size; i++) {
            SlideLetterGroup letter = (SlideLetterGroup) m.getLetters().get(i);
            if (letter.isErase()) {
                erased++;
                // No erased letter may stand in the key word's place.
                assertFalse(GamePreferences.singleton.isInRightWordPlace(letter.getTableX(), letter.getTableY()));
            }
        }
        assertEquals(2, erased);

        // With 25 coins, less than the 45 a search costs, the tap opens the game top group's shop
        // instead and changes neither the coins nor the hints.
        tap(field(stage(), "buttonSearch"));
        assertSame(((GameStage) stage()).getGameTopGroup().getShopDialogGroup(), BaseDialogGroup.getCurrentDialog());
        assertEquals(25, GamePreferences.singleton.getTotalMoney());
        assertEquals(2, ToolGuidesTest.hintedFrames());
    }
}
