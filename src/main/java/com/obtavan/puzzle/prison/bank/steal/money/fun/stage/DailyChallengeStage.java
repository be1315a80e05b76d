/*
 * Runs one daily word-search round: target words are laid out in up to three centered rows, and
 * below them sits a grid of letter tiles built from a char array indexed [column][row], with row 0
 * at the bottom. A press on a tile followed by a straight horizontal or vertical drag collects a
 * line of tiles in stackLettersStack. On release, judgeWord spells those tiles first-pressed-first
 * and compares the result with the word tiles. A match removes the tiles, drops the letters above
 * them, packs columns together when an empty column splits the grid, and saves the array, or
 * rebuilds the grid when no listed word can be placed any more. The grid, word list and column
 * count live in GamePreferences, so every change to the tiles is mirrored into that stored array.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseToolButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.CommonTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.StackLetterGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.StackWordGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DailyLevel;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DailyStackGenerator;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DateTimeTool;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.WordPlace;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Screen stage for the daily challenge; init must run before play so the level, word list and
 * tiles are loaded from stored preferences.
 */
public class DailyChallengeStage extends BaseStage {
    private static final String TAG = DailyChallengeStage.class.getSimpleName();
    /**
     * Number of word rows; getWordsByLen fills them from index 2 down to 0, and a word that needs
     * a fourth row is dropped.
     */
    private static final int FRAME_ROWS = 3;
    /**
     * Character budget of one word row: a word moves to the next row once the letters already
     * placed, plus one separator each, plus its own length reach 26.
     */
    private static final int MAX_ROW_NUM = 26;
    /**
     * Cap on how many times shuffle regenerates a grid that is too tall for its width.
     */
    private static final int MAX_TRY_TIMES = 1000;
    /**
     * Width shared by all columns, so a 5-column grid gets cells of 405 / 5 = 81 units.
     */
    private static final float TOTAL_STACK_WIDTH = 405.0f;
    /**
     * Upper bound for the grid's height; when rows times cell length would exceed it, the cell
     * length is cut to 480 divided by the row count.
     */
    private static final float MAX_STACK_HEIGHT = 480.0f;
    /**
     * True from a tile's touchDown to its touchUp, so a second touch cannot start another drag
     * while one is running.
     */
    private boolean isSliding = false;
    /**
     * Tiles of the current drag, with the most recently added tile at the head; the pressed tile
     * is always at the tail while a drag is active.
     */
    private ArrayDeque<StackLetterGroup> stackLettersStack;
    private MainGame mainGame;
    private BaseImageActor bgImageActor;
    private CommonTopGroup commonTopGroup;
    private Label labelTitle;
    private BaseToolButtonGroup buttonSearch;
    private BaseToolButtonGroup buttonHint;
    private BaseToolButtonGroup buttonShuffle;
    private Group wordsGroup;
    private LabelBuilder.BaseLabelGroup labelSpellingGroup;
    private Group stackGroup;
    /**
     * Builds all actors once; the order of addActor calls sets the drawing order, and the search
     * and hint buttons are not added here, only in init once their guides are done.
     */
    public DailyChallengeStage(MainGame mainGame) {
        this.mainGame = mainGame;
        stackLettersStack = new ArrayDeque<>();
        bgImageActor = new BaseImageActor("image_bg_game");
        commonTopGroup = new CommonTopGroup(this);
        labelTitle = LabelBuilder.Builder().scale(0.3f).label();
        buttonSearch = new BaseToolButtonGroup("button_search");
        buttonHint = new BaseToolButtonGroup("button_hint");
        buttonShuffle = new BaseToolButtonGroup("button_shuffle");
        wordsGroup = new Group();
        labelSpellingGroup = LabelBuilder.Builder().scale(0.5f).group();
        stackGroup = new Group();

        addActor(bgImageActor);
        addActor(commonTopGroup);
        addActor(labelTitle);
        addActor(wordsGroup);
        addActor(labelSpellingGroup);
        addActor(stackGroup);
        addActor(buttonShuffle);

        // The words group spans the world width so that each row frame can be centered inside it.
        wordsGroup.setWidth(worldWidth);
        setAlignCenterX(labelTitle);
        setAlignCenterX(labelSpellingGroup);

        // place the 3 buttons in the center of the remaining space
        float side = (Constants.WORLD_WIDTH - buttonShuffle.getWidth() - buttonSearch.getWidth() - buttonHint.getWidth() - 80) / 2;
        // Worked example with a 720-wide world and three 120-wide buttons: side = (720 - 360 - 80)
        // / 2 = 140, so search sits at 140, hint at 300 and shuffle at 460, leaving 40 units
        // between each pair.
        buttonSearch.setX(side);
        buttonHint.setX(buttonSearch.getX() + buttonSearch.getWidth() + 40);
        buttonShuffle.setX(Constants.WORLD_WIDTH - buttonShuffle.getWidth() - side);

        // Hint and search both go through useTool, which picks the price and the free counter by
        // comparing the button reference; shuffle has its own paid path.
        ButtonImageActor.addClickRun(buttonHint, () -> useTool(buttonHint));
        ButtonImageActor.addClickRun(buttonShuffle, this::shuffle);
        ButtonImageActor.addClickRun(buttonSearch, () -> useTool(buttonSearch));
    }

    @Override
    public void init() {
        super.init();

        // init common top group
        commonTopGroup.init(this);

        // The stored level index must be pushed into DailyLevel before the title is read and
        // before initStack asks it for the word list.
        DailyLevel.singleton.setDailyLevel(GamePreferences.singleton.getDailyLevel());
        labelTitle.setText(DailyLevel.singleton.getTitle());

        initStack();

        // check unlock state
        if (GamePreferences.singleton.isLevel5Guide()) { addActor(buttonSearch); }
        // Each tool button joins the stage only after its guide flag is set; until then it exists
        // but cannot be seen or pressed.
        if (GamePreferences.singleton.isLevel15Guide()) { addActor(buttonHint); }
        buttonHint.setFreeNum(GamePreferences.singleton.getFreeHintNum());
        buttonSearch.setFreeNum(GamePreferences.singleton.getFreeSearchNum());
    }

    /**
     * Lays out the word tiles, then either restores the saved letter grid or generates a new one
     * and records its column count.
     */
    private void initStack() {
        ArrayList<String> succeededWords = new ArrayList<>();

        // pick words of current level
        ArrayList<String> words = GamePreferences.singleton.getDailyWordList();
        // A stored word list carries progress from an earlier session; only when it is empty are
        // the level's own words used.
        if (words.isEmpty()) {
            words = DailyLevel.singleton.getWordList();
        }

        // init the words group
        wordsGroup.clearChildren();
        String[][] wordsByLen = getWordsByLen(words);
        for (int i = 0; i < wordsByLen.length; i++) {
            float x = 0;

            Group frame = new Group();
            // Every row of the array is words.size() long, so the first row's length bounds all
            // rows and the unused slots are null.
            for (int j = 0; j < wordsByLen[0].length; j++) {
                if (wordsByLen[i][j] == null) {
                    continue;
                }

                StackWordGroup stackWordGroup = new StackWordGroup(wordsByLen[i][j]);
                frame.addActor(stackWordGroup);
                // Word tiles are named TAG plus the upper-case word; search looks them up by this
                // same pattern.
                stackWordGroup.setName(TAG + stackWordGroup.getWord().toUpperCase());
                succeededWords.add(wordsByLen[i][j]);

                // set the position
                stackWordGroup.setPosition(x, i * (StackWordGroup.getFrameSize() + 2));

                // Each word is followed by a gap of one frame size; the trailing gap is taken off
                // again when the frame width is set.
                x += stackWordGroup.getWidth() + StackWordGroup.getFrameSize();
            }
            wordsGroup.addActor(frame);
            frame.setWidth(x - StackWordGroup.getFrameSize());
            setAlignCenterX(frame, wordsGroup);
        }
        // Only the words that actually got a slot are stored, so words dropped for lack of rows
        // leave the stored list.
        GamePreferences.singleton.resetDailyWordList(succeededWords);

        // A non-null stored grid is rebuilt as it was; otherwise shuffle generates one and returns
        // its column count.
        char[][] stack = GamePreferences.singleton.getDailyStack();

        // generate stack
        if (stack != null) {
            initStack(stack);
        } else {
            // The column count returned here later keeps cell sizes fixed in initStack(char[][]);
            // it is 0 when no upper-case word exists.
            int originStackCols = shuffle(succeededWords);
            GamePreferences.singleton.setOriginStackCols(originStackCols);
        }
    }

    /**
     * Rebuilds every tile from the grid array, sizes cells to fit both width and height limits,
     * and then attaches the drag listeners.
     */
    private void initStack(char[][] stack) {
        int originStackCols = GamePreferences.singleton.getOriginStackCols();

        // get the length of cell
        float cellLength = TOTAL_STACK_WIDTH / (stack.length > originStackCols ? stack.length : originStackCols);

        // for case the rows over the blank width
        if (stack[0].length * cellLength > MAX_STACK_HEIGHT) {
            // Example: 5 columns give 81-unit cells, but with 7 rows that would be 567 tall, so
            // cells become 480 / 7, about 68.6 units.
            cellLength = MAX_STACK_HEIGHT / stack[0].length;
        }

        stackGroup.clearChildren();
        // add letters
        for (int col = 0; col < stack.length; col++) {
            for (int row = 0; row < stack[0].length; row++) {

                // skip empty cells
                if (!GamePreferences.singleton.isLegalLetter(stack[col][row])) {
                    continue;
                }

                StackLetterGroup stackLetterGroup = new StackLetterGroup(stack[col][row], cellLength, col, row);
                stackGroup.addActor(stackLetterGroup);
                // Tiles are named TAG plus column plus row; the drag, settling, hint and
                // compaction code all locate tiles through this name.
                stackLetterGroup.setName(TAG + col + row);
                stackLetterGroup.setPosition(col * cellLength, row * cellLength);
            }
        }
        // The group's width covers only the columns, so centering places the grid in the middle of
        // the screen.
        stackGroup.setWidth(cellLength * stack.length);
        setAlignCenterX(stackGroup);

        // Listeners are attached only after every tile exists, because each one iterates over the
        // whole stack group.
        addSlideLogic();
    }

    /**
     * Gives every tile a listener that starts a drag on press, rebuilds the dragged line on every
     * move, and judges the word on release.
     */
    private void addSlideLogic() {
        for (int index = 0; index < stackGroup.getChildren().size; index++) {

            StackLetterGroup stackLetterGroup = (StackLetterGroup) stackGroup.getChildren().get(index);

            stackLetterGroup.addListener(new ClickListener(){

                // Direction of the last line built in touchDragged; touchUp passes it on so the
                // failure shake moves along the same axis.
                private boolean isHorizontal;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Returning false tells the stage this listener does not take the touch, so it
                    // also gets no drag or release events for it.
                    if (isSliding) {
                        return false;
                    }

                    // Locks the tool buttons, the top group and back handling until the drag ends.
                    setSliding(true);

                    // show animation
                    stackLetterGroup.slide();
                    stackLetterGroup.showAnimation();

                    // start slide action
                    stackLettersStack.push(stackLetterGroup);
                    updateSpelling();
                    // Passing 0 as the button lets ClickListener accept the press whatever button
                    // was used, and its result keeps drag and release events coming.
                    return super.touchDown(event, x, y, pointer, 0);
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);

                    float absoluteX = getAbsoluteX(stackLetterGroup.getName()) + x;
                    float absoluteY = getAbsoluteY(stackLetterGroup.getName()) + y;

                    for (int index = 0; index < stackGroup.getChildren().size; index++) {

                        StackLetterGroup subStackLetterGroup = (StackLetterGroup) stackGroup.getChildren().get(index);

                        // find the one
                        if (!isPositionInActor(absoluteX, absoluteY, subStackLetterGroup.getName())) {
                            continue;
                        }

                        // if the x or y are not both same, return
                        if (stackLetterGroup.getTableX() != subStackLetterGroup.getTableX() &&
                                stackLetterGroup.getTableY() != subStackLetterGroup.getTableY()) {
                            // A tile that shares neither the column nor the row would make a
                            // diagonal line, so such moves are ignored.
                            return;
                        }

                        // if current pick is at the top of stack
                        if (subStackLetterGroup == stackLettersStack.peek()) {
                            // Staying on the tile already at the head means the line has not
                            // changed, so the rebuild is skipped.
                            return;
                        }

                        // clean up the old stack
                        while (stackLettersStack.peek() != stackLetterGroup) {
                            StackLetterGroup sliding = stackLettersStack.pop();
                            sliding.reset();
                        }

                        // get line to add to stack, start from begin to end
                        int x0 = stackLetterGroup.getTableX();
                        int y0 = stackLetterGroup.getTableY();
                        // for the left, bottom case
                        int step = -1;
                        if (subStackLetterGroup.getTableX() == x0) {
                            isHorizontal = false;
                            // vertical
                            int endY = subStackLetterGroup.getTableY();
                            if (endY > y0) {
                                step = 1;
                            }
                            while (y0 != endY) {
                                y0 += step;
                                // look up in the stack group
                                StackLetterGroup nextSlide =
                                        stackGroup.findActor(TAG + x0 + y0);
                                if (nextSlide == null) {
                                    // A hole in the line stops the walk; the tiles pushed so far
                                    // stay, but the spelling label is not refreshed for this move.
                                    return;
                                }
                                // start slide
                                nextSlide.slide();
                                stackLettersStack.push(nextSlide);
                            }
                        } else {
                            isHorizontal = true;
                            // horizontal
                            int endX = subStackLetterGroup.getTableX();
                            if (endX > x0) {
                                step = 1;
                            }
                            while (x0 != endX) {
                                x0 += step;
                                // look up in the stack group
                                StackLetterGroup nextSlide =
                                        stackGroup.findActor(TAG + x0 + y0);
                                if (nextSlide == null) {
                                    return;
                                }
                                // start slide
                                nextSlide.slide();
                                stackLettersStack.push(nextSlide);
                            }
                        }

                        // show animation
                        subStackLetterGroup.showAnimation();
                        updateSpelling();
                }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);

                    setSliding(false);

                    judgeWord(isHorizontal);
                }
            });
        }
    }

    /**
     * The three effects go together: the drag flag, back handling and the tool buttons always
     * switch as a set.
     */
    private void setSliding(boolean isSliding) {
        this.isSliding = isSliding;
        isBackOn = !isSliding;

        setButtonsTouch(!isSliding);
    }

    private void setButtonsTouch(boolean enabled) {
        Touchable touchable = enabled ? Touchable.enabled : Touchable.disabled;
        commonTopGroup.setTouchable(touchable);
        buttonShuffle.setTouchable(touchable);
        buttonSearch.setTouchable(touchable);
        buttonHint.setTouchable(touchable);
    }

    /**
     * Shows the letters of the current drag; with an empty stack the label becomes empty.
     */
    private void updateSpelling() {
        labelSpellingGroup.getLabel().setText(getWord());
    }

    /**
     * judge if the word in words
     * @param isHorizontal whether is horizontal
     */
    private void judgeWord(boolean isHorizontal) {
        // if word not long enough, just reset all the letter
        if (stackLettersStack.size() < 3) {
            // Fewer than three tiles are not judged at all: they are reset with no sound and the
            // stage stays touchable.
            while (!stackLettersStack.isEmpty()) {
                stackLettersStack.pop().reset();
            }
            updateSpelling();
            return;
        }

        boolean isCompleted = false;
        // make sure can not break the operation
        setTouchable(false);
        // make a word
        String word = getWord();
        // Compares the spelled word with every word tile in upper case; the first one that matches
        // and passes findDailyWord is used.
        for (int x = 0; x < wordsGroup.getChildren().size; x++) {
            Group frame = (Group)wordsGroup.getChildren().get(x);
            for (int y = 0; y < frame.getChildren().size; y++) {
                // cast the group
                StackWordGroup stackWordGroup = (StackWordGroup) frame.getChildren().get(y);

                // if not the correct letter
                if (!word.equals(stackWordGroup.getWord().toUpperCase())) {
                    continue;
                }

                // if already used
                if (!GamePreferences.singleton.findDailyWord(word)) {
                    continue;
                }

                // The round is complete when this one word uses every tile still in the grid, for
                // example a 4-letter word with 4 tiles left.
                if (stackLettersStack.size() == stackGroup.getChildren().size) {
                    isCompleted = true;
                }

                // get a reference of current state array
                char[][] stack = GamePreferences.singleton.getDailyStack();

                // if OK, save state
                for (StackLetterGroup stackLetterGroup : stackLettersStack) {

                    // remove array state
                    stack[stackLetterGroup.getTableX()][stackLetterGroup.getTableY()] = ' ';

                    // remove hint
                    if (stackLetterGroup.isHint()) {
                        stackLetterGroup.removeHint();
                    }

                    // set no name
                    stackLetterGroup.setName("");

                    // break action, remove sub stack letter group from stack group
                    stackLetterGroup.breakUp(() -> stackGroup.removeActor(stackLetterGroup));
                }
                // clear the sliding stack
                stackLettersStack.clear();

                // A lambda may only capture an effectively final local, and isCompleted is
                // assigned after it is declared, so it is copied first.
                boolean needLevelUp = isCompleted;
                stackGroup.addAction(Actions.delay(0.2f, Actions.run(() -> {
                    if (needLevelUp) {
                        Assets.singleton.playSound("sound/Right.ogg");
                        // The spelling label flies to the matched word tile for 0.4 s while
                        // shrinking to half size; at 0.38 s it is emptied and the answer is shown,
                        // then it returns to full scale at the position resize uses.
                        labelSpellingGroup.addAction(Actions.sequence(
                                Actions.parallel(
                                        Actions.moveTo(getAlignCenterX(stackWordGroup.getName()),
                                                getAlignCenterY(stackWordGroup.getName()), 0.4f),
                                        Actions.scaleTo(0.5f, 0.5f, 0.4f),
                                        Actions.delay(0.38f, Actions.run(() -> {
                                            updateSpelling();
                                            stackWordGroup.showAnswer();
                                        }))
                                ), Actions.run(() -> {
                                    labelSpellingGroup.setScale(1);
                                    setAlignCenterX(labelSpellingGroup);
                                    labelSpellingGroup.setY(640 + blackEdgeHeight / 4f);
                                    // The level is advanced and stored before the reward screen is
                                    // flagged and shown, so the next visit starts on the new
                                    // level.
                                    levelUp();
                                    setTouchable(true);
                                    ((DailyRewardStage)mainGame.getDailyRewardScreen().getBaseStage()).setReward(true);
                                    hide(() -> mainGame.setScreen(mainGame.getDailyRewardScreen()));
                                })
                        ));
                    } else {
                        Assets.singleton.playSound("sound/link_right.ogg");
                        labelSpellingGroup.addAction(Actions.sequence(
                                Actions.parallel(
                                        Actions.moveTo(getAlignCenterX(stackWordGroup.getName()),
                                                getAlignCenterY(stackWordGroup.getName()), 0.4f),
                                        Actions.scaleTo(0.5f, 0.5f, 0.4f),
                                        Actions.delay(0.38f, Actions.run(() -> {
                                            updateSpelling();
                                            stackWordGroup.showAnswer();
                                        }))
                                ), Actions.run(() -> {
                                    labelSpellingGroup.setScale(1);
                                    setAlignCenterX(labelSpellingGroup);
                                    labelSpellingGroup.setY(640 + blackEdgeHeight / 4f);
                                    setTouchable(true);
                                })
                        ));

                        // process the sliding of stack letters
                        int numOnLeft = 0;
                        int numOnRight = 0;
                        int numSetOnLeft = 0;
                        int numSetOnRight = 0;
                        float maxDelay = 0;
                        // from left to right to cluster the stack
                        for (int i = 0; i < stack.length; i++) {
                            // Ends as -1 for a column with no vacancy, 0 for an empty column, or
                            // the new height when letters dropped.
                            int moveToZero = -1;
                            for (int j = 0; j < stack[0].length; j++) {
                                // if vacancy
                                if (!GamePreferences.singleton.isLegalLetter(stack[i][j])) {
                                    if (moveToZero == -1) {
                                        moveToZero = j;
                                    }
                                } else {
                                    // if vacancy previously
                                    if (moveToZero > -1) {
                                        // go down
                                        while (j < stack[0].length &&
                                                GamePreferences.singleton.isLegalLetter(stack[i][j])) {
                                            StackLetterGroup stackLetterActor =
                                                    stackGroup.findActor(TAG + i + j);
                                            stackLetterActor.setTablePosition(i, moveToZero);
                                            stackLetterActor.setName(TAG + i + moveToZero);
                                            // count delay
                                            float delay = (j - moveToZero) * 0.02f + 0.2f;
                                            if (delay > maxDelay) {
                                                maxDelay = delay;
                                            }
                                            stackLetterActor.addAction(Actions.moveTo(i * stackLetterActor.getWidth(),
                                                    moveToZero * stackLetterActor.getWidth(), delay));
                                            stack[i][moveToZero] = stack[i][j];
                                            stack[i][j] = ' ';
                                            j++;
                                            moveToZero++;
                                        }
                                        break;
                                    }
                                }
                            }
                            // empty column
                            if (moveToZero == 0) {
                                numOnLeft++;
                                if (numSetOnLeft != 0) {
                                    numOnRight++;
                                }
                            } else if (numSetOnLeft == 0) {
                                numSetOnLeft = 1;
                            } else if (numOnRight != 0) {
                                numSetOnRight = 1;
                            }
                        }
                        // if can split into two groups that need to integrate
                        if (numSetOnLeft != 0 && numOnRight != 0 && numSetOnRight != 0) {
                            // Non-empty columns are packed side by side from half the empty count
                            // onward, which keeps the block centered. Example: [X, _, X, _, _] has
                            // 3 empty columns, so packing starts at index 1 and the letters fill
                            // columns 1 and 2.
                            int freeIndex = numOnLeft / 2;
                            char[][] newStack = new char[stack.length][stack[0].length];
                            ArrayList<StackLetterGroup> stackLetterGroups = new ArrayList<>();

                            float totalDelayTime = 0;

                            // pick the left board of arrays
                            for (int i = 0; i < stack.length; i++) {
                                // A column whose bottom cell is empty is empty after settling and
                                // gives up its place to the next one.
                                if (!GamePreferences.singleton.isLegalLetter(stack[i][0])) {
                                    continue;
                                }
                                for (int j = 0; j < stack[0].length; j++) {
                                    if (!GamePreferences.singleton.isLegalLetter(stack[i][j])) {
                                        break;
                                    }
                                    StackLetterGroup stackLetterActor =
                                            stackGroup.findActor(TAG + i + j);
                                    // taken out here and added back after all letters are moved
                                    stackGroup.removeActor(stackLetterActor);
                                    stackLetterGroups.add(stackLetterActor);
                                    stackLetterActor.setTablePosition(freeIndex, j);
                                    stackLetterActor.setName(TAG + freeIndex + j);
                                    // count delay
                                    float delayTime = Math.abs(freeIndex - i) * 0.02f + 0.2f + maxDelay;
                                    if (delayTime > totalDelayTime) {
                                        totalDelayTime = delayTime;
                                    }
                                    stackLetterActor.addAction(Actions.moveTo(freeIndex * stackLetterActor.getWidth(),
                                            j * stackLetterActor.getWidth(), delayTime));
                                    newStack[freeIndex][j] = stack[i][j];
                                }
                                freeIndex++;
                            }

                            for (StackLetterGroup stackLetterGroup : stackLetterGroups) {
                                stackGroup.addActor(stackLetterGroup);
                                // A hint moved onto a cell that a later letter then left was
                                // deleted with that letter's move, so it is saved again here.
                                if (stackLetterGroup.isHint()) {
                                    stackLetterGroup.hint();
                                }
                            }

                            // If no remaining word can still be found in the settled stack, the
                            // stack is rebuilt free of charge.
                            if (canSlide(newStack)) {
                                GamePreferences.singleton.setDailyStack(newStack);
                                GamePreferences.singleton.setDailyWordSB();
                            } else {
                                // shuffle the stack and keep succeeded stack clear
                                stackGroup.addAction(Actions.delay(totalDelayTime, Actions.run(() -> {
                                    shuffle(GamePreferences.singleton.getDailyWordList());
                                    GamePreferences.singleton.setDailyWordSB();
                                })));
                            }
                        } else if (canSlide(stack)) {
                            GamePreferences.singleton.setDailyStack(stack);
                            GamePreferences.singleton.setDailyWordSB();
                        } else {
                            // shuffle the stack and keep succeeded stack clear
                            shuffle(GamePreferences.singleton.getDailyWordList());
                            GamePreferences.singleton.setDailyWordSB();
                        }
                    }
                })));

                // return if succeed
                return;
            }
        }

        // just a failed spell check
        Assets.singleton.playSound("sound/Error.ogg");

        while (!stackLettersStack.isEmpty()) {
            StackLetterGroup stackLetterGroup = stackLettersStack.pop();

            // Each tile waits 0.2 s, then shakes along the drag axis by +4, -8, +6, -4 and +2, a
            // net move of zero, and is reset in place.
            stackLetterGroup.addAction(Actions.delay(0.2f, Actions.sequence(
                    Actions.moveBy(isHorizontal ? 4 : 0, isHorizontal ? 0 : 4, 0.05f),
                    Actions.moveBy(isHorizontal ? -8 : 0, isHorizontal ? 0 : -8, 0.1f),
                    Actions.moveBy(isHorizontal ? 6 : 0, isHorizontal ? 0 : 6, 0.075f),
                    Actions.moveBy(isHorizontal ? -4 : 0, isHorizontal ? 0 : -4, 0.05f),
                    Actions.moveBy(isHorizontal ? 2 : 0, isHorizontal ? 0 : 2, 0.025f),
                    Actions.run(() -> {
                        stackLetterGroup.reset();
                        updateSpelling();
                        setTouchable(true);
                    })
            )));
        }
    }

    /**
     * The deque iterates from the latest tile back to the pressed one, and each letter is inserted
     * at the front, so the word reads from the pressed tile onward.
     */
    private String getWord() {
        StringBuilder sb = new StringBuilder();
        for (StackLetterGroup stackLetterGroup : stackLettersStack) {
            sb.insert(0, stackLetterGroup.getLetter());
        }
        return sb.toString();
    }

    private void levelUp() {
        int currentDaily = GamePreferences.singleton.getCurrentDaily();
        // The day counter runs from 1 to 7 and then wraps back to 1; the level index wraps to 1
        // after the last level DailyLevel has.
        GamePreferences.singleton.setCurrentDaily(currentDaily == 7 ? 1 : currentDaily + 1);
        int dailyLevel = GamePreferences.singleton.getDailyLevel();
        GamePreferences.singleton.setDailyLevel(dailyLevel == DailyLevel.getSize() ? 1 : dailyLevel + 1);
        // Clears the stored grid, column count, word list, search and hint state, so the next
        // initStack starts the new level fresh.
        GamePreferences.singleton.setDailyStack(new char[0][0]);
        GamePreferences.singleton.setOriginStackCols(0);
        GamePreferences.singleton.resetDailyWordList(new ArrayList<String>());
        GamePreferences.singleton.clearDailySearch();
        GamePreferences.singleton.clearDailyHint();
        GamePreferences.singleton.setLastDailyZero(DateTimeTool.getTodayZero());
    }

    /**
     * Paid shuffle for 45 money; when money is short, the shop dialog opens instead and nothing
     * changes.
     */
    private void shuffle() {
        if (GamePreferences.singleton.getTotalMoney() < 45) {
            // check money
            commonTopGroup.getShopDialogGroup().show();
            MainGame.getDoodleHelper().flurry("Shop", "show", "auto");
            return;
        }
        shuffle(GamePreferences.singleton.getDailyWordList());
        // The money is taken only after the grid has been rebuilt.
        GamePreferences.singleton.addMoney(-45);
        BaseTopGroup.updateMoney();
    }

    /**
     * Builds a new grid from the words that are entirely upper case, stores it, recreates the
     * tiles and returns the column count.
     */
    private int shuffle(ArrayList<String> succeededWords) {
        ArrayList<String> wordCaps = new ArrayList<>();
        for (String word : succeededWords) {
            if (word.equals(word.toUpperCase())) {
                wordCaps.add(word);
            }
        }

        if (wordCaps.isEmpty()) {
            // With no such word, neither the tiles nor the stored grid are touched, and 0 is
            // returned.
            return 0;
        }

        // Hint marks on the old tiles are removed before initStack throws those tiles away.
        for (int index = 0; index < stackGroup.getChildren().size; index++) {
            StackLetterGroup stackLetterGroup = (StackLetterGroup) stackGroup.getChildren().get(index);
            if (stackLetterGroup.isHint()) {
                stackLetterGroup.removeHint();
            }
        }

        char[][] stack = DailyStackGenerator.singleton.buildStack(new Random(), wordCaps.toArray(new String[0]));
        // rebuild while the stack has more than 2 rows over its column count
        int curTimes = 0;
        while (curTimes < MAX_TRY_TIMES) {
            // A grid is accepted once its rows exceed its columns by at most 2: 4 columns with 7
            // rows is rebuilt, 5 columns with 7 rows is kept. After 1000 attempts the last build
            // is kept as it is.
            if (stack[0].length - stack.length <= 2) {
                break;
            }
            stack = DailyStackGenerator.singleton.buildStack(new Random(), wordCaps.toArray(new String[0]));
            curTimes++;
        }

        GamePreferences.singleton.setDailyStack(stack);

        initStack(stack);

        // The first dimension of the array is the column count.
        return stack.length;
    }

    /**
     * Sorts the words by length, then case-insensitively by letters, and fills rows from index 2
     * down to 0, each row limited by MAX_ROW_NUM characters.
     */
    private String[][] getWordsByLen(ArrayList<String> words) {
        // sort the words by the length
        String[] wordStr = words.toArray(new String[0]);
        Arrays.sort(wordStr, (o1, o2) -> {
            int len =  o1.length() - o2.length();
            if (len == 0) {
                return o1.toUpperCase().compareTo(o2.toUpperCase());
            }
            return len;
        });

        String[][] res = new String[FRAME_ROWS][words.size()];

        int curLen = 0;
        // index for array
        int stringIndex = 0;
        int rowIndex = FRAME_ROWS - 1;
        for (String item : wordStr) {
            // first check if exceeded the row num
            if (curLen + item.length() >= MAX_ROW_NUM) {
                if (rowIndex - 1 < 0) {
                    return res;
                }
                rowIndex--;
                curLen = 0;
                stringIndex = 0;
            }
            res[rowIndex][stringIndex] = item;
            curLen += item.length() + 1;
            stringIndex++;
        }

        return res;
    }

    /**
     * Hint costs 90 and search costs 45; a free use is spent before any money, and nothing is
     * charged when the tool finds nothing to act on.
     */
    private void useTool(BaseToolButtonGroup baseToolButtonGroup) {

        int freeTimes = GamePreferences.singleton.getFreeHintNum();
        int moneyNeed = 90;
        if (baseToolButtonGroup == buttonSearch) {
            freeTimes = GamePreferences.singleton.getFreeSearchNum();
            moneyNeed = 45;
        }

        // check money if enough
        if (freeTimes == 0 && GamePreferences.singleton.getTotalMoney() < moneyNeed) {
            commonTopGroup.getShopDialogGroup().show();
            MainGame.getDoodleHelper().flurry("Shop", "show", "auto");
            return;
        }

        if (baseToolButtonGroup == buttonSearch) {
            if (!search()) {
                Assets.singleton.playSound("sound/Error.ogg");
                return;
            }
        } else {
            if (!hint()) {
                Assets.singleton.playSound("sound/Error.ogg");
                return;
            }
        }
        Assets.singleton.playSound("sound/Hint.ogg");

        if (freeTimes > 0) {
            if (baseToolButtonGroup == buttonSearch) {
                GamePreferences.singleton.setFreeSearchNum(--freeTimes);
                buttonSearch.setFreeNum(freeTimes);
            } else {
                GamePreferences.singleton.setFreeHintNum(--freeTimes);
                buttonHint.setFreeNum(freeTimes);
            }
        } else {
            // take off per hint
            GamePreferences.singleton.addMoney(-moneyNeed);
            BaseTopGroup.updateMoney();
        }
    }

    /**
     * hint one letter of the first word that can be found in the stack
     */
    private boolean hint() {
        ArrayList<String> words = GamePreferences.singleton.getDailyWordList();
        for (String str : words) {
            // ignore the lower case
            if (!str.equals(str.toUpperCase())) {
                continue;
            }

            WordPlace wordPlace = WordPlace.getWordPlace(GamePreferences.singleton.getDailyStack(), str, true);

            if (wordPlace == null) {
                continue;
            }

            // if find the word, choose one to hint
            for (int i = 0; i < str.length(); i++) {
                // Letter i lies i steps from the start cell along the direction, so with the start
                // at (1,0) and direction (0,1) the third letter is at (1,2).
                int x = wordPlace.getX() + wordPlace.getD().getX() * i;
                int y = wordPlace.getY() + wordPlace.getD().getY() * i;
                StackLetterGroup stackLetterGroup = stackGroup.findActor(TAG + x + y);
                if (!stackLetterGroup.isHint()) {
                    stackLetterGroup.hint();
                    return true;
                }
            }

            break;
        }
        return false;
    }

    /**
     * check if can slide according current stack
     */
    private boolean canSlide(char[][] stack) {
        ArrayList<String> words = GamePreferences.singleton.getDailyWordList();
        for (String str : words) {
            // if not capital, just ignore
            if (!str.equals(str.toUpperCase())) {
                continue;
            }
            WordPlace wordPlace = WordPlace.getWordPlace(stack, str, true);

            // if not null, can search
            if (wordPlace != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks a word tile through its own search method and returns that method's result. A stored
     * unsearched word takes priority and is found by its tile name; otherwise the first upper-case
     * word that can be placed in the grid is used.
     */
    private boolean search() {
        StringBuilder sb = GamePreferences.singleton.getUnSearchedWord();
        // without an unsearched word, search the first word that can be found in the stack
        if (sb == null) {
            ArrayList<String> words = GamePreferences.singleton.getDailyWordList();
            char[][] dailyStack = GamePreferences.singleton.getDailyStack();
            for (String str : words) {
                if (!str.equals(str.toUpperCase())) {
                    continue;
                }
                // if find in the stack
                if (WordPlace.getWordPlace(dailyStack, str, true) != null) {
                    // search the word in frame
                    for (int i = 0; i < wordsGroup.getChildren().size; i++) {
                        Group frame = (Group) wordsGroup.getChildren().get(i);
                        for (int j = 0; j < frame.getChildren().size; j++) {
                            StackWordGroup stackWordGroup = (StackWordGroup) frame.getChildren().get(j);
                            if (stackWordGroup.getWord().toUpperCase().equals(str)) {
                                // A placeable word with no matching tile in the frames is passed
                                // over, and the scan goes on with the next word.
                                return stackWordGroup.search();
                            }
                        }
                    }
                }
            }
        } else {
            // The lookup uses the same TAG plus upper-case pattern that initStack gives the word
            // tiles.
            StackWordGroup stackWordGroup = wordsGroup.findActor(
                    TAG + sb.toString().toUpperCase());
            return stackWordGroup.search();
        }
        return false;
    }

    @Override
    public void resize() {
        super.resize();
        adaptSize(bgImageActor);
        commonTopGroup.resize();
        labelTitle.setY(Constants.WORLD_HEIGHT - commonTopGroup.getHeight() - 13 + blackEdgeHeight);
        wordsGroup.setY(660 + blackEdgeHeight / 2f);
        labelSpellingGroup.setY(640 + blackEdgeHeight / 4f);
        stackGroup.setY(140);
        // The three tool buttons share one baseline 90 units above the bottom edge, which moves
        // down as the black edge grows.
        buttonShuffle.setY(-blackEdgeHeight + 90);
        buttonSearch.setY(-blackEdgeHeight + 90);
        buttonHint.setY(-blackEdgeHeight + 90);
    }

    /**
     * Gives outside code access to the top bar, including its shop dialog.
     */
    public CommonTopGroup getCommonTopGroup() {
        return commonTopGroup;
    }
}
