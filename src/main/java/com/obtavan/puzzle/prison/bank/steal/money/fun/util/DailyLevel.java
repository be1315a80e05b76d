/*
 * Reads daily puzzles from the internal asset utils/daily.txt into a static list, one entry per
 * line holding a title and its words. The shared singleton can then take on the title and word
 * list of one chosen entry. load must run before setDailyLevel, because an empty list makes every
 * level number out of range. getSize reports how many entries were read.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class DailyLevel {
    /**
     * Holds the parsed entries for all instances; the singleton itself is never added to it.
     */
    private static ArrayList<DailyLevel> dailyLevelList = new ArrayList<>();

    public static final DailyLevel singleton = new DailyLevel();

    private String title;
    private ArrayList<String> wordList;

    private DailyLevel() {
    }

    private DailyLevel(String title, String... wordList) {
        this.title = title;
        this.wordList = new ArrayList<>(Arrays.asList(wordList));
    }

    public void load() {
        try {
            FileHandle fileHandle = Gdx.files.internal("utils/daily.txt");
            BufferedReader reader = new BufferedReader(fileHandle.reader());
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is a title and an underscore-separated word group, split at commas, so
                // "Animals,cat_dog" yields title "Animals" and the words CAT and DOG; only the
                // first two comma fields are used.
                String[] strings = line.trim().split("[,]");
                String title = strings[0].trim();
                String[] wordList = strings[1].trim().toUpperCase().split("[_]");
                dailyLevelList.add(new DailyLevel(title, wordList));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Levels are numbered from 1, so level 1 reads index 0; afterwards the singleton shares the
     * chosen entry's word list object rather than a copy.
     */
    public void setDailyLevel(int dailyLevel) {
        if (dailyLevel < 1 || dailyLevel > dailyLevelList.size()) {
            throw new IllegalArgumentException("illegal dailyLevel: " + dailyLevel
                    + "dailyLevelList.size() == " + dailyLevelList.size());
        }
        DailyLevel level = dailyLevelList.get(dailyLevel - 1);
        this.title = level.title;
        this.wordList = level.wordList;
    }

    public static int getSize() {
        return dailyLevelList.size();
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getWordList() {
        return wordList;
    }

}
