/*
 * Draws a slide group through a scissor rectangle, hiding children outside it. setClip changes the
 * rectangle for the next draw.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.g2d.Batch;

public class ClipSlideGroup extends BaseSlideGroup {

    private float clipX;
    private float clipY;
    private float clipWidth;
    private float clipHeight;

    protected ClipSlideGroup(boolean isHorizontal, float clipX, float clipY, float clipWidth, float clipHeight) {
        super(isHorizontal);
        setClip(clipX, clipY, clipWidth, clipHeight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.flush();
        // The flush keeps earlier sprites out of the clip. clipEnd runs only when clipBegin
        // actually pushed a scissor.
        final boolean pushed = clipBegin(clipX,clipY,clipWidth,clipHeight);
        super.draw(batch, parentAlpha);
        if (pushed) clipEnd();

    }

    public void setClip(float clipX, float clipY, float clipWidth, float clipHeight) {
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
    }
}
