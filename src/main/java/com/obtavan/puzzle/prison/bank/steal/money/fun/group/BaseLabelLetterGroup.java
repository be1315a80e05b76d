/*
 * Builds a square letter tile: a background image stretched to size by size, with a one-character
 * label centred on it. setLetterRatio rescales the font relative to the tile width, and getLetter
 * reads the character back from the label.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

public class BaseLabelLetterGroup extends Group {
  protected BaseImageActor bottomImageActor;
  protected LabelBuilder.BaseLabelGroup letterLabelGroup;
  private float size;

  public BaseLabelLetterGroup(char letter, String letterBottomImageName, float size) {
    this.size = size;
    letterLabelGroup = LabelBuilder.Builder().text("" + letter).group();

    addActor(bottomImageActor = new BaseImageActor(letterBottomImageName));
    addActor(letterLabelGroup);

    // The group and background get their final size before centring, so the label is centred in
    // the full tile.
    setSize(size, size);
    setOrigin(Align.center);

    bottomImageActor.setSize(size, size);
    BaseStage.setAlignCenter(letterLabelGroup, this);
  }

  public void setLetterRatio(float letterRatio) {
    // The font scale is width times ratio over Constants.FONT_HEIGHT, so a 100-wide tile with
    // ratio 0.6 gets 60 / FONT_HEIGHT.
    letterLabelGroup.getLabel().setFontScale(getWidth() * letterRatio / Constants.FONT_HEIGHT);
  }

  public String getLetter() {
    return letterLabelGroup.getLabel().getText().toString();
  }

  public Group getLabelGroup() {
    return letterLabelGroup;
  }

  public float getSize() {
    return size;
  }
}
