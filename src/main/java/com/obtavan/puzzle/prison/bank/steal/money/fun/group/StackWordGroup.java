/*
 * Draws a word as a row of frame images with letter labels, and uses letter case as state: an
 * uppercase letter is still hidden and a lowercase one has been revealed. The constructor either
 * shows the whole word at once when it has no uppercase letters, or restores earlier progress
 * saved in GamePreferences and labels only the revealed letters. Each search() call reveals one
 * more letter and saves the change. showAnswer() redraws every letter in green frames and drops
 * the saved record.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

public class StackWordGroup extends Group {
    private StringBuilder word;
    private static final float FRAME_SIZE = 16f;

    public StackWordGroup(String word) {
        this.word = new StringBuilder(word);
        // A word equal to its own lowercase form has nothing hidden, so "cat" goes straight to the
        // answer view, while "CAT" builds empty frames.
        if (word.equals(word.toLowerCase())) {
            showAnswer();
        } else {
            // Progress is looked up by the uppercase word. When a record exists it replaces the
            // field, so letters revealed in an earlier session stay lowercase. Otherwise the field
            // keeps the constructor argument.
            StringBuilder searchStringBuilder = GamePreferences.singleton.getDailySearchByUpper(word);
            if (searchStringBuilder != null) {
                this.word = new StringBuilder(searchStringBuilder);
            }
            for (int i = 0; i < word.length(); i++) {
                BaseImageActor baseImageActor = new BaseImageActor("image_frame_daily");
                addActor(baseImageActor);
                // Frames are spaced FRAME_SIZE + 1 = 17 apart, so frame 2 starts at x = 34.
                baseImageActor.setX(i * (FRAME_SIZE + 1));
                if (Character.isLowerCase(this.word.charAt(i))) {
                    Label label = LabelBuilder.Builder().text(word.substring(i, i + 1)).scale(0.2f).label();
                    addActor(label);
                    label.setPosition(baseImageActor.getX() + baseImageActor.getWidth() / 2f, baseImageActor.getY() + baseImageActor.getHeight() / 2);
                }
            }
            // The last frame's gap is dropped from the width, so three letters give 3 * 17 - 1 =
            // 50 wide and 17 high.
            setSize(word.length() * (FRAME_SIZE + 1) - 1, FRAME_SIZE + 1);
        }
    }

    public void showAnswer() {
        // Removes the frames and labels built by the constructor or by search before drawing the
        // green row.
        clearChildren();
        for (int i = 0; i < this.word.length(); i++) {
            BaseImageActor baseImageActor = new BaseImageActor("image_frame_green");
            Label label = LabelBuilder.Builder().text(word.substring(i, i + 1)).scale(0.2f).label();
            addActor(baseImageActor);
            addActor(label);

            baseImageActor.setSize(FRAME_SIZE, FRAME_SIZE + 1);
            baseImageActor.setX(i * (FRAME_SIZE + 1));
            label.setPosition(baseImageActor.getX() + baseImageActor.getWidth() / 2f, baseImageActor.getY() + baseImageActor.getHeight() / 2);
        }
        setSize(word.length() * (FRAME_SIZE + 1) - 1, FRAME_SIZE + 1);
        // Uses the same uppercase key as the constructor, so a saved partial record is removed
        // once the answer is shown.
        if (GamePreferences.singleton.getDailySearchByUpper(word.toString().toUpperCase()) != null) {
            GamePreferences.singleton.removeDailySearch(word);
        }
    }

    /**
     * Reveals the leftmost uppercase letter and returns true, or returns false when none remain.
     * The label centre is computed directly: for i = 1 it sits at x = 17 + 8 = 25 and y = 8.
     */
    public boolean search() {
        for (int i = 0; i < this.word.length(); i++) {
            if (Character.isUpperCase(this.word.charAt(i))) {
                Label label = LabelBuilder.Builder().text(word.substring(i, i + 1)).scale(0.2f).label();
                addActor(label);
                label.setPosition(i * (FRAME_SIZE + 1) + FRAME_SIZE / 2, FRAME_SIZE / 2);
                // The first letter is saved through addDailySearch, and any later letter through
                // dailySearch with its index. The field is lowercased before saving, so the saved
                // word already shows the new letter as revealed.
                if (i == 0) {
                    this.word.setCharAt(0, Character.toLowerCase(this.word.charAt(0)));
                    GamePreferences.singleton.addDailySearch(word);
                } else {
                    this.word.setCharAt(i, Character.toLowerCase(this.word.charAt(i)));
                    GamePreferences.singleton.dailySearch(word, i);
                }
                return true;
            }
        }

        return false;
    }

    public String getWord() {
        return word.toString();
    }

    public static float getFrameSize() {
        return FRAME_SIZE;
    }
}
