/*
 * Adds a close button to a dialog that hides the dialog when clicked.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;

/**
 * 带一个关闭按钮的 DialogGroup
 */
public class ClosableDialogGroup extends BaseDialogGroup {

    protected ButtonImageActor buttonClose;

    protected ClosableDialogGroup(String backName, BaseStage stage) {
        super(backName,stage);
        addActor(buttonClose = ButtonImageActor.newClickSmallButton("button_close"));
        buttonClose.addClickRun(this::hide);
        // Placed after the super call so the dialog size is known: 5 past the right edge and 5
        // below the top.
        buttonClose.setPosition(getWidth()-buttonClose.getWidth()+5,getHeight()-buttonClose.getHeight()-5);
    }

    @Override
    public void show(float y) {
        super.show(y);
        // Moves the close button to the top of the z-order, so children added after it never cover
        // it.
        buttonClose.setZIndex(getChildren().size-1);
    }

}
