/*
 * Rating dialog with five clickable stars and a rate button. Clicking a star fills every star up
 * to it, empties the ones after it and records that count in stars. The first star click also
 * swaps the rate button to its ready image. The rate button does nothing until a star has been
 * picked; after that it logs the count, asks for a store rating only at five stars, and hides the
 * dialog.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

public class RateDialogGroup extends ClosableDialogGroup {
    private Group starsGroup = new Group();
    /**
     * Shared by all five star listeners, so only the very first star click swaps the rate button
     * image.
     */
    private boolean isFirstClick = true;
    private int stars = 0;

    public RateDialogGroup(BaseStage stage) {
        super("dialog_rate", stage);
        Label labelRate1 = LabelBuilder.Builder().font().text("Do you love our game?").scale(0.8f).label();
        Label labelRate2 = LabelBuilder.Builder().font().text("Give us 5 stars or tell us what you think."
        ).scale(0.65f).label();
        BaseImageActor buttonRate = new BaseImageActor("button_rate_unready");
        for (int i = 0; i < 5; i++) {
            BaseImageActor starBottomImageActor = new BaseImageActor("image_star_bottom");
            // Centres a row of five stars with 5-unit gaps (4 gaps, 20 total). Example: dialog 500
            // wide with 60-wide stars puts the first star at (500-300-20)/2=90 and the next ones
            // at 155, 220, 285 and 350.
            starBottomImageActor.setPosition(((getWidth() - starBottomImageActor.getWidth() * 5 - 20) / 2) +
                    (starBottomImageActor.getWidth() + 5) * i, 250);
            starsGroup.addActor(starBottomImageActor);
            starBottomImageActor.addListener(new ClickListener() {
                // Each listener has its own flag that marks when the loop has passed the clicked
                // star; it is cleared after each click.
                boolean isRate = false;

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (isFirstClick) {
                        buttonRate.setRegion("button_rate_ready");
                        ButtonImageActor.addClickSmallEffect(buttonRate);
                        isFirstClick = false;
                    }
                    // Walks the stars in insertion order: stars before the clicked one are filled,
                    // the clicked one is filled and sets stars to its index plus one, and later
                    // ones are emptied. Example: clicking the third star gives stars = 3. The cast
                    // assumes starsGroup holds only these images.
                    for (int i = 0; i < starsGroup.getChildren().size; i++) {
                        BaseImageActor starImageActor = (BaseImageActor) starsGroup.getChildren().get(i);
                        if (starImageActor == starBottomImageActor) {
                            starImageActor.setRegion("image_star_rate");
                            isRate = true;
                            stars = i + 1;
                        } else {
                            if (isRate) {
                                starImageActor.setRegion("image_star_bottom");
                            } else {
                                starImageActor.setRegion("image_star_rate");
                            }
                        }
                    }
                    isRate = false;
                }
            });
        }

        addActor(starsGroup);
        addActor(labelRate1);
        addActor(labelRate2);
        addActor(buttonRate);

        BaseStage.setAlignCenterX(labelRate1, this);
        BaseStage.setAlignCenterX(labelRate2, this);
        BaseStage.setAlignCenterX(buttonRate, this);
        labelRate1.setY(200);
        labelRate2.setY(160);
        buttonRate.setY(40);

        // The guard makes the button inert until a star has been clicked, so stars is never 0 when
        // logged here.
        ButtonImageActor.addClickRun(buttonRate, () -> {
            if (!isFirstClick) {
                MainGame.getDoodleHelper().flurry("Rate", "Rate", "star" + stars);
                if (stars == 5) {
                    MainGame.getDoodleHelper().rate();
                }
                hide();
            }
        });
        // Logs every click on the star row separately from the per-star listeners, without the
        // count.
        ButtonImageActor.addClickRun(starsGroup, () -> MainGame.getDoodleHelper().flurry("Rate", "Rate", "star"));
    }
}
