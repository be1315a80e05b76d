/*
 * Wallet dialog that shows a money icon, a bonus label and a progress bar. The word target and the
 * bonus both come from the wallet level held in GamePreferences. show() refreshes both from
 * preferences each time the dialog opens. The static helpers let other code read the target, the
 * bonus and whether the wallet is full.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

public class WalletDialogGroup extends ClosableDialogGroup {
    protected BaseImageActor moneyImageActor;
    protected Label labelMoney;
    protected WalletProgressGroup walletProgressGroup;
    /**
     * Parallel tables indexed by wallet level: level 0 needs 5 words for a bonus of 10, and level
     * 3 needs 50 for 100. A level outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    private static int[] totalWords = {5, 15, 35, 50};
    private static int[] bonusMoney = {10, 30, 70, 100};

    protected WalletDialogGroup(String dialogName, BaseStage baseStage) {
        super(dialogName, baseStage);

        moneyImageActor = new BaseImageActor("image_wallet_money");
        labelMoney = LabelBuilder.Builder().scale(0.5f).label();
        walletProgressGroup = new WalletProgressGroup();

        addActor(moneyImageActor);
        addActor(labelMoney);
        addActor(walletProgressGroup);

        moneyImageActor.setX(95);
        labelMoney.setX(120);
        BaseStage.setAlignCenterX(walletProgressGroup, this);
    }

    @Override
    public void show(float y) {
        super.show(y);
        // The counts are read at each opening rather than in the constructor, because the word
        // count and level can change between openings.
        walletProgressGroup.init(GamePreferences.singleton.getWalletWordsNum(), getTotalWords());
        labelMoney.setText("+" + getBonusMoney());
    }

    public static int getTotalWords() {
        return totalWords[GamePreferences.singleton.getWalletLevel()];
    }

    public static int getBonusMoney() {
        return bonusMoney[GamePreferences.singleton.getWalletLevel()];
    }

    /**
     * Uses exact equality, so a count above the target is not reported as full.
     */
    public static boolean isFull() {
        return GamePreferences.singleton.getWalletWordsNum() == getTotalWords();
    }
}
