/*
 * Seeds the preferences with a level 6 board as LeaveLevelTest saves it, but with the corner
 * letter in lowercase. It checks that the game screen rebuilds that board: the lowercase cell
 * shows as erased, the star and the single saved line come back, a letter on that line is marked
 * as lining, and PIG counts as already spelled.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class RestoreBoardTest {
    @Test
    public void aSavedBoardComesBackWithItsLinesStarsAndWords() throws Exception {
        // Level 6 as LeaveLevelTest leaves it, with the K in the corner erased.
        startInLevel(6, "letters", "kLCRGIPILOAFKNSE", "rightWord", "LION", "rightWordPlace", "0_1_RIGHT",
                "spelledWords6", "PIG_", "starPos", "1,1_",
                "lines", "148.5_247.5_148.5_49.5_0.57254905_0.30980393_0.9647059_1.0;");
        MatrixGroup m = field(stage(), "matrixGroup");

        // Only the lowercase first letter is erased, while its uppercase neighbour is not.
        assertTrue(m.getLetter(0, 0).isErase());
        assertFalse(m.getLetter(0, 1).isErase());
        assertTrue(m.getLetter(1, 1).isShowStar());
        assertEquals(1, ((Group) field(m, "linesGroup")).getChildren().size);
        // Cell (1,0) is where the saved PIG drag ended, and it is marked as part of the line.
        assertTrue(m.getLetter(1, 0).isLining());
        assertTrue(GamePreferences.singleton.hasWordSpelled("PIG"));
    }
}
