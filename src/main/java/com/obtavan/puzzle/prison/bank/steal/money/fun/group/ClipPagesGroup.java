/*
 * Draws a page group through a scissor rectangle, so children outside the clip area are hidden.
 * The rectangle is read on every draw, so setClip takes effect on the next frame.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.g2d.Batch;

public class ClipPagesGroup extends BasePagesGroup {

    private float clipX;
    private float clipY;
    private float clipWidth;
    private float clipHeight;

    protected ClipPagesGroup(boolean isHorizontal) {
        super(isHorizontal);
    }

    protected ClipPagesGroup(boolean isHorizontal, float pageSize, float clipX, float clipY, float clipWidth, float clipHeight) {
        super(isHorizontal, pageSize);
        setClip(clipX, clipY, clipWidth, clipHeight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.flush();
        // The batch is flushed first so earlier sprites are not cut. With a zero area, as the
        // one-argument constructor leaves it, clipBegin returns false and children draw unclipped.
        final boolean pushed = clipBegin(clipX, clipY, clipWidth, clipHeight);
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
