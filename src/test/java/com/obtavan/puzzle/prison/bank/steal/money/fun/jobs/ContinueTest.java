/*
 * Plays four levels in a row from level 11 and checks that Continue opens the next level, and how
 * often an interstitial is shown.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.BaseScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class ContinueTest {
    private static void finishLevelAndContinue(float playedSeconds) throws Exception {
        traceKeyWord();
        waitForScreen(() -> game.getLevelUpScreen());
        pass(1.5f);
        // totalADTime is set just before Continue is tapped, so the play time the ad check reads
        // is the given value rather than the test's real elapsed time.
        setField(BaseScreen.class, "totalADTime", playedSeconds);
        tap(((LevelUpStage) stage()).getButtonContinue());
        waitForScreen(() -> game.getGameScreen());
    }

    @Test
    public void continueOpensTheNextLevelWithAnInterstitialAtMostEveryOtherTime() throws Exception {
        startInLevel(11);

        finishLevelAndContinue(30);
        assertEquals(12, GamePreferences.singleton.getCurrentLevel());
        verify(helper, never()).showInterstitial();
        // Traced through the asserts: 30 s shows no ad, the first 61 s shows one, the next 61 s
        // shows none and the one after shows the second. So with enough play time, shows skip
        // every other turn.
        finishLevelAndContinue(61);
        verify(helper, times(1)).showInterstitial();
        finishLevelAndContinue(61);
        verify(helper, times(1)).showInterstitial();
        finishLevelAndContinue(61);
        verify(helper, times(2)).showInterstitial();
        assertEquals(15, GamePreferences.singleton.getCurrentLevel());
    }
}
