/*
 * One letter slot in the answer row. It is a square frame of the given size holding a "?" label, a
 * hint label with the correct letter, or a placed letter tile. A slot built as a hint shows its
 * letter at 30% alpha. hint() swaps "?" for the letter, pops it, then fades it back to 0.3.
 * addLetter() puts a tile in; reset() removes it and restores "?" unless the slot is hinted.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

/**
 * 一个字母框
 */
public class FrameGroup extends Group {
    private static final float LETTER_RATIO = 0.7f;

    private BaseLabelLetterGroup letterGroup;
    private LabelBuilder.BaseLabelGroup labelWhat;
    private LabelBuilder.BaseLabelGroup labelHint;

    public FrameGroup(String letter, float size, boolean isHint) {
        BaseImageActor frameImageActor = new BaseImageActor("image_frame_spelling");

        // Scales the font so a glyph is about 70% of the frame's height: scale = 0.7 * size /
        // FONT_HEIGHT.
        labelWhat = LabelBuilder.Builder().text("?").scale(LETTER_RATIO * size / Constants.FONT_HEIGHT).group();
        labelHint = LabelBuilder.Builder().text(letter).scale(LETTER_RATIO * size / Constants.FONT_HEIGHT).group();

        addActor(frameImageActor);
        frameImageActor.setSize(size, size);
        setSize(frameImageActor.getWidth(), frameImageActor.getHeight());

        if (isHint) {
            addActor(labelHint);
            labelHint.getColor().a = 0.3f;
            BaseStage.setAlignCenter(labelHint, this);
        } else {
            addActor(labelWhat);
            BaseStage.setAlignCenter(labelWhat, this);
        }

        setOrigin(Align.center);
    }

    public void hint() {
        removeActor(labelWhat);
        addActor(labelHint);
        labelHint.getColor().a = 1f;
        BaseStage.setAlignCenter(labelHint, this);
        labelHint.addAction(Actions.sequence(
                Actions.scaleTo(1.3f, 1.3f, 0.3f),
                Actions.scaleTo(1, 1, 0.1f),
                Actions.alpha(0.3f, 0.1f)
        ));
    }

    public boolean isHint() {
        // The frame image is child 0, so the hint label counts whenever it is a child at all.
        return getChildren().indexOf(labelHint, true) > 0;
    }

    public void addLetter(char letter) {
        // A new tile is built at the frame's width on each call.
        letterGroup = new BaseLabelLetterGroup(letter, "image_frame_green", getWidth());
        removeActor(labelWhat);
        addActor(letterGroup);
        letterGroup.setLetterRatio(LETTER_RATIO);
    }

    public void reset() {
        // The "?" label comes back only for slots that are not hinted, so a revealed letter stays
        // visible after reset.
        removeActor(letterGroup);
        if (!isHint()) {
            addActor(labelWhat);
        }
    }

    public Group getLabelGroup() {
        // Valid only after addLetter has created a tile.
        return letterGroup.getLabelGroup();
    }
}
