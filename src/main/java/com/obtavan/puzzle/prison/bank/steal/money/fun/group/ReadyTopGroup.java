/*
 * Top bar for the ready screen that puts a settings button at the right edge and moves the
 * inherited money group to the left edge.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;

public class ReadyTopGroup extends BaseTopGroup {
    private ButtonImageActor buttonSettings;

    public ReadyTopGroup(BaseStage stage) {
        super(stage);
        buttonSettings = ButtonImageActor.newClickSmallButton("button_settings");
        addActor(buttonSettings);
        // Places the button 10 units in from the right edge and 7 units up.
        buttonSettings.setPosition(getWidth() - buttonSettings.getWidth() - 10, 7);
        buttonMoneyGroup.setX(10);
    }

    public ButtonImageActor getButtonSettings() {
        return buttonSettings;
    }
}
