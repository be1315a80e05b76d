/*
 * Plays a fresh start from the first-play screen onward. It covers both first-play buttons, level
 * 1 solved by traceKeyWord, level 2's guided word and its two guide steps, the way back to the
 * title screen, the daily bonus, and turning music off in settings. It then reads the preferences
 * file to check the saved progress, money, spelled word and music flag.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.ReadyTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.EpisodesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.GameStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;

import org.junit.Test;

public class ProgressTest {
    @Test
    public void aFirstGameIsKeptInThePreferencesFile() throws Exception {
        start();
        waitForScreen(() -> game.getFirstPlayScreen());
        Actor soDoI = field(stage(), "buttonSoDoI");
        // The button is tapped only once it has been added to a stage.
        waitFor(() -> soDoI.getStage() != null);
        tap(soDoI);
        pass(0.5f);
        tap(field(stage(), "buttonOkIWill"));
        waitForScreen(() -> game.getGameScreen());
        pass(1f);
        traceKeyWord();
        waitForScreen(() -> game.getLevelUpScreen());
        pass(1.5f);
        tap(((LevelUpStage) stage()).getButtonContinue());
        waitForScreen(() -> game.getGameScreen());
        // The level 2 guide: LAY, then a tap for each of its two steps.
        MatrixGroup m = field(stage(), "matrixGroup");
        pass(1f);
        drag(m.getLetter(0, 2), m.getLetter(2, 0));
        pass(1.5f);
        tap(stage().getRoot());
        pass(0.3f);
        tap(stage().getRoot());
        pass(0.3f);
        tap(((GameStage) stage()).getGameTopGroup().getButtonBack());
        waitForScreen(() -> game.getEpisodesScreen());
        tap(((EpisodesStage) stage()).getCommonTopGroup().getButtonBack());
        waitForScreen(() -> game.getReadyScreen());
        // The first title screen of the day opens with the daily bonus.
        pass(0.5f);
        // Nested field reads reach the private OK button inside the daily bonus dialog.
        tap(field(field(stage(), "dailyBonusDialogGroup"), "buttonOk"));
        pass(2f);
        ReadyTopGroup top = field(stage(), "readyTopGroup");
        tap(top.getButtonSettings());
        pass(0.5f);
        tap(field(field(stage(), "settingsDialogGroup"), "buttonMusic"));

        Preferences saved = preferences();
        // A default of true makes a missing key fail, just as a stored true would.
        assertFalse(saved.getBoolean("isFirstPlay", true));
        assertEquals(2, saved.getInteger("unlockedLevel"));
        assertEquals(2, saved.getInteger("currentLevel"));
        assertEquals(97 + 90, saved.getInteger("totalMoney"));
        assertEquals("LAY_", saved.getString("spelledWords2"));
        assertFalse(saved.getBoolean("isMusicOn", true));
    }
}
