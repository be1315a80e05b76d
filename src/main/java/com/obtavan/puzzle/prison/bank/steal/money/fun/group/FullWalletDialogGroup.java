/*
 * Dialog shown when the wallet is full, offering to collect the wallet bonus and raise the wallet
 * level. Each call to show rebuilds the button row from the saved wallet level. Level 0 gets a
 * plain GET IT button, levels 1 and 2 get an x2 video-ad button, and any other level gets an x3
 * one; both ad buttons come with a smaller GET IT label beneath them. Every claim path hides the
 * dialog first, then adds coins and calls levelUp. levelUp raises the level (capped at 3) and
 * empties the wallet word count.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

/**
 * 钱包装满提示对话框
 */
public class FullWalletDialogGroup extends WalletDialogGroup {
    // 按钮容器
    private Group buttonGroup = new Group();
    // get it按钮
    private Group buttonGetIt;
    // x2 按钮
    private BaseADButtonGroup buttonADX2;
    // x3 按钮
    private BaseADButtonGroup buttonADX3;
    // 领取金币 label
    private Group labelGetGroup;

    /**
     * All three button variants are built once here and kept for the dialog's lifetime; show only
     * decides which of them sit in buttonGroup.
     */
    public FullWalletDialogGroup(BaseStage baseStage) {
        super("dialog_wallet_full", baseStage);

        // 按钮容器
        addActor(buttonGroup);

        // 直接领取按钮 点击 无广告
        buttonGetIt = getButton(true, 1);
        // x2
        buttonADX2 = getButtonAD(2);
        // x3
        buttonADX3 = getButtonAD(3);

        labelGetGroup = LabelBuilder.Builder().text("GET IT").color(Color.WHITE).scale(0.4f).group();

        moneyImageActor.setY(340);
        labelMoney.setY(320);
        walletProgressGroup.setY(183);

        labelGetGroup.setSize(100, 26.4f);
        // The label is centred on the background at y 20, below the ad buttons, which getButton
        // places at y 55.
        labelGetGroup.setPosition((bgImageActor.getWidth() - labelGetGroup.getWidth()) / 2, 20);

        ButtonImageActor.addClickSmallEffect(labelGetGroup);
        ButtonImageActor.addClickSmallEffect(buttonGetIt);

        // get it 点击事件
        ButtonImageActor.addClickRun(buttonGetIt, () -> hide(() -> {
            // 添加金币
            BaseTopGroup.addMoney(WalletDialogGroup.getBonusMoney());

            // 钱包升级
            levelUp();
        }));

        // The label claims the plain bonus with no ad, exactly as buttonGetIt does, so a player
        // offered a multiplier can still take the base amount.
        ButtonImageActor.addClickRun(labelGetGroup, () -> hide(() -> {
            // 添加金币
            BaseTopGroup.addMoney(WalletDialogGroup.getBonusMoney());

            // 钱包升级
            levelUp();
        }));
    }

    @Override
    public void show(float y) {
        super.show(y);

        // Removes whatever the previous show added, so only the row for the current level remains.
        buttonGroup.clearChildren();

        int walletLevel = GamePreferences.singleton.getWalletLevel();

        // Example: at level 2 the x2 ad is shown and its reward is twice the bonus; a level of 3
        // or more, or a negative one, falls to the x3 branch.
        if (walletLevel == 0) {
            buttonGroup.addActor(buttonGetIt);
        } else if (walletLevel == 1 || walletLevel == 2) {
            buttonGroup.addActor(buttonADX2);
            buttonGroup.addActor(labelGetGroup);
        } else {
            buttonGroup.addActor(buttonADX3);
            buttonGroup.addActor(labelGetGroup);
        }
    }

    /**
     * 钱包等级提升
     */
    private void levelUp() {
        // 当前等级
        int walletLevel = GamePreferences.singleton.getWalletLevel();
        // The level stops at 3, so claiming at level 3 only resets the word count. The analytics
        // event fires only on a real increase and carries the new level, e.g. "Level2" when going
        // from 1 to 2.
        if (walletLevel < 3) {
            // 提升等级
            GamePreferences.singleton.setWalletLevel(++walletLevel);

            // flurry level up
            MainGame.getDoodleHelper().flurry("Wallet", "Wallet", "Level" + walletLevel);
        }
        // 清除钱包单词数
        GamePreferences.singleton.setWalletWordsNum(0);
    }

    /**
     * 获得广告视频按钮
     *
     * @param level 对应等级
     */
    private BaseADButtonGroup getButtonAD(int level) {

        // Only the ready-state button gets this click handler; the unready copy built below has
        // none.
        Group readyButtonAD = getButton(true, level);
        // 广告点击事件
        ButtonImageActor.addClickRun(readyButtonAD, () -> {

            // The first ad click ever, tracked by the saved isClickWalletAD flag, logs an event
            // tagged with the next level plus "_M", e.g. "Level2_M" at level 1. The ad-shown event
            // is logged on every click.
            int walletLevel = GamePreferences.singleton.getWalletLevel();
            // 未点击过 广告按钮
            if (!GamePreferences.singleton.isClickWalletAD()) {
                // 记录一次广告点击完成
                MainGame.getDoodleHelper().flurry("Wallet", "Wallet", "Level" + (walletLevel + 1) + "_M");
                GamePreferences.singleton.clickWalletAD();
            }
            MainGame.getDoodleHelper().flurry("View", "Ads_show", "wallet");
        });

        // 广告视频组件：分为两个按钮：广告可用按钮+广告不可用按钮
        return BaseADButtonGroup.newInstance(readyButtonAD, getButton(false, level), () -> hide(() -> {
            // 添加金币 * level
            BaseTopGroup.addMoney(WalletDialogGroup.getBonusMoney() * level);

            // 钱包升级
            levelUp();
        }));
    }

    /**
     * 获得按钮 组
     *
     * @param ready ad图片状态 是否可用
     * @param level 倍数，1 为无倍数
     */
    private Group getButton(boolean ready, int level) {

        // Outer group takes the background image's size, and the content group inside it is
        // centred over that background.
        Group group = new Group();

        BaseImageActor imageButton = new BaseImageActor(ready ? "button_wallet_ready" : "button_wallet_unready");
        group.addActor(imageButton);
        group.setSize(imageButton.getWidth(), imageButton.getHeight());

        // 子内容 居中
        Group groupContent = new Group();
        group.addActor(groupContent);

        // Centred horizontally on the dialog background, so all button variants share one x.
        group.setX((bgImageActor.getWidth() - group.getWidth()) / 2);

        if (level == 1) { // 无倍数
            BaseImageActor imageGetIt = new BaseImageActor("image_wallet_get_it");
            groupContent.addActor(imageGetIt);
            groupContent.setSize(imageGetIt.getWidth(), imageGetIt.getHeight());

            BaseStage.setAlignCenter(groupContent, group);

            group.setY(40);
        } else {

            BaseImageActor imageAD = new BaseImageActor(ready ? "image_wallet_ad_ready" : "image_wallet_ad_unready");
            BaseImageActor imageX;
            // Any level other than 2 gets the x3 artwork.
            if (level == 2) {
                imageX = new BaseImageActor(ready ? "image_wallet_x2_ready" : "image_wallet_x2_unready");
            } else {
                imageX = new BaseImageActor(ready ? "image_wallet_x3_ready" : "image_wallet_x3_unready");
            }
            groupContent.addActor(imageAD);
            groupContent.addActor(imageX);

            // The multiplier image sits 5 px right of the ad icon and 8 px up. The content width
            // includes that 5 px gap, so centring covers both images together.
            imageX.setPosition(imageAD.getWidth() + 5, 8);
            groupContent.setSize(imageAD.getWidth() + imageX.getWidth() + 5, imageAD.getHeight());

            BaseStage.setAlignCenter(groupContent, group);

            groupContent.setY(groupContent.getY() + 2);

            // Ad buttons sit at y 55, higher than the plain button's 40, which leaves room for the
            // GET IT label at y 20.
            group.setY(55);
        }
        return group;
    }

    /**
     * 获得按钮容器
     */
    public Group getButtonGroup() {
        return buttonGroup;
    }
}
