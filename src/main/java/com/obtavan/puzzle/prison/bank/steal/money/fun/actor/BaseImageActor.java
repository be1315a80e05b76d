/*
 * An Image showing an atlas region from Assets; the region can be swapped in place and the origin
 * follows the center.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

public class BaseImageActor extends Image {

    public BaseImageActor(String regionName) {
        super(Assets.singleton.getTextureRegion(regionName));
    }

    public void setRegion(String regionName) {
        // The cast relies on Image having wrapped the region in a TextureRegionDrawable. The
        // drawable is changed in place and the actor keeps its current size.
        TextureRegionDrawable drawable = (TextureRegionDrawable) this.getDrawable();
        drawable.setRegion(Assets.singleton.getTextureRegion(regionName));
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Re-centering after each size change keeps scale and rotation about the middle.
        setOrigin(Align.center);
    }
}
