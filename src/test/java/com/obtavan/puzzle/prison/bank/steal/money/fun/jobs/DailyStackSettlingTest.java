package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.WordPlace;

import org.junit.Test;

public class DailyStackSettlingTest {
    @Test
    public void aHintFollowsItsFallingTileAndAStuckStackReshufflesForFree() throws Exception {
        // SAFE lies along the bottom row under CASH in column 1; COIN's letters lie apart.
        startAtTitle(16, "totalMoney", 200, "dailyWords", "CASH_COIN_SAFE_", "stackCols", 4,
                "originStackCols", 4, "dailyStack", "SOC  ACASHFN   EI   ");
        tap(((ReadyStage) stage()).getButtonDailyChallenge());
        waitForScreen(() -> game.getDailyChallengeScreen());

        // The hint marks CASH's C, which falls one cell when SAFE is cleared.
        tap(field(stage(), "buttonHint"));
        assertEquals(110, GamePreferences.singleton.getTotalMoney());
        DailyChallengeTest.dragWord("SAFE");
        pass(1.5f);
        assertEquals("1,0_", preferences().getString("dailyHints"));

        // After CASH no word can be found, so the stack is rebuilt from COIN at no charge.
        DailyChallengeTest.dragWord("CASH");
        pass(1.5f);
        assertEquals(110, GamePreferences.singleton.getTotalMoney());
        assertNotNull(WordPlace.getWordPlace(GamePreferences.singleton.getDailyStack(), "COIN", true));
    }
}
