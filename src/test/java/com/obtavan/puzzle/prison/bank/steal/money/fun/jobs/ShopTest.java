/*
 * Opens the shop from the title screen's coin group and works through its three ways to get coins.
 * The free button pays once and then leaves the dialog. The video button pays again and is ready
 * afterwards. Each paid pack reaches the billing helper with its index, while the coin total and
 * the ad-removal flag stay unchanged.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseADButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.ReadyTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.ShopDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class ShopTest {
    @Test
    public void freeOnceThenVideoCoinsAndPacksStayUnpaid() throws Exception {
        startAtTitle(1);
        ReadyTopGroup top = field(stage(), "readyTopGroup");
        Group money = field(top, "buttonMoneyGroup");
        ShopDialogGroup shop = top.getShopDialogGroup();

        // Child 1 of the money group opens the shop; the test reopens it before each purchase.
        tap(money.getChildren().get(1));
        pass(0.5f);
        tap(shop.getButtonUseFree());
        waitFor(() -> GamePreferences.singleton.getTotalMoney() == 180);
        pass(1.5f);

        tap(money.getChildren().get(1));
        pass(0.5f);
        // After one use the free button has no parent, so it cannot pay twice.
        assertNull(shop.getButtonUseFree().getParent());
        BaseADButtonGroup watch = field(shop, "buttonWatch");
        tap(watch.getReadyButton());
        // The video adds 90 to the 180 left by the free gift, giving 270.
        waitFor(() -> GamePreferences.singleton.getTotalMoney() == 270);
        assertTrue(watch.getReadyButton().isVisible());
        pass(1.5f);

        String[] packs = {"buttonMoney099", "buttonMoney299", "buttonMoney499", "buttonMoney999", "buttonMoney1999", "buttonMoney4999"};
        for (int i = 0; i < packs.length; i++) {
            tap(money.getChildren().get(1));
            pass(0.5f);
            tap(field(shop, packs[i]));
            pass(0.5f);
            // Packs are listed in billing order, so the i-th button must call billing(i), from 0
            // to 5.
            verify(helper).billing(i);
        }
        pass(1.5f);
        // No pack adds coins: the total stays at the 270 reached after the video.
        assertEquals(270, GamePreferences.singleton.getTotalMoney());
        assertFalse(GamePreferences.singleton.isRemoveADs());
    }
}
