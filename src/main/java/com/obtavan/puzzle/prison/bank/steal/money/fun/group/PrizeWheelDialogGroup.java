/*
 * Prize-wheel dialog that starts a spin as soon as it is shown. Each spin picks a weighted random
 * prize and turns the wheel group with a custom per-frame action that slows down and stops on the
 * prize. It then reveals the OK button and, at most once per showing when a video ad is ready, a
 * spin-again ad button that spins again. totalMoney adds up the prizes of every spin in one
 * showing and is reset by show.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

public class PrizeWheelDialogGroup extends BaseDialogGroup {
    /**
     * Number of extra spins offered per showing; compared against tryTimes.
     */
    private static final int againTimes = 1;
    private ButtonImageActor buttonOK;
    private Group spinGroup = new Group();
    private BaseImageActor spinImageActor;
    private BaseADButtonGroup buttonSpinAgain;
    private BaseSpineGroup rainbowSpineGroup;
    private BaseSpineActor lightSpineActor;
    private int tryTimes;
    private int totalMoney;

    public PrizeWheelDialogGroup(BaseStage stage) {
        super("dialog_prize_wheel", stage);
        BaseImageActor wheelImageActor = new BaseImageActor("image_prize_wheel");
        rainbowSpineGroup = new BaseSpineGroup("spine/prize_wheel/rainbow.skel");
        spinGroup.addActor(wheelImageActor);
        spinGroup.addActor(rainbowSpineGroup);
        lightSpineActor = new BaseSpineActor("spine/prize_wheel/3.skel");
        BaseImageActor spinBottomImageActor = new BaseImageActor("image_spin_bottom");
        spinImageActor = new BaseImageActor("image_spin");
        ButtonImageActor buttonSpinAgainButton = ButtonImageActor.newClickSmallButton("button_spin_again");
        // The reward callback hides the ad button, shows the plain spin image and runs a new spin.
        buttonSpinAgain = BaseADButtonGroup.newInstance(buttonSpinAgainButton,
                new BaseImageActor("image_spin"), () -> {
                    setSpinAgain(false);
                    spin();
                });
        buttonOK = ButtonImageActor.newClickSmallButton("button_spin_ok");

        addActor(spinGroup);
        addActor(lightSpineActor);
        addActor(spinBottomImageActor);
        addActor(spinImageActor);
        addActor(buttonSpinAgain);
        addActor(buttonOK);

        //初始化动作
        spinGroup.setSize(wheelImageActor.getWidth(), wheelImageActor.getHeight());
        // The wheel rotates around its own centre because the group is sized to the wheel image
        // and its origin is centred.
        spinGroup.setOrigin(Align.center);
        BaseStage.setAlignCenter(spinGroup, this);
        lightSpineActor.setPosition(13, 16);
        BaseStage.setAlignCenter(spinBottomImageActor, this);
        BaseStage.setAlignCenter(spinImageActor, this);
        BaseStage.setAlignCenter(buttonSpinAgain, this);
        BaseStage.setAlignCenterX(buttonOK, this);
        buttonOK.setY(-160);

        rainbowSpineGroup.setPosition(-19, -21);
        rainbowSpineGroup.setOrigin(getWidth() / 2, getHeight() / 2);
        rainbowSpineGroup.getSpineActor().playForever("caihong");

        // This click handler only logs analytics; the spin itself comes from the callback given to
        // BaseADButtonGroup.
        buttonSpinAgainButton.addClickRun(() -> {
            MainGame.getDoodleHelper().flurry("Bonus", "Spin", "Restart");
            MainGame.getDoodleHelper().flurry("View", "Ads_show", "spin_restart");
        });
    }

    @Override
    public void show() {
        // Resetting rotation and counters here makes each showing start from a level wheel with no
        // winnings and the extra spin still available.
        super.show(60f);
        spinGroup.setRotation(0);
        tryTimes = 0;
        totalMoney = 0;
        spin();
    }

    private void setSpinAgain(boolean isSpinAgain) {
        spinImageActor.setVisible(!isSpinAgain);
        buttonSpinAgain.setVisible(isSpinAgain);
    }

    /**
     * Cumulative thresholds give these odds: 25 at 2%, 30, 45 and 50 at 15% each, 90 at 30%, 120
     * at 20% and 300 at 3%. position is the landing angle and addDegree the range of random extra
     * spin. Prizes 120 and 300 keep the defaults. Example: random 0.5 gives 90 at -260 with up to
     * 35 extra degrees.
     */
    private void spin() {
        final int money;
        float addDegree = 15f;
        float position = 40f;
        double random = Math.random();
        if (random < 0.02) {
            money = 25;
            addDegree = 40;
            position = -20;
        } else if (random < 0.17) {
            money = 30;
            addDegree = 35;
            position = -80;
        } else if (random < 0.32) {
            money = 45;
            addDegree = 40;
            position = -140;
        } else if (random < 0.47) {
            money = 50;
            addDegree = 40;
            position = -200;
        } else if (random < 0.77) {
            money = 90;
            addDegree = 35;
            position = -260;
        } else if (random < 0.97) {
            money = 120;
            position = 70;
        } else {
            money = 300;
        }
        spin(money, position, addDegree);
    }

    private void spin(final int money, final float angle, final float offset) {
        setSpinAgain(false);
        buttonOK.setVisible(false);
        rainbowSpineGroup.setVisible(false);
        // Drops any spin still running so two actions never rotate the wheel at once.
        spinGroup.clearActions();
        lightSpineActor.playForever("animation");
        spinGroup.addAction(new Action() {
            private float speed = 20;
            private float acceleration = -0.05f;
            // Target is the landing angle plus the current rotation mod 360 (negative, since the
            // wheel turns backwards), wrapped up by 360 when below -300, plus 4320 degrees (twelve
            // turns) and a random extra below offset. Example: angle -260 at rotation -100 gives
            // -360, wrapped to 0, so the distance is 4320 plus up to 35.
            private float positionTmp = angle + spinGroup.getRotation() % 360f;
            private float position = positionTmp < -300 ? positionTmp + 360 : positionTmp;
            private float distance = position + 4320 + (float) (Math.random() * offset);
            private float currentDistance = 0;
            private float soundDistance = 0;

            @Override
            public boolean act(float delta) {
                // Speed is in degrees per frame and ignores delta, so the spin length depends on
                // the frame count, not on time.
                spinGroup.setRotation(spinGroup.getRotation() - speed);
                currentDistance += speed;
                soundDistance += speed;
                lightSpineActor.setTimeScale(speed / 6f);
                // A tick sound plays every 60 degrees of travel.
                if (soundDistance >= 60) {
                    Assets.singleton.playSound("sound/Spin.ogg");
                    soundDistance = 0;
                }
                if (currentDistance >= distance) {
                    Gdx.app.debug("money", money + "");
                    buttonOK.setVisible(true);
                    // The last step can overshoot by up to one speed step; rotating back by that
                    // excess makes the total turn equal distance exactly.
                    spinGroup.addAction(Actions.rotateBy(currentDistance - distance));
                    currentDistance = 0;
                    speed = 20;
                    totalMoney += money;
                    Assets.singleton.playSound("sound/Stop.ogg");
                    lightSpineActor.setTimeScale(1);
                    lightSpineActor.playForever("end");
                    // The extra spin is offered only while tryTimes is below againTimes and an ad
                    // is ready, so one showing gives at most one retry.
                    if (tryTimes < againTimes && MainGame.getDoodleHelper().isVideoAdsReady()) {
                        setSpinAgain(true);
                        tryTimes++;
                    }
                    if (money == 300) {
                        rainbowSpineGroup.setVisible(true);
                    }
                    // Returning true ends and removes this action.
                    return true;
                } else {
                    // Slows by 0.05 degrees per frame until the speed falls below 1.05. From 20
                    // that takes 380 frames and about 4000 degrees, and the rest of the distance
                    // runs at about 1 degree per frame.
                    if (speed >= 1 - acceleration) {
                        speed += acceleration;
                    }
                }
                return false;
            }
        });
    }

    public ButtonImageActor getButtonOK() {
        return buttonOK;
    }

    public int getTotalMoney() {
        return totalMoney;
    }
}
