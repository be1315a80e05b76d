/*
 * Parses every level from utils/levels.txt into a static list and exposes the chosen one through a
 * singleton. load() must run first; setLevel(n) then copies entry n into the singleton. The
 * singleton's getters, getRandomD and getLettersTable then feed WordPlace when the letter grid is
 * built. WordPlace reads direction weights from Level.singleton, so the current level must be set
 * before a grid is generated.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Level {
    private static final String TAG = Level.class.getSimpleName();
    /**
     * Filled only by load(); calling load() again appends the file's levels a second time.
     */
    private static ArrayList<Level> levelList = new ArrayList<Level>();
    private int size;
    private Difficulty degree;
    private Reward reward;
    private boolean isHard;
    private String rightWord;
    private String[] extraWords;
    private ArrayList<String> spineList;
    private String defaultLetters;

    public final static Level singleton = new Level();

    /**
     * read all the levels from the level file
     */
    public void load(){
        try {
            final FileHandle handle = Gdx.files.internal("utils/levels.txt");
            BufferedReader buffer = new BufferedReader(handle.reader());
            String line;
            while ((line = buffer.readLine()) != null) {
                // split[7] is read, so each line needs all eight comma fields. Example:
                // "6,3,2,0,steal,rob_cash,a;b,abcd" gives size 6, DEGREE3, COINS, not hard, STEAL,
                // extras ROB and CASH, spine a and b, and default letters ABCD.
                String[] split = line.split("[,]");
                final int size    = Integer.valueOf(split[0].trim());
                final Difficulty degree = Difficulty.values()[Integer.valueOf(split[1].trim())];
                //the degree of difficulty of solving,0-6;easiest to difficult.

                final Reward reward = Reward.values()[split[2].trim().length()>0 ? Integer.valueOf(split[2].trim())
                        : 0];
                //the role of reward,0-Nothing;1-wheel;2-coins

                final boolean isHard = split[3].trim().equals("1");

                final String rightWord = split[4].trim().toUpperCase();

                // An empty extras field yields null rather than an empty array, and
                // getRandomSolution then skips extra words.
                final String[] extraWords = split[5].trim().equals("") ? null : split[5].trim().toUpperCase()
                        .split("[_]");

                final String[] spine = split[6].trim().equals("") ? null : split[6].trim().split("[;]");

                final String defaultLetters = split[7].trim().toUpperCase();


                levelList.add(new Level(size,
                        degree, reward,
                        isHard, rightWord,
                        extraWords, spine, defaultLetters));
            }
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * copy the loaded level into this one
     * @param level the level number, starting at 1
     * @return check if successful
     */
    public boolean setLevel(int level) {
        // Level numbers are 1-based; 0 or a number past the list leaves every field unchanged and
        // returns false.
        if(level > 0 && level <= levelList.size()){
            Level lev = levelList.get(level - 1);
            size = lev.size;
            degree = lev.degree;
            reward = lev.reward;
            isHard = lev.isHard;
            rightWord = lev.rightWord;
            // The arrays and the spine list are shared with the stored entry, so changing them
            // through this copy also changes the loaded level.
            extraWords = lev.extraWords;
            spineList = lev.spineList;
            defaultLetters = lev.defaultLetters;
            return true;
        }
        return false;
    }

    public int getSize() {
        return size;
    }

    /**
     * Setters change only this copy, not the entry in levelList.
     */
    public void setSize(int size) {
        this.size = size;
    }

    private Level() {
    }

    private Level(int size, Difficulty degree, Reward reward, boolean isHard, String rightWord,
                  String[] extraWords, String[] spine, String defaultLetters) {
        this.size = size;
        this.degree = degree;
        this.reward = reward;
        this.isHard = isHard;
        this.rightWord = rightWord;
        this.extraWords = extraWords;
        this.spineList = new ArrayList<String>();
        if (spine != null) {
            spineList.addAll(Arrays.asList(spine));
        }
        this.defaultLetters = defaultLetters;
    }

    public Reward getReward() {
        return reward;
    }

    public boolean isHard() {
        return isHard;
    }

    public String getRightWord() {
        return rightWord;
    }

    public void setRightWord(String rightWord) {
        this.rightWord = rightWord;
    }

    public String[] getExtraWords() {
        return extraWords;
    }

    public static int getLevelNum() {
        return levelList.size();
    }

    public static boolean hasSpine(int level) {
        // The level number is 1-based and not range-checked, so an out-of-range value throws from
        // ArrayList.get.
        return !levelList.get(level-1).getSpineList().isEmpty();
    }

    public ArrayList<String> getSpineList() {
        return spineList;
    }

    public String getDefaultLetters() {
        return defaultLetters;
    }

    /**
     * Draws from this level's difficulty weights; WordPlace calls it on the singleton for each
     * random placement.
     */
    public Directions getRandomD() {
        return Difficulty.getRandomPlaceByDifficulty(degree);
    }

    public char[][] getLettersTable() {
        return WordPlace.getRandomSolution(size, degree, rightWord, extraWords);
    }


}
