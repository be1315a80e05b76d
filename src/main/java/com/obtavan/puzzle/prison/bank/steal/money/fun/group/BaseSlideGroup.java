/*
 * Lets a group be dragged along one axis and thrown by a fling, then settles it inside the bounds
 * given by getMinXY and getMaxXY. A drag moves the group from where it was at touch-down. A fling
 * slides it on by a fifth of its velocity, and a plain release slides it by zero. slide animates
 * to that target and, if the target lies past a bound, adds a second move back to the bound. With
 * both bounds at their default of 0, the group always settles back at 0.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public class BaseSlideGroup extends Group {
  protected boolean isHorizontal;

  protected BaseSlideGroup(boolean isHorizontal) {
    this.isHorizontal = isHorizontal;
  }

  public void addSlideListener(Actor... actors) {
    SlideListener slideListener = new SlideListener();
    for (Actor actor : actors) {
      actor.addListener(slideListener);
    }
  }

  private class SlideListener extends ActorGestureListener {
    private float MAX_VELOCITY = 2000;
    private float touchDownX;
    private float touchDownY;

    private float startX;
    private float startY;

    private boolean isFlingSlide;

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // A running slide stops, the start position is captured on touch-down, and pan offsets from it.
      clearActions();
      startX = getX();
      startY = getY();

      touchDownX = x;
      touchDownY = y;
      isFlingSlide = false;
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
      if (!isHorizontal) {
        velocityX = velocityY;
      }
      // Velocity is clamped to ±2000, so one fling slides at most 400 units, which takes 0.2 s.
      velocityX = velocityX > MAX_VELOCITY ? MAX_VELOCITY : velocityX < -MAX_VELOCITY ? -MAX_VELOCITY : velocityX;
      slide(velocityX / 5);
      // Stops touchUp for the same release from starting a second slide.
      isFlingSlide = true;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
      if (isHorizontal) {
        setX(startX + x - touchDownX);
      } else {
        setY(startY + y - touchDownY);
      }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      if (isFlingSlide) {
        return;
      }
      slide(0);
    }
  }

  /**
   * Bounds are checked against the target getX()+value, worked out from where the group is when
   * slide is called.
   */
  private void slide(float value) {
    clearActions();

    SequenceAction sequenceAction = Actions.sequence();

    if (isHorizontal) {
      sequenceAction.addAction(Actions.moveTo(getX() + value, getY(), Math.abs(value) * 0.0005f));
      // For example, with min -1000, x -900 and value -400, the target is -1300, so a second move
      // returns to -1000 in 300 × 0.0005 = 0.15 s.
      if (getX() + value < getMinXY()) {
        sequenceAction.addAction(Actions.moveTo(getMinXY(), getY(), (getMinXY() - getX() - value) * 0.0005f));
      } else if (getX() + value > getMaxXY()) {
        sequenceAction.addAction(Actions.moveTo(getMaxXY(), getY(), (getX() + value - getMaxXY()) * 0.0005f));
      }
    } else {
      sequenceAction.addAction(Actions.moveTo(getX(), getY() + value, Math.abs(value) * 0.0005f));
      if (getY() + value < getMinXY()) {
        sequenceAction.addAction(Actions.moveTo(getX(), getMinXY(), (getMinXY() - getY() - value) * 0.0005f));
      } else if (getY() + value > getMaxXY()) {
        sequenceAction.addAction(Actions.moveTo(getX(), getMaxXY(), (getY() + value - getMaxXY()) * 0.0005f));
      }
    }
    addAction(sequenceAction);
  }

  protected float getMaxXY() {
    return 0;
  }

  protected float getMinXY() {
    return 0;
  }
}
