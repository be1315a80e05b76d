/*
 * Drives one daily challenge from start to finish on a five-column stack of 23 letters. It checks
 * the title and a failed drag, the prices of Search, Hint and Shuffle, and that found words leave
 * the stack. It also checks that Shuffle opens the shop when coins run short, and that the last
 * word leads to the reward screen with an empty word list.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.StackLetterGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.DailyChallengeStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.WordPlace;

import org.junit.Test;

public class DailyChallengeTest {
    /**
     * Letter actors are named with this prefix followed by their x and y numbers, as in cell 00.
     */
    private static final String TAG = "DailyChallengeStage";

    /** Drags from the first to the last letter of the word as it lies in the saved stack. */
    static void dragWord(String word) throws Exception {
        // Finds the word in the saved stack string, giving its first cell and its direction.
        WordPlace place = WordPlace.getWordPlace(GamePreferences.singleton.getDailyStack(), word, true);
        int n = word.length() - 1;
        Group stack = field(stage(), "stackGroup");
        drag(stack.findActor(TAG + place.getX() + place.getY()),
                stack.findActor(TAG + (place.getX() + place.getD().getX() * n) + (place.getY() + place.getD().getY() * n)));
    }

    @Test
    public void wordsBreakToolsWorkAndTheLastWordFinishesTheDay() throws Exception {
        // Bank Job with each word standing in its own column, read from the bottom up.
        startAtTitle(16, "totalMoney", 200,
                "dailyWords", "CASH_COIN_SAFE_TELLER_VAULT_", "stackCols", 5, "originStackCols", 5,
                "dailyStack", "CASH  COIN  SAFE  TELLERVAULT ");
        tap(((ReadyStage) stage()).getButtonDailyChallenge());
        waitForScreen(() -> game.getDailyChallengeScreen());
        DailyChallengeStage daily = (DailyChallengeStage) stage();
        assertEquals("Bank Job", ((Label) field(daily, "labelTitle")).getText().toString());

        // A row that spells no word shakes back into place.
        Group stack = field(daily, "stackGroup");
        // A straight run from cell 00 to cell 20 that spells no word; 23 = 4 + 4 + 4 + 6 + 5, the
        // letters of all five words, so none are removed.
        drag(stack.findActor(TAG + "00"), stack.findActor(TAG + "20"));
        pass(1f);
        assertEquals(23, stack.getChildren().size);

        tap(field(daily, "buttonSearch"));
        // Search costs 45 (200 − 45 = 155) and Hint costs 90 (155 − 90 = 65).
        assertEquals(155, GamePreferences.singleton.getTotalMoney());
        tap(field(daily, "buttonHint"));
        assertEquals(65, GamePreferences.singleton.getTotalMoney());
        int hinted = 0;
        for (int i = 0; i < stack.getChildren().size; i++) {
            hinted += ((StackLetterGroup) stack.getChildren().get(i)).isHint() ? 1 : 0;
        }
        assertEquals(1, hinted);

        for (String word : new String[]{"CASH", "COIN", "SAFE", "TELLER"}) {
            dragWord(word);
            pass(1.5f);
            assertTrue(GamePreferences.singleton.getDailyWordList().contains(word.toLowerCase()));
        }
        // The four words take 4 + 4 + 4 + 6 = 18 letters away, and 23 − 18 = 5 leaves the letters
        // of VAULT.
        assertEquals(5, stack.getChildren().size);

        tap(field(daily, "buttonShuffle"));
        // Shuffle costs 45: 65 − 45 = 20.
        assertEquals(20, GamePreferences.singleton.getTotalMoney());
        tap(field(daily, "buttonShuffle"));
        // With 20 coins the second Shuffle is not paid; the shop dialog opens instead and the
        // money stays at 20.
        assertSame(daily.getCommonTopGroup().getShopDialogGroup(), BaseDialogGroup.getCurrentDialog());
        assertEquals(20, GamePreferences.singleton.getTotalMoney());
        pass(0.5f);
        tap(field(daily.getCommonTopGroup().getShopDialogGroup(), "buttonClose"));
        pass(0.5f);

        dragWord("VAULT");
        waitForScreen(() -> game.getDailyRewardScreen());
        assertEquals(2, GamePreferences.singleton.getDailyLevel());
        assertArrayEquals(new String[0], GamePreferences.singleton.getDailyWordList().toArray());
    }
}
