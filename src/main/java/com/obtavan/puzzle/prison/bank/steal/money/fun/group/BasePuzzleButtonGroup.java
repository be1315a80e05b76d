/*
 * Builds one level button: a locked or unlocked background, a centred level number and at most one
 * icon at x 70. A level is locked when its number exceeds the saved unlocked level, so with 5
 * unlocked, level 6 is locked and level 5 is not. Locked buttons get a lock icon and no click
 * effect. Unlocked ones get the effect and, when Level.hasSpine says so, a spine icon.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;

public class BasePuzzleButtonGroup extends Group {
  protected boolean isLocked;

  public BasePuzzleButtonGroup(int puzzleLevel) {
    isLocked = puzzleLevel > GamePreferences.singleton.getUnlockedLevel();

    BaseImageActor bgActor = new BaseImageActor(isLocked ? "button_puzzle_locked" : "button_puzzle_unlocked");
    Label puzzleLabel = LabelBuilder.Builder().text("" + puzzleLevel).scale(0.5f).color(Color.WHITE).label();

    addActor(bgActor);
    if (isLocked) {
      BaseImageActor lockImageActor = new BaseImageActor("image_puzzle_lock");
      addActor(lockImageActor);
      lockImageActor.setX(70);
    } else {
      if (Level.hasSpine(puzzleLevel)) {
        BaseImageActor spineImageActor = new BaseImageActor("image_puzzle_spine");
        addActor(spineImageActor);
        spineImageActor.setX(70);
      }
      ButtonImageActor.addClickSmallEffect(this);
    }
    // The label is added last, so it draws above the background and icons.
    addActor(puzzleLabel);

    // The size is set before centring, so the label lands in the middle of the background.
    setSize(bgActor.getWidth(), bgActor.getHeight());
    setOrigin(Align.center);
    BaseStage.setAlignCenter(puzzleLabel, this);
  }

  public boolean isLocked() {
    return isLocked;
  }
}
