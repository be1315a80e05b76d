/*
 * Draws a textured segment between two points. The middle region is tiled along the length and a
 * cap region is drawn at each end, all rotated to the direction from start to end. set stores the
 * points, caches the direction vector and sizes the actor to the segment length, and draw relies
 * on that cached state.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

public class BaseLineActor extends Actor {

    private TextureRegion regionLeft;
    private TextureRegion regionMid;
    private float thick;

    private Vector2 start = new Vector2();
    private Vector2 end = new Vector2();
    /**
     * Holds end minus start, refreshed only by set and setEnd.
     */
    private Vector2 to = new Vector2();

    public BaseLineActor(String leftRegion, String midRegion) {
        regionLeft = Assets.singleton.getTextureRegion(leftRegion);
        regionMid = Assets.singleton.getTextureRegion(midRegion);
        thick = 1f;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public void setStart(float x, float y) {
        start.set(x, y);
        // Collapses the segment to a point, but to and the size keep their last values until
        // setEnd or set runs.
        end.set(x, y);
    }

    public void setEnd(float x, float y) {
        set(start.x, start.y, x, y);
    }

    public void set(float startX, float startY, float endX, float endY) {
        start.set(startX, startY);
        end.set(endX, endY);
        to.set(end.x, end.y);
        to.sub(start);
        // Width is the segment length and height is the middle region's height, so from (0,0) to
        // (30,40) the width is 50.
        setSize(to.len(), regionMid.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isVisible()) return;

        // the batch returns its own color instance, so keep a copy to restore
        Color color = new Color(batch.getColor());
        Color alphaColor = getColor();
        batch.setColor(alphaColor.r, alphaColor.g, alphaColor.b, alphaColor.a * parentAlpha);

        // Lower-left corner of a box of the actor's size centered on the segment midpoint. Each
        // tile uses the box center as its origin, so rotation turns the whole line about the
        // midpoint.
        float midX = (start.x + end.x) / 2 - getWidth() / 2;
        float midY = (start.y + end.y) / 2 - getHeight() / 2;
        // Direction of the segment in degrees.
        float angle = to.angle();
        // Counts whole tiles. For width 50 and a 16-wide tile this is 3, and the piece after the
        // loop covers the remaining 2. Each piece is drawn one unit wider than its step, so
        // neighbours overlap by one.
        int times = (int) (getWidth() / regionMid.getRegionWidth());
        for (int i = 0; i < times; i++) {
            batch.draw(regionMid, midX + regionMid.getRegionWidth() * i, midY,
                    getWidth() / 2 - regionMid.getRegionWidth() * i, getHeight() / 2,
                    regionMid.getRegionWidth() + 1, getHeight(), getScaleX(), getScaleY() * thick, angle);
        }
        batch.draw(regionMid, midX + regionMid.getRegionWidth() * times, midY,
                getWidth() / 2 - regionMid.getRegionWidth() * times, getHeight() / 2,
                getWidth() - regionMid.getRegionWidth() * times + 1, getHeight(), getScaleX(), getScaleY() * thick, angle);

        // Cap ending at the start point, rotated about its right edge. thick scales caps in both
        // axes but scales tiles only in height.
        batch.draw(regionLeft, start.x - regionLeft.getRegionWidth(), start.y - regionLeft.getRegionHeight() / 2f,
                regionLeft.getRegionWidth(), getHeight() / 2,
                regionLeft.getRegionWidth(), regionLeft.getRegionHeight(), getScaleX() * thick, getScaleY() * thick, angle);
        // The same cap at the end point, turned an extra 180 degrees to face the other way.
        batch.draw(regionLeft, end.x - regionLeft.getRegionWidth(), end.y - regionLeft.getRegionHeight() / 2f,
                regionLeft.getRegionWidth(), getHeight() / 2,
                regionLeft.getRegionWidth(), regionLeft.getRegionHeight(), getScaleX() * thick, getScaleY() * thick, angle + 180);

        batch.setColor(color);
    }

    public Vector2 getStart() {
        // Returns the live vector: changing it moves the drawn point without updating to or the
        // size.
        return start;
    }

    public Vector2 getEnd() {
        return end;
    }
}
