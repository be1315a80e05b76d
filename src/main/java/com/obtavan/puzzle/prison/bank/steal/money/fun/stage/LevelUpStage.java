/*
 * Shows the level-complete screen, which init sets up in one of two modes. On the last level it
 * shows a congratulations layout, and a click returns to the game screen. Otherwise balance
 * credits a first-clear bonus, offers one reward button and advances the level. Rewards from the
 * prize wheel's OK button and the coin buttons go through playAddMoneySpine and addMoney. addMoney
 * floats a "+n" label up and counts the total label toward the stored total. resize places actors
 * from the black edge sizes and from labelLevelY and continueY, which init chooses.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseParticleActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseADButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.FacesGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.PrizeWheelDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.RateDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.MoneyType;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Reward;

public class LevelUpStage extends BaseStage {

    private BaseImageActor bgImageActor;
    private FacesGroup facesGroup;
    private BaseImageActor completeImageActor;
    private BaseImageActor congratulationsImageActor;
    private BaseSpineActor finishSpineActor;
    private BaseImageActor finishImageActor;
    private LabelBuilder.BaseLabelGroup labelLevelGroup;
    private Group moneyGroup;
    private Label labelTotalMoney;
    private Label labelAddMoney;
    private Group rewardButtonGroup;
    private PrizeWheelDialogGroup prizeWheelDialogGroup;
    private BaseADButtonGroup buttonSpin;
    private BaseADButtonGroup buttonCoin45;
    private BaseADButtonGroup buttonCoin52;
    private BaseADButtonGroup buttonCoin60;
    private ButtonImageActor buttonContinue;
    private BaseSpineActor addMoneySpineActor;
    private BaseSpineActor ribbonSpineActor;
    private BaseParticleActor particleActor;
    private RateDialogGroup rateDialogGroup;

    /**
     * Black full-world square exposed through getADMask; init removes it from the root, so each
     * showing starts without it on stage.
     */
    private BaseImageActor ADMask;
    private MainGame mainGame;

    /**
     * Picked in init from the layout mode and reward type, then applied in resize.
     */
    private float labelLevelY;
    private float continueY;

    public LevelUpStage(MainGame mainGame) {

        this.mainGame = mainGame;

        bgImageActor = new BaseImageActor("image_square");
        facesGroup = new FacesGroup();
        completeImageActor = new BaseImageActor("image_complete");
        congratulationsImageActor = new BaseImageActor("image_congratulations");
        finishSpineActor = new BaseSpineActor("spine/level_up/jiesuan2.skel");
        finishImageActor = new BaseImageActor("image_finish");
        labelLevelGroup = LabelBuilder.Builder().scale(0.5f).group();
        moneyGroup = new Group();

        BaseImageActor moneyBottomActor = new BaseImageActor("image_money_bottom");

        labelTotalMoney = LabelBuilder.Builder().scale(0.65f).label();
        labelAddMoney = LabelBuilder.Builder().scale(0.65f).label();

        // Order sets the draw order: labelAddMoney sits behind the bottom image, so at mid-height
        // it is hidden until addMoney raises it above, while the total label draws on top.
        moneyGroup.addActor(labelAddMoney);
        moneyGroup.addActor(moneyBottomActor);
        moneyGroup.addActor(labelTotalMoney);

        labelTotalMoney.setPosition(moneyBottomActor.getWidth() / 2 + 30, moneyBottomActor.getHeight() / 2 - 2);
        labelAddMoney.setX(moneyBottomActor.getWidth() / 2 + 15);

        rewardButtonGroup = new Group();
        Group spinButtonGroup = new Group();
        BaseImageActor spinReadyActor = new BaseImageActor("button_spin_ready");
        BaseImageActor spinActor = new BaseImageActor("button_spin");

        spinButtonGroup.addActor(spinReadyActor);
        spinButtonGroup.addActor(spinActor);
        // The group takes the ready image's size, so centering and the center origin used for
        // scaling match that image.
        spinButtonGroup.setSize(spinReadyActor.getWidth(), spinReadyActor.getHeight());
        spinButtonGroup.setOrigin(Align.center);

        setAlignCenterX(spinActor, spinButtonGroup);
        // Puts the rotating piece 28 units below the top of the ready image.
        spinActor.setY(spinReadyActor.getHeight() - spinActor.getHeight() - 28);
        // The run action fires once per frame, so the piece turns 5 degrees a frame; at 60 fps
        // that is 300 degrees a second.
        spinActor.addAction(Actions.forever(Actions.run(() -> spinActor.setRotation(spinActor.getRotation() - 5))));

        BaseImageActor spinUnreadyActor = new BaseImageActor("button_spin_unready");

        prizeWheelDialogGroup = new PrizeWheelDialogGroup(this);
        // The prize wheel's show is given as this button's callback; each coin button below passes
        // getCoins with its fixed amount instead.
        buttonSpin = BaseADButtonGroup.newInstance(spinButtonGroup, spinUnreadyActor, prizeWheelDialogGroup::show);

        BaseImageActor coin45ReadyActor = new BaseImageActor("button_coin45_ready");
        buttonCoin45 = BaseADButtonGroup.newInstance(coin45ReadyActor,
                new BaseImageActor("button_coin45_unready"), () -> {
                    getCoins(45);
                });

        BaseImageActor coin52ReadyActor = new BaseImageActor("button_coin52_ready");
        buttonCoin52 = BaseADButtonGroup.newInstance(coin52ReadyActor,
                new BaseImageActor("button_coin52_unready"), () -> {
                    getCoins(52);
                });

        BaseImageActor coin60ReadyActor = new BaseImageActor("button_coin60_ready");
        buttonCoin60 = BaseADButtonGroup.newInstance(coin60ReadyActor,
                new BaseImageActor("button_coin60_unready"), () -> {
                    getCoins(60);
                });

        buttonContinue = ButtonImageActor.newClickSmallButton("button_continue");
        addMoneySpineActor = new BaseSpineActor("spine/money/jinbi_fly.skel");
        ribbonSpineActor = new BaseSpineActor("spine/level_up/caidai2.skel");

        particleActor = new BaseParticleActor("particle/level_up/c3");

        rateDialogGroup = new RateDialogGroup(this);

        ADMask = new BaseImageActor("image_square");

        addActor(bgImageActor);
        addActor(facesGroup);
        addActor(completeImageActor);
        addActor(congratulationsImageActor);
        addActor(finishSpineActor);
        addActor(finishImageActor);
        addActor(labelLevelGroup);
        addActor(moneyGroup);
        addActor(rewardButtonGroup);
        addActor(buttonContinue);

        addActor(ribbonSpineActor);
        addActor(particleActor);

        bgImageActor.setColor(110f / 255, 181f / 255, 204f / 255, 1.0f);
        bgImageActor.setSize(Constants.WORLD_WIDTH, Constants.MAX_HEIGHT);

        moneyGroup.setSize(moneyBottomActor.getWidth(), moneyBottomActor.getHeight());


        // Uses worldWidth and worldHeight as they are at construction; resize later calls
        // adaptSize on the mask.
        ADMask.setSize(worldWidth, worldHeight);
        ADMask.setColor(Color.BLACK);


        particleActor.setX(-240);

        setAlignCenterX(completeImageActor);
        setAlignCenterX(congratulationsImageActor);
        setAlignCenterX(finishImageActor);
        setAlignCenterX(labelLevelGroup);
        setAlignCenterX(moneyGroup);

        setAlignCenterX(buttonContinue);

        moneyGroup.setY(475);

        addMoneySpineActor.setY(-60);
        finishSpineActor.setY(145);

        // Each ready image pulses for as long as the stage runs; see addScaleAction.
        addScaleAction(buttonCoin45);
        addScaleAction(buttonCoin52);
        addScaleAction(buttonCoin60);
        addScaleAction(buttonSpin);

        ribbonSpineActor.playForever("animation");
        // After the dialog hides, the coin animation size follows the wheel total: 300 or more is
        // BIG, 50 to 299 MEDIUM, below 50 SMALL. A total of 120 picks MEDIUM, then the same 120 is
        // credited with a 0.3s extra delay.
        prizeWheelDialogGroup.getButtonOK().addClickRun(() -> {
            prizeWheelDialogGroup.hide(() -> {
                playAddMoneySpine(prizeWheelDialogGroup.getTotalMoney() >= 300 ? MoneyType.BIG :
                        (prizeWheelDialogGroup.getTotalMoney() >= 50 ? MoneyType.MEDIUM : MoneyType.SMALL));
                addMoney(prizeWheelDialogGroup.getTotalMoney(), 0.3f);
            });
        });

        // Removing the clicked button lets each reward be claimed only once per showing;
        // addRewardButton clears and refills the group on the next balance.
        ButtonImageActor.addClickRun(coin45ReadyActor, () -> {
            rewardButtonGroup.removeActor(buttonCoin45);
            MainGame.getDoodleHelper().flurry("Bonus", "Gold_45", "Click");
            flurryCoinAD();
        });

        ButtonImageActor.addClickRun(coin52ReadyActor, () -> {
            rewardButtonGroup.removeActor(buttonCoin52);
            MainGame.getDoodleHelper().flurry("Bonus", "Gold_52", "Click");
            flurryCoinAD();
        });

        ButtonImageActor.addClickRun(coin60ReadyActor, () -> {
            rewardButtonGroup.removeActor(buttonCoin60);
            MainGame.getDoodleHelper().flurry("Bonus", "Gold_60", "Click");
            flurryCoinAD();
        });


        ButtonImageActor.addClickRun(spinButtonGroup, () -> {
            rewardButtonGroup.removeActor(buttonSpin);
            MainGame.getDoodleHelper().flurry("Bonus", "Spin", "Click");
            MainGame.getDoodleHelper().flurry("View", "Ads_show", "spin");
        });
    }

    /**
     * Shared ad-view event for all three coin buttons, labelled "finish" to tell them apart from
     * the spin button's "spin".
     */
    private void flurryCoinAD() {
        MainGame.getDoodleHelper().flurry("View", "Ads_show", "finish");
    }

    /**
     * One cycle grows the ready image to 1.05 over 0.3s, shrinks back over 0.3s and holds for 1s,
     * a 1.6s period repeated forever.
     */
    private void addScaleAction(BaseADButtonGroup group) {
        group.getReadyButton().addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.05f, 1.05f, 0.3f),
                Actions.scaleTo(1.0f, 1.0f, 0.3f),
                Actions.delay(1.0f)
        )));
    }

    @Override
    public void init() {
        super.init();

        getRoot().removeActor(ADMask);

        // With no reward button the continue button sits higher (90); with one it drops to 75 to
        // leave room for the reward above it.
        if (Level.singleton.getReward() == Reward.NONE) {
            continueY = 90;
        } else {
            continueY = 75;
        }


        labelLevelGroup.getLabel().setText("level " + GamePreferences.singleton.getCurrentLevel());

        // rate() is recorded as soon as the dialog is shown, so the dialog appears at most once,
        // on reaching level 5.
        if (GamePreferences.singleton.getCurrentLevel() == 5 && !GamePreferences.singleton.isRated()) {
            rateDialogGroup.show();
            GamePreferences.singleton.rate();

            MainGame.getDoodleHelper().flurry("Rate", "Rate", "enter");
        }

        // Runs before either branch, so the total label shows the stored total and any leftover
        // "+n" animation is stopped.
        resetMoney();
        // Equal to the level count means the last level was just finished.
        if (GamePreferences.singleton.getCurrentLevel() == Level.getLevelNum()) {
            labelLevelY = 674;
            setFinish(true);

            addPopInAction(congratulationsImageActor);
            addPopInAction(finishImageActor);
            // The listener removes itself on the first click, so later clicks cannot start hide
            // again while the screen changes.
            addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    removeListener(this);
                    hide(() -> {
                        mainGame.setScreen(mainGame.getGameScreen());
                    });

                }
            });
        } else {
            labelLevelY = 636;
            setFinish(false);

            balance();

        }
        addPopInAction(labelLevelGroup);
    }


    /**
     * Switches between two sets of actors, the finish set and the normal set, so exactly one set
     * is visible. In finish mode the spine plays clip "1" once, then loops "2".
     */
    private void setFinish(boolean finish) {
        completeImageActor.setVisible(!finish);

        congratulationsImageActor.setVisible(finish);
        finishSpineActor.setVisible(finish);
        finishImageActor.setVisible(finish);
        moneyGroup.setVisible(!finish);
        rewardButtonGroup.setVisible(!finish);
        buttonContinue.setVisible(!finish);

        if (finish) {
            finishSpineActor.playOnce("1", () -> {
                finishSpineActor.playForever("2");
            });
        }
    }

    /**
     * The first-clear check reads both levels before levelUp runs. Only a level equal to the
     * unlocked one earns the fixed 7, with no added delay.
     */
    private void balance() {

        addRewardButton();
        addPopInAction(completeImageActor);
        addPopInAction(moneyGroup);
        addPopInAction(rewardButtonGroup);
        addPopInAction(buttonContinue);

        if (GamePreferences.singleton.getCurrentLevel() == GamePreferences.singleton.getUnlockedLevel()) {

            addMoney(7, 0);
        }
        GamePreferences.singleton.levelUp();
    }

    private void addRewardButton() {
        // Clears the button left from the last showing, so at most one reward button is present.
        rewardButtonGroup.clear();
        BaseADButtonGroup buttonADGroup;
        switch (Level.singleton.getReward()) {
            case WHEEL:
                buttonADGroup = buttonSpin;

                MainGame.getDoodleHelper().flurry("Bonus", "Spin", "Show");

                break;

            case COINS:
                // Math.random() is in [0, 1), so i is 0, 1 or 2 with equal chance: 45, 52 or 60
                // coins.
                int i = (int) (Math.random() * 3);
                switch (i) {
                    case 0:
                        buttonADGroup = buttonCoin45;
                        MainGame.getDoodleHelper().flurry("Bonus", "Gold_45", "Show");
                        break;
                    case 1:
                        buttonADGroup = buttonCoin52;

                        MainGame.getDoodleHelper().flurry("Bonus", "Gold_52", "Show");
                        break;

                    case 2:
                        buttonADGroup = buttonCoin60;
                        MainGame.getDoodleHelper().flurry("Bonus", "Gold_60", "Show");
                        break;
                    default:
                        buttonADGroup = null;
                        break;
                }
                break;

            default:
                buttonADGroup = null;
                break;
        }

        // With no reward the group stays empty; otherwise it takes the button's size so it can be
        // centered.
        if (buttonADGroup != null) {
            rewardButtonGroup.addActor(buttonADGroup);
            rewardButtonGroup.setSize(buttonADGroup.getWidth(), buttonADGroup.getHeight());
            setAlignCenterX(rewardButtonGroup);
        }
    }

    /**
     * Starts from scale 0.13, overshoots to 1.15 in about 0.23s and settles to 1.0 in about 0.27s,
     * half a second in all. clearActions first drops any pop-in still running from an earlier
     * showing.
     */
    private void addPopInAction(Actor actor) {
        actor.clearActions();
        actor.setOrigin(Align.center);
        actor.setScale(0.13f);


        actor.addAction(Actions.sequence(
                Actions.scaleTo(1.15f, 1.15f, 0.23333333f),
                Actions.scaleTo(1.0f, 1.0f, 0.26666668f))
        );
    }


    /**
     * Every coin button uses the MEDIUM animation whatever the amount, and credits after a 0.3s
     * extra delay.
     */
    private void getCoins(int coins) {

        playAddMoneySpine(MoneyType.MEDIUM);
        addMoney(coins, 0.3f);
    }

    /**
     * Stops any running animation and captures the stored total before crediting. If
     * GamePreferences.addMoney returns false, nothing is animated and the label keeps the stored
     * total.
     */
    private void addMoney(int money, float delay) {
        resetMoney();

        final int tempTotalMoney = GamePreferences.singleton.getTotalMoney();


        if (!GamePreferences.singleton.addMoney(money)) {
            return;
        }

        SequenceAction action = Actions.sequence();
        // The label rises to 1.3 times the group height in 0.3s, settles at 1.2 in 0.1s, then
        // waits delay + 0.2s before the sound and the count-up.
        action.addAction(Actions.moveTo(labelAddMoney.getX(), moneyGroup.getHeight() * 1.3f, 0.3f));
        action.addAction(Actions.moveTo(labelAddMoney.getX(), moneyGroup.getHeight() * 1.2f, 0.1f));
        action.addAction(Actions.delay(delay + 0.2f));
        action.addAction(Actions.run(() -> {
            Assets.singleton.playSound("sound/Get_Coin.ogg");
        }));

        labelAddMoney.setText("+" + money);


        // count the total label up in about ten steps, then show the stored total
        int step;

        // For 45 the step is 4 and count is 11, so the label runs old+4 up to old+44, and the
        // final action shows old+45. For 7 the step is 1 with 7 ticks; for 60 it is 6 with 10
        // ticks.
        if (money < 10) {
            step = 1;
        } else {
            step = money / 10;
        }

        int count = money / step;

        for (int i = 1; i <= count; i++) {
            final int temp = tempTotalMoney + i * step;

            // Inside the sequence each tick waits 0.02s after the one before, so ten ticks take
            // about 0.2s.
            action.addAction(Actions.delay(0.02f, Actions.run(() -> {
                labelTotalMoney.setText(temp);
            })));
        }
        // Shows the stored total last, covering the remainder that integer division leaves out of
        // count * step.
        action.addAction(Actions.delay(0.02f, Actions.run(() -> {
            labelTotalMoney.setText(GamePreferences.singleton.getTotalMoney());
        })));

        // The whole sequence runs on labelAddMoney, so the clearActions in resetMoney also cancels
        // an unfinished count-up.
        labelAddMoney.addAction(action);
    }

    /**
     * Puts labelAddMoney back at mid-height behind the bottom image and shows the stored total.
     */
    private void resetMoney() {
        labelAddMoney.clearActions();
        labelAddMoney.setY(moneyGroup.getHeight() / 2);
        labelTotalMoney.setText(GamePreferences.singleton.getTotalMoney());
    }


    private void playAddMoneySpine(MoneyType type) {

        // SMALL and any other type keep slot_1; MEDIUM uses slot_2 and BIG slot_3.
        String slot = "slot_1";

        switch (type) {
            case MEDIUM:
                slot = "slot_2";
                break;

            case BIG:
                slot = "slot_3";
                break;

            default:
                break;
        }

        String slotFinal = slot;
        // Queued as a stage action, so it starts on the stage's next act. Touch stays off until
        // the clip ends and the actor is removed, which blocks clicks during the animation.
        addAction(Actions.run(() -> {
            setTouchable(false);
            addActor(addMoneySpineActor);
            addMoneySpineActor.playOnce(slotFinal, () -> {
                getRoot().removeActor(addMoneySpineActor);
                setTouchable(true);
            });
        }));
    }

    @Override
    public void resize() {
        super.resize();

        adaptSize(bgImageActor);
        // Places the particles at the top of the world area, raised by the black edge.
        particleActor.setY(blackEdgeHeight + Constants.WORLD_HEIGHT);
        ribbonSpineActor.setY(blackEdgeHeight);

        // Sizes the faces to the world plus both black edges and shifts them by one edge, so they
        // cover the whole screen.
        facesGroup.resize(Constants.WORLD_WIDTH + 2 * blackEdgeWidth, Constants.WORLD_HEIGHT + 2 * blackEdgeHeight);
        facesGroup.setPosition(-blackEdgeWidth, -blackEdgeHeight);
        completeImageActor.setY(652 + blackEdgeHeight / 2);
        congratulationsImageActor.setY(680 + blackEdgeHeight / 2);
        finishImageActor.setY(55 - blackEdgeHeight / 2);

        labelLevelGroup.setY(labelLevelY + blackEdgeHeight / 4);
        buttonContinue.setY(continueY - blackEdgeHeight / 2);
        // The reward button sits 40 units above the top of the continue button, so it follows
        // continueY.
        rewardButtonGroup.setY(buttonContinue.getY() + buttonContinue.getHeight() + 40);

        adaptSize(ADMask);
    }

    public ButtonImageActor getButtonContinue() {
        return buttonContinue;
    }

    public BaseImageActor getADMask() {
        return ADMask;
    }
}
