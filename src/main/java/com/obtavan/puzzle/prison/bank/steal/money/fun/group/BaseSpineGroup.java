/*
 * Puts the spine actor, created once in the constructor, inside its own group, so it can be moved
 * and transformed through that parent while callers still reach it directly.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;

/**
 * Holds a single BaseSpineActor built from spinePath, exposed through getSpineActor.
 */
public class BaseSpineGroup extends Group {
  private BaseSpineActor spineActor;

  public BaseSpineGroup(String spinePath) {
    spineActor = new BaseSpineActor(spinePath);
    addActor(spineActor);
  }

  public BaseSpineActor getSpineActor() {
    return spineActor;
  }
}
