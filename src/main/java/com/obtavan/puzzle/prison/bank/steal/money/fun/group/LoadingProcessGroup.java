/*
 * Draws a loading bar as a nine-patch strip over a fixed background image, and shrinks the strip
 * from the left each frame at a speed chosen from the asset loader's percent and the strip's
 * remaining width. Calling loading() resets the strip and starts a per-frame action. isFinished()
 * reports true once the strip is used up and hidden.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

public class LoadingProcessGroup extends Group {

    private BaseImageActor bottomImageActor;
    private Image processImage;

    private NinePatch processNinePatch;

    private boolean isFinished;

    public LoadingProcessGroup() {
        bottomImageActor = new BaseImageActor("image_loading_bottom");
        processNinePatch = new NinePatch(Assets.singleton.getTextureRegion("image_loading_process"), 1, 1, 1, 1);
        processImage = new Image(processNinePatch);

        addActor(bottomImageActor);
        addActor(processImage);

        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
    }

    public void loading() {
        // The strip's width is its left part plus the 11-wide middle and 1-wide right parts, hence
        // the +12; a 300-wide background gives left 261 and width 273.
        processNinePatch.setLeftWidth(bottomImageActor.getWidth() - 39);
        processImage.setWidth(processNinePatch.getLeftWidth() + 12);
        processImage.setPosition(18, 7.85f);


        isFinished = false;
        addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Returning true ends the action, so the bar stops once its left part is 8 or
                // less.
                if (processNinePatch.getLeftWidth() <= 8) {
                    processImage.setVisible(false);
                    isFinished = true;
                    return true;
                }
                float percent = Assets.singleton.getLoadingPercent();
                // Step size per frame depends on the real loading progress and how far the bar has moved
                float scale;
                if (percent >= 1) {
                    scale = 4;
                } else if (processImage.getWidth() < bottomImageActor.getWidth() / 8 && percent < 0.9f) {
                    scale = 0;
                } else if (processImage.getWidth() < bottomImageActor.getWidth() / 4 && percent < 0.8f) {
                    scale = 0.5f;
                } else if (processImage.getWidth() < bottomImageActor.getWidth() / 2 && percent < 0.5f) {
                    scale = 1;
                } else {
                    scale = 2;
                }
                processNinePatch.setLeftWidth(processNinePatch.getLeftWidth() - scale);
                processNinePatch.setMiddleWidth(11);
                processNinePatch.setRightWidth(1);
                processImage.setWidth(processImage.getWidth() - scale);
                // Shifting x by the same step the width loses keeps the right edge fixed.
                processImage.setX(processImage.getX() + scale);
                return false;
            }
        });
    }

    /**
     * Stays false until a started loading() action completes.
     */
    public boolean isFinished() {
        return isFinished;
    }
}
