/*
 * Title screen showing a looping background Spine chosen by the player's current level, a blinking
 * tap-to-start image, a top bar, and a daily challenge button. The constructor builds the fixed
 * parts once. init runs on each entry, rebuilding the background Spine, choosing the challenge
 * button's animation from the stored last-click day, and showing the daily bonus dialog at most
 * once per day. resize then places the button below the top bar and sizes the background built by
 * the latest init.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseSpineGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.DailyBonusDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.ReadyTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.SettingsDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DateTimeTool;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class ReadyStage extends BaseStage {

    private BaseSpineGroup bgSpineGroup;
    private ReadyTopGroup readyTopGroup;
    private Group bgGroup;
    private BaseImageActor tapToStartImageActor;
    private BaseSpineGroup buttonDailyChallenge;

    private SettingsDialogGroup settingsDialogGroup;
    private DailyBonusDialogGroup dailyBonusDialogGroup;

    public ReadyStage() {
        readyTopGroup = new ReadyTopGroup(this);
        bgGroup = new Group();
        tapToStartImageActor = new BaseImageActor("image_tap_to_start");
        buttonDailyChallenge = new BaseSpineGroup("spine/ready/daily.skel");

        bgGroup.addActor(tapToStartImageActor);
        bgGroup.setSize(Constants.WORLD_WIDTH,Constants.MAX_HEIGHT);
        // bgGroup sits 100 below the stage origin, and initSpine raises the Spine 100 inside it,
        // so the Spine ends up at stage y 0.
        bgGroup.setY(-100);
        setAlignCenterX(tapToStartImageActor, bgGroup);
        addActor(bgGroup);
        addActor(readyTopGroup);
        addActor(buttonDailyChallenge);

        settingsDialogGroup = new SettingsDialogGroup(this);
        dailyBonusDialogGroup = new DailyBonusDialogGroup(this);

        buttonDailyChallenge.setSize(118,93);
        ButtonImageActor.addClickSmallEffect(buttonDailyChallenge);

        // The image blinks in a one-second cycle: it hides after 0.5 s and shows again after
        // another 0.5 s.
        tapToStartImageActor.addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.5f, Actions.run(() -> tapToStartImageActor.setVisible(false))),
                Actions.delay(0.5f, Actions.run(() -> tapToStartImageActor.setVisible(true)))
        )));

        readyTopGroup.getButtonSettings().addClickRun(() -> settingsDialogGroup.show(120));
    }

    @Override
    public void init() {
        super.init();
        readyTopGroup.init(this, true);

        initSpine();

        // Animation "1" is played when at least one day has passed since the stored last click,
        // and "2" on the same day.
        if (DateTimeTool.getDaysInterval(GamePreferences.singleton.getLastClickZero()) > 0) {
            buttonDailyChallenge.getSpineActor().playForever("1");
        } else {
            buttonDailyChallenge.getSpineActor().playForever("2");
        }

        // Storing today's start right after showing the dialog keeps it from reappearing until the
        // day changes.
        if (DateTimeTool.getDaysInterval(GamePreferences.singleton.getLastDailyBonusZero()) > 0) {
            dailyBonusDialogGroup.show();
            GamePreferences.singleton.setLastDailyBonusZero(DateTimeTool.getTodayZero());
        }
    }

    /**
     * Maps level ranges to a background. Levels up to 5 use Newstory "move", and 11-40 use wadong
     * "idle_0". Levels 51-80, 96-113, 126-155 and 171-188 use begain with move, move2, move3 and
     * move4. The remaining ranges use jianyu "idle". For example, level 100 gives begain "move2".
     */
    private void initSpine() {
        String animation = "move";
        String spinePath = "spine/plots/begain.skel";
        int level = GamePreferences.singleton.getCurrentLevel();
        if(level <= 5) {
            spinePath = "spine/plots/Newstory.skel";
        } else if(level <= 10) {
            animation = "idle";
            spinePath = "spine/plots/jianyu.skel";
        } else if(level <= 40) {
            animation = "idle_0";
            spinePath = "spine/plots/wadong.skel";
        } else if(level <= 50) {
            animation = "idle";
            spinePath = "spine/plots/jianyu.skel";
        } else if(level <= 80) {
            // keeps the default "move" animation of begain.skel
        } else if(level <= 95) {
            animation = "idle";
            spinePath = "spine/plots/jianyu.skel";
        } else if(level <= 113) {
            animation = "move2";
        } else if(level <= 125) {
            animation = "idle";
            spinePath = "spine/plots/jianyu.skel";
        } else if(level <= 155) {
            animation = "move3";
        } else if(level <= 170) {
            animation = "idle";
            spinePath = "spine/plots/jianyu.skel";
        } else if(level <= 188) {
            animation = "move4";
        } else {
            animation = "idle";
            spinePath = "spine/plots/jianyu.skel";
        }
        // The previous background is dropped and a fresh one is built on each init. Adding it
        // before the tap image keeps it drawn behind that image.
        bgGroup.removeActor(bgSpineGroup);
        bgSpineGroup = new BaseSpineGroup(spinePath);
        bgGroup.addActorBefore(tapToStartImageActor, bgSpineGroup);
        bgSpineGroup.getSpineActor().playForever(animation);
        bgSpineGroup.setY(100);
    }

    @Override
    public void resize() {
        super.resize();
        readyTopGroup.resize();
        // This sizes the Spine group created by the latest initSpine.
        adaptSpineSize(bgSpineGroup);
        // The challenge button sits 10 units in from the right edge and 10 units below the top
        // bar.
        buttonDailyChallenge.setPosition(worldWidth - buttonDailyChallenge.getWidth() - 10,
                readyTopGroup.getY() - buttonDailyChallenge.getHeight() - 10);
        // The tap image is placed inside bgGroup, which is itself shifted down 100, and is lowered
        // further by the black edge height.
        tapToStartImageActor.setY(180 - blackEdgeHeight);
    }

    public Group getBgGroup() {
        return bgGroup;
    }

    public BaseSpineGroup getButtonDailyChallenge() {
        return buttonDailyChallenge;
    }
}
