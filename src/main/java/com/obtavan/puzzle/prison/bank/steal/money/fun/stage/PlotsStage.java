/*
 * Plays the Spine scenes listed by Level.singleton.getSpineList() one after another, then switches
 * to the level-up screen. playPlot builds an actor for one entry. When that actor finishes, its
 * callback removes it and calls playPlot with the next index. Between two scenes, but not after
 * the last, hideForSpine darkens a black mask to 0.7 alpha, swaps the scene while it is covered,
 * and fades it out again. A skip button fades in shortly after init and jumps straight to the
 * level-up screen.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;

import java.util.ArrayList;

public class PlotsStage extends BaseStage {
    private MainGame mainGame;
    private Group plotsGroup;
    private BaseImageActor spineMask;
    private ButtonImageActor buttonSkip;

    public PlotsStage(MainGame mainGame) {
        this.mainGame = mainGame;
        plotsGroup = new Group();
        spineMask = new BaseImageActor("image_square");
        buttonSkip = ButtonImageActor.newClickSmallButton("button_skip");

        addActor(plotsGroup);
        addActor(spineMask);

        // The mask starts fully transparent and is only raised during hideForSpine.
        spineMask.getColor().a = 0;
        buttonSkip.addClickRun(() -> {
            // The button is taken off the stage here and added back by init on the next entry.
            getRoot().removeActor(buttonSkip);
            // A fade between two plots is dropped, so its next plot does not start on a later entry.
            spineMask.clearActions();
            spineMask.getColor().a = 0;
            mainGame.setScreen(mainGame.getLevelUpScreen());
            plotsGroup.clearChildren();
        });
    }

    @Override
    public void init() {
        super.init();
        mainGame.getGameScreen().getBaseStage().setTouchable(true);
        // If the list is empty, index 0 equals its size and the level-up screen is shown at once.
        playPlot(Level.singleton.getSpineList(), 0);
        addActor(buttonSkip);
        buttonSkip.setVisible(false);
        buttonSkip.getColor().a = 0;
        // Clearing old actions keeps a repeated init from stacking two fade-ins. The button
        // appears after 0.5 s and fades to full alpha over 0.3 s.
        buttonSkip.clearActions();
        buttonSkip.addAction(Actions.delay(0.5f, Actions.sequence(
                Actions.run(() -> buttonSkip.setVisible(true)),
                Actions.alpha(1,0.3f)
        )));
    }

    /**
     * Each entry reads "name/animation[:skin][*loops]". For example, "intro/walk:night*2" gives
     * spine intro, loopCount 2, animation walk and skin night. "intro/walk" gives loopCount 1 and
     * skin "default".
     */
    private void playPlot(ArrayList<String> list, int index) {
        if (index == list.size()) {
            mainGame.setScreen(mainGame.getLevelUpScreen());
            return;
        }
        String[] data = list.get(index).split("/");
        String spineName = data[0];
        // The bracket makes '*' a literal character, since a bare "*" is not a valid regex.
        String[] modeArr = data[1].split("[*]");
        int loopCount = 1;
        if (modeArr.length > 1) {
            loopCount = Integer.parseInt(modeArr[1]);
        }
        String[] animAndSkin = modeArr[0].split(":");
        String animation = animAndSkin[0];
        String skin = animAndSkin.length > 1 ? animAndSkin[1] : "default";
        BaseSpineActor actor = new BaseSpineActor("spine/plots/" + spineName + ".skel");
        plotsGroup.addActor(actor);
        Runnable runnable = () -> {
            plotsGroup.removeActor(actor);
            playPlot(list, index + 1);
        };
        // The last entry skips the mask fade, so its callback reaches index == size and opens the
        // level-up screen.
        actor.play(animation, skin, loopCount, index != list.size() - 1 ? () -> hideForSpine(runnable) : runnable);
    }

    private void hideForSpine(Runnable runnable) {
        // The mask is reset to transparent black and its earlier fade is cleared before the 0.3 s
        // darken, swap and 0.3 s fade-out run in order.
        spineMask.setColor(0, 0, 0, 0);
        spineMask.clearActions();
        spineMask.addAction(Actions.sequence(
                Actions.alpha(0.7f, 0.3f),
                Actions.run(runnable),
                Actions.fadeOut(0.3f)
        ));
    }

    @Override
    public void resize() {
        super.resize();
        adaptSize(spineMask);
        adaptSpineSize(plotsGroup);
        // Pins the skip button to the top-right corner of the area widened by the black edges, 10
        // units from the right and 20 from the top.
        buttonSkip.setPosition(worldWidth + blackEdgeWidth - buttonSkip.getWidth() - 10, worldHeight + blackEdgeHeight - buttonSkip.getHeight() - 20);
    }
}
