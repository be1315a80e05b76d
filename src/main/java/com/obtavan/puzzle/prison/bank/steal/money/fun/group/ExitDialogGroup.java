/*
 * Quit-confirmation dialog. Yes clears the inherited currentDialog and exits the application, no
 * hides the dialog, and show() passes 70 to the base show.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.Gdx;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;

/**
 * 退出对话框
 */
public class ExitDialogGroup extends ClosableDialogGroup {
    private ButtonImageActor buttonYes = ButtonImageActor.newClickSmallButton("button_yes");
    private ButtonImageActor buttonNo = ButtonImageActor.newClickSmallButton("button_no");

    public ExitDialogGroup(BaseStage stage) {
        super("dialog_exit", stage);

        addActor(buttonYes);
        addActor(buttonNo);

        buttonYes.setPosition(40, 50);
        // Mirrors the yes button: 40 units in from the right edge, using the width set by the base
        // constructor.
        buttonNo.setPosition(getWidth() - buttonNo.getWidth() - 40, 50);

        buttonYes.addClickRun(() -> {
            currentDialog = null;
            Gdx.app.exit();
        });

        buttonNo.addClickRun(this::hide);
    }

    @Override
    public void show() {
        super.show(70);
    }
}
