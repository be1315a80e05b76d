/*
 * Bottom strip that lists the words found so far in a horizontally scrollable group. Each added
 * word extends a running total width. Once that width passes 448, the slide group shifts left so
 * the newest word stays in view, and that shift is exposed as the slide offset. New labels start
 * hidden and appear only when setCurrentLabelVisible is called. init rebuilds the list from the
 * saved word set and shows each word at once.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

/**
 * 已找到单词记录容器
 */
public class HistoryWordsGroup extends Group {
    // 底部背景
    private BaseImageActor bottomImageActor = new BaseImageActor("image_square");
    // 已找到单词记录滑动容器
    private HistorySlideGroup historySlideGroup = new HistorySlideGroup();

    public HistoryWordsGroup() {
        addActor(bottomImageActor);
        addActor(historySlideGroup);

        bottomImageActor.setSize(Constants.WORLD_WIDTH, 55);
        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
        // Black at 0.2 alpha gives a translucent band under the words.
        bottomImageActor.setColor(0f, 0f, 0f, 0.2f);

        historySlideGroup.addSlideListener(this);
    }

    public void init() {
        historySlideGroup.reset();

        // Each word is shown right after it is added, because currentLabel only ever points at the
        // latest label.
        for (String word : GamePreferences.singleton.getWordSet()) {
            add(word);
            setCurrentLabelVisible();
        }
    }

    public void add(String word) {
        historySlideGroup.addWord(word);
    }

    /**
     * 适配
     */
    public void resize(BaseStage baseStage) {
        baseStage.adaptWidth(bottomImageActor);
    }

    /**
     * 设置当前滑动块可见
     */
    public void setCurrentLabelVisible() {
        historySlideGroup.currentLabel.setVisible(true);
    }

    /**
     * 获得單詞控件添加時 的x坐標
     */
    public float getAddX(String word) {
        // Relies on width having already been updated for this word. Example: a first word CAT
        // gives width 48, so x = 48 - 24 + 16 = 40. Adding MOUSE next makes width 48 + 6 * 16 =
        // 144, so x = 144 - 40 + 16 = 120.
        return historySlideGroup.width - word.length() / 2f * getLetterWidth() + getLetterWidth();
    }

    /**
     * 获得單詞控件添加時 的y坐標
     */
    public float getAddY() {
        return bottomImageActor.getHeight() / 2f;
    }

    /**
     * 获得手势 滑动容器的 偏移量
     */
    public float getOffsetX() {
        return historySlideGroup.getMinXY();
    }

    /**
     * 获得單詞缩放比例
     */
    public static float getLabelScale() {
        return HistorySlideGroup.LABEL_SCALE;
    }

    /**
     * 獲得字母宽度
     */
    public static float getLetterWidth() {
        return HistorySlideGroup.LETTER_WIDTH;
    }

    /**
     * 已找到单词记录滑动容器
     */
    private class HistorySlideGroup extends BaseSlideGroup {

        /**
         * 單詞控件缩放比例
         */
        private static final float LABEL_SCALE = 0.4f;
        /**
         * 字母宽度
         */
        private static final int LETTER_WIDTH = 16;

        private Label currentLabel;
        // 容器总的宽
        private float width;
        // 左边缩进宽度
        private float minX = 0;

        private HistorySlideGroup() {
            super(true);
        }

        private void addWord(String word) {
            // The first word adds no gap; every later word adds one extra letter width of spacing,
            // at 16 px per letter.
            if (!hasChildren()) {
                this.width = word.length() * LETTER_WIDTH;
            } else {
                this.width += (word.length() + 1) * LETTER_WIDTH;

                // Example: a total width of 500 moves the group to x -52, and minX keeps that as
                // the offset. Totals up to 448 leave x where it was.
                if (width > 448) {
                    setX(minX = 448 - width);
                }
            }

            currentLabel = LabelBuilder.Builder().text(word).scale(LABEL_SCALE).label();
            addActor(currentLabel);
            currentLabel.setVisible(false);
            // 右对齐 最左边是第一个字
            currentLabel.setPosition(HistoryWordsGroup.this.getAddX(word), HistoryWordsGroup.this.getAddY());
        }

        private void reset() {
            // width is not reset here, but the next addWord finds no children and overwrites it.
            clearChildren();

            setX(minX = 0);
        }

        @Override
        protected float getMinXY() {
            return minX;
        }
    }
}
