/*
 * Checks the daily bonus. A last-bonus zero of 0 shows the dialog at once, and OK adds 300 coins
 * and turns day 7 into day 1. Showing the title screen again the same day shows no dialog.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.DailyBonusDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class DailyBonusTest {
    @Test
    public void firstStartOfTheDayPaysOnceAndMovesToTheNextDay() throws Exception {
        startAtTitle(1, "lastDailyBonusZero", 0L, "bonusDay", 7, "totalMoney", 10);
        DailyBonusDialogGroup dialog = field(stage(), "dailyBonusDialogGroup");
        assertSame(dialog, BaseDialogGroup.getCurrentDialog());

        pass(0.5f);
        tap(field(dialog, "buttonOk"));
        // 10 + 300 = 310; the result is waited for over frames instead of being read right after
        // the tap.
        waitFor(() -> GamePreferences.singleton.getTotalMoney() == 310);
        assertEquals(1, GamePreferences.singleton.getBonusDay());

        // Showing the title screen again the same day shows no dialog.
        pass(1.5f);
        run(() -> game.setScreen(game.getReadyScreen()));
        pass(0.5f);
        assertFalse(call(() -> dialog.getStage() != null && BaseDialogGroup.getCurrentDialog() == dialog));
        // Reading the saved file rather than the singleton checks that day 1 was also written to
        // preferences.
        assertEquals(1, preferences().getInteger("bonusDay"));
    }
}
