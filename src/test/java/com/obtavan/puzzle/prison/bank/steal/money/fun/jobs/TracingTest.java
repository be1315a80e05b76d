/*
 * Traces words on level 6 and checks how each kind of trace is judged and what it leaves behind. A
 * spy on the asset manager records which sound paths are fetched. Effects are checked in order: a
 * new word with its star, wallet count and stored lines, the history row's spacing, a repeated
 * word, a three-letter non-word, a too-short trace, and finally the key word that opens the
 * level-up screen.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class TracingTest {
    @Test
    public void tracesAreJudgedBothWays() throws Exception {
        // Level 6: LION on the second row from the bottom, PIG down the second column.
        startInLevel(6);
        // The spy lets every sound fetch be verified by path while real loading goes on.
        AssetManager am = spy((AssetManager) field(Assets.singleton, "am"));
        setField(Assets.singleton, "am", am);
        MatrixGroup m = field(stage(), "matrixGroup");
        Actor alreadyFound = field(stage(), "alreadyFoundImageActor");
        Actor illegal = field(stage(), "illegalWordImageActor");

        // getLetter takes x then y, with y counting up from the bottom, so this runs PIG from (1,
        // 2) down to (1, 0).
        drag(m.getLetter(1, 2), m.getLetter(1, 0));
        pass(1.5f);
        assertTrue(GamePreferences.singleton.hasWordSpelled("PIG"));
        // The middle letter of the found word shows a star.
        assertTrue(m.getLetter(1, 1).isShowStar());
        assertEquals(1, GamePreferences.singleton.getWalletWordsNum());
        assertTrue(GamePreferences.singleton.getLines().length() > 0);
        verify(am).get("sound/link_right.ogg", Sound.class);

        // RIFE on the top row: the two found words read apart in the history row.
        drag(m.getLetter(0, 3), m.getLetter(3, 3));
        pass(1.5f);
        Group history = field(field(stage(), "historyWordsGroup"), "historySlideGroup");
        // validate runs first so each label's glyph layout is current. PIG's x plus half its width
        // must be less than RIFE's x minus half its width.
        float[] edges = call(() -> {
            Label pig = (Label) history.getChild(0), rife = (Label) history.getChild(1);
            pig.validate();
            rife.validate();
            return new float[] {pig.getX() + pig.getGlyphLayout().width / 2, rife.getX() - rife.getGlyphLayout().width / 2};
        });
        assertTrue(edges[0] < edges[1]);

        // The same cells in reverse order count as a word already found, not a new one.
        drag(m.getLetter(1, 0), m.getLetter(1, 2));
        waitFor(() -> alreadyFound.getStage() != null);
        verify(am).get("sound/link_wrong.ogg", Sound.class);
        pass(1f);

        // A three-letter run that is no word shows the illegal-word image and fetches the error
        // sound.
        drag(m.getLetter(0, 0), m.getLetter(0, 2));
        waitFor(() -> illegal.getStage() != null);
        verify(am, atLeastOnce()).get("sound/Error.ogg", Sound.class);
        pass(1f);

        String lines = GamePreferences.singleton.getLines().toString();
        // A two-letter trace clears the illegal-word image and adds nothing to the stored lines.
        drag(m.getLetter(0, 0), m.getLetter(0, 1));
        pass(0.5f);
        assertNull(illegal.getStage());
        assertEquals(lines, GamePreferences.singleton.getLines().toString());

        // The right sound must not have been fetched before the trace that leads to the level-up
        // screen.
        verify(am, never()).get("sound/Right.ogg", Sound.class);
        drag(m.getLetter(3, 1), m.getLetter(0, 1));
        waitForScreen(() -> game.getLevelUpScreen());
        verify(am).get("sound/Right.ogg", Sound.class);
    }
}
