/*
 * Plays the first-run intro as a chain of spine clips, with a fading mask hiding each change of
 * skeleton. init starts the first clip, and each clip's completion callback calls hideForSpine.
 * That call swaps the next skeleton into spineGroup while the mask is dark, and the last one loops
 * with the first button shown. Clicking that button records a preference the first time, switches
 * the loop and replaces the button with a second one, which other code reaches through
 * getButtonOkIWill.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class FirstPlayStage extends BaseStage {

    private BaseSpineActor spineActor;
    /**
     * Holds whichever skeleton is current; it is added before spineMask, so the mask always draws
     * over it.
     */
    private Group spineGroup = new Group();
    /**
     * Full-stage square that starts transparent; hideForSpine darkens it to cover each skeleton
     * swap.
     */
    private BaseImageActor spineMask = new BaseImageActor("image_square");
    private ButtonImageActor buttonSoDoI = ButtonImageActor.newClickSmallButton("button_so_do_i");
    private ButtonImageActor buttonOkIWill = ButtonImageActor.newClickSmallButton("button_ok_i_will");

    public FirstPlayStage() {
        addActor(spineGroup);
        addActor(spineMask);
        spineMask.getColor().a = 0.0f;

        buttonSoDoI.addClickRun(() -> {

            // The preference is set right after the event is sent, so the event fires only on the
            // very first click across runs.
            if (!GamePreferences.singleton.isSoDoI()) {
                MainGame.getDoodleHelper().flurry("Guide", "begin", "step1");
                GamePreferences.singleton.soDoI();
            }
            // buttonSoDoI is only added in the last step of init, so by any click spineActor
            // already holds the choice skeleton.
            spineActor.playForever("animation2");
            addActor(buttonOkIWill);
            setAlignCenterX(buttonOkIWill);
            getRoot().removeActor(buttonSoDoI);
        });
    }

    @Override
    public void init() {
        super.init();

        spineActor = new BaseSpineActor("spine/plots/begain.skel");
        spineGroup.addActor(spineActor);

        // Each callback runs when its clip ends, so the order is fixed: begain_new, then newspaper
        // on the map skeleton, then begain_new2, then the looping choice animation.
        spineActor.playOnce("begain_new", () -> {
            hideForSpine(() -> {

                // The old skeleton is removed before the new one is added, so spineGroup never
                // holds more than one at a time.
                spineGroup.removeActor(spineActor);
                spineActor = new BaseSpineActor("spine/plots/map.skel");
                spineGroup.addActor(spineActor);

                spineActor.playOnce("newspaper", () -> {
                    hideForSpine(() -> {


                        spineGroup.removeActor(spineActor);
                        spineActor = new BaseSpineActor("spine/plots/begain.skel");
                        spineGroup.addActor(spineActor);

                        spineActor.playOnce("begain_new2", () -> {

                            hideForSpine(() -> {

                                spineGroup.removeActor(spineActor);
                                spineActor = new BaseSpineActor("spine/plots/choice.skel");
                                spineGroup.addActor(spineActor);
                                spineActor.playForever("animation");

                                addActor(buttonSoDoI);
                                setAlignCenterX(buttonSoDoI);

                            });

                        });

                    });
                });
            });

        });
    }

    /**
     * Resets the mask to transparent black and drops any running fade, so a new call restarts
     * cleanly. It raises alpha to 0.7 over 0.3s, runs the callback while the screen is dimmed,
     * then fades out over 0.3s.
     */
    private void hideForSpine(Runnable runnable) {
        spineMask.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        spineMask.clearActions();
        spineMask.addAction(Actions.sequence(Actions.alpha(0.7f, 0.3f), Actions.run(runnable), Actions.fadeOut(0.3f)));
    }

    @Override
    public void resize() {
        super.resize();

        adaptSize(spineMask);
        adaptSpineSize(spineGroup);

        // Both buttons sit 50 units up, lowered by half the black edge; with blackEdgeHeight 40
        // the y is 30.
        buttonSoDoI.setY(50 - blackEdgeHeight / 2);
        buttonOkIWill.setY(50 - blackEdgeHeight / 2);
    }


    public ButtonImageActor getButtonOkIWill() {
        return buttonOkIWill;
    }
}
