/*
 * Letter grid of the puzzle, rebuilt from a saved letter string in which a lowercase letter marks
 * an erased one. Lines and stars are restored from their own saved strings. loadLetters or
 * resetLetters sets letterSize and creates one SlideLetterGroup per cell. loadLines and setLining
 * then map pixel coordinates back onto those cells through getLetter. Each letter is also named by
 * row and column so stars can be found with findActor.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Directions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LineColor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.WordPlace;

/**
 * 矩阵
 */
public class MatrixGroup extends Group {
    private static final String TAG = MatrixGroup.class.getSimpleName();

    // 字母容器
    private Group lettersGroup = new Group();
    // 连接线 容器
    private Group linesGroup = new Group();

    // 单个字母的大小
    private float letterSize;


    public MatrixGroup() {
        // Lines are added first, so they are drawn beneath the letters.
        addActor(linesGroup);
        addActor(lettersGroup);
        setSize(Constants.MATRIX_SIZE, Constants.MATRIX_SIZE);
    }

    /**
     * 添加划的线，从持久化数据中读取
     */
    public void loadLines() {
        // Saved lines are separated by ';', and each holds eight '_'-separated floats: start x,
        // start y, end x, end y, then r, g, b, a. letterSize must already be set by loadLetters or
        // resetLetters, because both the cell marking and the thickness depend on it.
        String linesStr = GamePreferences.singleton.getLines().toString();

        if (linesStr.equals("")) {
            return;
        }

        // 划线 持久化时 切割每条线用到的 ';'，所以切一下
        String[] lineArray = linesStr.split("[;]");

        for (String line : lineArray) {
            BaseLineGroup baseLine = new BaseLineGroup();

            // 划线 持久化时 切割单个点位时 用到的 '_'，所以切一下
            String[] posArray = line.split("[_]");


            // The saved letter string holds only the erased state, so letters under a restored
            // line are marked as lined again here.
            setLining(Float.valueOf(posArray[0]), // x
                    Float.valueOf(posArray[1]), // y
                    Float.valueOf(posArray[2]), // x2
                    Float.valueOf(posArray[3]) // y2
            );
            baseLine.set(Float.valueOf(posArray[0]), // x
                    Float.valueOf(posArray[1]), // y
                    Float.valueOf(posArray[2]), // x2
                    Float.valueOf(posArray[3]) // y2
            );
            baseLine.setLineColor(Float.valueOf(posArray[4]), // r
                    Float.valueOf(posArray[5]), // g
                    Float.valueOf(posArray[6]), // b
                    Float.valueOf(posArray[7]) // a
            );
            baseLine.setThick(letterSize / Constants.SQUARE_SIZE);

            linesGroup.addActor(baseLine);
        }
    }

    /**
     * 加载字母 从持久化数据中 生成字母组
     */
    public boolean loadLetters() {

        String lettersStrWhole = GamePreferences.singleton.getLetters().toString();

        // An empty save means a new level. The default string and the position of the level's
        // right word are saved, so later loads take the saved path. An empty default returns false
        // without touching the grid, and a missing right word throws.
        if (lettersStrWhole.equals("")) {
            // 新关卡，建立默认的 字母表
            // 获得关卡的 默认字符串
            lettersStrWhole = Level.singleton.getDefaultLetters();

            // 容错
            if (lettersStrWhole.equals("")) {
                return false;
            }

            //==============获得 rightWordPlace==============

            WordPlace rightWordPlace = WordPlace.getWordPlace(lettersStrWhole, Level.singleton.getRightWord());

            // 容错
            if (rightWordPlace == null) {
                throw new RuntimeException("can't find rightWordPlace");
            }

            // 设置字母表 State
            GamePreferences.singleton.setLetters(new StringBuilder(lettersStrWhole));
            // 设置 字母单词位置对象
            GamePreferences.singleton.setRightWordPlace(rightWordPlace);
        }

        // Lines are cleared here but not reloaded, so loadLines has to be called afterwards.
        lettersGroup.clear();
        linesGroup.clear();

        // 一行字母的个数
        int size = Level.singleton.getSize();
        // 字母宽度
        this.letterSize = Constants.MATRIX_SIZE / size;

        // Child order equals string index. Example with size 5: index 7 gives row 1 and column 2,
        // x = letterSize, y = 2 * letterSize, and the name TAG + "12".
        for (int i = 0, column, row, length = lettersStrWhole.length(); i < length; i++) {

            String lettersStr = lettersStrWhole.substring(i, i + 1);
            // 转为大写，小写表示已擦除的字母
            String upperStr = lettersStr.toUpperCase();

            // 字母
            char letter = upperStr.charAt(0);

            // 第几行
            row = i / size;
            // 第几列
            column = i % size;

            // 实例化 字母容器
            SlideLetterGroup letterGroup = new SlideLetterGroup(letter, letterSize, row, column);

            // 添加到容器中
            lettersGroup.addActor(letterGroup);

            if (!lettersStr.equals(upperStr)) {
                // 已擦除的字母
                letterGroup.erase();
            }
            // 给每个字母容器 设置名字，方便按行列查找对应的容器
            letterGroup.setName(TAG + row + column);

            // 设置位置
            letterGroup.setPosition(row * letterSize, column * letterSize);
        }

        // Stars are applied only after every letter exists, because each star is found by its
        // letter's name.
        loadStars();

        return true;
    }

    /**
     * 从持久化数据中加载 星星
     */
    private void loadStars() {
        String starsStr = GamePreferences.singleton.getStarPos();

        if (starsStr.equals("")) {
            return;
        }

        // 星星位置以 '_' 分隔，每个位置为 "行,列"
        String[] values = starsStr.split("[_]");

        String[] posArray;

        int tableX, tableY;

        for (String key : values) {
            posArray = key.split("[,]");

            // Each "a,b" entry is looked up through the same TAG + row + column name set when the
            // letters were built.
            tableX = Integer.valueOf(posArray[0]);
            tableY = Integer.valueOf(posArray[1]);

            ((SlideLetterGroup) lettersGroup.findActor(TAG + tableX + tableY)).addStar();
        }
    }

    /**
     * 重置字符，更新字符表状态（持久化数据中的 字母表）
     */
    public void resetLetters() {
        // Rebuilds the grid from the level's table row by row, so the saved string gets the order
        // loadLetters reads. Saved lines are wiped, stars are not loaded, and no letter starts
        // erased.
        this.letterSize = Constants.MATRIX_SIZE / Level.singleton.getSize();

        lettersGroup.clear();
        linesGroup.clear();

        GamePreferences.singleton.setLines(new StringBuilder());

        StringBuilder newLetters = new StringBuilder();
        char[][] levelLetters = Level.singleton.getLettersTable();
        for (int row = 0; row < levelLetters.length; row++) {
            for (int column = 0; column < levelLetters[row].length; column++) {
                SlideLetterGroup letterGroup = new SlideLetterGroup(levelLetters[row][column], letterSize, row, column);
                lettersGroup.addActor(letterGroup);
                letterGroup.setName(TAG + row + column);
                letterGroup.setPosition(row * letterSize, column * letterSize);
                newLetters.append(levelLetters[row][column]);
            }
        }

        GamePreferences.singleton.setLetters(newLetters);
    }

    /**
     * 添加一个 滑动的线
     */
    public void addLine(BaseLineGroup baseLine) {
        // Thickness scales with letter size over SQUARE_SIZE so lines follow the grid density, and
        // each new line gets a random colour.
        baseLine.setThick(letterSize / Constants.SQUARE_SIZE);
        baseLine.setLineColor(LineColor.getRandomColor());
        linesGroup.addActor(baseLine);
    }

    /**
     * 将一条线经过的字母标记为已连线
     *
     * @param x  单位px
     * @param y  单位px
     * @param x2 单位px
     * @param y2 单位px
     */
    public void setLining(float x, float y, float x2, float y2) {

        // The x cell of a point equals the row index used when the letters were built, which is
        // why getLetter takes the x cell first.
        int column0 = (int) (x / letterSize);
        int row0 = (int) (y / letterSize);
        int column = (int) (x2 / letterSize);
        int row = (int) (y2 / letterSize);

        // If getD returns null for the cell delta, nothing is marked. Otherwise the walk steps by
        // d until it lands on the end cell, which is marked after the loop. Example: with
        // letterSize 60 and d stepping (1, 0), points (10,10) to (130,10) mark cells 0 and 1 in
        // the loop and cell 2 after it.
        Directions d = Directions.getD(column - column0, row - row0);

        if (d == null) {
            return;
        }

        while (column0 != column || row0 != row) {

            SlideLetterGroup letterGroup = getLetter(column0, row0);
            letterGroup.setLining(true);
            letterGroup.white();
            letterGroup.keepWhite();

            column0 += d.getX();
            row0 += d.getY();
        }

        SlideLetterGroup letterGroup = getLetter(column, row);
        letterGroup.setLining(true);
        letterGroup.white();
        letterGroup.keepWhite();
    }

    /**
     * 根据点击点 查找 对应的字母控制
     *
     * @param column 点击点 x 对应列
     * @param row    点击点 y 对应行
     */
    public SlideLetterGroup getLetter(int column, int row) {
        int size = Level.singleton.getSize();
        // The letter at x cell a and y cell b was added at index a * size + b, since building used
        // x = (i / size) * letterSize and y = (i % size) * letterSize. Example with size 5: x cell
        // 1 and y cell 2 is child 7.
        int index = column * size + row;

        return (SlideLetterGroup) lettersGroup.getChildren().get(index);
    }

    /**
     * 移除 一个滑动 点线
     */
    public void removeLine(BaseLineGroup baseLine) {
        linesGroup.removeActor(baseLine);
    }

    /**
     * 获得所有的 字母容器
     */
    public SnapshotArray<Actor> getLetters() {
        return lettersGroup.getChildren();
    }

    /**
     * 单个字母格子的边长
     */
    public float getLetterSize() {
        return letterSize;
    }
}
