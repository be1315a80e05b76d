/*
 * Shows a seven-day bonus dialog and pays the reward for the stored bonus day. show lays out the
 * seven day tiles, highlighting today and dimming past days, and reports the dialog the first time
 * only. The OK button hides the dialog and then calls getReward, which adds coins through
 * BaseTopGroup. On day 7 it may also grant one free tool and pop its image. After paying, the
 * stored day advances, wrapping from 7 back to 1, so the next show highlights the next tile.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class DailyBonusDialogGroup extends ClosableDialogGroup {

    private Group rewardGroup = new Group();
    private ButtonImageActor buttonOk = ButtonImageActor.newClickSmallButton("button_bonus_ok");

    public DailyBonusDialogGroup(BaseStage stage) {
        super("dialog_daily_bonus",stage);
        addActor(rewardGroup);
        addActor(buttonOk);

        // 调整位置
        rewardGroup.setWidth(getWidth());
        rewardGroup.setY(100);
        BaseStage.setAlignCenterX(buttonOk, this);
        // The OK button passes getReward as the hide callback.
        buttonOk.setY(35);
        buttonOk.addClickRun(() -> hide(this::getReward));
    }

    @Override
    public void show() {
        super.show();
        // The tiles are rebuilt on every show because the stored day changes after each reward.
        initRewardsGroup(GamePreferences.singleton.getBonusDay());

        // A stored flag ensures the first-show event is sent only once.
        if (!GamePreferences.singleton.isShowDailyDialog()) {
            MainGame.getDoodleHelper().flurry("Daily", "DailyMain", "Show");
            GamePreferences.singleton.showDailyDialog();
        }
    }

    private void getReward() {
        int bonusDay = GamePreferences.singleton.getBonusDay();
        int money = 90;
        Runnable runnable = null;

        // The bonus day is reported only for the first reward ever claimed.
        if (!GamePreferences.singleton.isDailyMainReward()) {
            GamePreferences.singleton.dailyMainReward();
            MainGame.getDoodleHelper().flurry("Daily", "DailyMain", bonusDay + "");
        }

        // Day 1, and any value the switch does not list, pays the default 90 coins. Days 2 to 7
        // pay 105, 120, 150, 210, 270 and 300.
        switch (bonusDay) {
            case 2:
                money = 105;
                break;
            case 3:
                money = 120;
                break;
            case 4:
                money = 150;
                break;
            case 5:
                money = 210;
                break;
            case 6:
                money = 270;
                break;
            case 7:
                money = 300;
                // Until the level 5 guide flag is set, day 7 pays coins only.
                if (!GamePreferences.singleton.isLevel5Guide()) break;
                double random = Math.random();
                String imageName = "image_reward_hint";
                // The tool depends on guide progress. Before level 15 it is always search. Before
                // level 35 it is search or hint at even odds. After that it is eraser, search or
                // hint at one third each. The image name defaults to hint and is overwritten for
                // the other two.
                if (!GamePreferences.singleton.isLevel15Guide()) {
                    GamePreferences.singleton.setFreeSearchNum(GamePreferences.singleton.getFreeSearchNum() + 1);
                    imageName = "image_reward_search";
                } else if (!GamePreferences.singleton.isLevel35Guide()) {
                    if (random < 0.5) {
                        GamePreferences.singleton.setFreeSearchNum(GamePreferences.singleton.getFreeSearchNum() + 1);
                        imageName = "image_reward_search";
                    } else {
                        GamePreferences.singleton.setFreeHintNum(GamePreferences.singleton.getFreeHintNum() + 1);
                    }
                } else {
                    if (random < 1.0 / 3) {
                        GamePreferences.singleton.setFreeEraserNum(GamePreferences.singleton.getFreeEraserNum() + 1);
                        imageName = "image_reward_eraser";
                    } else if (random < 2.0 / 3) {
                        GamePreferences.singleton.setFreeSearchNum(GamePreferences.singleton.getFreeSearchNum() + 1);
                        imageName = "image_reward_search";
                    } else {
                        GamePreferences.singleton.setFreeHintNum(GamePreferences.singleton.getFreeHintNum() + 1);
                    }
                }
                BaseImageActor actor = new BaseImageActor(imageName);
                // The tool image is shown after the coin animation ends, because this runnable is
                // handed to addMoney. Touch is blocked while the image scales up over 0.3 s, holds
                // for 0.5 s and fades over 0.2 s; then it is removed.
                runnable = () -> {
                    baseStage.setTouchable(false);
                    baseStage.addActor(actor);
                    BaseStage.setAlignCenter(actor, baseStage.getRoot());
                    actor.setScale(0);
                    actor.addAction(Actions.sequence(
                            Actions.scaleTo(1, 1, 0.3f),
                            Actions.delay(0.5f, Actions.alpha(0, 0.2f)),
                            Actions.run(() -> {
                                baseStage.setTouchable(true);
                                baseStage.getRoot().removeActor(actor);
                            })));
                };
                break;
        }

        BaseTopGroup.addMoney(money,runnable);

        // The day advances only after paying, so day 7 pays the day 7 reward and then resets to 1.
        if (bonusDay == 7) {
            bonusDay = 1;
        } else {
            bonusDay = bonusDay + 1;
        }
        GamePreferences.singleton.setBonusDay(bonusDay);
    }

    private void initRewardsGroup(int bonusDay) {
        // Only days 1 to 7 can be laid out; any other stored value throws here.
        if (bonusDay < 1 || bonusDay > 7) {
            throw new IllegalArgumentException("illegal bonusDay:" + bonusDay);
        }

        rewardGroup.clearChildren();

        for (int i = 1; i <= 7; i++) {
            // Today's tile uses the "_now" image and all others use "_else".
            String postfix = (i == bonusDay) ? "now" : "else";
            BaseImageActor actor = new BaseImageActor("image_day" + i + "_" + postfix);
            rewardGroup.addActor(actor);
            if(i < bonusDay) { // 颜色变淡
                // Past days keep their alpha and have their RGB scaled to 60%.
                actor.setColor(actor.getColor().r * 0.6f,actor.getColor().g * 0.6f,actor.getColor().b * 0.6f,actor.getColor().a);
            }

            // 调整位置
            if (i == 1 || i == 4) {
                actor.setX(27);
                if(i == bonusDay){
                    actor.setX(25);
                }
            } else if (i == 2 || i == 5 || i == 7) {
                BaseStage.setAlignCenterX(actor, rewardGroup);
            } else {
                actor.setX(281);
                if(i == bonusDay){
                    actor.setX(279);
                }
            }

            if (i < 4) {
                actor.setY(340);
            } else if (i < 7) {
                actor.setY(195);
            } else {
                actor.setY(40);
            }

            // Today's tile drops 4. For day 3, that puts image_day3_now at 279, 336.
            if(i == bonusDay){
                actor.setY(actor.getY() - 4);
            }

        }
    }

}
