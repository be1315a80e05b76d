/*
 * Runs a Runnable on click unless the pointer moved more than DRAGGED units on either axis after
 * touch down.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class NoDragClickListener extends ClickListener {

    private boolean isDragged;
    private static final float DRAGGED = 10;
    private float touchDownX;
    private float touchDownY;
    private Runnable clickRun;

    public NoDragClickListener(Runnable clickRun) {
        this.clickRun = clickRun;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        touchDownX = x;
        touchDownY = y;
        // This is reset on each press, so one drag does not suppress later clicks.
        isDragged = false;
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        // Example: a touch at (5,5) dragged to (17,6) moves 12 on x, which is past 10, so the
        // click is dropped.
        if(Math.abs(touchDownX - x) > DRAGGED || Math.abs(touchDownY - y) > DRAGGED){
            isDragged = true;
        }
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if(isDragged){
            return;
        }
        clickRun.run();
    }
}
