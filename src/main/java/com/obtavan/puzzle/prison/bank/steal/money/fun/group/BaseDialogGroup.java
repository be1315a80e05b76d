/*
 * Pops a dialog up over a mask on its stage and shrinks it away again, keeping the dialog shown
 * last in the static currentDialog. show adds the mask before the dialog, so the dialog sits above
 * it. hide clears the mask and currentDialog at once, but removes the actor only after its 0.1 s
 * shrink.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;

public class BaseDialogGroup extends Group {
  protected BaseImageActor bgImageActor;
  protected static BaseDialogGroup currentDialog;
  protected BaseStage baseStage;

  protected BaseDialogGroup(String bgImageName, BaseStage baseStage) {
    this.baseStage = baseStage;
    addActor(bgImageActor = new BaseImageActor(bgImageName));
    setSize(bgImageActor.getWidth(), bgImageActor.getHeight());
    // A centre origin makes the show and hide scaling grow and shrink from the middle.
    setOrigin(Align.center);
  }

  public void show() {
    show(0);
  }

  public void show(float y) {
    currentDialog = this;

    baseStage.addDialogMask();
    baseStage.addActor(currentDialog);
    BaseStage.setAlignCenter(currentDialog, baseStage.getRoot());
    // The offset is added after centring, so show(50) places the dialog 50 units above centre.
    currentDialog.setY(currentDialog.getY() + y);

    currentDialog.setScale(0);
    currentDialog.addAction(Actions.sequence(
        Actions.scaleTo(1.05f, 1.05f, 0.3f),
        Actions.scaleTo(1, 1, 0.1f)
    ));
  }

  public void hide() {
    hide(null);
  }

  public void hide(Runnable runnable) {
    baseStage.removeDialogMask();
    currentDialog = null;

    addAction(Actions.sequence(
        Actions.scaleTo(0, 0, 0.1f),
        Actions.run(() -> baseStage.getRoot().removeActor(this))
    ));
    if (runnable != null) {
      // The 0.1 s delay matches the shrink, so the callback runs as the dialog finishes leaving.
      baseStage.addAction(Actions.delay(0.1f, Actions.run(runnable)));
    }
  }
  
  public static BaseDialogGroup getCurrentDialog() {
    return currentDialog;
  }
}
