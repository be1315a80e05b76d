/*
 * Starting at level 45 tests the episodes screen and the level select. There are seven episode
 * cards, and only the first two are unlocked. Pages turn when the slide group is swiped, taps on a
 * locked episode or a locked level are ignored, and the long level list scrolls. The test then
 * comes back through the title and game screens and opens level 12 from the list, showing that a
 * tapped level button sets the current level.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BasePuzzleButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.EpisodeGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.EpisodePagesGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.EpisodesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.GameStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.PuzzlesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class EpisodesTest {
    @Test
    public void episodeCardsSwipeAndOpenTheirLevelSelect() throws Exception {
        // Level 45 of episode 2 (levels 11 to 50) is the highest unlocked one.
        startInLevel(45);
        tap(((GameStage) stage()).getGameTopGroup().getButtonBack());
        waitForScreen(() -> game.getEpisodesScreen());

        EpisodePagesGroup pages = ((EpisodesStage) stage()).getEpisodesGroup();
        assertEquals(7, pages.getChildren().size);
        assertEquals(2, pages.getPage());
        // Cards 0 and 1 are open because level 45 reaches only into episode 2; cards 2 to 6 must
        // all report locked.
        for (int i = 0; i < 7; i++) {
            assertEquals(i >= 2, ((EpisodeGroup) pages.getChildren().get(i)).isLocked());
        }
        Actor slide = field(stage(), "slideEpisodeGroup");
        // A 250-unit swipe to the left turns one page forward, from 2 to 3, and the pause lets the
        // slide settle before the page is read.
        swipe(slide, -250, 0);
        pass(0.6f);
        assertEquals(3, pages.getPage());
        // Card index 2 is locked, so tapping it must leave the episodes screen in place.
        tap(pages.getChildren().get(2));
        pass(0.5f);
        assertSame(game.getEpisodesScreen(), game.getScreen());
        swipe(slide, 250, 0);
        pass(0.6f);
        assertEquals(2, pages.getPage());

        tap(pages.getChildren().get(1));
        waitForScreen(() -> game.getPuzzlesScreen());
        Group puzzles = field(stage(), "puzzleSlideGroup");
        // Episode 2 spans levels 11 to 50, which gives 40 buttons.
        assertEquals(40, puzzles.getChildren().size);
        BasePuzzleButtonGroup first = (BasePuzzleButtonGroup) puzzles.getChildren().get(0);
        BasePuzzleButtonGroup fourth = (BasePuzzleButtonGroup) puzzles.getChildren().get(3);
        // Index 3 sits at the same x as index 0 and 152 units lower, so the buttons are laid out
        // in rows of three.
        assertEquals(first.getX(), fourth.getX(), 0.01f);
        assertEquals(first.getY() - 152, fourth.getY(), 0.01f);
        // Level 40 holds a plot and shows the story mark; levels past 45 are locked.
        BasePuzzleButtonGroup forty = (BasePuzzleButtonGroup) puzzles.getChildren().get(29);
        assertEquals(3, forty.getChildren().size);
        BasePuzzleButtonGroup locked = (BasePuzzleButtonGroup) puzzles.getChildren().get(35);
        assertTrue(locked.isLocked());
        assertFalse(forty.isLocked());

        // The long list scrolls up and springs back within its bounds.
        float y = puzzles.getY();
        // Swiping up 300 on the bottom mask scrolls the list, which must still be above its
        // starting y after one second of spring-back.
        swipe(field(stage(), "maskBottom"), 0, 300);
        pass(1f);
        assertTrue(puzzles.getY() > y);
        tap(locked);
        pass(0.5f);
        assertSame(game.getPuzzlesScreen(), game.getScreen());

        tap(((PuzzlesStage) stage()).getCommonTopGroup().getButtonBack());
        waitForScreen(() -> game.getEpisodesScreen());
        tap(((EpisodesStage) stage()).getCommonTopGroup().getButtonBack());
        waitForScreen(() -> game.getReadyScreen());
        tap(((ReadyStage) stage()).getBgGroup());
        waitForScreen(() -> game.getGameScreen());
        tap(((GameStage) stage()).getGameTopGroup().getButtonBack());
        waitForScreen(() -> game.getEpisodesScreen());
        // The pages and puzzles groups taken earlier are used again, so the test relies on each
        // screen keeping the same actors between visits.
        tap(pages.getChildren().get(1));
        waitForScreen(() -> game.getPuzzlesScreen());
        // Index 1 is the second level of episode 2, level 12, which becomes the current level.
        tap(puzzles.getChildren().get(1));
        waitForScreen(() -> game.getGameScreen());
        assertEquals(12, GamePreferences.singleton.getCurrentLevel());
    }
}
