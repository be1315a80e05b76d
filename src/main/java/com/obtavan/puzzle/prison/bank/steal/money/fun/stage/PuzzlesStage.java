/*
 * Shows one episode's level buttons in a vertically scrolling grid of three columns. init first
 * makes sure EpisodesStage has a current episode, taking it from the episodes group's current page
 * when none is set. It then rebuilds the grid for that episode and refreshes the top bar. Tapping
 * an unlocked button stores that level, logs its first selection, and hides this stage before
 * switching to the game screen. The first entry to this stage logs an "enter" event once, guarded
 * by a preference flag.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BasePuzzleButtonGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseSlideGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.CommonTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.EpisodeGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.NoDragClickListener;

public class PuzzlesStage extends BaseStage {

    private MainGame mainGame;
    private BaseImageActor bgImageActor;
    private BaseImageActor maskBottom;
    private PuzzleSlideGroup puzzleSlideGroup;
    private CommonTopGroup commonTopGroup;

    public PuzzlesStage(MainGame mainGame) {
        this.mainGame = mainGame;
        bgImageActor = new BaseImageActor("image_bg_game");
        maskBottom = new BaseImageActor("image_square");
        puzzleSlideGroup = new PuzzleSlideGroup();
        Group bgGroup = new Group();

        bgGroup.addActor(maskBottom);
        bgGroup.addActor(puzzleSlideGroup);
        commonTopGroup = new CommonTopGroup(this);

        addActor(bgImageActor);
        addActor(bgGroup);
        addActor(commonTopGroup);

        maskBottom.setSize(Constants.WORLD_WIDTH,Constants.WORLD_HEIGHT);
        maskBottom.setColor(Constants.MASK_COLOR);

        puzzleSlideGroup.addSlideListener(bgGroup);
    }

    @Override
    public void init() {
        super.init();

        if(EpisodesStage.getCurrentEpisode() == null) {
            EpisodesStage episodesStage = (EpisodesStage) mainGame.getEpisodesScreen().getBaseStage();
            int page = episodesStage.getEpisodesGroup().getPage();
            // The page is read as 1-based, and a page beyond the child count falls back to the
            // first episode. With 3 episodes, page 2 gives index 1, and page 5 gives index 0.
            int pageIndex = page <= episodesStage.getEpisodesGroup().getChildren().size ? page - 1 : 0;
            EpisodesStage.setCurrentEpisode((EpisodeGroup) episodesStage.getEpisodesGroup().getChildren().get(pageIndex));
        }
        // This must follow the fallback above, because the grid is built from the current episode.
        puzzleSlideGroup.init(EpisodesStage.getCurrentEpisode());
        commonTopGroup.init(this);

        if (!GamePreferences.singleton.isEnterSelect()) {
            MainGame.getDoodleHelper().flurry("Level","Level_Select","enter");
            GamePreferences.singleton.enterSelect();
        }
    }

    @Override
    public void resize() {
        super.resize();
        adaptSize(bgImageActor);
        adaptSize(maskBottom);
        puzzleSlideGroup.resize();
        commonTopGroup.resize();
    }

    public CommonTopGroup getCommonTopGroup() {
        return commonTopGroup;
    }

    private class PuzzleSlideGroup extends BaseSlideGroup {
        /**
         * The grid holds three columns 140 apart starting at x 45, with rows 152 tall stacked down
         * from y 744.
         */
        private static final float START_X = 45;
        private static final float SINGLE_WIDTH = 140;
        private static final float ROW_HEIGHT = 152;
        private static final float TOP_Y = 744;
        private float height;

        private PuzzleSlideGroup() {
            super(false);
        }

        private void init(EpisodeGroup currentEpisode) {
            // Old buttons are cleared so re-entering the stage does not duplicate the grid.
            clearChildren();
            int count = currentEpisode.getEndLevel() - currentEpisode.getStartLevel() + 1;
            // The height is the number of rows (count divided by 3, rounded up) times ROW_HEIGHT.
            // For example, 10 levels give 4 rows, which is 608.
            height = (count / 3 + (count % 3 > 0 ? 1 : 0)) * ROW_HEIGHT;
            for (int i = 1, level = currentEpisode.getStartLevel(); i <= count; i++, level++) {
                BasePuzzleButtonGroup basePuzzleButtonGroup = new BasePuzzleButtonGroup(level);
                addActor(basePuzzleButtonGroup);
                // Column is (i-1)%3 and row is i/3 rounded up. i=1 sits at x 45, y 592; i=3 at x
                // 325, y 592; i=4 at x 45, y 440.
                basePuzzleButtonGroup.setPosition((i - 1) % 3 * SINGLE_WIDTH + START_X,
                        TOP_Y - (i / 3 + (i % 3 > 0 ? 1 : 0)) * ROW_HEIGHT);
                // Locked buttons get no listener, so tapping them does nothing.
                if (!basePuzzleButtonGroup.isLocked()) {
                    // The loop variable level changes each pass, so the lambda captures a copy.
                    int finalLevel = level;
                    basePuzzleButtonGroup.addListener(new NoDragClickListener(() -> {
                        GamePreferences.singleton.setLevel(finalLevel);
                        // The analytics event fires only the first time each level is picked.
                        if (!GamePreferences.singleton.isSelectedLevel(finalLevel)) {
                            MainGame.getDoodleHelper().flurry("Level","Level_Select","level" + finalLevel);
                            GamePreferences.singleton.addSelectedLevel(finalLevel);
                        }
                        // The screen switch runs as the hide callback, after this stage has
                        // finished hiding.
                        PuzzlesStage.this.hide(() -> mainGame.setScreen(mainGame.getGameScreen()));
                    }));
                }
            }
        }

        private void resize() {
            // The grid is offset by the bottom black edge, matching getMinXY below.
            setY(blackEdgeHeight);
        }

        @Override
        protected float getMaxXY() {
            // Gives the scroll limit as content height beyond the first row's top, plus 10,
            // clamped to at least blackEdgeHeight. With blackEdgeHeight 0, 10 levels give
            // 608-744+10 = -126, clamped to 0, so no scroll. 24 levels give 1216-744+10 = 482.
            float max = height - TOP_Y - blackEdgeHeight + 10;
            return blackEdgeHeight > max ? blackEdgeHeight : max;
        }

        @Override
        protected float getMinXY() {
            // The lower limit equals the offset set in resize, so the grid rests where resize
            // placed it.
            return blackEdgeHeight;
        }
    }
}
