/*
 * A letter tile on a grid cell that can pulse, turn white or black, be hinted, be erased and
 * finally switch to a star display. Its background square is made fully transparent, and the font
 * is scaled so that a fontSize of 132 gives scale 1. showStar pulses the whole tile and then calls
 * addStar, which swaps the label for an image named after the letter and lays a looping star spine
 * on top; after that, hint skips the star and pulses the letter image. The slide, touch and lining
 * flags are stored for other code and are not read in this class.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Directions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class SlideLetterGroup extends BaseLabelLetterGroup {
    private int tableX, tableY;
    private boolean isSlide;
    private boolean isLining;
    private boolean hasWhite;
    private boolean isTouch;
    private BaseSpineGroup starSpineGroup;

    public SlideLetterGroup(char letter, float fontSize, int tableX, int tableY) {
        super(letter, "image_square", fontSize);

        bottomImageActor.getColor().a = 0f;
        // For example, fontSize 66 gives scale 0.5; addStar reuses this scale for the letter image
        // and for the 132-px star, so both match the label's size.
        letterLabelGroup.getLabel().setFontScale(fontSize / 132f);
        this.tableX = tableX;
        this.tableY = tableY;

        isSlide = true;
        isLining = false;
        hasWhite = false;
        isTouch = true;
    }

    public void showStar() {
        // An existing star blocks a second pulse, but starSpineGroup is set only when the sequence
        // ends and addStar runs.
        if (starSpineGroup == null) {
            addAction(sequence(
                    scaleTo(1.5f, 1.5f, 0.4f),
                    scaleTo(1, 1, 0.3f),
                    run(this::addStar)
            ));
        }
    }

    public void addStar() {
        removeActor(letterLabelGroup);
        // The label's text, its single letter, serves as the texture region name for the
        // replacement image.
        BaseImageActor actor = new BaseImageActor(letterLabelGroup.getLabel().getText().toString());
        addActor(actor);
        float scale = letterLabelGroup.getLabel().getFontScaleX();
        actor.setSize(actor.getWidth() * scale, actor.getHeight() * scale);
        BaseStage.setAlignCenter(actor, this);

        // The star is added last, so it sits above the letter image; hint depends on this child
        // order.
        addActor(starSpineGroup = new BaseSpineGroup("spine/star/star.skel"));
        starSpineGroup.getSpineActor().playForever("white");
        starSpineGroup.setSize(132, 132);
        starSpineGroup.setOrigin(Align.center);
        starSpineGroup.setScale(letterLabelGroup.getLabel().getFontScaleX());
        BaseStage.setAlignCenter(starSpineGroup, this);
    }

    public boolean isShowStar() {
        return starSpineGroup != null;
    }

    public void showAnimation() {
        white();
        // Running actions are cleared and the scale is reset first, so repeated calls restart the
        // pulse from scale 1 instead of stacking on a half-finished one.
        letterLabelGroup.clearActions();
        letterLabelGroup.setScale(1);
        letterLabelGroup.addAction(sequence(
                scaleTo(1.3f, 1.3f, 0.2f),
                scaleTo(1, 1, 0.2f)
        ));
    }

    public void white() {
        letterLabelGroup.getLabel().getStyle().fontColor = Color.WHITE;
    }

    public void keepWhite() {
        hasWhite = true;
    }

    /**
     * After keepWhite() the letter stays white. Nothing in this class clears that flag.
     */
    public void black() {
        if (!hasWhite) {
            letterLabelGroup.getLabel().getStyle().fontColor = Color.BLACK;
        }
    }

    public void hint() {
        // When a star is shown, the last child is the star spine, so the index steps back one to
        // pulse the letter image beneath it.
        int index = getChildren().size - 1;
        if (isShowStar()) {
            index--;
        }
        Actor actor = getChildren().get(index);
        actor.clearActions();
        actor.setScale(1);
        actor.addAction(sequence(
                scaleTo(1.3f, 1.3f, 0.2f),
                scaleTo(1, 1, 0.2f)
        ));
    }

    public Directions getRelativeD(SlideLetterGroup slideLetterGroup) {
        // The direction comes from the grid deltas, the other tile's cell minus this one; for
        // example, other (3,2) against this (2,2) passes (1,0).
        return Directions.getD(slideLetterGroup.getTableX() - tableX, slideLetterGroup.getTableY() - tableY);
    }

    public void erase() {
        // Erasing only hides the label, so the tile keeps its place and isErase reads the label's
        // visibility.
        letterLabelGroup.setVisible(false);
    }

    public boolean isErase() {
        return !letterLabelGroup.isVisible();
    }

    public boolean isSlide() {
        return isSlide;
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public int getTableX() {
        return tableX;
    }

    public int getTableY() {
        return tableY;
    }

    public boolean isLining() {
        return isLining;
    }

    public void setLining(boolean lining) {
        isLining = lining;
    }
}
