/*
 * An Image that draws an atlas region from Assets as a nine-patch, with border widths given per
 * side or 1 on each side by default.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

public class NinePatchImageActor extends Image {

    private NinePatch ninePatch;

    public NinePatchImageActor(String regionName) {
        this(regionName, 1, 1, 1, 1);
    }

    public NinePatchImageActor(String regionName, int left, int right, int top, int bottom) {
        super(new NinePatch(Assets.singleton.getTextureRegion(regionName), left, right, top, bottom));
        // Taken from the drawable that Image built, so edits made through getNinePatch change what
        // this actor draws.
        ninePatch = ((NinePatchDrawable) getDrawable()).getPatch();
    }

    public NinePatch getNinePatch() {
        return ninePatch;
    }
}
