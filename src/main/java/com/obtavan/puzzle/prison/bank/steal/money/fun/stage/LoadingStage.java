/*
 * Shows the loading screen: a background, a looping spine animation and a progress group placed at
 * a fixed height. init starts the progress group and then asks Assets to load the remaining
 * assets. resize only fits the background. getLoadingProgressGroup exposes the group to other
 * code.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.LoadingProgressGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

public class LoadingStage extends BaseStage {
    private static final String TAG = LoadingStage.class.getSimpleName();
    private BaseImageActor bgImageActor;
    private LoadingProgressGroup loadingProgressGroup;

    public LoadingStage() {
        bgImageActor = new BaseImageActor("image_bg_loading");


        // Loaded from a JSON skeleton and set looping at construction; it is not kept in a field,
        // so resize does not touch it.
        BaseSpineActor loadingSpineActor = new BaseSpineActor("spine/loading/loading.json");
        loadingSpineActor.playForever("animation3");
        loadingProgressGroup = new LoadingProgressGroup();

        addActor(bgImageActor);
        addActor(loadingSpineActor);

        addActor(loadingProgressGroup);
        setAlignCenterX(loadingProgressGroup);
        // Centered across the stage and 250 units up from the bottom.
        loadingProgressGroup.setY(250);
    }

    @Override
    public void init() {
        super.init();

        // The progress display starts before loadRest is called.
        loadingProgressGroup.loading();
        Assets.singleton.loadRest();
    }

    @Override
    public void resize() {
        super.resize();

        // Only the background is fitted to the new size; the spine and progress group keep their
        // construction-time placement.
        adaptSize(bgImageActor);

    }

    public LoadingProgressGroup getLoadingProgressGroup() {
        return loadingProgressGroup;
    }
}
