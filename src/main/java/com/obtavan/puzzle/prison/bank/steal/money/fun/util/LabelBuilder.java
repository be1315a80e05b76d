/*
 * Builds a scene2d Label fluently. The constructor makes a black, centre-aligned, zero-sized label
 * with the Assets font, and chained setters adjust it. label() returns the label, while group()
 * wraps it in a Group that keeps it at the group's centre.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LabelBuilder {
    private Label label;

    private LabelBuilder() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.singleton.getFont();
        labelStyle.fontColor = Color.BLACK;
        label = new Label("", labelStyle);
        label.setSize(0, 0);
        label.setAlignment(Align.center);
    }

    public static LabelBuilder Builder() {
        return new LabelBuilder();
    }

    public LabelBuilder text(String text) {
        label.setText(text);
        return this;
    }

    public LabelBuilder scale(float scale) {
        label.setFontScale(scale);
        return this;
    }

    public LabelBuilder color(Color color) {
        label.getStyle().fontColor = color;
        return this;
    }

    /**
     * Installs a new black style with the Assets text font, so any color set earlier is lost; call
     * color() after font().
     */
    public LabelBuilder font() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.singleton.getText();
        labelStyle.fontColor = Color.BLACK;
        label.setStyle(labelStyle);
        return this;
    }

    public Label label() {
        return label;
    }

    /**
     * Each call makes a new group that adds this same label as its child.
     */
    public BaseLabelGroup group() {
        return new BaseLabelGroup(label);
    }

    public class BaseLabelGroup extends Group{
        private Label label;
        private BaseLabelGroup(Label label) {
            this.label = label;
            addActor(label);
        }

        @Override
        protected void sizeChanged() {
            super.sizeChanged();
            // Re-centres on every resize, so callers only need to set the group's size or bounds.
            label.setPosition(getWidth()/2, getHeight()/2);
        }

        public Label getLabel() {
            return label;
        }
    }
}
