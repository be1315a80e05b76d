/*
 * Finishes level 3, skips its plot, and checks the level-up screen. Its label reads "level 3", 7
 * coins are paid, and both the unlocked and the current level move to 4. The spin reward opens the
 * prize wheel dialog. After the first spin a spin-again button appears; a second spin raises the
 * wheel's total and hides that button, and OK adds the wheel's total on top of the 7 coins.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseADButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.PrizeWheelDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

import org.junit.Test;

public class LevelUpWheelTest {
    @Test
    public void skipThenSevenCoinsAndTheWheelPaysTwoSpins() throws Exception {
        // Level 3 has one plot entry and the wheel as its reward.
        startInLevel(3, "totalMoney", 0);
        traceKeyWord();
        waitFor(() -> game.getScreen() == game.getPlotsScreen());
        // Skip is tapped after 0.9 seconds, the time PlotsTest shows it needs to become visible.
        pass(0.9f);
        tap(field(stage(), "buttonSkip"));
        waitForScreen(() -> game.getLevelUpScreen());

        assertEquals("level 3", ((LabelBuilder.BaseLabelGroup) field(stage(), "labelLevelGroup")).getLabel().getText().toString());
        waitFor(() -> GamePreferences.singleton.getTotalMoney() == 7);
        assertEquals(4, preferences().getInteger("unlockedLevel"));
        assertEquals(4, preferences().getInteger("currentLevel"));

        Group rewards = field(stage(), "rewardButtonGroup");
        BaseADButtonGroup spin = field(stage(), "buttonSpin");
        assertSame(rewards, spin.getParent());
        tap(spin.getReadyButton());
        PrizeWheelDialogGroup wheel = field(stage(), "prizeWheelDialogGroup");
        waitFor(() -> BaseDialogGroup.getCurrentDialog() == wheel);
        BaseADButtonGroup again = field(wheel, "buttonSpinAgain");
        // A spin can run for a long time, so the wait limit is raised to 30.
        waitFor(again::isVisible, 30);
        int first = wheel.getTotalMoney();
        tap(again.getReadyButton());
        Actor ok = wheel.getButtonOK();
        // Waiting for OK to hide first makes sure the second spin has started before waiting for
        // OK to show again.
        waitFor(() -> !ok.isVisible());
        waitFor(ok::isVisible, 30);
        assertTrue(wheel.getTotalMoney() > first);
        assertTrue(!again.isVisible());
        // The won amount is read while the dialog is still open, before OK closes it.
        int won = wheel.getTotalMoney();
        tap(ok);
        waitFor(() -> GamePreferences.singleton.getTotalMoney() == 7 + won);
    }
}
