/*
 * Builds one FrameGroup slot per character of the current level's answer, sized so the row fits
 * the world width, and reveals letters as hints. Revealed indexes are saved through
 * GamePreferences, and addFrames passes isHint(i) to each slot, so a rebuilt row shows them again.
 * hint() reveals the leftmost unrevealed slot; search() reveals a random one. init() must run
 * before the other methods, which read framesNum and index the children it creates.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;

import java.util.ArrayList;

/**
 * 全部字母框
 */
public class FramesGroup extends Group {
    private static final String TAG = FramesGroup.class.getSimpleName();
    private static final float LETTER_WIDTH_SPACE = 4;

    private int framesNum; //字母总数

    private float letterSize;

    public void init() {
        clear();

        framesNum = Level.singleton.getRightWord().length();
        letterSize = getLetterSize(framesNum);
        // The row is n slots plus n - 1 gaps of 4, e.g. 5 letters give 5 * letterSize + 16.
        setSize((letterSize + LETTER_WIDTH_SPACE) * framesNum - LETTER_WIDTH_SPACE,
                letterSize);

        addFrames();
    }

    private void addFrames() {
        for (int i = 0; i < framesNum; i++) {
            FrameGroup frameGroup = new FrameGroup(Level.singleton.getRightWord().substring(i, i + 1),
                    letterSize, GamePreferences.singleton.isHint(i));
            addActor(frameGroup);
            // Each slot gets a name such as "FramesGroup3" so it can be found by name.
            frameGroup.setName(TAG + i);
            frameGroup.setX((letterSize + LETTER_WIDTH_SPACE) * i);
        }
    }

    /**
     * 提示下一个字母
     */
    public boolean hint() {
        // Scans left to right; the first unrevealed slot is revealed, its index saved, and the
        // sound played. Returns false only when every slot is already revealed.
        for (int i = 0; i < framesNum; i++) {
            FrameGroup frameGroup = (FrameGroup) getChildren().get(i);
            if (!frameGroup.isHint()) {
                frameGroup.hint();
                Assets.singleton.playSound("sound/Hint.ogg");
                GamePreferences.singleton.addHint(i);
                return true;
            }
        }

        return false;
    }

    /**
     * 随机提示一个字母
     */
    public boolean search() {
        FrameGroup frameGroup = (FrameGroup) getChildren().get(0);
        boolean isHint = frameGroup.isHint();

        // While the first slot is unrevealed it is picked directly 5% of the time. Otherwise a
        // slot is chosen at random from the unrevealed slots 1 onward.
        if (!isHint && Math.random() < 0.05) {
            frameGroup.hint();
            GamePreferences.singleton.addHint(0);
        } else {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 1; i < framesNum; i++) {
                if (!((FrameGroup) getChildren().get(i)).isHint()) {
                    list.add(i);
                }
            }

            // When slots 1 onward are all revealed, the first slot is the only candidate left. If
            // it is revealed too, nothing is left and no sound plays.
            if (list.isEmpty()) {
                if (isHint) {
                    return false;
                }
                frameGroup.hint();
                GamePreferences.singleton.addHint(0);
            } else {
                // Each remaining slot has an equal chance.
                int index = list.get((int) (Math.random() * list.size()));
                ((FrameGroup) getChildren().get(index)).hint();
                GamePreferences.singleton.addHint(index);
            }
        }

        Assets.singleton.playSound("sound/Hint.ogg");
        return true;
    }

    /**
     * 重置所有字母框
     */
    public void resetLetters() {
        for (int i = 0; i < framesNum; i++) {
            FrameGroup frameGroup = (FrameGroup) getChildren().get(i);
            frameGroup.reset();
        }
    }

    /**
     * 获取字母框的数量
     */
    public int getFramesNum() {
        return framesNum;
    }

    /**
     * 获取一个字母框大小
     */
    private float getLetterSize(int wordNum) {
        // Side margin per word length; lengths outside 4 to 9 use 120.
        float minusSpace = 120;
        switch (wordNum) {
            case 4:
                minusSpace = 85;
                break;
            case 5:
                minusSpace = 66;
                break;
            case 6:
                minusSpace = 35;
                break;
            case 7:
                minusSpace = 15;
                break;
            case 8:
                minusSpace = 10;
                break;
            case 9:
                minusSpace = 5;
                break;
        }

        // Shares the width left after both margins and the gaps equally, e.g. 5 letters:
        // (WORLD_WIDTH - 132 - 16) / 5.
        return (Constants.WORLD_WIDTH - minusSpace * 2 - (wordNum - 1) * LETTER_WIDTH_SPACE) / wordNum;
    }

}
