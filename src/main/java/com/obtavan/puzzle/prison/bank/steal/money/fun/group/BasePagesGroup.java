/*
 * Moves a group of equal-sized pages so that one page at a time is in view, numbering pages from
 * 1. Page n sits at -pageSize*(n-1)+getOffsetXY(), on x or on y depending on isHorizontal.
 * TurnPageListener drags the group during a pan. On release it turns to a neighbour after a fast
 * fling or a drag past half a page, and otherwise snaps back. getTotalPage counts children, so
 * each child counts as one page.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public class BasePagesGroup extends Group {
  protected float pageSize;
  protected boolean isHorizontal;
  protected int page;

  protected BasePagesGroup(boolean isHorizontal, float pageSize) {
    this(isHorizontal);
    this.pageSize = pageSize;
  }

  protected BasePagesGroup(boolean isHorizontal) {
    this.isHorizontal = isHorizontal;
    this.page = 1;
  }

  public void addTurnPageListener(Actor... actors) {
    TurnPageListener turnPageListener = new TurnPageListener();
    for (Actor actor : actors) {
      actor.addListener(turnPageListener);
    }
  }

  private class TurnPageListener extends ActorGestureListener {
    /**
     * Flings slower than 500 units per second are ignored and left to touchUp.
     */
    private float FLING_VELOCITY = 500;
    private float touchDownX;
    private float touchDownY;
    private boolean isFlingTurnPage;

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
      // A running page turn stops, so that pan moves the group.
      clearActions();
      touchDownX = x;
      touchDownY = y;
      isFlingTurnPage = false;
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
      if (!isHorizontal) {
        velocityX = velocityY;
      }
      if (Math.abs(velocityX) < FLING_VELOCITY) {
        return;
      }
      // A positive velocity (moving right or up) goes back one page, and a negative one goes
      // forward.
      int nextPage = page + (velocityX > 0 ? -1 : 1);
      if (nextPage >= 1 && nextPage <= getTotalPage()) {
        turnPage(nextPage);
        // Set so that touchUp for this release does nothing; this relies on fling being handled
        // before it.
        isFlingTurnPage = true;
      }
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
      if (isHorizontal) {
        setX(getXYByPage(page) + x - touchDownX);
      } else {
        setY(getXYByPage(page) + y - touchDownY);
      }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      if (isFlingTurnPage) {
        return;
      }
      float endX = isHorizontal ? x - touchDownX : y - touchDownY;
      int nextPage = page + (endX > 0 ? -1 : 1);
      // With pageSize 720, a 300-unit drag snaps back and a 400-unit drag turns the page; on the
      // first and last pages a drag outward also snaps back.
      if (Math.abs(endX) < pageSize / 2 || nextPage < 1 || nextPage > getTotalPage()) {
        turnPage(page);
        return;
      }
      turnPage(nextPage);
    }
  }

  protected int getTotalPage() {
    return getChildren().size;
  }

  protected void turnPage(int page) {
    this.page = page;
    clearActions();
    float nextXY = getXYByPage(page);
    if (isHorizontal) {
      // The duration is 0.001 s per unit moved, so 720 units take 0.72 s.
      addAction(Actions.moveTo(nextXY, getY(), Math.abs(nextXY - getX()) * 0.001f));
    } else {
      addAction(Actions.moveTo(getX(), nextXY, Math.abs(nextXY - getY()) * 0.001f));
    }
  }

  protected float getOffsetXY() {
    return 0;
  }

  /**
   * Jumps straight to the page with no animation and cancels any turn still running.
   */
  public void setPage(int page) {
    this.page = page;
    clearActions();
    resize();
  }

  public void resize() {
    if (isHorizontal) {
      setX(getXYByPage(page));
    } else {
      setY(getXYByPage(page));
    }
  }

  private float getXYByPage(int page) {
    return -pageSize * (page - 1) + getOffsetXY();
  }

  public int getPage() {
    return page;
  }
  
  public void setPageSize(float pageSize) {
    this.pageSize = pageSize;
  }
}
