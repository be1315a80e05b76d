/*
 * A letter tile on a grid whose background region shows a normal, hinted or slide look. The hinted
 * state is saved in GamePreferences by grid cell, so construction restores it, and
 * setTablePosition moves it when the tile changes cell. reset switches the background from the
 * slide look back to the normal or hint look, based on isHint.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class StackLetterGroup extends BaseLabelLetterGroup {
    private int tableX, tableY;
    private boolean isHint = false;

    public StackLetterGroup(char letter, float fontSize, int tableX, int tableY) {
        super(letter, "image_stack_normal", fontSize);
        this.tableX = tableX;
        this.tableY = tableY;

        // A hint saved earlier for this cell is restored here, so the tile keeps its hint when it
        // is rebuilt.
        if (GamePreferences.singleton.hasDailyHint(tableX, tableY)) {
            isHint = true;
            bottomImageActor.setRegion("image_stack_right");
        }
        setLetterRatio(0.6f);
    }

    public void breakUp(Runnable runnable) {
        BaseSpineGroup spineGroup = new BaseSpineGroup("spine/daily/posui.skel");
        spineGroup.setSize(getWidth(), getHeight());
        // Clearing the children removes the background too; the spine goes in first and the letter
        // is re-added above it, where it fades out over 0.2 s while the spine plays once and then
        // runs runnable.
        clearChildren();
        addActor(spineGroup);
        addActor(letterLabelGroup);
        letterLabelGroup.addAction(alpha(0, 0.2f));
        spineGroup.getSpineActor().playOnce("animation", runnable);
    }

    public void hint() {
        isHint = true;
        bottomImageActor.setRegion("image_stack_right");
        // hint and removeHint save the change each time they run; removeHint also resets the
        // background even when it was showing the slide look.
        GamePreferences.singleton.addDailyHint(tableX, tableY);
    }

    public void removeHint() {
        isHint = false;
        bottomImageActor.setRegion("image_stack_normal");
        GamePreferences.singleton.removeDailyHint(tableX, tableY);
    }

    public void slide() {
        // The slide look is not remembered anywhere; reset chooses between the normal and hint
        // looks again from isHint.
        bottomImageActor.setRegion("image_stack_slide");
    }

    public void showAnimation() {
        clearActions();
        setScale(1);
        addAction(sequence(
                scaleTo(1.1f, 1.1f, 0.2f),
                scaleTo(1, 1, 0.2f)
        ));
    }

    public void reset() {
        if (isHint) {
            bottomImageActor.setRegion("image_stack_right");
        } else {
            bottomImageActor.setRegion("image_stack_normal");
        }
    }

    public int getTableX() {
        return tableX;
    }

    /**
     * A saved hint entry moves from the old cell to the new one.
     */
    public void setTablePosition(int tableX, int tableY) {
        // The old cell is read from the fields before they are overwritten below; updating the
        // fields first would leave the old entry saved.
        if (isHint) {
            GamePreferences.singleton.removeDailyHint(this.tableX, this.tableY);
            GamePreferences.singleton.addDailyHint(tableX, tableY);
        }
        this.tableX = tableX;
        this.tableY = tableY;
    }

    public int getTableY() {
        return tableY;
    }

    public boolean isHint() {
        return isHint;
    }
}
