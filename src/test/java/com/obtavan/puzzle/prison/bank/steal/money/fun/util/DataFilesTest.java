/*
 * Loads the level, dictionary and daily data files through headless file access and checks them.
 * Every level must have a square grid of capital letters that holds its key word and its legal
 * extra words. The first two guide levels must place their words as the guides require. Every
 * daily line must build a stack that keeps all of its letters.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataFilesTest {
    @BeforeClass
    public static void load() {
        // Gdx.files is set before the loads, because they read through it and no application is
        // running.
        Gdx.files = new HeadlessFiles();
        Level.singleton.load();
        Dictionary.singleton.load();
        DailyLevel.singleton.load();
    }

    @Test
    public void everyLevelHoldsItsKeyWordAndLegalExtraWords() {
        assertTrue(Level.getLevelNum() >= 201);
        for (int i = 1; i <= Level.getLevelNum(); i++) {
            assertTrue(Level.singleton.setLevel(i));
            String letters = Level.singleton.getDefaultLetters();
            int size = Level.singleton.getSize();
            // The size must be from 3 to 10, and the letters must be exactly size times size
            // capitals: a size of 4 needs 16.
            assertTrue("level " + i, size >= 3 && size <= 10 && letters.matches("[A-Z]{" + size * size + "}"));
            // The key word must be placeable in the letters. Extra words may be null; when
            // present, each must be in the dictionary and placeable.
            assertNotNull("level " + i, WordPlace.getWordPlace(letters, Level.singleton.getRightWord()));
            if (Level.singleton.getExtraWords() != null) {
                for (String word : Level.singleton.getExtraWords()) {
                    assertTrue(word, Dictionary.singleton.isLegalWord(word));
                    assertNotNull(word, WordPlace.getWordPlace(letters, word));
                }
            }
        }
    }

    @Test
    public void guideLevelsMeetTheirRules() {
        Level.singleton.setLevel(1);
        String letters = Level.singleton.getDefaultLetters();
        String key = Level.singleton.getRightWord();
        // Level 1's key word is read from the letters at indices 2, 5 and 8.
        assertEquals(key, "" + letters.charAt(2) + letters.charAt(5) + letters.charAt(8));

        Level.singleton.setLevel(2);
        letters = Level.singleton.getDefaultLetters();
        key = Level.singleton.getRightWord();
        // LAY sits at indices 2, 4 and 6 and is legal, while YAL, the same letters reversed, is
        // not, so reading direction decides legality.
        assertEquals("LAY", "" + letters.charAt(2) + letters.charAt(4) + letters.charAt(6));
        assertTrue(Dictionary.singleton.isLegalWord("LAY"));
        assertFalse(Dictionary.singleton.isLegalWord("YAL"));
        WordPlace place = WordPlace.getWordPlace(letters, key);
        // The key word's place covers cell (2, 0) but not (0, 2) or (1, 1).
        assertTrue(WordPlace.isInWordPlace(2, 0, place, key.length()));
        assertFalse(WordPlace.isInWordPlace(0, 2, place, key.length()));
        assertFalse(WordPlace.isInWordPlace(1, 1, place, key.length()));
    }

    @Test
    public void everyDailyLineBuildsAStack() {
        assertTrue(DailyLevel.getSize() >= 1);
        for (int i = 1; i <= DailyLevel.getSize(); i++) {
            DailyLevel.singleton.setDailyLevel(i);
            String[] words = DailyLevel.singleton.getWordList().toArray(new String[0]);
            // The generator is seeded with the line number, so each run builds the same stack.
            char[][] stack = DailyStackGenerator.singleton.buildStack(new Random(i), words);
            int letters = 0;
            for (char[] column : stack) {
                for (char c : column) {
                    letters += Character.isLetter(c) ? 1 : 0;
                }
            }
            // The number of letter cells must equal the total letters of the words, so the stack
            // drops and adds none.
            assertEquals(String.join("", words).length(), letters);
        }
    }
}
