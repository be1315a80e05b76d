/*
 * Starts with no saved preferences and waits up to a minute for the first-play screen, then checks
 * that the ready screen was built as well.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LoadingTest {
    @Test
    public void firstStartLoadsEveryAssetAndShowsTheStory() throws Exception {
        HeadlessGame.start();
        HeadlessGame.waitFor(() -> HeadlessGame.game.getScreen() != null
                && HeadlessGame.game.getScreen() == HeadlessGame.game.getFirstPlayScreen(), 60);
        assertNotNull(HeadlessGame.game.getReadyScreen());
    }
}
