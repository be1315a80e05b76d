/*
 * Drives a daily challenge end to end through the headless game, starting from the title screen. A
 * one-word stack is solved by a single drag, and the reward screen then pays out. The test checks
 * that the payout is made only once, that the reward screen shows a countdown group, and that
 * moving the stored last-daily day back brings the continue button into that group, whose tap
 * opens the next challenge.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.DailyRewardStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DateTimeTool;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class DailyRewardTest {
    @Test
    public void finishedDailyPaysOnceCountsDownAndContinuesNextDay() throws Exception {
        // The seeded stack has one column holding CASH, and CASH is the only daily word, so one
        // drag across its four cells solves the whole daily.
        startAtTitle(1, "currentDaily", 2,
                "dailyWords", "CASH_", "stackCols", 1, "originStackCols", 1, "dailyStack", "CASH");
        tap(((ReadyStage) stage()).getButtonDailyChallenge());
        waitForScreen(() -> game.getDailyChallengeScreen());
        Group stack = field(stage(), "stackGroup");
        // Cell 00 to cell 03 covers the four letters of CASH.
        drag(stack.findActor("DailyChallengeStage00"), stack.findActor("DailyChallengeStage03"));

        waitForScreen(() -> game.getDailyRewardScreen());
        DailyRewardStage reward = (DailyRewardStage) stage();
        // The reward total of 90 + 120 = 210 is checked again after the reward screen is reopened,
        // which shows the reward is not paid a second time.
        waitFor(() -> GamePreferences.singleton.getTotalMoney() == 90 + 120);
        assertEquals(8, ((Group) field(reward, "rewardGroup")).getChildren().size);
        Group countdown = field(reward, "buttonContinueGroup");
        // The second child of the countdown group is counted through call, the same way PlotsTest
        // reads children on the render thread.
        assertEquals(8, call(() -> ((Group) countdown.getChildren().get(1)).getChildren().size).intValue());

        pass(1.5f);
        tap(reward.getCommonTopGroup().getButtonBack());
        waitForScreen(() -> game.getReadyScreen());
        // While the reward is pending, the daily button leads back to the reward screen rather
        // than to a new challenge.
        tap(((ReadyStage) stage()).getButtonDailyChallenge());
        waitForScreen(() -> game.getDailyRewardScreen());
        pass(1.5f);
        assertEquals(210, GamePreferences.singleton.getTotalMoney());

        // Setting lastDailyZero to one unit before today's zero makes the last daily look older
        // than today, so the countdown gives way to the continue button.
        run(() -> GamePreferences.singleton.setLastDailyZero(DateTimeTool.getTodayZero() - 1));
        // The reward screen reference and the countdown group taken earlier are still the ones on
        // screen.
        waitFor(() -> reward.getButtonContinue().getParent() == countdown);
        tap(reward.getButtonContinue());
        waitForScreen(() -> game.getDailyChallengeScreen());
        assertSame(game.getDailyChallengeScreen(), game.getScreen());
        assertEquals("Jail Break", ((Label) field(stage(), "labelTitle")).getText().toString());
    }
}
