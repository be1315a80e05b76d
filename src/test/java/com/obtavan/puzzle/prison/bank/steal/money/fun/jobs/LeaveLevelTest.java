/*
 * Spells one word in level 6, leaves through the back button to the episodes screen, and reads
 * what was written to the preferences file. It checks the level, the 16 letters of the board as
 * one string, the spelled words list, the star position, and the saved line.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.GameStage;

import org.junit.Test;

public class LeaveLevelTest {
    @Test
    public void backLeavesForTheEpisodesAndTheBoardIsSaved() throws Exception {
        startInLevel(6);
        MatrixGroup m = field(stage(), "matrixGroup");
        // This drag spells PIG, the only entry in spelledWords6 afterwards.
        drag(m.getLetter(1, 2), m.getLetter(1, 0));
        pass(1.5f);

        tap(((GameStage) stage()).getGameTopGroup().getButtonBack());
        waitForScreen(() -> game.getEpisodesScreen());

        // What the next start reads.
        Preferences saved = preferences();
        assertEquals(6, saved.getInteger("currentLevel"));
        assertEquals("KLCRGIPILOAFKNSE", saved.getString("letters"));
        assertEquals("PIG_", saved.getString("spelledWords6"));
        assertEquals("1,1_", saved.getString("starPos"));
        // The four coordinates must match exactly, while the rest of the entry up to its closing
        // semicolon is matched loosely.
        assertTrue(saved.getString("lines").matches("148\\.5_247\\.5_148\\.5_49\\.5_[^;]*;"));
    }
}
