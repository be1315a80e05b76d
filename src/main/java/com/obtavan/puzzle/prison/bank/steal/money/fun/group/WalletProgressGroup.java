/*
 * Progress bar built from a bottom image, a nine-patch fill image and an "n/total" label. init()
 * chooses one of three looks. A zero count swaps in an empty bottom image, a full count shows the
 * bottom with no fill, and anything between sizes and places the fill from the ratio.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

public class WalletProgressGroup extends Group {
    private NinePatch progressNinePatch;
    private Image progressImage;
    private Label progressLabel;
    private BaseImageActor bottomImageActor;
    private BaseImageActor emptyBottomImageActor;

    public WalletProgressGroup() {
        bottomImageActor = new BaseImageActor("image_wallet_bottom");
        // The 1-pixel borders on every side let the middle of the region stretch while the edges
        // keep their size.
        progressNinePatch = new NinePatch(Assets.singleton.getTextureRegion("image_wallet_progress"), 1, 1, 1, 1);
        progressImage = new Image(progressNinePatch);
        progressLabel = LabelBuilder.Builder().font().label();
        addActor(bottomImageActor);
        addActor(progressImage);
        addActor(progressLabel);
        // The group takes the bottom image's size so the label can be centred on it.
        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());

        progressImage.setY(8.85f);
        BaseStage.setAlignCenter(progressLabel, this);
        progressLabel.setY(progressLabel.getY() + 1f);
    }

    public void init(int walletWordsNum, int totalWords) {
        progressLabel.setText(walletWordsNum + "/" + totalWords);
        if (walletWordsNum == 0) {
            // The empty bottom image is created once and reused on later zero counts.
            if (emptyBottomImageActor == null) {
                emptyBottomImageActor = new BaseImageActor("image_wallet_bottom_empty");
                emptyBottomImageActor.setPosition(bottomImageActor.getX(), bottomImageActor.getY());
            }
            // It is inserted just below the label, so the "0/total" text stays drawn on top.
            addActorBefore(progressLabel, emptyBottomImageActor);
            bottomImageActor.setVisible(false);
            progressImage.setVisible(false);
        } else {
            // Group.removeActor returns without effect when the empty image was never added or is
            // null.
            removeActor(emptyBottomImageActor);
            bottomImageActor.setVisible(true);
            if (walletWordsNum == totalWords) {
                progressImage.setVisible(false);
            } else {
                progressImage.setVisible(true);
                // Float division: with 5 of 15 words this gives 305 / 15 * 5 ≈ 101.67, so the fill
                // starts at x ≈ 121.67.
                float imageWidth = 305f / totalWords * walletWordsNum;
                // The total width is left + 14 + 1 = bottomWidth - 28 - imageWidth. Added to x =
                // imageWidth + 20, the right edge stays fixed at bottomWidth - 8 while the left
                // edge moves with progress.
                progressNinePatch.setLeftWidth(bottomImageActor.getWidth() - 43 - imageWidth);
                progressNinePatch.setMiddleWidth(14);
                progressNinePatch.setRightWidth(1);
                progressImage.setWidth(progressNinePatch.getTotalWidth());
                progressImage.setX(imageWidth + 20);
            }
        }
    }
}
