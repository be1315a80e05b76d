/*
 * Keeps the game's progress, settings and daily-puzzle state in a libGDX Preferences store, with
 * an in-memory copy in fields of one shared instance. load() reads every key back and splits the
 * underscore-delimited strings into sets and lists. It also pushes the current level and saved
 * board details into Level. Most mutators update the field and then put and flush the matching key
 * at once, so each change reaches disk right away. The builder fields stay null until load() runs,
 * so load() must come before any method that reads or appends to them. Spelled words are stored
 * under a separate key for each level, which is why changing level reloads them.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 存储游戏数据
 */
public class GamePreferences {

    /**
     * Used as the log tag for the debug messages in addMoney.
     */
    private static final String TAG = GamePreferences.class.getSimpleName();
    /**
     * Created eagerly when the class is first initialized. The constructor calls
     * Gdx.app.getPreferences, so Gdx.app must already be set by the first time any code touches
     * this class.
     */
    public static final GamePreferences singleton = new GamePreferences();

    /**
     * Backing store. Each write below is followed straight away by flush, so a crash loses at most
     * the change that was in progress.
     */
    private Preferences prefs;

    /**
     * Only levelUp raises this, and nothing in this class lowers it.
     */
    private int unlockedLevel;   // the highest level that user unlocked
    /**
     * Also picks which "spelledWords" + level key loadWords and addWord use.
     */
    private int currentLevel;
    private int totalMoney;
    private int freeEraserNum;
    private int freeSearchNum;
    private int freeHintNum;
    private boolean isMusicOn;
    private boolean isSoundOn;
    private boolean isNotificationOn;
    private boolean isFirstPlay; // whether this is the first time entering the game
    private boolean isRemoveADs;
    private boolean isRated;
    private boolean level1Guide;
    private boolean level2Guide;
    private boolean level5Guide;
    private boolean level15Guide;
    private boolean level35Guide;
    private boolean episodeHand;
    /**
     * Set view of the hint indexes used for fast lookups. hintNumSB holds the same indexes as
     * "index_" entries for saving.
     */
    private HashSet<Integer> hintList;
    /**
     * Insertion order is kept and duplicates are rejected. spelledWords holds the same words as
     * "word_" entries under the per-level key.
     */
    private LinkedHashSet<String> wordSet;
    /**
     * Null when no place is stored. It is saved as "x_y_direction", which load parses back.
     */
    private WordPlace rightWordPlace;
    /**
     * Flat grid of letters. load treats its length as a square and takes the square root as the
     * row count.
     */
    private StringBuilder letters;
    private StringBuilder lines;
    private StringBuilder hintNumSB;
    private StringBuilder spelledWords;
    /**
     * Star cell positions stored as "x,y_" entries.
     */
    private StringBuilder starPos;
    /**
     * Paired with slotLevelSB: the set answers isSlotShow, and the builder is the saved "level_"
     * list.
     */
    private HashSet<Integer> slotLevelSet;
    private StringBuilder slotLevelSB;
    /**
     * The three timestamps below default to 0 when they were never stored.
     */
    private long lastDailyBonusZero;
    private long lastDailyZero;
    private long lastClickZero;
    private int bonusDay;
    private int currentDaily;
    private int dailyLevel;
    /**
     * Daily words. An entry with uppercase letters is still unfound, and findDailyWord lowercases
     * an entry once it is found. dailyWordSB is its saved "word_" form.
     */
    private ArrayList<String> dailyWordList;
    private StringBuilder dailyWordSB;
    private int originStackCols;
    /**
     * Column count of the daily stack. 0 means no stack is stored, and getDailyStack then returns
     * null.
     */
    private int stackCols;
    /**
     * Daily stack cells flattened column by column into one string.
     */
    private StringBuilder dailyStack;
    /**
     * Daily hint cells stored as "i,j_" entries and searched by substring.
     */
    private StringBuilder dailyHints;
    /**
     * Each entry is its own mutable builder, so dailySearch can lowercase single letters in place.
     * A lowercase letter marks a searched position.
     */
    private ArrayList<StringBuilder> dailySearchList;
    private StringBuilder dailySearch;
    private int walletWordsNum;
    private int walletLevel;
    private int enterLevel;
    private boolean enterSelect;
    private boolean showDailyDialog;
    private boolean enterDaily;
    private boolean isFinishDaily;
    private HashSet<Integer> selectedLevelSet;
    private StringBuilder selectedLevelSB;
    private boolean useEraser;
    private boolean useSearch;
    private boolean useHint;
    private boolean useFree;
    private boolean buy099;
    private boolean buy299;
    private boolean buy499;
    private boolean buy999;
    private boolean buy1999;
    private boolean buy4999;
    private boolean isSoDoI;
    private boolean clickWallet;
    /**
     * load() does not read this. loadAbTestNum reads it separately and gives -1 when unset.
     */
    private int abTestNum; // ab test

    /**
     * Private, so the only instance is singleton. Only the collections are created here. They are
     * filled by load and then reused, while the StringBuilder fields stay null until load.
     */
    private GamePreferences() {
        prefs = Gdx.app.getPreferences("word_episode.prefs");
        hintList = new HashSet<Integer>();
        wordSet = new LinkedHashSet<String>();
        slotLevelSet = new HashSet<Integer>();
        dailyWordList = new ArrayList<String>();
        dailySearchList = new ArrayList<StringBuilder>();
        selectedLevelSet = new HashSet<Integer>();
    }

    // load preference settings
    public void load() {
        // Defaults for a fresh install: level 1 unlocked, the current level equal to the unlocked
        // level, and a balance of 90.
        unlockedLevel = prefs.getInteger("unlockedLevel", 1);
        currentLevel = prefs.getInteger("currentLevel", unlockedLevel);
        totalMoney = prefs.getInteger("totalMoney", 90);
        letters = new StringBuilder(prefs.getString("letters", ""));
        lines = new StringBuilder(prefs.getString("lines", ""));
        starPos = new StringBuilder(prefs.getString("starPos", ""));
        // An empty string means no saved place, which mirrors how setRightWordPlace(null) saves
        // it.
        String strRightWordPlace = prefs.getString("rightWordPlace", "");
        if (strRightWordPlace.equals("")) {
            rightWordPlace = null;
        } else {
            String[] info = strRightWordPlace.split("[_]");
            // A direction name that holds one underscore splits into four parts, so parts 2 and 3
            // are joined again. For example "3_4_A_B" gives x 3, y 4 and direction "A_B".
            // Directions.valueOf throws IllegalArgumentException for a name that does not match.
            String direction = (info.length == 4) ? info[2] + "_" + info[3] : info[2];
            rightWordPlace = new WordPlace(Integer.valueOf(info[0]), Integer.valueOf(info[1]), Directions.valueOf(direction));
        }
        hintNumSB = new StringBuilder(prefs.getString("hint", ""));
        String strHint = hintNumSB.toString();
        if (!strHint.equals("")) {
            // String.split drops trailing empty strings, so the final "_" adds no empty entry. For
            // example "2_5_" gives {2, 5}.
            String[] hintArr = strHint.split("[_]");
            for (String hint : hintArr) {
                hintList.add(Integer.valueOf(hint));
            }
        }
        // Must run after currentLevel is read above, because it reads the key for that level.
        loadWords();
        // Parsed the same way as the hints: "3_8_" becomes {3, 8}.
        slotLevelSB = new StringBuilder(prefs.getString("slotLevels", ""));
        String slotLevels = slotLevelSB.toString();
        if (!slotLevels.equals("")) {
            String[] slotLevelArr = slotLevels.split("[_]");
            for (String slot : slotLevelArr) {
                slotLevelSet.add(Integer.valueOf(slot));
            }
        }
        freeEraserNum = prefs.getInteger("freeEraserNum", 0);
        freeSearchNum = prefs.getInteger("freeSearchNum", 0);
        freeHintNum = prefs.getInteger("freeHintNum", 0);
        isMusicOn = prefs.getBoolean("isMusicOn", true);
        isSoundOn = prefs.getBoolean("isSoundOn", true);
        isNotificationOn = prefs.getBoolean("isNotificationOn", true);
        isFirstPlay = prefs.getBoolean("isFirstPlay", true);
        isRemoveADs = prefs.getBoolean("isRemoveADs", false);
        isRated = prefs.getBoolean("isRated", false);

        level1Guide = prefs.getBoolean("level1Guide", false);
        level2Guide = prefs.getBoolean("level2Guide", false);
        level5Guide = prefs.getBoolean("level5Guide", false);
        level15Guide = prefs.getBoolean("level15Guide", false);
        level35Guide = prefs.getBoolean("level35Guide", false);
        episodeHand = prefs.getBoolean("episodeHand", false);
        lastDailyBonusZero = prefs.getLong("lastDailyBonusZero", 0);
        lastDailyZero = prefs.getLong("lastDailyZero", 0);
        lastClickZero = prefs.getLong("lastClickZero", 0);
        bonusDay = prefs.getInteger("bonusDay", 1);
        currentDaily = prefs.getInteger("currentDaily", 0);
        dailyLevel = prefs.getInteger("dailyLevel", 1);
        dailyWordSB = new StringBuilder(prefs.getString("dailyWords", ""));
        String strDailyWords = dailyWordSB.toString();
        if (!strDailyWords.equals("")) {
            String[] dailyArr = strDailyWords.split("[_]");
            // Arrays.asList keeps the saved order, and that order is what indexOf in findDailyWord
            // relies on.
            dailyWordList.addAll(Arrays.asList(dailyArr));
        }
        originStackCols = prefs.getInteger("originStackCols", 0);
        stackCols = prefs.getInteger("stackCols", 0);
        dailyStack = new StringBuilder(prefs.getString("dailyStack", ""));
        dailyHints = new StringBuilder(prefs.getString("dailyHints", ""));
        dailySearch = new StringBuilder(prefs.getString("dailySearch", ""));
        String strDailySearch = dailySearch.toString();
        // For example "DOG_CaT_" becomes two separate builders, "DOG" and "CaT".
        if (!strDailySearch.equals("")) {
            String[] dailyArr = strDailySearch.split("[_]");
            for (String ds : dailyArr) {
                dailySearchList.add(new StringBuilder(ds));
            }
        }
        walletWordsNum = prefs.getInteger("walletWordsNum", 0);
        walletLevel = prefs.getInteger("walletLevel", 0);
        enterLevel = prefs.getInteger("enterLevel", 0);
        enterSelect = prefs.getBoolean("enterSelect", false);
        showDailyDialog = prefs.getBoolean("showDailyDialog", false);
        enterDaily = prefs.getBoolean("enterDaily", false);
        isFinishDaily = prefs.getBoolean("isFinishDaily", false);

        selectedLevelSB = new StringBuilder(prefs.getString("selectedLevels", ""));
        String strSelectedLevels = selectedLevelSB.toString();
        if (!strSelectedLevels.equals("")) {
            String[] selectedLevelsArr = strSelectedLevels.split("[_]");
            for (String selectedLevel : selectedLevelsArr) {
                selectedLevelSet.add(Integer.valueOf(selectedLevel));
            }
        }

        useEraser = prefs.getBoolean("useEraser", false);
        useSearch = prefs.getBoolean("useSearch", false);
        useHint = prefs.getBoolean("useHint", false);
        useFree = prefs.getBoolean("useFree", false);
        buy099 = prefs.getBoolean("buy099", false);
        buy299 = prefs.getBoolean("buy299", false);
        buy499 = prefs.getBoolean("buy499", false);
        buy999 = prefs.getBoolean("buy999", false);
        buy1999 = prefs.getBoolean("buy1999", false);
        buy4999 = prefs.getBoolean("buy4999", false);
        isSoDoI = prefs.getBoolean("isSoDoI", false);
        clickWallet = prefs.getBoolean("clickWallet", false);

        // The return value of Level.setLevel is ignored here, unlike in setLevel below.
        Level.singleton.setLevel(currentLevel);
        if (letters.length() > 0) {
            // Side length of the square grid. For example, 49 letters give 7 rows. A length that
            // is not a square is cut down, so 50 also gives 7.
            int rows = (int) Math.sqrt(letters.length());

            Level.singleton.setSize(rows);
        }
        String rightWord = prefs.getString("rightWord", "");
        // The right word is restored only when a board was saved, so no word is applied to an
        // empty grid.
        if (!rightWord.equals("") && !letters.toString().equals("")) {
            Level.singleton.setRightWord(rightWord);
        }
    }

    /**
     * Clears wordSet first so words from the previous level do not carry over. The key depends on
     * currentLevel, so the caller must set that first.
     */
    private void loadWords() {
        spelledWords = new StringBuilder(prefs.getString("spelledWords" + currentLevel, ""));
        String strSpelledWords = spelledWords.toString();
        wordSet.clear();
        if (!strSpelledWords.equals("")) {
            String[] wordArr = strSpelledWords.split("[_]");
            wordSet.addAll(Arrays.asList(wordArr));
        }
    }

    /**
     * At or past the last level, the level is clamped and nothing advances. Otherwise the unlock
     * and analytics happen only the first time the next level is reached. For example, with 10
     * unlocked and current level 4, no event fires, but setLevel(5) still runs.
     */
    public void levelUp() {
        if (currentLevel >= Level.getLevelNum()) {
            currentLevel = Level.getLevelNum();
            return;
        }
        if (unlockedLevel < currentLevel + 1) {
            unlockedLevel = currentLevel + 1;
            prefs.putInteger("unlockedLevel", unlockedLevel).flush();
            MainGame.getDoodleHelper().flurry("Level", "Finish_game", "level" + currentLevel);

            // Guide events fire for levels 2, 5, 15 and 35. Item events fire for 5 (magnifier), 15
            // (Hint) and 35 (Eraser), but none fires for 2.
            if (currentLevel == 2 || currentLevel == 5 || currentLevel == 15 || currentLevel == 35) {
                MainGame.getDoodleHelper().flurry("Guide", "level" + currentLevel, "pass");
                if (currentLevel != 2) {
                    String itemType = "magnifier";
                    if (currentLevel == 15) {
                        itemType = "Hint";
                    } else if (currentLevel == 35) {
                        itemType = "Eraser";
                    }
                    MainGame.getDoodleHelper().flurry("Item", itemType, "level" + currentLevel);
                }
            }
        }
        setLevel(currentLevel + 1);
    }

    /**
     * Does nothing when the level is already current. Fields change only when
     * Level.singleton.setLevel returns true. currentLevel is set before loadWords so that the
     * right per-level key is read. Board, lines, hints, right word and stars are reset, while the
     * spelled words of each level stay under their own key.
     */
    public void setLevel(int level) {
        if (currentLevel == level) {
            return;
        }
        if (Level.singleton.setLevel(level)) {
            currentLevel = level;
            prefs.putInteger("currentLevel", currentLevel).flush();
            loadWords();
            setLetters(new StringBuilder());
            setLines(new StringBuilder());
            hintList.clear();
            hintNumSB = new StringBuilder();
            prefs.putString("hint", hintNumSB.toString()).flush();
            setRightWordPlace(null);
            prefs.putString("rightWord", "").flush();
            starPos = new StringBuilder();
            prefs.putString("starPos", starPos.toString()).flush();
        }
    }

    public void saveRightWord() {
        // Saves the word Level holds now, so load can give it back to Level when a board exists.
        prefs.putString("rightWord", Level.singleton.getRightWord()).flush();
    }

    public boolean addMoney(int money) {
        // The sum is done in long so it cannot wrap. For example, 2,147,483,000 + 1,000 =
        // 2,147,484,000, which is above Integer.MAX_VALUE and is rejected. A negative amount
        // spends: 50 + (-90) = -40 is rejected too. In both cases it returns false and stores
        // nothing.
        long total = totalMoney + (long) money;  // prevent overflow
        if (total < 0) {
            Gdx.app.debug(TAG, "balance is insufficient!");
            return false;
        }
        if (total > Integer.MAX_VALUE) {
            Gdx.app.debug(TAG, "balance is too large!");
            return false;
        }
        totalMoney += money;
        prefs.putInteger("totalMoney", totalMoney).flush();
        return true;
    }

    /**
     * Returns false and writes nothing when the word is already in the set. Otherwise it appends
     * "word_" to the current level's key.
     */
    public boolean addWord(String word) {
        if (wordSet.contains(word)) {
            return false;
        }
        wordSet.add(word);
        spelledWords.append(word).append("_");
        prefs.putString("spelledWords" + currentLevel, spelledWords.toString()).flush();
        return true;
    }

    public void setRightWordPlace(WordPlace rightWordPlace) {
        this.rightWordPlace = rightWordPlace;
        // null is saved as an empty string, which load turns back into null. The other branch
        // writes the "x_y_direction" form that load splits.
        if (rightWordPlace == null) {
            prefs.putString("rightWordPlace", "").flush();
        } else {
            prefs.putString("rightWordPlace",
                    rightWordPlace.getX() + "_"
                            + rightWordPlace.getY() + "_"
                            + rightWordPlace.getD()).flush();
        }
    }

    public boolean isInRightWordPlace(int x, int y) {
        // Depends on Level's right word, whose length gives the span of the place.
        return WordPlace.isInWordPlace(x, y, rightWordPlace, Level.singleton.getRightWord().length());
    }

    public String getStarPos() {
        return starPos.toString();
    }

    public void addStarPos(int x, int y) {
        // For example, (3, 4) adds "3,4_".
        starPos.append(x).append(",").append(y).append("_");
        prefs.putString("starPos", starPos.toString()).flush();
    }

    public void addHint(int index) {
        // The set ignores an index already present, while the saved string still gains another
        // entry. That entry collapses back into the set on load.
        hintList.add(index);
        hintNumSB.append(index).append("_");
        prefs.putString("hint", hintNumSB.toString()).flush();
    }

    public boolean isSoDoI() {
        return this.isSoDoI;
    }

    public void soDoI() {
        this.isSoDoI = true;
        this.prefs.putBoolean("isSoDoI", this.isSoDoI).flush();
    }

    public boolean isClickWallet() {
        return this.clickWallet;
    }

    public void clickWallet() {
        this.clickWallet = true;
        this.prefs.putBoolean("clickWallet", this.clickWallet).flush();
    }

    public boolean isClickWalletAD() {
        // The flag is kept for each wallet level. For example, walletLevel 2 reads
        // "clickWalletLevel3AD".
        return this.prefs.getBoolean("clickWalletLevel" + (walletLevel + 1) + "AD", false);
    }

    public void clickWalletAD() {
        this.prefs.putBoolean("clickWalletLevel" + (walletLevel + 1) + "AD", true).flush();
    }

    public int getAbTestNum() {
        return abTestNum;
    }

    public void loadAbTestNum() {
        // Read on demand rather than in load. It returns -1 when the value was never stored.
        this.abTestNum = this.prefs.getInteger("abTestNum13", -1);
    }

    public void setAbTestNum(int num) {
        this.abTestNum = num;
        this.prefs.putInteger("abTestNum13", abTestNum).flush();
    }


    public boolean isSlotShow(int level) {
        return slotLevelSet.contains(level);
    }

    public void showSlot(int level) {
        // As in addHint, a repeated level adds nothing to the set but is appended to the saved
        // string again.
        slotLevelSet.add(level);
        slotLevelSB.append(level).append("_");
        prefs.putString("slotLevels", slotLevelSB.toString()).flush();
    }

    public int getUnlockedLevel() {
        return unlockedLevel;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public int getFreeEraserNum() {
        return freeEraserNum;
    }

    /**
     * The setters for the free item counts store the value as given, with no range check.
     */
    public void setFreeEraserNum(int freeEraserNum) {
        this.freeEraserNum = freeEraserNum;
        prefs.putInteger("freeEraserNum", freeEraserNum).flush();
    }

    public int getFreeSearchNum() {
        return freeSearchNum;
    }

    public void setFreeSearchNum(int freeSearchNum) {
        this.freeSearchNum = freeSearchNum;
        prefs.putInteger("freeSearchNum", freeSearchNum).flush();
    }

    public int getFreeHintNum() {
        return freeHintNum;
    }

    public void setFreeHintNum(int freeHintNum) {
        this.freeHintNum = freeHintNum;
        prefs.putInteger("freeHintNum", freeHintNum).flush();
    }

    public boolean isMusicOn() {
        return isMusicOn;
    }

    public void switchMusic() {
        // Each switch method flips the flag and saves the new value.
        isMusicOn = !isMusicOn;
        prefs.putBoolean("isMusicOn", isMusicOn).flush();
    }

    public boolean isSoundOn() {
        return isSoundOn;
    }

    public void switchSound() {
        isSoundOn = !isSoundOn;
        prefs.putBoolean("isSoundOn", isSoundOn).flush();
    }

    public boolean isNotificationOn() {
        return isNotificationOn;
    }

    public void switchNotification() {
        isNotificationOn = !isNotificationOn;
        prefs.putBoolean("isNotificationOn", isNotificationOn).flush();
    }

    public boolean isFirstPlay() {
        return isFirstPlay;
    }

    /**
     * Only sets the flag to false. Nothing here sets it back to true.
     */
    public void firstPlay() {
        isFirstPlay = false;
        prefs.putBoolean("isFirstPlay", isFirstPlay).flush();
    }

    public boolean isRemoveADs() {
        return isRemoveADs;
    }

    public boolean isRated() {
        return isRated;
    }

    public void rate() {
        isRated = true;
        prefs.putBoolean("isRated", isRated).flush();
    }

    public boolean isLevel1Guide() {
        return level1Guide;
    }

    /**
     * Each guide method only ever sets its flag to true, and it stays set from then on.
     */
    public void level1Guide() {
        level1Guide = true;
        prefs.putBoolean("level1Guide", level1Guide).flush();
    }

    public void level2Guide() {
        level2Guide = true;
        prefs.putBoolean("level2Guide", level2Guide).flush();
    }

    public boolean isLevel2Guide() {
        return level2Guide;
    }

    public boolean isLevel5Guide() {
        return level5Guide;
    }

    public void level5Guide() {
        level5Guide = true;
        prefs.putBoolean("level5Guide", level5Guide).flush();
    }

    public boolean isLevel15Guide() {
        return level15Guide;
    }

    public void level15Guide() {
        level15Guide = true;
        prefs.putBoolean("level15Guide", level15Guide).flush();
    }

    public boolean isLevel35Guide() {
        return level35Guide;
    }

    public void level35Guide() {
        level35Guide = true;
        prefs.putBoolean("level35Guide", level35Guide).flush();
    }

    public boolean isEpisodeHand() {
        return episodeHand;
    }

    public void episodeHand() {
        episodeHand = true;
        prefs.putBoolean("episodeHand", episodeHand).flush();
    }

    public void removeADs() {
        isRemoveADs = true;
        prefs.putBoolean("isRemoveADs", isRemoveADs).flush();
    }

    public StringBuilder getLetters() {
        // Returns the live builder. Edits made through it are not saved until setLetters is
        // called.
        return letters;
    }

    /**
     * The new builder replaces the old one and its text is written at once. setLevel passes empty
     * builders here to clear the board.
     */
    public void setLetters(StringBuilder letters) {
        this.letters = letters;
        prefs.putString("letters", letters.toString()).flush();
    }

    public StringBuilder getLines() {
        // Like getLetters, this returns the live builder, and only setLines saves it.
        return lines;
    }

    public void setLines(StringBuilder lines) {
        this.lines = lines;
        prefs.putString("lines", lines.toString()).flush();
    }

    public WordPlace getRightWordPlace() {
        return rightWordPlace;
    }

    public boolean isHint(int index) {
        return hintList.contains(index);
    }

    public LinkedHashSet<String> getWordSet() {
        // Returns the live set. Adding to it directly skips the save that addWord does.
        return wordSet;
    }

    public boolean hasWordSpelled(String word) {
        return wordSet.contains(word);
    }

    public long getLastDailyBonusZero() {
        return lastDailyBonusZero;
    }

    public void setLastDailyBonusZero(long lastDailyBonusZero) {
        this.lastDailyBonusZero = lastDailyBonusZero;
        prefs.putLong("lastDailyBonusZero", this.lastDailyBonusZero).flush();
    }

    public long getLastDailyZero() {
        return lastDailyZero;
    }

    public void setLastDailyZero(long lastDailyZero) {
        this.lastDailyZero = lastDailyZero;
        prefs.putLong("lastDailyZero", this.lastDailyZero).flush();
    }

    public long getLastClickZero() {
        return lastClickZero;
    }

    public void setLastClickZero(long lastClickZero) {
        this.lastClickZero = lastClickZero;
        prefs.putLong("lastClickZero", lastClickZero).flush();
    }

    public int getBonusDay() {
        return bonusDay;
    }

    public void setBonusDay(int bonusDay) {
        this.bonusDay = bonusDay;
        prefs.putInteger("bonusDay", this.bonusDay).flush();
    }

    public int getCurrentDaily() {
        return currentDaily;
    }

    public void setCurrentDaily(int currentDaily) {
        this.currentDaily = currentDaily;
        prefs.putInteger("currentDaily", this.currentDaily).flush();
    }

    public boolean isDailyMainReward() {
        // Each bonusDay has its own flag key. For example, bonusDay 3 reads "dailyMainReward3".
        // Nothing in this class clears these flags.
        return prefs.getBoolean("dailyMainReward" + bonusDay, false);
    }

    public void dailyMainReward() {
        prefs.putBoolean("dailyMainReward" + bonusDay, true).flush();
    }

    public boolean isDailyReward() {
        // Keyed by currentDaily, so each daily has its own reward flag.
        return prefs.getBoolean("dailyReward" + currentDaily, false);
    }

    public void dailyReward() {
        prefs.putBoolean("dailyReward" + currentDaily, true).flush();
    }

    public int getDailyLevel() {
        return dailyLevel;
    }

    public void setDailyLevel(int dailyLevel) {
        this.dailyLevel = dailyLevel;
        this.prefs.putInteger("dailyLevel", this.dailyLevel).flush();
    }

    public ArrayList<String> getDailyWordList() {
        return this.dailyWordList;
    }

    public void resetDailyWordList(ArrayList<String> dailyWordList) {
        // Copies the contents into the existing list, so a list already returned by
        // getDailyWordList stays current. Then it rewrites the saved string.
        this.dailyWordList.clear();
        this.dailyWordList.addAll(dailyWordList);
        setDailyWordSB();
    }

    public boolean findDailyWord(String word) {
        // A word given in lowercase is rejected, and the match is exact and case-sensitive. For
        // example, with ["CAT", "DOG"], findDailyWord("CAT") gives ["cat", "DOG"] and true, and a
        // second call gives false. The change is in memory only until setDailyWordSB saves it.
        if (word.equals(word.toLowerCase())) {
            return false;
        }
        int index = this.dailyWordList.indexOf(word);
        if (index < 0) {
            return false;
        }
        this.dailyWordList.set(index, word.toLowerCase());
        return true;
    }

    public void setDailyWordSB() {
        // Rebuilds the string from scratch, so it always matches the list, including any lowercase
        // marks.
        this.dailyWordSB = new StringBuilder();
        for (String word : this.dailyWordList) {
            this.dailyWordSB.append(word).append("_");
        }
        this.prefs.putString("dailyWords", this.dailyWordSB.toString()).flush();
    }

    public int getOriginStackCols() {
        return originStackCols;
    }

    public void setOriginStackCols(int originStackCols) {
        this.originStackCols = originStackCols;
        this.prefs.putInteger("originStackCols", this.originStackCols).flush();
    }

    public char[][] getDailyStack() {
        // A stackCols of 0 means no stack is stored. Checking it first also avoids a division by
        // zero below.
        if (this.stackCols == 0) {
            return null;
        }
        // The layout is column by column, with cell [i][j] at i * rows + j. For example, 3 columns
        // and 12 characters give 4 rows, and array[1][2] is charAt(6).
        int stackRows = this.dailyStack.length() / this.stackCols;
        char[][] array = new char[this.stackCols][stackRows];
        for (int i = 0; i < this.stackCols; i++) {
            for (int j = 0; j < stackRows; j++) {
                array[i][j] = this.dailyStack.charAt(i * stackRows + j);
            }
        }
        return array;
    }

    public void setDailyStack(char[][] array) {
        // Every column is written with the length of array[0]. Any cell outside A to Z is saved as
        // a space, so a blank or lowercase cell comes back as ' '.
        this.stackCols = array.length;
        this.dailyStack = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[0].length; j++) {
                if (isLegalLetter(array[i][j])) {
                    this.dailyStack.append(array[i][j]);
                } else {
                    this.dailyStack.append(' ');
                }
            }
        }
        this.prefs.putInteger("stackCols", this.stackCols).flush();
        this.prefs.putString("dailyStack", this.dailyStack.toString()).flush();
    }

    public boolean isLegalLetter(char c) {
        // Only the uppercase ASCII letters A to Z pass.
        return c >= 'A' && c <= 'Z';
    }

    private String getDailyHintStr(int i, int j) {
        // For example, (2, 3) becomes "2,3_". The trailing underscore ends each entry in the saved
        // string.
        return i + "," + j + "_";
    }

    public boolean hasDailyHint(int i, int j) {
        return this.dailyHints.indexOf(getDailyHintStr(i, j)) >= 0;
    }

    public void addDailyHint(int i, int j) {
        // Returns early so the same cell is never appended twice.
        if (hasDailyHint(i, j)) {
            return;
        }
        String cell = getDailyHintStr(i, j);
        this.dailyHints.append(cell);
        this.prefs.putString("dailyHints", this.dailyHints.toString()).flush();
    }

    public void removeDailyHint(int i, int j) {
        String cell = getDailyHintStr(i, j);
        // Only the first matching entry is cut out. Nothing is saved when the cell is absent.
        int index = this.dailyHints.indexOf(cell);
        if (index < 0) {
            return;
        }
        this.dailyHints.replace(index, index + cell.length(), "");
        this.prefs.putString("dailyHints", this.dailyHints.toString()).flush();
    }

    public void clearDailyHint() {
        this.dailyHints = new StringBuilder();
        this.prefs.putString("dailyHints", this.dailyHints.toString()).flush();
    }

    public StringBuilder getDailySearchByUpper(String str) {
        for (StringBuilder stringBuilder : this.dailySearchList) {
            // Only the entry is uppercased, so str must already be uppercase to match. Returns the
            // live builder, or null.
            if (stringBuilder.toString().toUpperCase().equals(str)) {
                return stringBuilder;
            }
        }
        return null;
    }

    public StringBuilder getUnSearchedWord() {
        for (StringBuilder stringBuilder : this.dailySearchList) {
            String str = stringBuilder.toString();
            // Returns the first entry that still has an uppercase letter, meaning an unsearched
            // position. Returns null when every entry is lowercase or the list is empty.
            if (!str.toLowerCase().equals(str)) {
                return stringBuilder;
            }
        }
        return null;
    }

    public void addDailySearch(StringBuilder stringBuilder) {
        // The list stores a copy, so later edits to the argument do not reach the list. The
        // argument's current text is appended to the saved string.
        this.dailySearchList.add(new StringBuilder(stringBuilder));
        this.dailySearch.append(stringBuilder).append("_");
        this.prefs.putString("dailySearch", this.dailySearch.toString()).flush();
    }

    public void removeDailySearch(StringBuilder stringBuilder) {
        // Removes only the first match, ignoring case. The saved string is then rebuilt from the
        // list whether or not anything was removed.
        for (Iterator<StringBuilder> iterator = this.dailySearchList.iterator(); iterator.hasNext(); ) {
            if (iterator.next().toString().toUpperCase().equals(stringBuilder.toString().toUpperCase())) {
                iterator.remove();
                break;
            }
        }
        this.dailySearch = new StringBuilder();
        for (StringBuilder entry : this.dailySearchList) {
            this.dailySearch.append(entry).append("_");
        }
        this.prefs.putString("dailySearch", this.dailySearch.toString()).flush();
    }

    public void dailySearch(StringBuilder word, int index) {
        this.dailySearch = new StringBuilder();
        for (StringBuilder stringBuilder : this.dailySearchList) {
            if (stringBuilder.toString().toUpperCase().equals(word.toString().toUpperCase())) {
                // Lowercases the letter at index in every entry that matches, ignoring case. For
                // example, "DOG" with index 1 becomes "DoG". An index outside the entry throws
                // StringIndexOutOfBoundsException.
                stringBuilder.setCharAt(index, Character.toLowerCase(stringBuilder.charAt(index)));
            }
            // Every entry is appended, not just the match, so the saved string is rebuilt in full
            // each call.
            this.dailySearch.append(stringBuilder).append("_");
        }
        this.prefs.putString("dailySearch", this.dailySearch.toString()).flush();
    }

    public void clearDailySearch() {
        this.dailySearchList.clear();
        this.dailySearch = new StringBuilder();
        this.prefs.putString("dailySearch", this.dailySearch.toString()).flush();
    }

    public int getWalletWordsNum() {
        return walletWordsNum;
    }

    public void setWalletWordsNum(int walletWordsNum) {
        this.walletWordsNum = walletWordsNum;
        prefs.putInteger("walletWordsNum", walletWordsNum).flush();
    }

    public int getWalletLevel() {
        return walletLevel;
    }

    public void setWalletLevel(int walletLevel) {
        this.walletLevel = walletLevel;
        prefs.putInteger("walletLevel", walletLevel).flush();
    }

    public int getEnterLevel() {
        return this.enterLevel;
    }

    public void enterLevelUp() {
        // Adds one each call and saves the new count.
        this.enterLevel++;
        this.prefs.putInteger("enterLevel", this.enterLevel).flush();
    }

    public boolean isEnterSelect() {
        return enterSelect;
    }

    public void enterSelect() {
        this.enterSelect = true;
        this.prefs.putBoolean("enterSelect", this.enterSelect).flush();
    }

    public boolean isShowDailyDialog() {
        return showDailyDialog;
    }

    public void showDailyDialog() {
        this.showDailyDialog = true;
        this.prefs.putBoolean("showDailyDialog", this.showDailyDialog).flush();
    }

    public boolean isEnterDaily() {
        return enterDaily;
    }

    public void enterDaily() {
        this.enterDaily = true;
        this.prefs.putBoolean("enterDaily", this.enterDaily).flush();
    }

    public boolean isFinishDaily() {
        return isFinishDaily;
    }

    public void finishDaily() {
        this.isFinishDaily = true;
        this.prefs.putBoolean("isFinishDaily", this.isFinishDaily).flush();
    }

    public boolean isSelectedLevel(int selectedLevel) {
        return this.selectedLevelSet.contains(selectedLevel);
    }

    public void addSelectedLevel(int selectedLevel) {
        // Same pattern as showSlot: the set answers isSelectedLevel, and the builder is saved as
        // "level_" entries.
        this.selectedLevelSet.add(selectedLevel);
        this.selectedLevelSB.append(selectedLevel).append("_");
        this.prefs.putString("selectedLevels", this.selectedLevelSB.toString()).flush();
    }

    public boolean isUseEraser() {
        return useEraser;
    }

    public void useEraser() {
        this.useEraser = true;
        this.prefs.putBoolean("useEraser", this.useEraser).flush();
    }

    public boolean isUseSearch() {
        return useSearch;
    }

    public void useSearch() {
        this.useSearch = true;
        this.prefs.putBoolean("useSearch", this.useSearch).flush();
    }

    public boolean isUseHint() {
        return useHint;
    }

    public void useHint() {
        this.useHint = true;
        this.prefs.putBoolean("useHint", this.useHint).flush();
    }

    public boolean isUseFree() {
        return useFree;
    }

    public void useFree() {
        this.useFree = true;
        this.prefs.putBoolean("useFree", this.useFree).flush();
    }

    public boolean isBuy099() {
        return buy099;
    }

    /**
     * Each buy method only ever sets its flag to true, and it stays set from then on.
     */
    public void buy099() {
        this.buy099 = true;
        this.prefs.putBoolean("buy099", this.buy099).flush();
    }

    public boolean isBuy299() {
        return buy299;
    }

    public void buy299() {
        this.buy299 = true;
        this.prefs.putBoolean("buy299", this.buy299).flush();
    }

    public boolean isBuy499() {
        return buy499;
    }

    public void buy499() {
        this.buy499 = true;
        this.prefs.putBoolean("buy499", this.buy499).flush();
    }

    public boolean isBuy999() {
        return buy999;
    }

    public void buy999() {
        this.buy999 = true;
        this.prefs.putBoolean("buy999", this.buy999).flush();
    }

    public boolean isBuy1999() {
        return buy1999;
    }

    public void buy1999() {
        this.buy1999 = true;
        this.prefs.putBoolean("buy1999", this.buy1999).flush();
    }

    public boolean isBuy4999() {
        return buy4999;
    }

    public void buy4999() {
        this.buy4999 = true;
        this.prefs.putBoolean("buy4999", this.buy4999).flush();
    }
}
