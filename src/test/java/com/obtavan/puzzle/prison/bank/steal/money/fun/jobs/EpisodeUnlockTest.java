/*
 * Finishes level 10, the last level of the first episode, and follows the level-up screen to the
 * episodes screen. There the second episode card starts locked, unlocks within the wider wait, and
 * the pages group turns to page 2. A pointing hand, seen as a trailing BaseImageActor that gives
 * the card five children, stays until the card is first tapped. That tap removes the hand, sets
 * the episodeHand preference and opens the level select.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtavan.puzzle.prison.bank.steal.money.fun.group.EpisodeGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.EpisodesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;

import org.junit.Test;

public class EpisodeUnlockTest {
    @Test
    public void theLastLevelOfAnEpisodeLeadsToItsNextEpisodeUnlocking() throws Exception {
        startInLevel(10);
        finishLevelSkippingPlots();
        pass(1.5f);
        tap(((LevelUpStage) stage()).getButtonContinue());
        waitForScreen(() -> game.getEpisodesScreen());

        // Index 1 is the second episode card, the one that follows the finished episode.
        EpisodeGroup second = (EpisodeGroup) ((EpisodesStage) stage()).getEpisodesGroup().getChildren().get(1);
        assertTrue(second.isLocked());
        // The second argument widens the wait so the unlock animation has time to finish.
        waitFor(() -> !second.isLocked(), 5);
        assertEquals(2, ((EpisodesStage) stage()).getEpisodesGroup().getPage());
        // The hand points at the new episode until the first touch.
        assertTrue(call(() -> second.getChildren().peek().getClass().getSimpleName().equals("BaseImageActor")
                && second.getChildren().size == 5));
        tap(second);
        // The child count drops below five once the hand has been removed by the tap.
        assertFalse(call(() -> second.getChildren().size == 5));
        assertTrue(preferences().getBoolean("episodeHand"));
        waitForScreen(() -> game.getPuzzlesScreen());
    }
}
