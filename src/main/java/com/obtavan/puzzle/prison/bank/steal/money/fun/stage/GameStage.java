/*
 * Runs one level of a letter-grid word game: it lays out the banner, key-word frames, found-word
 * history, letter matrix, tool buttons, dialogs and tutorial overlays. init() rebuilds level state
 * when the stored current level changes and gives each letter a drag listener through
 * addSpellLogic. A drag pushes letters onto slideLetterStack, and touchUp passes the finished line
 * to judgeWord. judgeWord either wins the level, rejects the word, rewards a new bonus word or
 * reports a repeat. Tool buttons go through useTool, which spends a free use or money. resize()
 * repositions everything and lays out the guide overlay chosen by currentLevel; isLining, isGuide
 * and hasGuideTool are flags shared by the listeners.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.NinePatchImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseLineGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseSpineGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseToolButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.EmptyWalletDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.FrameGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.FramesGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.FullWalletDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.GameTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.HelpDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.HistoryWordsGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.MatrixGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.NineMaskGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.SlideLetterGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.SlotMachineDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.WalletDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Dictionary;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Directions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.WordPlace;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * Relies on BaseStage for blackEdgeWidth/blackEdgeHeight, screen and world sizes, the isBackOn
 * flag and the alignment helpers that look actors up by name, so letters and buttons must keep
 * unique names.
 */
public class GameStage extends BaseStage {
    private static final String TAG = GameStage.class.getSimpleName();

    // top
    private MainGame mainGame;
    private BaseImageActor bgImageActor;
    private BaseImageActor imageHard;
    private Label labelLevel;
    private BaseImageActor illegalWordImageActor;
    private BaseImageActor alreadyFoundImageActor;
    private GameTopGroup gameTopGroup;

    // center
    private HistoryWordsGroup historyWordsGroup;
    private FramesGroup framesGroup;
    /**
     * Package-private, unlike its neighbours; it holds the SlideLetterGroup cells whose order in
     * getLetters() is what setLettersTouch and the saved letter string index into.
     */
    MatrixGroup matrixGroup;

    // bottom
    private HelpDialogGroup helpDialogGroup;
    private EmptyWalletDialogGroup emptyWalletDialogGroup;
    private FullWalletDialogGroup fullWalletDialogGroup;
    private SlotMachineDialogGroup slotMachineDialogGroup;
    /**
     * Floating bonus icon that opens the slot machine dialog; judgeWord adds it after enough
     * illegal words, and init or its own click removes it.
     */
    private BaseSpineGroup sevenSpineGroup;
    private ButtonImageActor buttonHelp;
    private BaseToolButtonGroup buttonEraser;
    private BaseToolButtonGroup buttonSearch;
    private BaseToolButtonGroup buttonHint;

    // guide.
    NineMaskGroup nineMaskGroup;
    private BaseImageActor handImageActor;
    Group textGroup;
    BaseImageActor textFrameImageActor;
    Label textLabel;
    BaseImageActor nextGuideImageActor;
    // guide level 2 is level2Mask.
    private NinePatchImageActor level2Mask;

    // internal variable
    private ArrayDeque<SlideLetterGroup> slideLetterStack = new ArrayDeque<>();
    /**
     * True from a letter's touchDown until its touchUp, so a second finger cannot start another
     * line while one is being drawn.
     */
    private boolean isLining = false;
    /**
     * Counts illegal words toward showing the slot icon; it is reset by any legal word, by a level
     * change and by clicking the icon.
     */
    private int wrongTimes;
    /**
     * Level loaded by the last init; it is 0 until the first init, which is what lets init restore
     * saved lines exactly once.
     */
    private int currentLevel;
    /**
     * Set in init for levels 1 and 2 while their guide is unfinished; setLining then leaves
     * isBackOn and button touchability as the guide set them.
     */
    private boolean isGuide;
    /**
     * Set by showToolGuide so that the next successful tool use is free and leaves the stored free
     * count unchanged; useTool clears it.
     */
    private boolean hasGuideTool = false;

    /**
     * Only some actors are added here; tool buttons, dialogs, the slot icon and guide parts are
     * added later by init, judgeWord and the guide methods.
     */
    public GameStage(MainGame mainGame) {
        this.mainGame = mainGame;

        // top
        bgImageActor = new BaseImageActor("image_bg_game");
        imageHard = new BaseImageActor("image_hard");
        labelLevel = LabelBuilder.Builder().scale(0.5f).label();
        illegalWordImageActor = new BaseImageActor("image_illegal_word");
        alreadyFoundImageActor = new BaseImageActor("image_already_found");
        gameTopGroup = new GameTopGroup(this);

        // center
        historyWordsGroup = new HistoryWordsGroup();
        framesGroup = new FramesGroup();
        matrixGroup = new MatrixGroup();

        // bottom
        helpDialogGroup = new HelpDialogGroup(this);
        emptyWalletDialogGroup = new EmptyWalletDialogGroup(this);
        fullWalletDialogGroup = new FullWalletDialogGroup(this);
        slotMachineDialogGroup = new SlotMachineDialogGroup(this);
        sevenSpineGroup = new BaseSpineGroup("spine/seven/7.skel");
        buttonHelp = ButtonImageActor.newClickSmallButton("button_help");
        buttonEraser = new BaseToolButtonGroup("button_eraser");
        buttonEraser.setName("buttonEraser");
        buttonSearch = new BaseToolButtonGroup("button_search");
        buttonSearch.setName("buttonSearch");
        buttonHint = new BaseToolButtonGroup("button_hint");
        buttonHint.setName("buttonHint");

        // guide
        nineMaskGroup = new NineMaskGroup();
        handImageActor = new BaseImageActor("image_hand");
        handImageActor.setName("hand");
        textGroup = new Group();
        textFrameImageActor = new BaseImageActor("image_text_frame2");
        textLabel = LabelBuilder.Builder().text("").font().scale(0.7f).label();
        nextGuideImageActor = new BaseImageActor("image_guide_next");

        // guide
        textGroup.addActor(textFrameImageActor);
        textGroup.addActor(textLabel);
        // The bob drops 10 and rises 10 in each cycle, so the arrow returns to its start and never
        // drifts however long it loops.
        nextGuideImageActor.addAction(forever(sequence(delay(0.5f), moveBy(0, -10, 0.3f), moveBy(0, 10, 0.4f))));
        // The group must take the frame's size before the label is centred on it, or the centring
        // would use a zero width.
        textGroup.setSize(textFrameImageActor.getWidth(), textFrameImageActor.getHeight());
        setAlignCenterX(textLabel, textGroup);

        // top
        addActor(bgImageActor);
        addActor(imageHard);
        addActor(historyWordsGroup);
        addActor(gameTopGroup);

        // center
        addActor(framesGroup);
        addActor(matrixGroup);

        addActor(labelLevel);
        addActor(buttonHelp);

        // size.
        sevenSpineGroup.setSize(57, 59);
        imageHard.setSize(95, 42);
        setAlignCenterX(labelLevel);
        setAlignCenterX(matrixGroup);
        buttonHelp.setX(Constants.WORLD_WIDTH - buttonHelp.getWidth() - 10);
        // Splits the space left after three buttons and two 20-unit gaps equally on both sides;
        // with a 480-wide world and 100-wide buttons, offsetX is (480-300-40)/2 = 70, giving x =
        // 70, 190 and 310.
        float offsetX = (Constants.WORLD_WIDTH - buttonEraser.getWidth() - buttonSearch.getWidth() - buttonHint.getWidth() - 40) / 2;
        buttonEraser.setX(offsetX);
        buttonSearch.setX(buttonEraser.getX() + buttonEraser.getWidth() + 20);
        buttonHint.setX(Constants.WORLD_WIDTH - buttonHint.getWidth() - offsetX);

        // SlotMachine.
        sevenSpineGroup.getSpineActor().playForever("animation");
        // Moves the icon one unit per frame, ignoring delta, so its speed depends on frame rate;
        // returning false keeps the action running forever.
        sevenSpineGroup.addAction(new Action() {
            float speedX = 1;
            @Override
            public boolean act(float delta) {
                sevenSpineGroup.setX(sevenSpineGroup.getX() + speedX);
                // Height follows a sine of x: with blackEdgeHeight 0 the icon swings between 590
                // and 630, and a taller screen raises both the centre and the amplitude.
                sevenSpineGroup.setY(blackEdgeHeight / 2 + 610 + (float) Math.sin(sevenSpineGroup.getX() / 30) * (blackEdgeHeight / 6 + 20));
                // Reverses direction at either world edge, so the icon bounces between x 0 and the
                // world width minus its own width.
                if (sevenSpineGroup.getX() >= Constants.WORLD_WIDTH - sevenSpineGroup.getWidth() || sevenSpineGroup.getX() <= 0) {
                    speedX = -speedX;
                }
                return false;
            }
        });
        ButtonImageActor.addClickSmallEffect(sevenSpineGroup);
        // Resetting wrongTimes and recording the slot as shown for this level stops judgeWord from
        // counting toward the icon again on this level.
        ButtonImageActor.addClickRun(sevenSpineGroup, () -> {
            MainGame.getDoodleHelper().flurry("Bonus", "Slot", "Click");
            slotMachineDialogGroup.show();
            wrongTimes = 0;
            GamePreferences.singleton.showSlot(GamePreferences.singleton.getCurrentLevel());
            getRoot().removeActor(sevenSpineGroup);
        });
        // Both the ad-reward button and the OK button hide the dialog first and apply the reward
        // only after hiding completes.
        slotMachineDialogGroup.getButtonGet().setRunAfterAD(() -> slotMachineDialogGroup.hide(() -> this.getReward()));
        slotMachineDialogGroup.getButtonOk().addClickRun(() -> slotMachineDialogGroup.hide(() -> this.getReward()));

        // Button.
        buttonHelp.addClickRun(() -> {
            helpDialogGroup.show();
            MainGame.getDoodleHelper().flurry("Help", "help", "help");
        });
        ButtonImageActor.addClickRun(gameTopGroup.getButtonWallet(), this::showWallet);
        // Clicking the full-wallet dialog's button only plays the wallet's money3 animation.
        ButtonImageActor.addClickRun(fullWalletDialogGroup.getButtonGroup(), () ->
                gameTopGroup.getButtonWallet().getSpineActor().playOnce("money3"));
        ButtonImageActor.addClickRun(buttonEraser, () -> useTool(buttonEraser));
        ButtonImageActor.addClickRun(buttonSearch, () -> useTool(buttonSearch));
        ButtonImageActor.addClickRun(buttonHint, () -> useTool(buttonHint));

        // guide
        handImageActor.setTouchable(Touchable.disabled);

        // After 5 idle seconds on early levels, hint the key word.
        addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // After the hint fires, hintWord pulls timer back, so hints keep repeating while
                // the player stays idle.
                timer += delta;
                if (timer > 5 && GamePreferences.singleton.getCurrentLevel() <= 20) {
                    hintWord(null);
                }
                return false;
            }
        });
        // Any touch anywhere on the stage restarts the idle count, including touches on letters
        // and buttons.
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                timer = 0f;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Idle seconds since the last touch; the field's initializer still runs before the constructor
     * body, which uses it.
     */
    private float timer = 0;

    /**
     * Despite its name, the list gives alternative words: the first entry not yet spelled is
     * hinted instead of the key word. With null, the only value passed here, the key word is
     * hinted.
     */
    private void hintWord(String[] spelledWordBlacklist) {
        String word = Level.singleton.getRightWord();
        WordPlace wordPlace = GamePreferences.singleton.getRightWordPlace();
        // No stored place for the key word means there is nothing to hint.
        if (wordPlace == null) {
            return;
        }
        if (spelledWordBlacklist != null) {
            for (String alreadySpelledWord : spelledWordBlacklist) {
                if (!GamePreferences.singleton.hasWordSpelled(alreadySpelledWord)) {
                    word = alreadySpelledWord;
                    wordPlace = WordPlace.getWordPlace(Level.singleton.getDefaultLetters(), alreadySpelledWord);
                    break;
                }
            }
        }

        // Steps from the start cell along the word's direction one cell per letter; hints start
        // 0.5 s apart, so a four-letter word hints at 0, 0.5, 1.0 and 1.5 s.
        for (int i = 0; i < word.length(); i++) {
            SlideLetterGroup letter = matrixGroup.getLetter(
                    wordPlace.getX() + wordPlace.getD().getX() * i,
                    wordPlace.getY() + wordPlace.getD().getY() * i
            );
            letter.addAction(delay(i * 0.5f, run(letter::hint)));
        }
        // Subtracts the animation length plus one second; with timer at 5.01 and a four-letter
        // word it drops to 2.01, so the next hint comes about 3 s later while idle.
        timer -= word.length() * 0.5f + 1f;
    }

    /**
     * Adds the slot machine's reward count to the stored free count named by the left reward
     * image; for example, a reward of 2 with 3 free hints stores and shows 5. Any other image name
     * grants nothing.
     */
    private void getReward() {
        int num = slotMachineDialogGroup.getRewardNum();
        switch (slotMachineDialogGroup.getLeftReward()) {
            case "image_hint":
                num += GamePreferences.singleton.getFreeHintNum();
                GamePreferences.singleton.setFreeHintNum(num);
                buttonHint.setFreeNum(num);
                break;
            case "image_search":
                num += GamePreferences.singleton.getFreeSearchNum();
                GamePreferences.singleton.setFreeSearchNum(num);
                buttonSearch.setFreeNum(num);
                break;
        }
    }

    /**
     * Opens the full or empty wallet dialog according to WalletDialogGroup.isFull(), and logs the
     * first wallet click only once through a stored flag.
     */
    private void showWallet() {
        if (WalletDialogGroup.isFull()) {
            fullWalletDialogGroup.show();
        } else {
            emptyWalletDialogGroup.show();
        }
        // The preference flag makes this analytics event fire once per install, not on every
        // click.
        if (!GamePreferences.singleton.isClickWallet()) {
            MainGame.getDoodleHelper().flurry("Wallet", "Wallet", "Show");
            GamePreferences.singleton.clickWallet();
        }
    }

    /**
     * Eraser and hint cost 90 money and search costs 45, charged only when no free use or guide
     * use is available.
     */
    private static final int COST_HINT_ERASER = 90;
    private static final int COST_SEARCH = 45;

    /**
     * Works in three stages: pick the free count and cost for the button, check that it can be
     * paid, run the tool, and charge only if the tool did something.
     */
    private void useTool(BaseToolButtonGroup baseToolButtonGroup) {
        int freeNum = GamePreferences.singleton.getFreeEraserNum();
        int cost = COST_HINT_ERASER;
        if (baseToolButtonGroup == buttonSearch) {
            freeNum = GamePreferences.singleton.getFreeSearchNum();
            cost = COST_SEARCH;
        } else if (baseToolButtonGroup == buttonHint) {
            freeNum = GamePreferences.singleton.getFreeHintNum();
        }

        // A free use or a guide use skips the money check; otherwise too little money opens the
        // shop and nothing else happens. For example, search with 40 money opens the shop, while
        // 50 money goes on and leaves 5.
        if (freeNum == 0 && !hasGuideTool) {
            if (GamePreferences.singleton.getTotalMoney() < cost) {
                gameTopGroup.getShopDialogGroup().show();
                MainGame.getDoodleHelper().flurry("Shop", "show", "auto");
                return;
            }
        }

        // Each tool returns false when it has nothing to act on; the error sound plays and the
        // method returns before any charge.
        if (baseToolButtonGroup == buttonEraser) {
            if (!erase()) {
                Assets.singleton.playSound("sound/Error.ogg");
                return;
            }
            if (!GamePreferences.singleton.isUseEraser()) {
                MainGame.getDoodleHelper().flurry("Item", "Eraser", "eraser_person");
                GamePreferences.singleton.useEraser();
            }
            MainGame.getDoodleHelper().flurry("Item", "Eraser", "eraser_time");
        } else if (baseToolButtonGroup == buttonSearch) {
            if (!framesGroup.search()) {
                Assets.singleton.playSound("sound/Error.ogg");
                return;
            }
            if (!GamePreferences.singleton.isUseSearch()) {
                MainGame.getDoodleHelper().flurry("Item", "magnifier", "magnifier_person");
                GamePreferences.singleton.useSearch();
            }
            MainGame.getDoodleHelper().flurry("Item", "magnifier", "magnifier_time");
        } else {
            if (!framesGroup.hint()) {
                Assets.singleton.playSound("sound/Error.ogg");
                return;
            }
            if (!GamePreferences.singleton.isUseHint()) {
                MainGame.getDoodleHelper().flurry("Item", "Hint", "hint_person");
                GamePreferences.singleton.useHint();
            }
            MainGame.getDoodleHelper().flurry("Item", "Hint", "hint_time");
        }

        // Charging stage: a guide use only refreshes the button, a free use takes one from the
        // stored count, otherwise money is deducted.
        if (freeNum > 0 || hasGuideTool) {
            if (baseToolButtonGroup == buttonEraser) {
                if (hasGuideTool) {
                    // A guide use leaves the stored count alone. This call only replaces the extra
                    // unit that showToolGuide showed on the button.
                    buttonEraser.setFreeNum(freeNum);
                    MainGame.getDoodleHelper().flurry("Guide", "level35", "click1");
                } else {
                    // Pre-decrement so that the saved and displayed counts match; 3 free erasers
                    // become 2.
                    GamePreferences.singleton.setFreeEraserNum(--freeNum);
                    buttonEraser.setFreeNum(freeNum);
                }
            } else if (baseToolButtonGroup == buttonSearch) {
                if (hasGuideTool) {
                    buttonSearch.setFreeNum(freeNum);
                    MainGame.getDoodleHelper().flurry("Guide", "level5", "click1");
                } else {
                    GamePreferences.singleton.setFreeSearchNum(--freeNum);
                    buttonSearch.setFreeNum(freeNum);
                }
            } else {
                if (hasGuideTool) {
                    buttonHint.setFreeNum(freeNum);
                    MainGame.getDoodleHelper().flurry("Guide", "level15", "click1");
                } else {
                    GamePreferences.singleton.setFreeHintNum(--freeNum);
                    buttonHint.setFreeNum(freeNum);
                }
            }
            // Clears the guide freebie so that it covers exactly one use.
            if (hasGuideTool) hasGuideTool = false;
        } else {
            // Deducts the cost and then refreshes the money shown by the top groups.
            GamePreferences.singleton.addMoney(-cost);
            BaseTopGroup.updateMoney();
        }
    }

    /**
     * Runs each time the stage is shown: the banner slide and button pops replay every time, but
     * the level is rebuilt only when the stored level differs from currentLevel.
     */
    @Override
    public void init() {
        super.init();
        gameTopGroup.init(this);
        showBannerTop();
        showButtons();

        buttonEraser.setFreeNum(GamePreferences.singleton.getFreeEraserNum());
        buttonHint.setFreeNum(GamePreferences.singleton.getFreeHintNum());
        buttonSearch.setFreeNum(GamePreferences.singleton.getFreeSearchNum());
        int newLevel = GamePreferences.singleton.getCurrentLevel();
        // && binds tighter than ||, so this reads as (level 1 and its guide unfinished) or (level
        // 2 and its guide unfinished).
        isGuide = newLevel == 1 && !GamePreferences.singleton.isLevel1Guide() || newLevel == 2 && !GamePreferences.singleton.isLevel2Guide();
        // If the level has changed.
        if (currentLevel != newLevel) {
            int userLevel = GamePreferences.singleton.getUnlockedLevel();
            labelLevel.setText("level " + GamePreferences.singleton.getCurrentLevel());

            // Removes any slot icon left over from the previous level.
            getRoot().removeActor(sevenSpineGroup);

            imageHard.setVisible(Level.singleton.isHard());
            framesGroup.init();
            setAlignCenterX(framesGroup);
            historyWordsGroup.init();
            wrongTimes = 0;
            // Restores the saved letter layout when loadLetters succeeds; otherwise resetLetters
            // starts the grid fresh.
            if (!matrixGroup.loadLetters()) {
                matrixGroup.resetLetters();
            }
            // Saved lines are reloaded only on the first init after the stage is built, while
            // currentLevel is still 0.
            if (currentLevel == 0) {
                matrixGroup.loadLines();
            }

            // Runs before the listeners are attached and before any tool or hint can read the key
            // word's place.
            GamePreferences.singleton.saveRightWord();
            addSpellLogic();
            // Tools unlock by highest unlocked level: search at 5, hint at 15, eraser at 35; an
            // unlocked level of 20 adds search and hint.
            if (userLevel >= 5) {
                addActor(buttonSearch);
                if (userLevel >= 15) {
                    addActor(buttonHint);
                    if (userLevel >= 35) {
                        addActor(buttonEraser);
                    }
                }
            }

            // Cleared before the guide switch, since showToolGuide may set it again.
            hasGuideTool = false;
            // Each guide method returns early when its guide was already completed, so only first
            // visits show an overlay.
            switch (newLevel) {
                case 1:
                    showLevel1Guide();
                    break;
                case 2:
                    showLevel2Guide();
                    break;
                case 5:
                    showToolGuide(5);
                    break;
                case 15:
                    showToolGuide(15);
                    break;
                case 35:
                    showToolGuide(35);
                    break;
                default:
                    break;
            }
            currentLevel = newLevel;

            // Logs level entry once per level: with stored enter level 6, entering level 7 logs
            // and advances the counter, while replaying level 5 does not.
            if (GamePreferences.singleton.getEnterLevel() == currentLevel - 1) {
                MainGame.getDoodleHelper().flurry("Level", "Enter_game", "level" + currentLevel);
                GamePreferences.singleton.enterLevelUp();
            }
        // If already the last level.
        } else if (currentLevel == Level.getLevelNum()) {
            framesGroup.resetLetters();
        }

        // Raises the frames 2 units per frame; 4 frames put them at y 533.
        framesGroup.setY(framesGroup.getFramesNum() * 2 + 525);
    }

    /**
     * Attaches one drag listener per letter. The stack holds the touched letters, with the start
     * letter at the tail (getLast) and the newest at the head (peek); each listener keeps its own
     * line and last drag direction.
     */
    private void addSpellLogic() {
        for (int i = 0; i < matrixGroup.getLetters().size; i++) {
            SlideLetterGroup slideLetterGroup = (SlideLetterGroup) matrixGroup.getLetters().get(i);
            // lineGroup and relativeD live in this listener and are read again at touchUp for the
            // line this letter started.
            slideLetterGroup.addListener(new ClickListener() {
                private BaseLineGroup lineGroup;
                private Directions relativeD;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A drag starts only when no other line is in progress and the letter is
                    // touchable; guides turn some letters off through setTouch.
                    if (!isLining && slideLetterGroup.isTouch()) {
                        setLining(true);
                        lineGroup = new BaseLineGroup();
                        slideLetterGroup.setSlide(false);
                        slideLetterGroup.white();
                        slideLetterGroup.showAnimation();
                        slideLetterStack.push(slideLetterGroup);
                        // The line starts at the letter's centre and ends at the finger, both
                        // converted from stage to matrix coordinates.
                        lineGroup.setStart(
                                getAlignCenterX(slideLetterGroup.getName()) - matrixGroup.getX(),
                                getAlignCenterY(slideLetterGroup.getName()) - matrixGroup.getY());
                        lineGroup.setEnd(
                                getAbsoluteX(slideLetterGroup.getName()) + x - matrixGroup.getX(),
                                getAbsoluteY(slideLetterGroup.getName()) + y - matrixGroup.getY());
                        matrixGroup.addLine(lineGroup);
                        // Passes button 0 instead of the real button, so ClickListener's default
                        // button filter, which accepts only button 0, does not reject the press.
                        return super.touchDown(event, x, y, pointer, 0);
                    }
                    // Returning false means this listener gets no drag or touchUp events for this
                    // touch.
                    return false;
                }

                // Finds the touchable letter under the finger and treats it in one of three ways:
                // off the start letter's lines, on a line and not yet selected, or already
                // selected.
                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                    // Converts the finger from the start letter's local coordinates into stage
                    // coordinates, since the touch belongs to the start letter.
                    float dragX = getAbsoluteX(slideLetterGroup.getName()) + x;
                    float dragY = getAbsoluteY(slideLetterGroup.getName()) + y;
                    for (int i = 0; i < matrixGroup.getLetters().size; i++) {
                        SlideLetterGroup slideLetterGroup2 = (SlideLetterGroup) matrixGroup.getLetters().get(i);
                        if (!isPositionInActor(dragX, dragY, slideLetterGroup2.getName()) || !slideLetterGroup2.isTouch()) {
                            continue;
                        }
                        // A null direction means the letter does not lie on a straight line from
                        // the start letter; this includes the start letter itself.
                        Directions direction = slideLetterGroup.getRelativeD(slideLetterGroup2);
                        if (direction == null) {
                            // Only the start letter matters here: returning to it drops every
                            // other selected letter and makes the line follow the finger again.
                            // Any other off-line letter is ignored.
                            if (slideLetterStack.size() > 0 && slideLetterGroup2 == slideLetterStack.getLast()) {
                                if (slideLetterStack.size() > 1) {
                                    slideLetterGroup2.showAnimation();
                                    while (slideLetterStack.size() > 1) {
                                        SlideLetterGroup slideLetterGroup1 = slideLetterStack.pop();
                                        slideLetterGroup1.setSlide(true);
                                        slideLetterGroup1.black();
                                    }
                                }
                                lineGroup.setEnd(
                                        getAbsoluteX(slideLetterGroup.getName()) + x - matrixGroup.getX(),
                                        getAbsoluteY(slideLetterGroup.getName()) + y - matrixGroup.getY());
                            }
                            return;
                        }
                        relativeD = direction;
                        // An unselected letter on a line rebuilds the selection from scratch:
                        // everything but the start is released, then every cell between start and
                        // target is pushed in order.
                        if (slideLetterGroup2.isSlide()) {
                            while (slideLetterStack.size() > 1) {
                                SlideLetterGroup slideLetterGroup1 = slideLetterStack.pop();
                                slideLetterGroup1.setSlide(true);
                                slideLetterGroup1.black();
                            }
                            // Begins one step from the start in relativeD; for example, start
                            // (0,0) and target (3,0) with direction (1,0) pushes (1,0), (2,0),
                            // then (3,0) below.
                            SlideLetterGroup slideLetterGroup1 = matrixGroup.getLetter(
                                    slideLetterGroup.getTableX() + relativeD.getX(),
                                    slideLetterGroup.getTableY() + relativeD.getY());
                            // Ends only when the target cell is reached, which relies on
                            // getRelativeD returning a direction only for cells on that line.
                            while (true) {
                                if (slideLetterGroup1.getTableX() == slideLetterGroup2.getTableX()
                                        && slideLetterGroup1.getTableY() == slideLetterGroup2.getTableY()) {
                                    break;
                                }
                                slideLetterGroup1.setSlide(false);
                                slideLetterGroup1.white();
                                slideLetterStack.push(slideLetterGroup1);
                                slideLetterGroup1 = matrixGroup.getLetter(
                                        slideLetterGroup1.getTableX() + relativeD.getX(),
                                        slideLetterGroup1.getTableY() + relativeD.getY());
                            }
                            slideLetterGroup2.setSlide(false);
                            slideLetterGroup2.white();
                            slideLetterGroup2.showAnimation();
                            slideLetterStack.push(slideLetterGroup2);
                        } else if (slideLetterStack.peek() != slideLetterGroup2) {
                            slideLetterGroup2.showAnimation();
                            // Dragging back onto an earlier selected letter pops everything above
                            // it; with the stack start, A, B, C and the finger on A, C and B are
                            // released.
                            while (slideLetterStack.peek() != slideLetterGroup2) {
                                SlideLetterGroup slideLetterGroup1 = slideLetterStack.pop();
                                slideLetterGroup1.setSlide(true);
                                slideLetterGroup1.black();
                            }
                        }
                        // The line end snaps to the centre of the letter under the finger.
                        lineGroup.setEnd(
                                getAlignCenterX(slideLetterGroup2.getName()) - matrixGroup.getX(),
                                getAlignCenterY(slideLetterGroup2.getName()) - matrixGroup.getY());
                    }
                }

                // Reached only for touches whose touchDown returned true; relativeD stays null if
                // the finger never reached another letter, which judgeWord rejects as too short
                // before it is read.
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    setLining(false);
                    judgeWord(lineGroup, relativeD);
                }
            });
        }
    }

    /**
     * While a line is drawn, the back flag and the buttons are turned off and come back on
     * release; during level 1 and 2 guides this is skipped.
     */
    private void setLining(boolean lining) {
        this.isLining = lining;
        if (isGuide)
            return;

        isBackOn = !lining;
        setButtonsTouch(!lining);
    }

    /**
     * Classifies the selection: fewer than 3 letters is discarded, the key word in either
     * direction wins, a word illegal both ways is shaken and rejected, and any other word is a
     * bonus word, new or already found.
     */
    private void judgeWord(BaseLineGroup lineGroup, Directions directions) {
        // Short selections are dropped at once with no sound and no count toward wrongTimes.
        if (slideLetterStack.size() < 3) {
            setAllBlack();
            resetAll();
            matrixGroup.removeLine(lineGroup);
            return;
        }
        // Touch stays off until the chosen animation sequence ends and turns it back on.
        setTouchable(false);
        String word = getWord();
        // The reverse lets a word read from either end of the drag, so dragging T-A-C still
        // matches CAT.
        String word2 = new StringBuilder(word).reverse().toString();
        String rightWord = Level.singleton.getRightWord();
        if (word.equals(rightWord) || word2.equals(rightWord)) {
            // Completing the level 1 guide removes its overlay, marks it done and re-enables the
            // same six letters that showLevel1Guide turned off.
            if (currentLevel == 1) {
                getRoot().removeActor(nineMaskGroup);
                getRoot().removeActor(handImageActor);
                GamePreferences.singleton.level1Guide();
                setLettersTouch(true, 0, 1, 3, 4, 6, 7);
                MainGame.getDoodleHelper().flurry("Guide", "level1", "slide1");
            }

            // Timing: 0.2 s wait, show the key word in the frames with a sound, 0.6 s wait, then
            // clear the line and selection and hide the stage before switching to the plots
            // screen.
            addAction(delay(0.2f,
                    sequence(
                            run(() -> {
                                showPassLevel();
                                Assets.singleton.playSound("sound/Right.ogg");
                            }),
                            delay(0.6f),
                            run(() -> {
                                matrixGroup.removeLine(lineGroup);
                                setAllBlack();
                                resetAll();

                                hide(() -> mainGame.setScreen(mainGame.getPlotsScreen()));
                            })
                    )
            ));
        } else {
            if (!Dictionary.singleton.isLegalWord(word) && !Dictionary.singleton.isLegalWord(word2)) {
                // The check comes before the increment, so the slot icon appears on the illegal
                // word after four counted ones. Words only count once 15 levels are unlocked and
                // before the slot has been used on this level.
                if (wrongTimes == 4) {
                    addActor(sevenSpineGroup);
                    MainGame.getDoodleHelper().flurry("Bonus", "Slot", "Show");
                } else if (GamePreferences.singleton.getUnlockedLevel() >= 15
                        && !GamePreferences.singleton.isSlotShow(GamePreferences.singleton.getCurrentLevel())) {
                    wrongTimes++;
                }
                lineGroup.addAction(delay(0.2f,
                        sequence(
                                run(() -> {
                                    Assets.singleton.playSound("sound/Error.ogg");
                                    showIllegalWord();
                                }),
                                Actions.moveBy(directions.getX() * 8, directions.getY() * 8, 0.15f),
                                Actions.moveBy(directions.getX() * -8, directions.getY() * -8, 0.15f),
                                Actions.moveBy(directions.getX() * 4, directions.getY() * 4, 0.1f),
                                Actions.moveBy(directions.getX() * -4, directions.getY() * -4, 0.1f),
                                run(() -> {
                                    hideIllegalWord();
                                    setAllBlack();
                                    resetAll();
                                    setTouchable(true);
                                    matrixGroup.removeLine(lineGroup);
                                })
                        )
                ));
                return;
            }
            // Keeps the forward spelling when it is legal and uses the reversed one only
            // otherwise.
            if (!Dictionary.singleton.isLegalWord(word)) {
                word = word2;
            }
            wrongTimes = 0;
            SequenceAction sequenceAction = sequence();
            String finalWord = word;
            // A true result takes the new-word path with stars, money and a saved line; false
            // shows the already-found notice.
            if (GamePreferences.singleton.addWord(finalWord)) {
                // On level 2 the guide continues only when the bonus word LAY is found.
                boolean guideLevel2 = currentLevel == 2 && finalWord.equals("LAY");
                sequenceAction.addAction(
                        run(() -> {
                                    Assets.singleton.playSound("sound/link_right.ogg");

                                    // Stars go on selected letters inside the key word's place;
                                    // isShowStar stops a cell from being starred or stored twice.
                                    for (SlideLetterGroup slideLetterGroup2 : slideLetterStack) {
                                        if (!slideLetterGroup2.isShowStar()
                                                && GamePreferences.singleton.isInRightWordPlace(slideLetterGroup2.getTableX(), slideLetterGroup2.getTableY())) {
                                            slideLetterGroup2.showStar();
                                            GamePreferences.singleton.addStarPos(slideLetterGroup2.getTableX(), slideLetterGroup2.getTableY());
                                        }
                                    }
                                    wordFly(finalWord);

                                    // On the level 2 guide, the back flag is turned off again
                                    // after the wallet animation.
                                    Runnable addMoneyAfter = guideLevel2 ? () -> isBackOn = false : null;
                                    gameTopGroup.addMoneyToWallet(addMoneyAfter);
                                    // Each found line is appended to the saved lines as
                                    // startX_startY_endX_endY_r_g_b_a followed by a semicolon.
                                    StringBuilder stringBuilder = new StringBuilder(lineGroup.getStartX() + "_" + lineGroup.getStartY() + "_" + lineGroup.getEndX() + "_" + lineGroup.getEndY() +
                                            "_" + lineGroup.getLineColor().r + "_" + lineGroup.getLineColor().g + "_" + lineGroup.getLineColor().b + "_" + lineGroup.getLineColor().a + ";");
                                    GamePreferences.singleton.setLines(GamePreferences.singleton.getLines().append(stringBuilder));
                                    matrixGroup.setLining(lineGroup.getStartX(), lineGroup.getStartY(), lineGroup.getEndX(), lineGroup.getEndY());

                                    if (guideLevel2) {
                                        getRoot().removeActor(level2Mask);
                                        getRoot().removeActor(handImageActor);
                                        GamePreferences.singleton.level2Guide();
                                        setLettersTouch(true, 0, 1, 3, 5, 7, 8);
                                        setButtonsTouch(true);

                                        addActor(nineMaskGroup);
                                        nineMaskGroup.setName("click1");
                                        textGroup.addActor(nextGuideImageActor);
                                        addActor(textGroup);
                                        textGroup.setX(10);
                                        nextGuideImageActor.setPosition(textGroup.getWidth() - 60, 15);
                                        textFrameImageActor.setRegion("image_text_frame2");
                                        textFrameImageActor.setScaleX(1);
                                        textLabel.setY(80);
                                        textLabel.setText("Great!" + "\n" +
                                                "You have found a bonus word." + "\n" +
                                                "Find more bonus words to" + "\n" +
                                                "earn extra money.");
                                        // Two-step tutorial on stage clicks, with the mask's name
                                        // as its state: click1 moves the hole to one matrix cell
                                        // and changes the text, click2 removes the overlay and
                                        // this listener. resizeLevel2Guide reads the same name.
                                        addListener(new ClickListener() {
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                // Any click on the stage advances the step, not only
                                                // clicks inside the hole.
                                                if (nineMaskGroup.getName().equals("click1")) {
                                                    MainGame.getDoodleHelper().flurry("Guide", "level2", "click1");
                                                    nineMaskGroup.setName("click2");
                                                    nineMaskGroup.setHole(matrixGroup.getX() + Constants.SQUARE_SIZE * 2 + blackEdgeWidth, matrixGroup.getY() + blackEdgeHeight, Constants.SQUARE_SIZE, Constants.SQUARE_SIZE);
                                                    textGroup.setPosition(105, matrixGroup.getY() + Constants.SQUARE_SIZE + 10);
                                                    textFrameImageActor.setRegion("image_text_frame5");
                                                    nextGuideImageActor.setY(48);
                                                    textLabel.setY(108);
                                                    textLabel.setText("The stars will highlight the" + "\n" +
                                                            "letters in the key word.");
                                                } else {
                                                    MainGame.getDoodleHelper().flurry("Guide", "level2", "click2");
                                                    isBackOn = true;
                                                    getRoot().removeActor(nineMaskGroup);
                                                    getRoot().removeActor(textGroup);
                                                    getRoot().removeListener(this);
                                                }
                                            }
                                        });

                                        MainGame.getDoodleHelper().flurry("Guide", "level2", "slide1");
                                    }
                                    // Touch comes back here, but the selection is cleared later by
                                    // the callback that wordFly schedules.
                                    setTouchable(true);
                                }
                        )
                );
            } else {
                // Repeated bonus word: sound, line removed, letters darkened and notice shown; 0.5
                // s later the notice hides, then touch returns and the selection is cleared.
                sequenceAction.addAction(
                        run(() -> {
                                    Assets.singleton.playSound("sound/link_wrong.ogg");
                                    matrixGroup.removeLine(lineGroup);
                                    setAllBlack();
                                    showAlreadyFound();
                                }
                        )
                );
                sequenceAction.addAction(delay(0.5f, run(this::hideAlreadyFound)));
                sequenceAction.addAction(run(() -> setTouchable(true)));
                sequenceAction.addAction(run(this::resetAll));
            }
            // Both bonus-word paths start after the same 0.2 s delay as the other outcomes.
            addAction(delay(0.2f, sequenceAction));
        }
    }

    /**
     * Darkens only the letters still in the selection; callers clear the stack separately with
     * resetAll.
     */
    private void setAllBlack() {
        for (SlideLetterGroup slideLetterGroup : slideLetterStack) {
            slideLetterGroup.black();
        }
    }

    /**
     * Iteration runs from the newest letter to the start letter, and each one is inserted at the
     * front; touching C, A, T iterates T, A, C and yields CAT.
     */
    private String getWord() {
        StringBuilder stringBuilder = new StringBuilder();
        for (SlideLetterGroup slideLetterGroup : slideLetterStack) {
            stringBuilder.insert(0, slideLetterGroup.getLetter());
        }
        return stringBuilder.toString();
    }

    /**
     * Sends a floating copy of each selected letter from its cell to the history row while the
     * word is added to the history.
     */
    private void wordFly(String word) {
        // The newest letter gets index size - 2 and each earlier one one less; for three letters
        // the offsets are 1, 0 and -1 letter widths from the history add position.
        int index = slideLetterStack.size() - 2;
        historyWordsGroup.add(word);
        // Starts each floating label at the matrix's current cell size relative to a standard
        // square, then scales it to the history label size.
        float scale = matrixGroup.getLetterSize() / Constants.SQUARE_SIZE;
        for (SlideLetterGroup slideLetterGroup : slideLetterStack) {
            LabelBuilder.BaseLabelGroup labelGroup = LabelBuilder.Builder().text(slideLetterGroup.getLetter()).group();
            addActor(labelGroup);
            labelGroup.setPosition(getAlignCenterX(slideLetterGroup.getName()), getAlignCenterY(slideLetterGroup.getName()));
            labelGroup.setScale(scale);
            labelGroup.addAction(parallel(
                    moveTo(historyWordsGroup.getAddX(word) + index * HistoryWordsGroup.getLetterWidth() + historyWordsGroup.getOffsetX(),
                            historyWordsGroup.getY() + historyWordsGroup.getAddY(), 0.5f),
                    scaleTo(HistoryWordsGroup.getLabelScale(), HistoryWordsGroup.getLabelScale(), 0.5f),
                    delay(0.49f,
                            run(() -> {
                                        // Each label's callback runs just before its 0.5 s move
                                        // ends; the first one reveals the history label and
                                        // empties the stack, so the later ones only remove their
                                        // own label.
                                        if (!slideLetterStack.isEmpty()) {
                                            historyWordsGroup.setCurrentLabelVisible();
                                            resetAll();
                                        }
                                        getRoot().removeActor(labelGroup);
                                    }
                            ))));
            index--;
        }
    }

    /**
     * Makes every selected letter selectable again and empties the stack; it does not change their
     * colour.
     */
    private void resetAll() {
        for (SlideLetterGroup slideLetterGroup : slideLetterStack) {
            slideLetterGroup.setSlide(true);
        }
        slideLetterStack.clear();
    }

    /**
     * Picks up to two erasable letters at random and plays an eraser animation on each. A letter
     * qualifies if it is not erased, not on a found line and not the key word's start cell, and
     * lies either off the key word's direction or farther than its length from the start.
     */
    public boolean erase() {
        WordPlace wordPlace = GamePreferences.singleton.getRightWordPlace();
        String word = Level.singleton.getRightWord();
        // Distance is measured as the larger of |dx| and |dy|, so a four-letter word only protects
        // cells up to distance 4 along its direction.
        int disAllow = word.length();
        List<SlideLetterGroup> eraseLetterGroups = new ArrayList<>();
        for (int i = 0; i < matrixGroup.getLetters().size; i++) {
            SlideLetterGroup slideLetterGroup = (SlideLetterGroup) matrixGroup.getLetters().get(i);
            int dx = slideLetterGroup.getTableX() - wordPlace.getX();
            int dy = slideLetterGroup.getTableY() - wordPlace.getY();
            int maxD = (Math.abs(dx) > Math.abs(dy)) ? Math.abs(dx) : Math.abs(dy);
            Directions d = Directions.getD(dx, dy);
            // Letters off the key word's line, or beyond its length, can be erased.
            if (!slideLetterGroup.isErase()
                    && !slideLetterGroup.isLining()
                    && (dx != 0 || dy != 0) && (d != wordPlace.getD() || maxD > disAllow)) {
                eraseLetterGroups.add(slideLetterGroup);
            }
        }
        // False tells useTool that nothing was erased, so no charge is made.
        if (eraseLetterGroups.size() == 0) {
            return false;
        }
        // Two letters go when at least two qualify, otherwise the single candidate.
        int eraseLetterNum = eraseLetterGroups.size() == 1 ? 1 : 2;
        setTouchable(false);
        for (int i = 0; i < eraseLetterNum; i++) {
            // Partial shuffle: the i-th pick comes from positions i and up, and the slot it leaves
            // gets the i-th entry. With 5 candidates, picking index 3 first copies candidate 0
            // into slot 3, so the second pick from 1 to 4 cannot repeat it.
            int index = (int) (Math.random() * (eraseLetterGroups.size() - i)) + i;
            SlideLetterGroup slideLetterGroup = eraseLetterGroups.get(index);
            eraseLetterGroups.set(index, eraseLetterGroups.get(i));
            BaseSpineGroup spineGroup = new BaseSpineGroup("spine/eraser/cachu.skel");
            addActor(spineGroup);
            // Scales the eraser animation to the letter, with 133 as the reference size.
            spineGroup.setScale(slideLetterGroup.getSize() / 133f);
            spineGroup.setPosition(getAbsoluteX(slideLetterGroup.getName()) + slideLetterGroup.getSize() / 3f,
                    getAbsoluteY(slideLetterGroup.getName()) + slideLetterGroup.getSize() / 4f);
            // The cachu event plays the sound and fades the letter; when the animation completes
            // the letter is erased, the animation removed and touch restored.
            spineGroup.getSpineActor().playOnce("animation2",
                    () -> {
                        slideLetterGroup.erase();
                        getRoot().removeActor(spineGroup);
                        setTouchable(true);
                    },
                    "cachu",
                    () -> {
                        Assets.singleton.playSound("sound/Eraser.ogg");
                        slideLetterGroup.addAction(alpha(0, 0.5f));
                    });
            // Writes the lowercase form of the letter into the saved letter string at the letter's
            // index in the matrix, then stores the string again.
            GamePreferences.singleton.getLetters().setCharAt(matrixGroup.getLetters().indexOf(slideLetterGroup, true), slideLetterGroup.getLetter().toLowerCase().charAt(0));
            GamePreferences.singleton.setLetters(GamePreferences.singleton.getLetters());
        }
        return true;
    }

    /**
     * clearActions stops a slide in progress, so calls from both init and resize do not stack up.
     */
    private void showBannerTop() {
        gameTopGroup.clearActions();
        // Starts just above the top of the world, including the black edge, and slides down by its
        // own height over 0.3 s.
        gameTopGroup.setY(blackEdgeHeight + Constants.WORLD_HEIGHT);
        gameTopGroup.addAction(moveTo(gameTopGroup.getX(), gameTopGroup.getY() - gameTopGroup.getHeight(), 0.3f));
    }

    private void showIllegalWord() {
        addActor(illegalWordImageActor);
        setAlignCenter(illegalWordImageActor);
    }


    private void showAlreadyFound() {
        addActor(alreadyFoundImageActor);
        setAlignCenter(alreadyFoundImageActor);
    }

    private void hideIllegalWord() {
        getRoot().removeActor(illegalWordImageActor);
    }

    private void hideAlreadyFound() {
        getRoot().removeActor(alreadyFoundImageActor);
    }

    /**
     * Fills frame i with character i of the key word and pulses it, so there must be no more
     * frames than letters in the word.
     */
    private void showPassLevel() {
        for (int i = 0; i < framesGroup.getChildren().size; i++) {
            FrameGroup frameGroup = (FrameGroup) framesGroup.getChildren().get(i);
            frameGroup.addLetter(Level.singleton.getRightWord().charAt(i));
            frameGroup.getLabelGroup().addAction(sequence(
                    scaleTo(1.3f, 1.3f, 0.3f),
                    scaleTo(1f, 1f, 0.2f)
            ));
        }
    }

    /**
     * Pops all buttons from scale 0; the help button starts 0.5 s later. Tool buttons not yet
     * added still get the actions, which run once they are on the stage.
     */
    private void showButtons() {
        showButton(buttonEraser, 0);
        showButton(buttonSearch, 0);
        showButton(buttonHint, 0);
        showButton(buttonHelp, 0.5f);
    }

    /**
     * Overshoots to 1.1 and settles at 1, starting after the given delay.
     */
    private void showButton(Actor button, float delay) {
        button.clearActions();
        button.setScale(0);
        button.addAction(delay(delay,
                sequence(
                        scaleTo(1.1f, 1.1f, 0.3f),
                        scaleTo(1f, 1f, 0.2f)
                )
        ));
    }

    /**
     * Returns when the guide was already done; otherwise it turns off the back flag and six
     * letters so only the remaining cells can be dragged, and adds the mask that resizeLevel1Guide
     * lays out.
     */
    private void showLevel1Guide() {
        if (GamePreferences.singleton.isLevel1Guide())
            return;

        isBackOn = false;
        // judgeWord re-enables these same indexes when the key word is found.
        setLettersTouch(false, 0, 1, 3, 4, 6, 7);
        addActor(nineMaskGroup);
        MainGame.getDoodleHelper().flurry("Guide", "level1", "enter");
    }

    /**
     * Same pattern as level 1 with another set of letters, and the buttons also turned off;
     * judgeWord undoes both when LAY is found.
     */
    private void showLevel2Guide() {
        if (GamePreferences.singleton.isLevel2Guide())
            return;

        isBackOn = false;
        // These indexes must match the ones setLettersTouch(true, ...) receives in judgeWord's
        // level 2 branch.
        setLettersTouch(false, 0, 1, 3, 5, 7, 8);
        setButtonsTouch(false);

        // level2Mask exists only after this runs. resizeLevel2Guide returns while it is null.
        addActor(level2Mask = new NinePatchImageActor("image_level2_mask"));
        level2Mask.setColor(Constants.MASK_COLOR);
        level2Mask.setTouchable(Touchable.disabled);
        MainGame.getDoodleHelper().flurry("Guide", "level2", "enter");
    }

    /**
     * Points at one tool button for levels 5, 15 and 35, shows it with one extra use and sets
     * hasGuideTool so useTool neither charges nor changes the stored count. A completed guide
     * returns at once.
     */
    private void showToolGuide(int level) {
        BaseToolButtonGroup target = buttonSearch;
        String text;
        int freeNum = GamePreferences.singleton.getFreeSearchNum();
        switch (level) {
            case 5:
                if (GamePreferences.singleton.isLevel5Guide())
                    return;

                text = "Click here to show a random\nletter of the key word.";
                textFrameImageActor.setScaleX(1);
                break;
            case 15:
                if (GamePreferences.singleton.isLevel15Guide())
                    return;

                target = buttonHint;
                text = "Click here to show the\nfirst letter of the key word.";
                freeNum = GamePreferences.singleton.getFreeHintNum();
                textFrameImageActor.setScaleX(1);
                break;
            case 35:
                if (GamePreferences.singleton.isLevel35Guide())
                    return;

                target = buttonEraser;
                text = "Click here to remove\n2 useless letters.";
                freeNum = GamePreferences.singleton.getFreeEraserNum();
                textFrameImageActor.setScaleX(-1);
                break;
            default:
                text = "Click here to show a random\nletter of the key word.";
                break;
        }
        // The text group itself is added later by resizeToolGuide, after the mask zoom.
        isBackOn = false;
        addActor(nineMaskGroup);
        // Tool guides have no next arrow: the guide ends only when the target button is clicked.
        textGroup.removeActor(nextGuideImageActor);
        textFrameImageActor.setRegion("image_text_frame5");
        textLabel.setText(text);
        textLabel.setY(110);
        hasGuideTool = true;

        // Display only: free search 0 shows 1, and after the guide use useTool sets the button
        // back to the stored 0.
        target.setFreeNum(freeNum + 1);
        BaseToolButtonGroup buttonGroup = target;
        // One-shot listener: it removes the overlay, marks the level's guide done and then removes
        // itself. It runs alongside the click handler that calls useTool.
        target.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getRoot().removeActor(nineMaskGroup);
                getRoot().removeActor(textGroup);
                getRoot().removeActor(handImageActor);
                isBackOn = true;
                switch (level) {
                    case 5:
                        GamePreferences.singleton.level5Guide();
                        break;
                    case 15:
                        GamePreferences.singleton.level15Guide();
                        break;
                    case 35:
                        GamePreferences.singleton.level35Guide();
                        break;
                    default:
                        break;
                }
                buttonGroup.removeListener(this);
            }
        });

        MainGame.getDoodleHelper().flurry("Guide", "level" + level, "enter");
    }

    /**
     * Indexes follow the order of matrixGroup.getLetters().
     */
    private void setLettersTouch(boolean touch, int... indexes) {
        for (int i : indexes) {
            ((SlideLetterGroup) matrixGroup.getLetters().get(i)).setTouch(touch);
        }
    }

    /**
     * Covers the banner and all four buttons with one setting, whether or not the tool buttons are
     * on the stage.
     */
    private void setButtonsTouch(boolean touch) {
        Touchable touchable = touch ? Touchable.enabled : Touchable.disabled;
        gameTopGroup.setTouchable(touchable);
        buttonHelp.setTouchable(touchable);
        buttonEraser.setTouchable(touchable);
        buttonSearch.setTouchable(touchable);
        buttonHint.setTouchable(touchable);
    }

    /**
     * Recomputes layout from blackEdgeHeight, the extra screen height beyond the world, then
     * reapplies the guide layout for currentLevel.
     */
    @Override
    public void resize() {
        super.resize();
        adaptSize(bgImageActor);
        gameTopGroup.resize();
        showBannerTop();
        showButtons();
        labelLevel.setY(Constants.WORLD_HEIGHT + blackEdgeHeight - gameTopGroup.getHeight() - 30);
        // Shifts the hard badge left 10 units per character beyond seven: "level 5" puts it at x
        // 80, "level 12" at x 70.
        imageHard.setPosition(80 - (labelLevel.getText().length() - 7) * 10, labelLevel.getY() - 22);
        buttonHelp.setY(blackEdgeHeight + 694);
        historyWordsGroup.resize(this);
        // Centres the history row in the gap between the frames' top and the help button; with
        // frames top 593, help at 694 and a history 50 tall, y is 593 + 25.5 = 618.5.
        historyWordsGroup.setY(framesGroup.getY() + framesGroup.getHeight()
                + (buttonHelp.getY() - framesGroup.getY() - framesGroup.getHeight() - historyWordsGroup.getHeight()) / 2);
        // With blackEdgeHeight 0, a matrix 300 tall and a level size of 5, y is (400-300)/2 + 128
        // + 5 = 183.
        matrixGroup.setY((400 - blackEdgeHeight - matrixGroup.getHeight()) / 2 + 128 + Level.singleton.getSize());
        buttonEraser.setY(-blackEdgeHeight + 90);
        buttonSearch.setY(-blackEdgeHeight + 90);
        buttonHint.setY(-blackEdgeHeight + 90);
        // Places the hand so its top sits at the search button's vertical middle; all three tool
        // buttons share this y.
        handImageActor.setY(buttonSearch.getY() - handImageActor.getHeight() + buttonSearch.getHeight() / 2);

        // Each guide layout returns early once its guide is done, and level 2 also while its mask
        // has not been created.
        switch (currentLevel) {
            case 1:
                resizeLevel1Guide();
                break;
            case 2:
                resizeLevel2Guide();
                break;
            case 5:
                resizeToolGuide(5);
                break;
            case 15:
                resizeToolGuide(15);
                break;
            case 35:
                resizeToolGuide(35);
                break;
            default:
                break;
        }
    }

    /**
     * Covers the screen with the mask, opens a full-width strip 200 tall, shrinks the hole by 2
     * units per side each frame, and then loops a hand sliding across the letter row.
     */
    private void resizeLevel1Guide() {
        if (GamePreferences.singleton.isLevel1Guide())
            return;

        nineMaskGroup.resize(-blackEdgeWidth, -blackEdgeHeight, screenWidth, screenHeight);
        nineMaskGroup.clearActions();
        getRoot().removeActor(handImageActor);
        // The hole starts at the black edge, so its position lines up with world coordinates on
        // any screen shape.
        nineMaskGroup.setHole(blackEdgeWidth, blackEdgeHeight / 2 + 364, worldWidth, 200);
        // Shrink the hole step by step, then show the sliding hand.
        nineMaskGroup.addAction(new Action() {
            private final int SPEED = 2;
            private int currentDistance = 0;

            @Override
            public boolean act(float delta) {
                // After 20 frames the hole is 80 narrower and 120 tall; returning true ends this
                // action so the hand is set up once.
                if (currentDistance >= 20 * 2) {
                    handImageActor.setPosition(100, 344 - blackEdgeHeight / 2);

                    nineMaskGroup.addAction(delay(0.5f, run(() -> {
                        addActor(handImageActor);
                        handImageActor.clearActions();
                        handImageActor.setRotation(0);
                        handImageActor.addAction(forever(sequence(
                                run(() -> handImageActor.setPosition(100, 344 - blackEdgeHeight / 2)),
                                moveTo(worldWidth - 100, 344 - blackEdgeHeight / 2, 1),
                                delay(0.5f)
                        )));
                    })));
                    return true;
                }

                // Each step moves the hole's corner by 2 and cuts 4 from its width and height,
                // keeping it centred.
                nineMaskGroup.setHole(
                        nineMaskGroup.getHoleX() + SPEED,
                        nineMaskGroup.getHoleY() + SPEED,
                        nineMaskGroup.getHoleWidth() - SPEED * 2,
                        nineMaskGroup.getHoleHeight() - SPEED * 2);
                currentDistance += SPEED;
                return false;
            }
        });
    }

    /**
     * Builds a nine-patch mask whose middle opening frames the letter area, zooms it from 1.5 to
     * 1, then loops a hand dragging diagonally. It also places the bonus-word tutorial hole for
     * whichever step the mask's name holds.
     */
    private void resizeLevel2Guide() {
        if (level2Mask == null)
            return;

        level2Mask.setPosition(-blackEdgeWidth, -blackEdgeHeight);
        level2Mask.setSize(screenWidth, screenHeight);
        level2Mask.setOrigin(getWidth() / 2, blackEdgeHeight / 2 + 356);
        // Left and right borders always sum to screenWidth - 371: left is half of that plus 3 and
        // right 6 less, so the opening sits 3 units right of centre.
        level2Mask.getNinePatch().setMiddleWidth(371);
        level2Mask.getNinePatch().setLeftWidth((screenWidth - level2Mask.getNinePatch().getMiddleWidth()) / 2 + 3);
        level2Mask.getNinePatch().setRightWidth(level2Mask.getNinePatch().getLeftWidth() - 6);
        level2Mask.getNinePatch().setMiddleHeight(Constants.SQUARE_SIZE * 2 + 114);
        // Top and bottom likewise sum to screenHeight minus the middle height, split unevenly by
        // blackEdgeHeight and 138 so that the opening sits over the letters.
        level2Mask.getNinePatch().setTopHeight((screenHeight - level2Mask.getNinePatch().getMiddleHeight() + blackEdgeHeight) / 2 + 69);
        level2Mask.getNinePatch().setBottomHeight((screenHeight - level2Mask.getNinePatch().getMiddleHeight() - blackEdgeHeight) / 2 - 69);
        level2Mask.clearActions();
        // clearActions is followed by a fresh zoom, so repeated resizes restart the animation
        // instead of layering it.
        level2Mask.setScale(1.5f);

        getRoot().removeActor(handImageActor);
        handImageActor.setPosition(108 - handImageActor.getWidth(), 466 - handImageActor.getHeight() - blackEdgeHeight / 2);
        level2Mask.addAction(sequence(
                scaleTo(1, 1, 0.3f),
                delay(0.5f, run(() -> {
                    addActor(handImageActor);
                    handImageActor.clearActions();
                    handImageActor.setRotation(-45);
                    handImageActor.addAction(forever(sequence(
                            run(() -> handImageActor.setPosition(108 - handImageActor.getWidth(), 466 - handImageActor.getHeight() - blackEdgeHeight / 2)),
                            moveTo(392 - handImageActor.getWidth(), 182 - handImageActor.getHeight() - blackEdgeHeight / 2, 1),
                            delay(0.5f)
                    )));
                }))));


        nineMaskGroup.resize(-blackEdgeWidth, -blackEdgeHeight, screenWidth, screenHeight);
        nineMaskGroup.clearActions();
        // A null or click1 name means the first tutorial step, with the hole on the history row;
        // any other name means click2, with the hole on a single matrix cell.
        if (nineMaskGroup.getName() == null || nineMaskGroup.getName().equals("click1")) {
            nineMaskGroup.setHole(0, historyWordsGroup.getY() + blackEdgeHeight, screenWidth, historyWordsGroup.getHeight());
            textGroup.setY(historyWordsGroup.getY() - textGroup.getHeight() - 10);
        } else {
            nineMaskGroup.setHole(matrixGroup.getX() + Constants.SQUARE_SIZE * 2 + blackEdgeWidth, matrixGroup.getY() + blackEdgeHeight, Constants.SQUARE_SIZE, Constants.SQUARE_SIZE);
            textGroup.setY(matrixGroup.getY() + Constants.SQUARE_SIZE + 10);
        }
    }

    /**
     * Opens a hole padded 10 units around the target button, zooms it in from 1.5 around the
     * button's centre, then shows the text above the button and the pulsing hand.
     */
    private void resizeToolGuide(int level) {
        BaseToolButtonGroup target = buttonSearch;
        float x = (worldWidth - textGroup.getWidth()) / 2;
        switch (level) {
            case 5:
                if (GamePreferences.singleton.isLevel5Guide())
                    return;

                x = 10;
                break;
            case 15:
                if (GamePreferences.singleton.isLevel15Guide())
                    return;

                target = buttonHint;
                x = 100;
                break;
            case 35:
                if (GamePreferences.singleton.isLevel35Guide())
                    return;

                target = buttonEraser;
                x = 10;
                break;
        }

        nineMaskGroup.resize(-blackEdgeWidth, -blackEdgeHeight, screenWidth, screenHeight);
        nineMaskGroup.clearActions();
        // Hole coordinates add the black edge because the mask spans the whole screen from its
        // negative offset.
        nineMaskGroup.setHole(target.getX() - 10 + blackEdgeWidth, target.getY() - 10 + blackEdgeHeight, target.getWidth() + 20, target.getHeight() + 20);
        nineMaskGroup.setOrigin(getAlignCenterX(target.getName()) + blackEdgeWidth, getAlignCenterY(target.getName()) + blackEdgeHeight);
        // The zoom runs around the origin set above, so the hole closes in on the button.
        nineMaskGroup.setScale(1.5f);

        getRoot().removeActor(textGroup);
        getRoot().removeActor(handImageActor);
        BaseToolButtonGroup baseToolButtonGroup = target;
        nineMaskGroup.addAction(sequence(
                scaleTo(1, 1, 0.3f),
                delay(0.5f, run(() -> {
                    addActor(textGroup);
                    addToolButtonHandHint(baseToolButtonGroup.getName());
                }))));
        // Text goes 20 units above the button; the x values depend on the level, and centring
        // applies only to levels not listed.
        textGroup.setPosition(x, target.getY() + target.getHeight() + 20);
    }

    /**
     * Centres the hand horizontally on the named button; its y comes from resize, which all tool
     * buttons share, and it pulses between 0.8 and 1 scale forever.
     */
    private void addToolButtonHandHint(String targetName) {
        addActor(handImageActor);
        handImageActor.clearActions();
        handImageActor.setRotation(0);
        // The x lookup goes by actor name, so the tool buttons' setName values in the constructor
        // must stay unique.
        handImageActor.setX(getAlignCenterX(targetName));
        handImageActor.addAction(forever(sequence(
                scaleTo(0.8f, 0.8f, 0.6f),
                scaleTo(1, 1, 0.6f)
        )));
    }

    public GameTopGroup getGameTopGroup() {
        return gameTopGroup;
    }
}
