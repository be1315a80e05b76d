/*
 * Makes five traces that spell no word and checks that the seven actor then joins the stage.
 * Tapping it opens the slot machine dialog. The test spins, respins whenever the again button is
 * offered, and then collects. It checks that the win is added only to free searches or only to
 * free hints, depending on the left reward.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseADButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.SlotMachineDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

import org.junit.Test;

public class SlotMachineTest {
    @Test
    public void fiveIllegalWordsBringTheSlotMachineAndItsToolsAreKept() throws Exception {
        // Level 16: the first rows hold several three-letter runs that are no words.
        startInLevel(16);
        MatrixGroup m = field(stage(), "matrixGroup");
        Actor seven = field(stage(), "sevenSpineGroup");

        // Each pair is the {x, y} start cell of a three-letter run traced to the right from there.
        int[][] illegal = {{0, 0}, {1, 0}, {2, 0}, {0, 1}, {0, 3}};
        for (int[] start : illegal) {
            // The seven actor must stay off the stage until after the fifth illegal word.
            assertNull(seven.getStage());
            drag(m.getLetter(start[0], start[1]), m.getLetter(start[0] + 2, start[1]));
            pass(1.2f);
        }
        assertSame(stage(), seven.getStage());

        tap(seven);
        SlotMachineDialogGroup slot = field(stage(), "slotMachineDialogGroup");
        assertSame(slot, BaseDialogGroup.getCurrentDialog());
        pass(0.5f);
        Group buttons = field(slot, "buttonsGroup");
        tap(field(slot, "buttonStart"));
        // The counts are read after the spin starts but before any reward is collected, so the win
        // can be checked as a difference.
        int search = GamePreferences.singleton.getFreeSearchNum();
        int hint = GamePreferences.singleton.getFreeHintNum();
        // A spin can end with the again button in the buttons group. Its ready button spins once
        // more, and the loop waits for the group to empty before reading the next result.
        while (true) {
            waitFor(() -> buttons.getChildren().size > 0, 30);
            pass(1f);
            BaseADButtonGroup again = field(slot, "buttonAgain");
            BaseADButtonGroup get = slot.getButtonGet();
            if (again.getParent() == buttons) {
                tap(again.getReadyButton());
                waitFor(() -> buttons.getChildren().size == 0);
                continue;
            }
            int won = slot.getRewardNum();
            boolean searchWon = slot.getLeftReward().equals("image_search");
            // The reward is collected with the get button when it is shown, otherwise with ok. The
            // loop then waits until no dialog is current.
            tap(get.getParent() == buttons ? get.getReadyButton() : slot.getButtonOk());
            waitFor(() -> BaseDialogGroup.getCurrentDialog() == null);
            pass(0.5f);
            // Example: with 2 free searches and a win of 3 on image_search, searches must reach 5
            // and hints stay the same. Any other left reward goes to hints.
            assertEquals(search + (searchWon ? won : 0), GamePreferences.singleton.getFreeSearchNum());
            assertEquals(hint + (searchWon ? 0 : won), GamePreferences.singleton.getFreeHintNum());
            assertTrue(won > 0);
            break;
        }
    }
}
