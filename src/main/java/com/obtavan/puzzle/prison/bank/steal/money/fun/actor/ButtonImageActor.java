/*
 * Adds press feedback to actors: a sound on click and a temporary scale about the center while
 * pressed. The factories create image buttons that already have this effect, and addClickRun
 * attaches click callbacks through NoDragClickListener.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.NoDragClickListener;

public class ButtonImageActor extends BaseImageActor {

    protected ButtonImageActor(String regionName) {
        super(regionName);
    }

    public static ButtonImageActor newClickSmallButton(String regionName) {
        // 0.9 shrinks the button while pressed, and the 1.1 below enlarges it.
        return newButton(regionName, 0.9f);
    }

    public static ButtonImageActor newClickBigButton(String regionName) {
        return newButton(regionName, 1.1f);
    }

    private static ButtonImageActor newButton(String regionName, float scale) {
        ButtonImageActor button = new ButtonImageActor(regionName);
        addClickEffect(button, scale);
        return button;
    }

    public static void addClickSmallEffect(Actor actor) {
        addClickEffect(actor, 0.9f);
    }

    public static void addClickEffect(final Actor actor, final float scale) {

        // The sound plays from NoDragClickListener's callback, apart from the scaling listener.
        actor.addListener(new NoDragClickListener(() -> {
            Assets.singleton.playSound("sound/Btn_2.ogg");
        }));
        actor.addListener(new ClickListener() {

            // Values saved on press and put back on release. Each addClickEffect call gets its own
            // listener with its own fields.
            float scaleX;
            float scaleY;
            float originX;
            float originY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                scaleX = actor.getScaleX();
                scaleY = actor.getScaleY();
                originX = actor.getOriginX();
                originY = actor.getOriginY();
                // A centered origin makes the scale grow or shrink evenly about the middle.
                actor.setOrigin(Align.center);
                // Scale is set outright, not multiplied: an actor at scale 0.5 pressed with 0.9
                // shows at 0.9 until release.
                actor.setScale(scale, scale);
                // Returning ClickListener's result lets the stage send the matching touchUp here,
                // which restores the saved scale and origin.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                actor.setScale(scaleX, scaleY);
                actor.setOrigin(originX, originY);
            }
        });
    }

    public void addClickRun(Runnable runnable) {
        addListener(new NoDragClickListener(runnable));
    }

    public static void addClickRun(Actor actor, Runnable runnable) {
        actor.addListener(new NoDragClickListener(runnable));
    }
}
