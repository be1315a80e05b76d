/*
 * Covers a rectangular area with eight tinted square tiles laid out as a three-by-three grid whose
 * centre cell is left empty, so the group masks everything except one rectangular hole. resize
 * records the total size and moves the group, and setHole then sizes and places the eight tiles
 * around the hole. The hole getters read the hole back from the tile sizes. Call resize before
 * setHole, because setHole builds the right column and the top row from the stored totals.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;

public class NineMaskGroup extends Group {
    private BaseImageActor leftBottom = new BaseImageActor("image_square");
    private BaseImageActor leftCenter = new BaseImageActor("image_square");
    private BaseImageActor leftTop = new BaseImageActor("image_square");
    private BaseImageActor centerBottom = new BaseImageActor("image_square");
    private BaseImageActor centerTop = new BaseImageActor("image_square");
    private BaseImageActor rightBottom = new BaseImageActor("image_square");
    private BaseImageActor rightCenter = new BaseImageActor("image_square");
    private BaseImageActor rightTop = new BaseImageActor("image_square");
    private float totalWidth;
    private float totalHeight;

    public NineMaskGroup() {
        this(Constants.MASK_COLOR);
    }

    /**
     * Every tile gets the same tint, and all eight are attached here, so later calls only resize
     * and move them.
     */
    private NineMaskGroup(Color color) {
        leftBottom.setColor(color);
        leftCenter.setColor(color);
        leftTop.setColor(color);
        centerBottom.setColor(color);
        centerTop.setColor(color);
        rightBottom.setColor(color);
        rightCenter.setColor(color);
        rightTop.setColor(color);
        addActor(leftBottom);
        addActor(leftCenter);
        addActor(leftTop);
        addActor(centerBottom);
        addActor(centerTop);
        addActor(rightBottom);
        addActor(rightCenter);
        addActor(rightTop);
    }

    /**
     * Only stores the totals and moves the group; the tiles keep their old layout until setHole is
     * called again.
     */
    public void resize(float x, float y, float totalWidth, float totalHeight) {
        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        setPosition(x, y);
    }

    /**
     * The hole is in group coordinates and must lie inside the total area, or the right or top
     * tiles get negative sizes. Example: with a total of 100x200 and a hole at (20,30) sized
     * 40x50, the right column is 100-20-40=40 wide and the top row is 200-30-50=120 high.
     */
    public void setHole(float x, float y, float width, float height) {
        leftBottom.setSize(x, y);
        leftCenter.setSize(x, height);
        leftTop.setSize(x, totalHeight - y - height);
        centerBottom.setSize(width, y);
        centerTop.setSize(width, totalHeight - y - height);
        rightBottom.setSize(totalWidth - x - width, y);
        rightCenter.setSize(totalWidth - x - width, height);
        rightTop.setSize(totalWidth - x - width, totalHeight - y - height);

        leftBottom.setPosition(0, 0);
        leftCenter.setPosition(0, y);
        leftTop.setPosition(0, y + height);
        centerBottom.setPosition(x, 0);
        centerTop.setPosition(x, y + height);
        rightBottom.setPosition(x + width, 0);
        rightCenter.setPosition(x + width, y);
        rightTop.setPosition(x + width, y + height);
    }

    /**
     * The hole getters derive their values from tile sizes: the left column width is the hole x,
     * the bottom row height is the hole y, the centre column width is the hole width and the
     * middle row height is the hole height. They are meaningful only after setHole.
     */
    public float getHoleX() {
        return leftBottom.getWidth();
    }

    public float getHoleY() {
        return leftBottom.getHeight();
    }

    public float getHoleWidth() {
        return centerBottom.getWidth();
    }

    public float getHoleHeight() {
        return leftCenter.getHeight();
    }

    public float getTotalWidth() {
        return totalWidth;
    }

    public float getTotalHeight() {
        return totalHeight;
    }
}
