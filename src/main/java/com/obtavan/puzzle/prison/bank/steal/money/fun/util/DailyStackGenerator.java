/*
 * Builds a letter puzzle grid by stacking words into columns of characters. A word is laid
 * horizontally across the bottom or across a supported row, or vertically inside one column, and
 * each new word is preferably pushed through the previous one so that word no longer reads
 * straight. buildStack is the entry point: it runs buildAll, which resets state, orders the words
 * and calls buildOneStep once per word. Each step chooses among widening the grid, the
 * ruinLastWord helpers, and a fallback vertical insert that is counted in compromise. All helpers
 * share the column lists and the record of the last inserted word, which insertWord updates after
 * every placement.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class DailyStackGenerator {
    /**
     * Upper bound on the column count that setupBound chooses.
     */
    private static final int MaxWidth = 9;

    public static final DailyStackGenerator singleton = new DailyStackGenerator();

    /**
     * One list per column, holding letters from the bottom (index 0) upward; inserting into a list
     * at a row shifts the letters above that row up.
     */
    private ArrayList<ArrayList<Character>> stacks;
    /**
     * Words still to place in the current attempt, consumed from the front by buildOneStep.
     */
    private ArrayList<String> wordList;

    /**
     * Counts the words placed in the current attempt; the first word takes its own path.
     */
    private int step;
    /**
     * Column height limit; buildStack raises it between batches of attempts.
     */
    private int height;
    private int width;

    /**
     * Length, direction and position of the most recently placed word, read by the helpers that
     * break that word apart.
     */
    private int lastInsertLength;
    private boolean lastHorizontal;
    private int lastInsertX;
    private int lastInsertY;
    /**
     * Number of fallback vertical inserts in the current attempt; buildStack reads it after each
     * buildAll.
     */
    private int compromise;

    private DailyStackGenerator() {
        stacks = new ArrayList<>();
        wordList = new ArrayList<>();
    }

    /**
     * Width is the longest word length plus one, capped at MaxWidth, and height is width plus two:
     * a longest word of 5 letters gives width 6 and height 8, and one of 12 letters gives width 9
     * and height 11.
     */
    private void setupBound(String[] wordList) {
        int w = 0;
        for (String word : wordList) {
            if (word.length() > w) {
                w = word.length();
            }
        }
        w += 1;
        width = w;
        if (w > MaxWidth) {
            width = MaxWidth;
        }
        height = width + 2;
    }

    /**
     * Clears the columns and copies the words in, then resets the counters and the last-insert
     * record, so each attempt starts from an empty grid.
     */
    private void initWordList(Random rand, String[] wordList) {
        stacks.clear();
        this.wordList.clear();

        for (String word : wordList) {
            this.wordList.add(word);
        }
        shuffleWordListWithTwoBigAhead(rand);

        compromise = 0;
        step = 0;
        lastInsertLength = 0;
        lastInsertY = 0;
        lastInsertX = 0;
    }

    /**
     * Puts two of the longest words first and the rest in random order; with fewer than three
     * words only the shuffle happens.
     */
    private void shuffleWordListWithTwoBigAhead(Random rand) {
        Collections.shuffle(wordList, rand);

        if (wordList.size() < 3) return;

        // The sort is stable, so words of equal length keep the random order from the first
        // shuffle.
        Collections.sort(wordList, (o1, o2) -> {
            return o2.length() - o1.length();
        });

        int size = wordList.size();
        int middleLen = wordList.get(size / 2).length();

        // count the words longer than the middle one (at least two)
        int index = 0;
        while (wordList.get(index).length() > middleLen || index < 2) {
            index++;
        }

        // word1 comes from the first index words, and word2 from the first index minus one words
        // left after that removal. Lengths 7,6,5,4,3 give middle length 5 and index 2, so both the
        // 7 and the 6 are taken, in random order.
        String word1 = wordList.remove(rand.nextInt(index));
        String word2 = wordList.remove(rand.nextInt(--index));

        Collections.shuffle(wordList, rand);
        // word2 is inserted at the front last, so it is placed first and word1 second.
        wordList.add(0, word1);
        wordList.add(0, word2);
    }

    /**
     * Runs batches of ten attempts at the current height, keeping the attempt with the lowest
     * compromise count and stopping a batch early at zero. A batch whose best is 0 or 1 ends the
     * search. If every attempt failed or the best is 2 or more, height grows by one and another
     * batch runs, so batch results of 3, null and 2 lead to a taller grid.
     */
    public char[][] buildStack(Random rand, String[] wordList) {
        setupBound(wordList);
        int minCompromise = -1;
        // Stays null until some attempt succeeds.
        char[][] bestRes = null;
        for (; ; ) {
            for (int i = 0; i < 10; i++) {
                char[][] res = buildAll(rand, wordList);
                if (res != null) {
                    if (compromise == 0) {
                        bestRes = res;
                        minCompromise = 0;
                        break;
                    } else {
                        if (compromise < minCompromise || minCompromise == -1) {
                            minCompromise = compromise;
                            bestRes = res;
                        }
                    }
                }
            }
            if (minCompromise == 0 || minCompromise == 1) {
                break;
            } else {
                height++;
            }
        }
        return bestRes;
    }

    /**
     * Returns null as soon as one word cannot be placed; otherwise every word is consumed before
     * the result array is made.
     */
    private char[][] buildAll(Random rand, String[] wordList) {
        initWordList(rand, wordList);

        while (!this.wordList.isEmpty()) {
            if (!buildOneStep(rand)) return null;
        }

        return generateStackResult();
    }

    private boolean buildOneStep(Random rand) {
        String newWord = wordList.remove(0);
        // Decides whether insertWord flips the reading direction of this word.
        boolean reversed = rand.nextBoolean();

        step++;
        if (step == 1) {
            // The first word sits at the origin and is laid horizontally only when a roll of 0..99
            // exceeds 50 plus five per remaining word. With 4 words left the roll must be above
            // 70, about 29 percent of the time; with 10 or more left the word is always vertical.
            insertWord(newWord, reversed, 0, 0, rand.nextInt(100) > (50 + this.wordList.size() * 5));
            return true;
        }

        // With a single column any horizontal word must add columns, so the grid is widened,
        // trying the direction opposite to the last word.
        if (stacks.size() == 1) {
            extendBottomWidth(rand, newWord, reversed, !lastHorizontal);
            return true;
        }

        // Height of the tallest column.
        int h = calStackHeight();
        // extend width to limit height
        if (h > stacks.size() + 2 && stacks.size() < width) {
            extendBottomWidth(rand, newWord, reversed, false);
            return true;
        }

        // Breaking the previous word is preferred over simply widening the grid.
        if (ruinLastWord(rand, newWord, reversed)) return true;

        if (stacks.size() < width) {
            extendBottomWidth(rand, newWord, reversed, !lastHorizontal);
            return true;
        }

        // Reached only when the previous word could not be broken and the grid is already at full
        // width; the vertical insert avoids the previous word's column.
        compromise++;
        boolean last_horizontal = lastHorizontal;
        int last_x = lastInsertX;
        int last_y = lastInsertY;
        int last_len = lastInsertLength;
        if (randomVerticalInsert(rand, newWord, reversed, last_x)) {
            // keep the previous word as the one to ruin next
            setLastInsertInfo(last_horizontal, last_len, last_x, last_y);
            return true;
        }
        // No column has room for the word, so the whole attempt fails.
        return false;
    }

    /**
     * Adds at least one column at the left or right edge, chosen at random. When randOrientation
     * is true it first tries a horizontal word on the bottom row covering the new edge column plus
     * length minus one existing columns, and falls back to a new vertical column at that edge.
     * When it is false, the word fills a new vertical column at a random index from 0 to the
     * column count.
     */
    private void extendBottomWidth(Random rand, String word, boolean reversed, boolean randOrientation) {
        if (rand.nextBoolean()) {
            if (randOrientation) {
                // An x of -1 makes insertWord prepend one empty column, so the word covers that
                // column plus the first length-1 existing columns.
                if (isHeightAvailable(0, word.length() - 1))
                    insertWord(word, reversed, -1, 0, true);
                else insertWord(word, reversed, 0, 0, false, true);
            } else
                insertWord(word, reversed, rand.nextInt(stacks.size() + 1), 0, false, true);
        } else {
            if (randOrientation) {
                // This start column makes the word end one column past the right edge. With 3
                // columns and a 6-letter word it is -2, so insertWord prepends two columns and
                // appends one.
                int offset = stacks.size() - word.length() + 1;
                if ((offset < 0 && isHeightAvailable(0, word.length() + offset))
                        || (offset >= 0 && isHeightAvailable(offset, word.length())))
                    insertWord(word, reversed, stacks.size() - word.length() + 1, 0, true);
                else insertWord(word, reversed, stacks.size(), 0, false, true);
            } else insertWord(word, reversed, rand.nextInt(stacks.size() + 1), 0, false, true);
        }
    }

    /**
     * Considers every column except lastInsertX whose height plus the word length stays strictly
     * below height. Each column is scored by how much shorter it is than its left and right
     * neighbours, with negative gaps and missing edge neighbours counting as zero. A column of
     * height 3 between heights 5 and 3 scores 2, which beats a column of height 2 between 2 and 6,
     * which scores 4; the word goes into a random lowest-scoring column.
     */
    private boolean randomVerticalInsert(Random rand, String word, boolean reversed, int lastInsertX) {
        ArrayList<Integer> xList = new ArrayList<>();
        // Local lowest score, -1 until a candidate is found; it shadows the field of the same
        // name.
        int compromise = -1;
        for (int x = 0; x < stacks.size(); x++) {
            if (x == lastInsertX) continue;

            if (stacks.get(x).size() + word.length() < height) {
                int compromiseLevel1;
                if (x == 0) {
                    compromiseLevel1 = 0;
                } else {
                    compromiseLevel1 = stacks.get(x - 1).size() - stacks.get(x).size();
                }
                if (compromiseLevel1 < 0) compromiseLevel1 = 0;

                int compromiseLevel2;
                if (x == stacks.size() - 1) {
                    compromiseLevel2 = 0;
                } else {
                    compromiseLevel2 = stacks.get(x + 1).size() - stacks.get(x).size();
                }
                if (compromiseLevel2 < 0) compromiseLevel2 = 0;

                int currentCompromise = compromiseLevel1 + compromiseLevel2;
                if (compromise == -1 || currentCompromise <= compromise) {
                    // An equal score joins the candidate list; a lower score replaces the list.
                    if (currentCompromise == compromise) {
                        xList.add(x);
                    } else {
                        xList.clear();
                        xList.add(x);
                        compromise = currentCompromise;
                    }
                }
            }
        }
        if (xList.size() == 0) {
            return false;
        }
        Collections.shuffle(xList, rand);
        int posX = xList.remove(0);
        // The row is chosen among the column's existing letters, so at least one letter ends up
        // above the inserted word.
        int posY = rand.nextInt(stacks.get(posX).size());
        insertWord(word, reversed, posX, posY, false);
        return true;
    }

    /**
     * Tries the strategies that break the previous word and returns true at the first one that
     * places newWord. For a horizontal previous word it tries splitHorizontalWord and
     * liftOneLetterOfHorizontalWord in random order, then liftPartOfHorizontalWord. For a vertical
     * previous word it tries splitVerticalWord before insertIntoVerticalWord.
     */
    private boolean ruinLastWord(Random rand, String newWord, boolean reversed) {
        boolean randOrientation = !lastHorizontal;
        if (lastHorizontal) {
            if (randOrientation) {
                if (liftPartOfHorizontalWord(rand, newWord, reversed))
                    return true;
                if (rand.nextBoolean()) {
                    if (splitHorizontalWord(rand, newWord, reversed))
                        return true;
                    if (liftOneLetterOfHorizontalWord(rand, newWord, reversed))
                        return true;
                } else {
                    if (liftOneLetterOfHorizontalWord(rand, newWord, reversed))
                        return true;
                    if (splitHorizontalWord(rand, newWord, reversed))
                        return true;
                }
            } else {
                if (rand.nextBoolean()) {
                    if (splitHorizontalWord(rand, newWord, reversed))
                        return true;
                    if (liftOneLetterOfHorizontalWord(rand, newWord, reversed))
                        return true;
                } else {
                    if (liftOneLetterOfHorizontalWord(rand, newWord, reversed))
                        return true;
                    if (splitHorizontalWord(rand, newWord, reversed))
                        return true;
                }
                if (liftPartOfHorizontalWord(rand, newWord, reversed))
                    return true;
            }
        } else {
            if (randOrientation) {
                if (splitVerticalWord(rand, newWord, reversed))
                    return true;
                if (insertIntoVerticalWord(rand, newWord, reversed))
                    return true;
            } else {
                if (insertIntoVerticalWord(rand, newWord, reversed))
                    return true;
                if (splitVerticalWord(rand, newWord, reversed))
                    return true;
            }
        }
        return false;
    }

    /**
     * Inserts a new column between two letters of the previous horizontal word and fills it
     * vertically from the bottom. This is refused at full width, or unless lastInsertY is below
     * the new word's length, which guarantees the new column holds a letter at the previous word's
     * row. For a previous word at x 1 of length 4, the new column goes at 2, 3 or 4.
     */
    private boolean splitHorizontalWord(Random rand, String newWord, boolean reversed) {
        if (stacks.size() >= width) return false;
        if (lastInsertY >= newWord.length())
            return false;
        int x = lastInsertX + 1 + rand.nextInt(lastInsertLength - 1);
        insertWord(newWord, reversed, x, 0, false, true);
        return true;
    }

    /**
     * Lays newWord horizontally so that it overlaps the previous horizontal word only in part:
     * either it starts left of that word and ends before its last letter, or it starts after its
     * first letter and ends past its end.
     */
    private boolean liftPartOfHorizontalWord(Random rand, String newWord, boolean reversed) {
        // On the bottom row the new word goes in at row 0, pushing the overlapped letters of the
        // previous word up one row.
        if (lastInsertY == 0) {
            ArrayList<Integer> posList = new ArrayList<>();
            for (int x = 0; x + newWord.length() - 1 < width; x++) {
                if (!isHeightAvailable(x, newWord.length())) continue;

                if (x < lastInsertX && x + newWord.length() - 1 >= lastInsertX
                        && x + newWord.length() - 1 < lastInsertX + lastInsertLength - 1) {
                    posList.add(x);
                } else if (x > lastInsertX && x <= lastInsertX + lastInsertLength - 1
                        && x + newWord.length() - 1 > lastInsertX + lastInsertLength - 1) {
                    posList.add(x);
                }
            }
            if (posList.size() > 0) {
                Collections.shuffle(posList, rand);
                int x = posList.remove(0);
                insertWord(newWord, reversed, x, 0, true);
                return true;
            }
            return false;
        } else {
            // Off the bottom row, rows are scanned from the previous word's row down to 1. The
            // first row with any supported candidate is used, and the word goes in at a random row
            // from 1 to that row.
            for (int y = lastInsertY; y > 0; y--) {
                ArrayList<Integer> posList = new ArrayList<>();
                for (int x = 0; x < lastInsertX; x++) {
                    if (x + newWord.length() - 1 < lastInsertX) continue;
                    if (x + newWord.length() >= lastInsertX + lastInsertLength) continue;
                    if (canInsertWordHorizontally(x, y, newWord.length())) {
                        posList.add(x);
                    }
                }
                // Starts in this range make the new word end at least one column past the previous
                // word's last letter.
                for (int x = lastInsertX + lastInsertLength + 1 - newWord.length(); x <= lastInsertLength + lastInsertX - 1; x++) {
                    if (x > lastInsertX && x + newWord.length() - 1 < width && canInsertWordHorizontally(x, y, newWord.length())) {
                        posList.add(x);
                    }
                }

                if (posList.size() > 0) {
                    Collections.shuffle(posList, rand);
                    int x = posList.remove(0);
                    insertWord(newWord, reversed, x, rand.nextInt(y) + 1, true);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Pushes a vertical newWord into the previous vertical word's column between two of its
     * letters, splitting that word. With the previous word at row 2 and length 4, the insert row
     * is 3, 4 or 5. The insert is refused when the column would exceed height.
     */
    private boolean insertIntoVerticalWord(Random rand, String newWord, boolean reversed) {
        if (stacks.get(lastInsertX).size() + newWord.length() > height)
            return false;
        int y = lastInsertY + 1 + rand.nextInt(lastInsertLength - 1);
        insertWord(newWord, reversed, lastInsertX, y, false);
        return true;
    }

    /**
     * Picks a random column under the previous horizontal word that has room for newWord, and
     * inserts the word vertically there at a random row from 0 to the previous word's row. This
     * lifts that column's letter out of line by the new word's length.
     */
    private boolean liftOneLetterOfHorizontalWord(Random rand, String newWord, boolean reversed) {
        ArrayList<Integer> posList = new ArrayList<>();
        for (int x = 0; x < lastInsertLength; x++) {
            if (stacks.get(lastInsertX + x).size() + newWord.length() <= height)
                posList.add(x);
        }
        if (posList.size() == 0) return false;
        Collections.shuffle(posList, rand);
        int offX = posList.get(0);
        int y = rand.nextInt(lastInsertY + 1);
        insertWord(newWord, reversed, lastInsertX + offX, y, false);
        return true;
    }

    /**
     * Looks for a row inside the previous vertical word, from its top letter down to the letter
     * above its first, where a horizontal newWord crossing its column is supported; the start
     * range makes the word cover lastInsertX. The first such row supplies the smallest and largest
     * valid starts. The word goes in at a random start between them and at a random row between
     * the previous word's second letter and that row, splitting the vertical word.
     */
    private boolean splitVerticalWord(Random rand, String newWord, boolean reversed) {
        for (int y = lastInsertY + lastInsertLength - 1; y > lastInsertY; y--) {
            int foundStartX = -1;
            int foundEndX = -1;
            int x = lastInsertX - newWord.length() + 1;
            for (; x <= lastInsertX; x++) {
                if (canInsertWordHorizontally(x, y, newWord.length())) {
                    if (foundStartX == -1) {
                        foundStartX = x;
                        foundEndX = x;
                    } else {
                        foundEndX = x;
                    }
                }
            }
            if (foundStartX != -1) {
                int y1 = lastInsertY + 1 + rand.nextInt(y - lastInsertY);
                int x1 = foundStartX + rand.nextInt(foundEndX - foundStartX + 1);
                insertWord(newWord, reversed, x1, y1, true);
                return true;
            }
        }
        return false;
    }

    /**
     * True when columns offset through offset+length-1 lie inside width and every existing column
     * among them is below height; columns not yet created count as free.
     */
    private boolean isHeightAvailable(int offset, int length) {
        if (offset < 0 || offset + length > width) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (stacks.size() > offset + i && stacks.get(offset + i).size() >= height) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rejects a negative start, an end index past width, a full column, or any cell with no letter
     * beneath it; callers pass y of at least 1.
     */
    private boolean canInsertWordHorizontally(int x, int y, int len) {
        if (x < 0 || x + len - 1 > width) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (stacks.size() > x + i) {
                if (stacks.get(x + i).size() >= height) {
                    return false;
                }
            }
            // every letter needs support below it
            if (getChar(x + i, y - 1) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the zero char for a column or row beyond the existing letters, which
     * canInsertWordHorizontally reads as no support.
     */
    private char getChar(int x, int y) {
        if (x >= stacks.size()) return 0;
        ArrayList<Character> cList = stacks.get(x);
        if (y >= cList.size()) return 0;
        return cList.get(y);
    }

    /**
     * Places a word horizontally (orientation true) across columns at row y, or vertically in
     * column x starting at row y; letters already at or above y move up. Vertical letters are
     * inserted in order at the same index, so an unreversed vertical CAT at row 0 ends with T at
     * row 0 and C at row 2, reading top-down. reversed flips this order, as it also flips the
     * left-to-right order of horizontal words.
     */
    private void insertWord(String word, boolean reversed, int x, int y, boolean orientation, boolean appendNewColumn) {
        if (y == 0) {
            // A negative x on the bottom row prepends -x empty columns and shifts x to 0, so x -2
            // adds two columns and the word starts in the new first column.
            for (; x < 0; x++) {
                stacks.add(0, new ArrayList<>());
            }
        }
        if (orientation) {
            if (y == 0) {
                // Bottom-row horizontal words may run past the right edge, so empty columns are
                // appended to hold them.
                while (stacks.size() <= x + word.length() - 1) {
                    stacks.add(new ArrayList<>());
                }
            }

            for (int i = 0; i < word.length(); i++) {
                stacks.get(x + i).add(y, reversed ? word.charAt(word.length() - i - 1) : word.charAt(i));
            }
        } else {
            // The new column takes index x, moving the columns from x rightward, and the word
            // fills it from row 0.
            if (appendNewColumn) {
                stacks.add(x, new ArrayList<>());
                y = 0;
            }

            // Creates the very first column when the first word is vertical.
            if (x == 0 && stacks.size() == 0) {
                stacks.add(x, new ArrayList<>());
            }

            for (int i = 0; i < word.length(); i++) {
                stacks.get(x).add(y, reversed ? word.charAt(word.length() - i - 1) : word.charAt(i));
            }
        }
        // Records the adjusted x and y, so later helpers see where the word actually sits.
        setLastInsertInfo(orientation, word.length(), x, y);
    }

    private void setLastInsertInfo(boolean horizontal, int insertLength, int x, int y) {
        lastHorizontal = horizontal;
        lastInsertLength = insertLength;
        lastInsertX = x;
        lastInsertY = y;
    }

    private void insertWord(String word, boolean reversed, int x, int y, boolean orientation) {
        insertWord(word, reversed, x, y, orientation, false);
    }

    /**
     * Drops empty columns at both ends, then copies the letters into an array sized by column
     * count and tallest column, leaving missing cells as the zero char.
     */
    public char[][] generateStackResult() {
        while (stacks.get(0).size() == 0) {
            stacks.remove(0);
        }
        while (stacks.get(stacks.size() - 1).size() == 0) {
            stacks.remove(stacks.size() - 1);
        }

        int w = stacks.size();
        int h = calStackHeight();
        char[][] results = new char[w][h];
        for (int x = 0; x < stacks.size(); x++) {
            for (int y = 0; y < stacks.get(x).size(); y++) {
                results[x][y] = stacks.get(x).get(y);
            }
        }
        return results;
    }

    /**
     * Returns 0 when there are no columns.
     */
    private int calStackHeight() {
        int h = 0;
        for (ArrayList<Character> chars : stacks) {
            if (chars.size() > h) {
                h = chars.size();
            }
        }
        return h;
    }

    /**
     * Swaps the two indexes, turning the column-major result into row-major, so 3 columns of
     * height 5 become 5 rows of 3. The input must be rectangular, because the length of its first
     * row sets the output size.
     */
    public static char[][] transpose(char[][] array) {
        int w = array[0].length;
        int h = array.length;
        char[][] results = new char[w][h];
        for (int x = 0; x < array.length; x++) {
            for (int y = 0; y < array[0].length; y++) {
                results[y][x] = array[x][y];
            }
        }
        return results;
    }

    /**
     * Prints a row-major array, row 0 first, with letters separated by two spaces.
     */
    private void print(char[][] res) {
        for (int y = 0; y < res.length; y++) {
            for (int x = 0; x < res[0].length; x++) {
                System.out.print(res[y][x] + "  ");
            }
            System.out.println();
        }
    }
}
