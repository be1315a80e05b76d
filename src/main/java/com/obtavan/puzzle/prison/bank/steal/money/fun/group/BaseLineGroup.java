/*
 * Wraps one BaseLineActor, made from the image_line_left and image_line_mid images, so a line can
 * be placed in the scene as a group. Each setter and getter passes straight through to that actor,
 * so the endpoints, thickness and colour are kept there, not in the group.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseLineActor;

public class BaseLineGroup extends Group {
  private BaseLineActor lineActor;

  public BaseLineGroup() {
    lineActor = new BaseLineActor("image_line_left", "image_line_mid");
    addActor(lineActor);
  }

  public void setThick(float thick) {
    lineActor.setThick(thick);
  }

  public void setStart(float x, float y) {
    lineActor.setStart(x, y);
  }

  public void setEnd(float x, float y) {
    lineActor.setEnd(x, y);
  }

  public void set(float x1, float y1, float x2, float y2) {
    lineActor.set(x1, y1, x2, y2);
  }

  /**
   * The colour goes on the line actor, so getLineColor returns it and the group's own colour is
   * left alone.
   */
  public void setLineColor(Color color) {
    lineActor.setColor(color);
  }

  public void setLineColor(float r, float g, float b, float a) {
    lineActor.setColor(r, g, b, a);
  }

  public Color getLineColor() {
    return lineActor.getColor();
  }

  public float getStartX() {
    return lineActor.getStart().x;
  }

  public float getStartY() {
    return lineActor.getStart().y;
  }

  public float getEndX() {
    return lineActor.getEnd().x;
  }

  public float getEndY() {
    return lineActor.getEnd().y;
  }
}
