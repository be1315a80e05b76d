/*
 * Opens the help dialog in level 3 and turns its pages. The right arrow moves from page 1 to page
 * 2, a 300-unit left swipe over the dialog moves to page 3, and the left arrow goes back to page
 * 2. Close then clears the current dialog. Page numbers are read from the private page field of
 * the pages group and start at 1.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BasePagesGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.HelpDialogGroup;

import org.junit.Test;

public class HelpTest {
    @Test
    public void helpPagesTurnByArrowAndSwipe() throws Exception {
        startInLevel(3);
        // The pause before the help button is tapped gives the game screen time to settle.
        pass(0.6f);
        tap(field(stage(), "buttonHelp"));
        HelpDialogGroup help = field(stage(), "helpDialogGroup");
        assertSame(help, BaseDialogGroup.getCurrentDialog());
        pass(0.5f);
        BasePagesGroup pages = (BasePagesGroup) help.getPagesGroup();
        assertEquals(1, (int) field(pages, "page"));

        tap(field(help, "buttonPageRight"));
        // Each 0.6-second pause lets the page turn finish before the page number is checked.
        pass(0.6f);
        assertEquals(2, (int) field(pages, "page"));
        swipe(help, -300, 0);
        pass(0.6f);
        assertEquals(3, (int) field(pages, "page"));
        tap(field(help, "buttonPageLeft"));
        pass(0.6f);
        assertEquals(2, (int) field(pages, "page"));

        tap(field(help, "buttonClose"));
        assertNull(BaseDialogGroup.getCurrentDialog());
    }
}
