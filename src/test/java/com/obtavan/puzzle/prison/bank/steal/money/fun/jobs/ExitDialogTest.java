/*
 * Checks how the back key is handled. On the title screen, back opens the exit dialog, which
 * closes again with No or with Close. When the settings dialog is open, back closes that dialog.
 * In the game, back does nothing while a letter is still held down, and opens the game screen's
 * own exit dialog once the touch is lifted. Pressing Yes stops the headless application, which the
 * test reads from its private running flag.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.ExitDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.ReadyTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.SettingsDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;

import org.junit.Test;

public class ExitDialogTest {
    @Test
    public void backOpensTheExitDialogClosesDialogsAndWaitsForLines() throws Exception {
        startAtTitle(3);
        ExitDialogGroup exit = stage().getExitDialogGroup();

        pressBack();
        assertSame(exit, BaseDialogGroup.getCurrentDialog());
        // The pause gives the dialog time to open before one of its buttons is tapped.
        pass(0.5f);
        tap(field(exit, "buttonNo"));
        assertNull(BaseDialogGroup.getCurrentDialog());

        pass(0.3f);
        pressBack();
        pass(0.5f);
        tap(field(exit, "buttonClose"));
        assertNull(BaseDialogGroup.getCurrentDialog());

        pass(0.3f);
        ReadyTopGroup top = field(stage(), "readyTopGroup");
        tap(top.getButtonSettings());
        SettingsDialogGroup settings = field(stage(), "settingsDialogGroup");
        assertSame(settings, BaseDialogGroup.getCurrentDialog());
        // With another dialog open, back only closes that dialog and does not open the exit
        // dialog.
        pressBack();
        assertNull(BaseDialogGroup.getCurrentDialog());

        pass(0.3f);
        tap(((ReadyStage) stage()).getBgGroup());
        waitForScreen(() -> game.getGameScreen());
        MatrixGroup matrix = field(stage(), "matrixGroup");
        Actor letter = matrix.getLetters().get(0);
        // Passing true presses on the first letter without releasing it, so a line is still being
        // drawn when back is pressed.
        touch(letter, true);
        pressBack();
        assertNull(BaseDialogGroup.getCurrentDialog());
        touch(letter, false);
        pressBack();
        // The game screen has its own ExitDialogGroup, separate from the one on the title screen.
        ExitDialogGroup gameExit = stage().getExitDialogGroup();
        assertSame(gameExit, BaseDialogGroup.getCurrentDialog());

        pass(0.5f);
        tap(field(gameExit, "buttonYes"));
        // A real half-second sleep is used here instead of pass, giving the exit time to take
        // effect before the flag is read.
        Thread.sleep(500);
        assertFalse(field(Gdx.app, "running"));
    }
}
