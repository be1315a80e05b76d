/*
 * A slot machine dialog with three reels, each holding six symbols (a shuffled search, hint and x
 * set laid out twice). Each spin picks its outcome in advance and then rolls each reel by a
 * computed distance, so that the chosen symbol lands in a fixed row. show rebuilds the reels and
 * offers only the start button. spin resets the state, draws the three rewards, plays the
 * machine's start animation and then starts one custom Action per symbol. The eighteen Actions
 * share slotStopTimes, and the last one to stop chooses the buttons, rewardNum and reward
 * animation from the three results, which getLeftReward and getRewardNum expose to callers.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class SlotMachineDialogGroup extends ClosableDialogGroup {
    /**
     * BOTTOM_Y is the y of a reel's bottom row and SPACE_HEIGHT is the row pitch, so a six-symbol
     * reel spans 432 px; OFFSET_Y is passed to the parent's show.
     */
    private static final float BOTTOM_Y = 91f;
    private static final float SPACE_HEIGHT = 72f;
    private static final float OFFSET_Y = 50f;
    private ButtonImageActor buttonStart, buttonThanks, buttonOk;
    private BaseADButtonGroup buttonGet, buttonAgain;
    private Group leftGroup, centerGroup, rightGroup, buttonsGroup;
    private BaseSpineActor slotSpineActor, rewardSpineActor;
    private String leftReward, centerReward, rightReward;
    private int slotStopTimes;
    private int rewardNum;

    public SlotMachineDialogGroup(BaseStage stage) {
        super("dialog_slot_machine", stage);
        Group back = new Group();
        // The nine-patch keeps 65 px side borders and a 230 px top unstretched; its three copies
        // sit 138 px apart, the same spacing as the reels.
        NinePatch ninePatch = new NinePatch(Assets.singleton.getTextureRegion("image_slot_bottom"), 1, 1, 1, 1);
        ninePatch.setLeftWidth(65);
        ninePatch.setRightWidth(65);
        ninePatch.setTopHeight(230);
        Image image1 = new Image(ninePatch);
        Image image2 = new Image(ninePatch);
        Image image3 = new Image(ninePatch);
        image2.setX(138);
        image3.setX(276);
        back.addActor(image1);
        back.addActor(image2);
        back.addActor(image3);
        back.setPosition(31, 220);

        buttonStart = ButtonImageActor.newClickSmallButton("button_start");
        BaseImageActor getReadyImageActor = new BaseImageActor("button_get_ready");
        // buttonGet gets no callback here, and its ready image only logs analytics; no reward is
        // granted in this class, and getButtonGet exposes the button.
        buttonGet = BaseADButtonGroup.newInstance(getReadyImageActor, new BaseImageActor("button_get_unready"), null);
        buttonThanks = ButtonImageActor.newClickSmallButton("button_thanks");
        BaseImageActor againReadyImageActor = new BaseImageActor("button_slot_again_ready");
        // buttonAgain passes spin as its callback, so a losing result can be spun again through
        // it.
        buttonAgain = BaseADButtonGroup.newInstance(againReadyImageActor, new BaseImageActor("button_slot_again_unready"), () -> spin());
        buttonOk = ButtonImageActor.newClickSmallButton("button_slot_ok");
        leftGroup = new Group();
        centerGroup = new Group();
        rightGroup = new Group();
        buttonsGroup = new Group();
        slotSpineActor = new BaseSpineActor("spine/slot_machine/slot.skel");
        rewardSpineActor = new BaseSpineActor("spine/slot_machine/zi.skel");

        // The backing and the reels are inserted before bgImageActor so they draw beneath it,
        // while the slot spine and the button row draw on top.
        addActorBefore(bgImageActor, back);
        addActorBefore(bgImageActor, leftGroup);
        addActorBefore(bgImageActor, centerGroup);
        addActorBefore(bgImageActor, rightGroup);
        addActor(slotSpineActor);
        addActor(buttonsGroup);

        buttonClose.setY(buttonClose.getY() + 20);
        buttonStart.setPosition((getWidth() - buttonStart.getWidth()) / 2, -105);
        buttonOk.setPosition((getWidth() - buttonOk.getWidth()) / 2, -105);
        buttonGet.setPosition(28, -105);
        buttonAgain.setPosition(buttonGet.getX(), buttonGet.getY());
        buttonThanks.setPosition(getWidth() - buttonThanks.getWidth() - 28, -105);

        // The center reel is placed relative to the dialog's middle, and the side reels sit 138 px
        // to either side of it.
        centerGroup.setX(getWidth() / 2 - 30.5f);
        leftGroup.setX(centerGroup.getX() - 138);
        rightGroup.setX(centerGroup.getX() + 138);

        // The reward spine is shifted left and down by half the gap between the world size and the
        // dialog size, then 54 px further down.
        rewardSpineActor.setPosition(-(Constants.WORLD_WIDTH - getWidth()) / 2, -(Constants.WORLD_HEIGHT - getHeight()) / 2 - 54);

        buttonStart.addClickRun(() -> {
            spin();
            MainGame.getDoodleHelper().flurry("Bonus", "Slot", "Start");
        });
        buttonThanks.addClickRun(() -> hide());

        ButtonImageActor.addClickRun(getReadyImageActor, () -> {
            MainGame.getDoodleHelper().flurry("Bonus", "Slot", "Get");
            flurrySlotAD();
        });
        ButtonImageActor.addClickRun(againReadyImageActor, () -> {
            flurrySlotAD();
        });
    }

    private void flurrySlotAD() {
        MainGame.getDoodleHelper().flurry("View", "Ads_show", "slot");
    }

    @Override
    public void show() {
        // Each show rebuilds the reels with a fresh shuffle and clears any leftover reward
        // animation and buttons, leaving only the start button.
        super.show(OFFSET_Y);
        slotSpineActor.playForever("idle");
        slotSpineActor.setTimeScale(0.5f);
        buttonsGroup.clearChildren();
        buttonsGroup.addActor(buttonStart);
        removeActor(rewardSpineActor);
        addSlot(leftGroup);
        addSlot(centerGroup);
        addSlot(rightGroup);
    }

    private void spin() {
        // Both counters restart, and rewardNum stays 0 until every reel stops, so reading it
        // mid-spin gives 0.
        slotStopTimes = 0;
        rewardNum = 0;
        buttonsGroup.clearChildren();
        removeActor(rewardSpineActor);
        slotSpineActor.setTimeScale(0.5f);

        // Outcomes are drawn before the reels move. The left reel gives search 75%, hint 15% and x
        // 10%. After a left search, the center is 60/30/10 and the right is 5/60/35
        // (search/hint/x); otherwise the center is 60/20/20 and the right is 60/5/35.
        leftReward = getReward(0.75, 0.15);
        if (leftReward.equals("image_search")) {
            centerReward = getReward(0.6, 0.3);
            rightReward = getReward(0.05, 0.6);
        } else {
            centerReward = getReward(0.6, 0.2);
            rightReward = getReward(0.6, 0.05);
        }

        // The reels start only after the machine's 'star' animation has played once, each with its
        // index so that later reels roll further.
        slotSpineActor.playOnce("star", () -> {
            slotSpineActor.playForever("play");
            spin(leftGroup, leftReward, 0);
            spin(centerGroup, centerReward, 1);
            spin(rightGroup, rightReward, 2);
        });
    }

    private void spin(final Group group, String reward, int i) {
        // y is the chosen symbol's height above the bottom row, 0, 72 or 144, because only
        // first-copy actors carry names.
        float y = group.findActor(reward).getY() - BOTTOM_Y;
        // Each reel rolls 6 rows further than the previous one
        float distance = (i * 6 + 114) * SPACE_HEIGHT + (y + SPACE_HEIGHT * 3);
        for (int j = 0; j < group.getChildren().size; j++) {
            Actor actor = group.getChildren().get(j);
            actor.clearActions();
            // index copies j so that each anonymous Action captures its own fixed position in the
            // reel.
            int index = j;
            actor.addAction(new Action() {
                // Speed is in pixels per frame and is not scaled by delta: it starts at 40, drops
                // by 0.1 each frame while it is at least 4.1, and then stays put.
                private float speed = 40f;
                private float acceleration = -0.1f;
                private float currentDistance = 0;
                private float soundDistance = 0f;

                @Override
                public boolean act(float delta) {
                    // A symbol below the bottom row jumps up one full reel height, 6 × 72 = 432
                    // px, before it moves, which makes the reel loop.
                    if (actor.getY() < BOTTOM_Y) {
                        actor.setY(actor.getY() + (SPACE_HEIGHT * group.getChildren().size));
                    }
                    actor.setY(actor.getY() - speed);
                    currentDistance += speed;

                    soundDistance += speed;
                    // A tick sound fires every two rows of travel, but only from the right reel's
                    // first actor, so each interval plays it once.
                    if (soundDistance >= SPACE_HEIGHT * 2) {
                        if (group == rightGroup && index == 0) {
                            Assets.singleton.playSound("sound/Slot_Spin-02.ogg");
                        }
                        soundDistance = 0;
                    }

                    // Each actor stops by itself when its travel reaches distance; returning true
                    // ends that Action.
                    if (currentDistance >= distance) {
                        // Stop
                        slotStopTimes++;
                        if (index == 0) {
                            Assets.singleton.playSound("sound/Slot_Stop.ogg");
                        }
                        // All actors of one reel share distance and speed, so they stop on the
                        // same frame; the eighteenth stop means all three reels are done.
                        if (slotStopTimes >= 6 * 3) {
                            slotSpineActor.playForever("end");
                            slotSpineActor.setTimeScale(0.5f);
                            slotStopTimes = 0;
                            // A left x is a loss whatever the other reels show: only the retry and
                            // thanks buttons appear, with no reward animation and rewardNum left
                            // at 0.
                            if (leftReward.equals("image_x")) {
                                buttonsGroup.addActor(buttonAgain);
                                buttonsGroup.addActor(buttonThanks);
                            } else {
                                String anim = "";
                                // Show reward animation
                                if (leftReward.equals(centerReward)) {
                                    if (centerReward.equals(rightReward)) {
                                        if (leftReward.equals("image_search")) {
                                            anim = "jing3";
                                        } else if (leftReward.equals("image_hint")) {
                                            anim = "deng3";
                                        }
                                        rewardNum = 3;
                                    } else {
                                        if (leftReward.equals("image_search")) {
                                            anim = "jing1";
                                        } else if (leftReward.equals("image_hint")) {
                                            anim = "deng1";
                                        }
                                        rewardNum = 1;
                                    }
                                    buttonsGroup.addActor(buttonOk);
                                } else {
                                    // With no left-center match, the left symbol alone pays 1, and
                                    // the Get and Thanks buttons are offered.
                                    if (leftReward.equals("image_search")) {
                                        anim = "jing";
                                    } else if (leftReward.equals("image_hint")) {
                                        anim = "deng";
                                    }
                                    rewardNum = 1;
                                    buttonsGroup.addActor(buttonGet);
                                    buttonsGroup.addActor(buttonThanks);
                                    MainGame.getDoodleHelper().flurry("Bonus", "Slot", "Video");
                                }
                                String finalAnim = anim;
                                // The idle loop's name is the one-shot name plus '_s', and it
                                // plays forever once the one-shot ends.
                                String finalIdle = anim + "_s";
                                addActor(rewardSpineActor);
                                rewardSpineActor.playOnce(finalAnim, () -> rewardSpineActor.playForever(finalIdle));
                            }
                        }
                        return true;
                    } else if (speed >= 4 - acceleration) {
                        speed += acceleration;
                        slotSpineActor.setTimeScale(speed * 0.05f);
                    }
                    return false;
                }
            });
        }
    }

    private void addSlot(Group group) {
        // Each reel holds six actors, the shuffled three symbols twice, with only the first copy
        // named so that findActor in spin returns it. Example: the order hint, x, search puts hint
        // at 91 and 307, x at 163 and 379, and search at 235 and 451.
        group.clearChildren();
        ArrayList<String> slots = new ArrayList<>();
        slots.add("image_x");
        slots.add("image_search");
        slots.add("image_hint");
        Collections.shuffle(slots);
        for (int j = 0; j < 2; j++) {
            for (int k = 0; k < slots.size(); k++) {
                BaseImageActor imageActor = new BaseImageActor(slots.get(k));
                group.addActor(imageActor);
                if (j == 0) {
                    imageActor.setName(slots.get(k));
                }
                imageActor.setY(BOTTOM_Y + (j * slots.size() + k) * SPACE_HEIGHT);
            }
        }
    }

    private String getReward(double chanceMagnifier, double chanceHint) {
        // A single draw is compared against cumulative thresholds, so the chance of x is 1 minus
        // both arguments.
        double random = Math.random();
        if (random < chanceMagnifier) {
            return "image_search";
        } else if (random < chanceMagnifier + chanceHint) {
            return "image_hint";
        } else {
            return "image_x";
        }
    }

    public String getLeftReward() {
        return leftReward;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public BaseADButtonGroup getButtonGet() {
        return buttonGet;
    }

    public ButtonImageActor getButtonOk() {
        return buttonOk;
    }
}
