/*
 * Background pattern of faint face images, each rotated 45 degrees and picked at random from seven
 * textures. The faces drift diagonally down-left and wrap to the far edge. init() fills a grid
 * with spacing space, plus a second grid offset by half a spacing. resize() rebuilds the pattern
 * only when the requested area, rounded up, is larger than the current one.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;

public class FacesGroup extends Group {
    private static String[] facesName = new String[]{
            "image_face1", "image_face2", "image_face3",
            "image_face4", "image_face5", "image_face6",
            "image_face7"
    };

    private int faceSize = 78;  //表情像素
    private float speed = 0.5f;  //图片移动速度
    /**
     * Grid spacing: 78 * 2 + 10 = 166.
     */
    private int space = faceSize * 2 + 10;

    /**
     * Rounds 480 up past the next multiple of space: 480 % 166 = 148, so width = 166 + 480 - 148 =
     * 498; height likewise becomes 166 + 800 - 136 = 830.
     */
    private int width = space + 480 - 480 % space;
    private int height = space + 800 - 800 % space;

    public FacesGroup() {
        init();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        for (Actor actor : getChildren()) {
            // A face that has moved one full spacing past the left or bottom edge jumps to the far
            // side, keeping the pattern continuous.
            if (actor.getX() <= -space) {
                actor.setX(width);
            }
            if (actor.getY() <= -space) {
                actor.setY(height);
            }

            // The move is a fixed amount per frame, not scaled by delta, so the drift speed
            // follows the frame rate.
            actor.setPosition(actor.getX() - speed, actor.getY() - speed);
        }
    }

    public void resize(float width, float height) {
        // Same rounding as the field defaults, always adding one spacing, e.g. 720 gives 720 + 166
        // - 56 = 830, and 664 (an exact multiple) gives 830 too.
        int newWidth = (int) width + space - (int) width % space;
        int newHeight = (int) height + space - (int) height % space;

        // The pattern never shrinks; a smaller or equal area keeps the current faces.
        if (newWidth <= this.width && newHeight <= this.height) {
            return;
        }

        clearChildren();

        this.width = newWidth;
        this.height = newHeight;

        init();
    }

    private void init() {
        for (float x = 0; x <= width; x += space) {
            for (float y = 0; y <= height; y += space) {
                BaseImageActor faceImageActor = getFace(facesName[(int) (Math.random() * facesName.length)]);

                BaseImageActor faceImageActor2 = getFace(facesName[(int) (Math.random() * facesName.length)]);

                faceImageActor.setPosition(x, y);

                // The second face is placed half a spacing down-left of the grid point, filling
                // the diagonal gaps.
                if (x - space / 2 >= -space && y - space / 2 >= -space) {
                    faceImageActor2.setPosition(x - space / 2, y - space / 2);
                    addActor(faceImageActor2);
                }

                addActor(faceImageActor);
            }
        }
    }

    private BaseImageActor getFace(String name) {
        BaseImageActor image = new BaseImageActor(name);
        image.setOrigin(Align.center);
        image.setRotation(45);
        image.setSize(faceSize, faceSize);
        image.getColor().a = 0.1f;
        return image;
    }
}
