/*
 * Loads one word per line of the internal asset utils/dictionary.txt, trimmed and upper-cased,
 * into the singleton's list. isLegalWord then checks membership without regard to case. load must
 * run first, otherwise every lookup returns false.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class Dictionary {
    public static final Dictionary singleton = new Dictionary();
    private ArrayList<String> wordsList;

    private Dictionary() {
        wordsList = new ArrayList<>();
    }

    public void load() {
        try {
            FileHandle file = Gdx.files.internal("utils/dictionary.txt");
            BufferedReader reader = new BufferedReader(file.reader());
            String line;
            while ((line = reader.readLine()) != null) {
                wordsList.add(line.trim().toUpperCase());
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isLegalWord(String word) {
        // The binary search finds words reliably only when the file's lines are in ascending order
        // after upper-casing.
        return Collections.binarySearch(wordsList, word.toUpperCase()) >= 0;
    }
}
