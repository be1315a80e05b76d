/*
 * Wallet dialog on the empty-wallet background; after the base constructor lays it out, the
 * inherited money image, money label and progress group are moved to fixed Y positions.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;

/**
 * 钱包空的对话框
 */
public class EmptyWalletDialogGroup extends WalletDialogGroup {

    public EmptyWalletDialogGroup(BaseStage stage) {
        super("dialog_wallet_empty", stage);
        moneyImageActor.setY(190);
        labelMoney.setY(168);
        walletProgressGroup.setY(30);
    }

}
