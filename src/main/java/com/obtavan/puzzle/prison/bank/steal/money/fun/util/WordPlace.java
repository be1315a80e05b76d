/*
 * Holds a word's start cell and direction in a square char grid, and builds and searches such
 * grids. getRandomSolution places the right word at a random fitting spot and records it with
 * GamePreferences. It then lets the difficulty decide whether extra words cross it, places the
 * remaining extras at random, and fills every empty '\0' cell with a random A–Z letter. Every
 * write follows a check that the line stays inside the grid and that each cell is empty or already
 * holds the same letter, which is what lets words cross. getWordPlace and isInWordPlace search an
 * existing grid.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * just representing a place in the matrix
 */
public class WordPlace {
    private int x;
    private int y;
    private Directions direction;
    /**
     * An extra word that finds no fitting random spot in this many tries is left out of the grid.
     */
    private static final int MAX_RETRY_TIMES = 100;// the max times a word will retry to get the place in the matrix
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};//all the A-Z
    /**
     * This list is shared and mutable. The crossing place() shuffles it in place so that its
     * direction tries come in random order, and it holds every Directions value.
     */
    private static ArrayList<Directions> directions = new ArrayList<Directions>(Arrays.asList(Directions.values()));
    /**
     * new char[][] starts with every cell set to '\0', so a fresh table reads as all empty.
     */
    private static final char ILLEGAL_LETTER = '\0';
    private static final String TAG = WordPlace.class.getSimpleName();

    public WordPlace(int x, int y, Directions direction) {
        this.x = x;
        this.y = y;
        this.direction = direction;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Directions getD() {
        return direction;
    }

    /**
     * just construct n*n null table and place the rightWord and the extra words, the rightword first
     * and it depends on the difficulty every level has
     */
    public static char[][] getRandomSolution(int size, Difficulty degree, String rightWord, String... extraWords) {
        if(rightWord.length() > size){
            throw new IllegalArgumentException("can't put rightWord:\"" + rightWord + "\" into a " + size + "*" + size
                    + " table!");
        }
        char[][] solution = new char[size][size];
        WordPlace rw = null;
        // There is no retry limit here, because the right word must be placed before anything
        // else.
        while(null == rw){
            rw = getRandomPlace(rightWord, solution);
        }
        place(rightWord, rw, solution);
        GamePreferences.singleton.setRightWordPlace(rw);

        if(extraWords != null) {
            LinkedList<String> extraLetters = new LinkedList<String>(Arrays.asList(extraWords));
            // DEGREE0 to DEGREE2 add no crossings; every extra word goes to the random placement
            // loop below.
            switch (degree) {
                case DEGREE0:
                case DEGREE1:
                case DEGREE2:
                    break;
                case DEGREE3:
                case DEGREE4:{
                    //the words only next to the rightword
                    Iterator<String> iterator = extraLetters.iterator();
                    // Only the first extra word in list order that can cross the right word is
                    // placed and removed; the rest are placed randomly.
                    while (iterator.hasNext()) {
                        if(null != place(rw, rightWord.length(), iterator.next(), solution)) {
                            iterator.remove();
                            break;
                        }
                    }
                };break;
                case DEGREE5:
                case DEGREE6:{
                    //sometimes the words will accompanied by another one of them
                    Iterator<String> iterator = extraLetters.iterator();
                    while (iterator.hasNext()) {
                        final String word = iterator.next();
                        final WordPlace wp = place(rw, rightWord.length(), word, solution);
                        if (null != wp) {
                            iterator.remove();
                            // After a first crossing, one more word is tried against the right
                            // word and then against the new word, so at most two extras cross
                            // here.
                            ListIterator<String> secondIterator = extraLetters.listIterator();
                            while (secondIterator.hasNext()) {
                                final String w = secondIterator.next();
                                if (null != place(rw, rightWord.length(), w, solution)) {
                                    secondIterator.remove();
                                    break;
                                }
                                if(null != place(wp, word.length(), w, solution)) {
                                    secondIterator.remove();
                                    break;
                                }
                            }
                            // The outer loop must end here: the list may have been changed through
                            // secondIterator, so advancing the first iterator again could throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }

            for (String word : extraLetters) {
                for (int i = 0; i < MAX_RETRY_TIMES; i++) {
                    // Random spots use Level.singleton's difficulty, not the degree argument.
                    final WordPlace wp = getRandomPlace(word, solution);
                    if(null != wp) {
                        place(word, wp, solution);
                        break;
                    }
                }
            }
        }

        fillRandomLetter(solution);
        return solution;
    }

    /**
     * get the place of the word in the matrix of the letters
     */
    public static WordPlace getWordPlace(String letters, String word) {
        return getWordPlace(getMatrixByLetters(letters), word, false);
    }

    /**
     * Scans the cells row by row. At each cell holding the first letter, it tries directions in
     * Directions.values() order, or only the four straight ones, and returns the first full match
     * or null. The grid is assumed to be rectangular and non-empty, since matrix[0] sets the
     * column count.
     */
    public static WordPlace getWordPlace(char[][] matrix, String word, boolean straightLine) {
        final int length = word.length();
        for (int x = 0; x < matrix.length; x++) {
            for (int y = 0; y < matrix[0].length; y++) {
                if(matrix[x][y] == word.charAt(0)) {
                    Directions[] directions = Directions.values();
                    if(straightLine) {
                        directions = new Directions[] {
                                Directions.UP, Directions.DOWN, Directions.LEFT, Directions.RIGHT};
                    }
                    for (Directions d : directions) {
                        // Once the last cell is in bounds, every cell between the start and the
                        // end is in bounds too.
                        if(check(x + d.getX() * (length - 1), matrix.length) &&
                                check(y + d.getY() * (length - 1), matrix[0].length)) {
                            //check that the end is inside the matrix to avoid index out of bounds
                            int i;
                            for (i = 1; i < length; i++) {
                                if(matrix[x + d.getX() * i][y + d.getY() * i] != word.charAt(i)) {
                                    break;
                                }
                            }
                            if(i == length) {
                                return new WordPlace(x, y, d);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * just get the 2 dimension array of the whole matrix of the level
     */
    public static char[][] getMatrixByLetters(String letters) {
        // Letters are row-major: "ABCDEFGHI" gives a 3×3 grid with matrix[1][2] = 'F'. A length of
        // 10 fails the square test and throws.
        int size = (int) Math.sqrt(letters.length());
        if(size * size != letters.length()) {
            throw new IllegalArgumentException("illegal letters length!");
        }
        char[][] matrix = new char[size][size];
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                matrix[x][y] = letters.charAt(x * size + y);
            }
        }
        return matrix;
    }

    /**
     * True when (x, y) is one of the length cells from wp along its direction; a null wp matches
     * nothing.
     */
    public static boolean isInWordPlace(int x, int y, WordPlace wp, int length) {
        if(null == wp) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if(x == wp.x + wp.direction.getX() * i &&
                    y == wp.y + wp.direction.getY() * i){
                return true;
            }
        }
        return false;
    }

    /**
     * Writes without checking; each caller has already validated the spot with check.
     */
    private static void place(String letters, WordPlace wp, char[][] table) {
        for (int i = 0; i < letters.length(); i++) {
            table[wp.x + wp.direction.getX() * i][wp.y + wp.direction.getY() * i]
                    = letters.charAt(i);
        }
    }

    /**
     * place the new word crossing the given word on a shared letter
     * @param placedWord the place of the word already in the table
     * @param length the length of the word already in the table
     * @param letters the new word
     * @param table the table of letters
     * @return null if the word cannot be matched to place or the place where the word can be put in
     */
    private static WordPlace place(WordPlace placedWord, int length, String letters, char[][] table){
        int x;
        int y;
        // For each cell i of the placed word and each matching index j in the new word, the start
        // is set j steps back along a shuffled direction, so letter j lands on the shared cell.
        // For example, with BANK placed and CASH new, the shared 'A' gives i = 1 and j = 1, and
        // CASH starts one step before that cell. Any direction may be used, whatever the
        // difficulty, and the first spot that check accepts is written and returned.
        for (int i = 0; i < length; i++) {
            x = placedWord.x + placedWord.direction.getX() * i;
            y = placedWord.y + placedWord.direction.getY() * i;
            final char c = table[x][y];
            for (int j = 0; j < letters.length(); j++) {
                if(c == letters.charAt(j)) {
                    Collections.shuffle(directions);
                    for (Directions d : directions) {
                        final WordPlace wp = new WordPlace(x - d.getX() * j, y - d.getY() * j, d);
                        if(check(letters, wp, table)){
                            place(letters, wp, table);
                            return wp;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks a uniform start cell and a direction from Level.singleton. A null result means the
     * spot failed check, and the caller must retry.
     */
    private static WordPlace getRandomPlace( String letters, char[][] table) {
        final int size = table.length;
        final WordPlace wp = new WordPlace((int)(Math.random()*size), (int)(Math.random()*size),
                Level.singleton.getRandomD());
        return check(letters, wp, table) ? wp : null;
    }

    private static void fillRandomLetter(char[][] table) {
        for (int i = 0; i < table.length; i++) {
            for (int j = 0; j < table[i].length; j++) {
                if(table[i][j] == ILLEGAL_LETTER) {
                    table[i][j] = LETTERS[(int)(Math.random()*LETTERS.length)];
                }
            }
        }
    }

    private static boolean check(String letters, WordPlace wp, char[][] table){
        //ILLEGAL_LETTER marks an empty cell
        final int size = table.length;
        // If both the start and the end are in bounds, the whole line is, because every cell lies
        // between them.
        if(!check(wp.x, wp.y, size)) {
            return false;
        }

        final int length = letters.length();
        if(!check(wp.x + wp.direction.getX() * (length-1),
                wp.y + wp.direction.getY() * (length-1), size)) {
            return false;
        }

        int i;
        int x;
        int y;
        for (i = 0; i < length; i++) {
            x = wp.x + wp.direction.getX() * i;
            y = wp.y + wp.direction.getY() * i;
            final char c = table[x][y];
            // An occupied cell is accepted only when it already holds the same letter, which is
            // how crossing words share a cell.
            if(c != ILLEGAL_LETTER && c != letters.charAt(i)) {
                break;
            }
        }
        if(i < length) {
            return false;
        }
        return true;
    }

    private static boolean check(int x, int y, int size) {
        return check(x, size) & check(y, size);
    }

    private static boolean check(int x, int size) {
        return x >= 0 && x < size;
    }
}
