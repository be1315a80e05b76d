/*
 * Adds an animated wallet button to the shared top bar used during play. The wallet loops "money2"
 * while WalletDialogGroup reports it full. addMoneyToWallet counts one found word, plays the coin
 * animation with stage input blocked, and re-checks fullness once the animation ends.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

/**
 * 游戏中使用的top group
 */
public class GameTopGroup extends CommonTopGroup {
    // 钱包
    private BaseSpineGroup buttonWallet = new BaseSpineGroup("spine/wallet/money.skel");

    public GameTopGroup(BaseStage baseStage) {
        super(baseStage);

        addActor(buttonWallet);
        buttonWallet.setSize(57, 45);
        buttonWallet.setPosition(230, 8);

        // The starting animation follows the saved fullness: money2 looping when full, money3
        // played once otherwise.
        if (WalletDialogGroup.isFull()) {
            buttonWallet.getSpineActor().playForever("money2");
        } else {
            buttonWallet.getSpineActor().playOnce("money3");
        }

        ButtonImageActor.addClickSmallEffect(buttonWallet);
    }

    /**
     * 添加金币到钱包中
     */
    public void addMoneyToWallet(Runnable runnable) {
        // 钱包单词增加一个
        if (!WalletDialogGroup.isFull()) {
            // The count is raised before the animation starts, so the fullness check in the
            // callback already sees the new count.
            GamePreferences.singleton.setWalletWordsNum(GamePreferences.singleton.getWalletWordsNum() + 1);
        }

        baseStage.addActor(addMoneySpineActor);

        // Stage input stays off until the coin animation's callback turns it back on.
        baseStage.setTouchable(false);
        buttonWallet.getSpineActor().playOnce("money1");
        addMoneySpineActor.playOnce("money", () -> {
            baseStage.setTouchable(true);

            baseStage.getRoot().removeActor(addMoneySpineActor);

            // Checking the current animation name avoids restarting the money2 loop when it is
            // already playing.
            if (WalletDialogGroup.isFull()
                    && !buttonWallet.getSpineActor().getAnimationName().equals("money2")) {
                // 钱包已满，切换为 money2 满的状态
                buttonWallet.getSpineActor().playForever("money2");
            }

            // runnable may be null.
            if (null != runnable) {
                runnable.run();
            }
        });
    }

    /**
     * 获得钱包按钮
     */
    public BaseSpineGroup getButtonWallet() {
        return buttonWallet;
    }
}
