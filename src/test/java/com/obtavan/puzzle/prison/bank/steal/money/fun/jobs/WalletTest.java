/*
 * Checks the wallet on level 6. With 4 of 5 words, the button opens the empty wallet dialog
 * showing 4/5. One more word makes the full dialog appear, whose get button pays 10, raises the
 * wallet level and resets the count. A later fill is collected through the ad button and pays 60.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseADButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.FullWalletDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.WalletDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.GameStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class WalletTest {
    @Test
    public void walletShowsProgressAndPaysItsBonusWhenFull() throws Exception {
        // Starts with 4 words in the wallet and no coins, so each payout can be read directly from
        // the total.
        startInLevel(6, "walletWordsNum", 4, "totalMoney", 0);
        GameStage gameStage = (GameStage) stage();
        MatrixGroup m = field(gameStage, "matrixGroup");

        tap(gameStage.getGameTopGroup().getButtonWallet());
        WalletDialogGroup empty = field(gameStage, "emptyWalletDialogGroup");
        assertSame(empty, BaseDialogGroup.getCurrentDialog());
        assertEquals("4/5", ((Label) field(field(empty, "walletProgressGroup"), "progressLabel")).getText().toString());
        pass(0.5f);
        tap(field(empty, "buttonClose"));
        pass(0.3f);

        // PIG is the fifth word, so the wallet button now opens the full dialog.
        drag(m.getLetter(1, 2), m.getLetter(1, 0));
        pass(1.5f);
        tap(gameStage.getGameTopGroup().getButtonWallet());
        FullWalletDialogGroup full = field(gameStage, "fullWalletDialogGroup");
        assertSame(full, BaseDialogGroup.getCurrentDialog());
        pass(0.5f);
        tap(field(full, "buttonGetIt"));
        // Get it pays 10, raises the wallet level to 1 and resets the word count to 0.
        waitFor(() -> GamePreferences.singleton.getTotalMoney() == 10);
        assertEquals(1, GamePreferences.singleton.getWalletLevel());
        assertEquals(0, GamePreferences.singleton.getWalletWordsNum());

        pass(1.5f);
        // With 14 words stored, RIFE fills the level-1 wallet and the same full dialog opens
        // again.
        run(() -> GamePreferences.singleton.setWalletWordsNum(14));
        drag(m.getLetter(0, 3), m.getLetter(3, 3));
        pass(1.5f);
        tap(gameStage.getGameTopGroup().getButtonWallet());
        pass(0.5f);
        tap(((BaseADButtonGroup) field(full, "buttonADX2")).getReadyButton());
        // The ad button adds 60, taking the total from 10 to 70, and the wallet level rises to 2.
        waitFor(() -> GamePreferences.singleton.getTotalMoney() == 10 + 60);
        assertEquals(2, GamePreferences.singleton.getWalletLevel());
    }
}
