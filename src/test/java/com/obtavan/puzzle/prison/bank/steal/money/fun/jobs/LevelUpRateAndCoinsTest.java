/*
 * Finishes level 5, which opens the rate dialog over the level-up screen. Rate does nothing until
 * stars are chosen; after stars are picked, it calls the helper's rate once, closes the dialog and
 * stores isRated. The next level is then finished, and the coins reward button, once its video has
 * played, pays one of three amounts and is removed from its group.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseADButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.RateDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class LevelUpRateAndCoinsTest {
    @Test
    public void levelFiveAsksForARatingAndCoinRewardsPayAfterTheVideo() throws Exception {
        startInLevel(5, "totalMoney", 0);
        // The mocked helper's rate is stubbed as a no-op so that its calls can be verified.
        doNothing().when(helper).rate();
        pass(1.5f);
        tap(field(stage(), "buttonSearch"));
        finishLevelSkippingPlots();

        RateDialogGroup rate = field(stage(), "rateDialogGroup");
        assertSame(rate, BaseDialogGroup.getCurrentDialog());
        pass(0.5f);
        Group stars = field(rate, "starsGroup");
        // The Rate button is the second-to-last child of the dialog.
        Actor rateButton = rate.getChildren().get(rate.getChildren().size - 2);
        tap(rateButton);
        assertSame(rate, BaseDialogGroup.getCurrentDialog());
        tap(stars.getChildren().get(2));
        tap(stars.getChildren().get(4));
        // Picking stars alone must not rate; only the second tap on Rate calls the helper.
        verify(helper, never()).rate();
        tap(rateButton);
        verify(helper).rate();
        assertNull(BaseDialogGroup.getCurrentDialog());
        assertTrue(preferences().getBoolean("isRated"));
        pass(1.5f);

        tap(((LevelUpStage) stage()).getButtonContinue());
        waitForScreen(() -> game.getGameScreen());
        int before = GamePreferences.singleton.getTotalMoney();
        traceKeyWord();
        waitForScreen(() -> game.getLevelUpScreen());
        pass(1.5f);
        Group rewards = field(stage(), "rewardButtonGroup");
        BaseADButtonGroup coins = (BaseADButtonGroup) rewards.getChildren().get(0);
        tap(coins.getReadyButton());
        waitFor(() -> {
            // The gain is taken net of the 7 level coins, and any of the three amounts is accepted
            // because the paid sum varies.
            int got = GamePreferences.singleton.getTotalMoney() - before - 7;
            return got == 45 || got == 52 || got == 60;
        });
        // A used reward button is removed from its group.
        assertNull(coins.getParent());
    }
}
