package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * Spine's loader reads the "name.atlas" beside a skeleton when no parameter is given, but declares
 * it as a dependency only with a parameter; this one always declares it, so the atlas is loaded
 * before the skeleton.
 */
public class SkeletonDataLoader extends com.esotericsoftware.spine.utils.SkeletonDataLoader {

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<>();
        dependencies.add(new AssetDescriptor<>(file.pathWithoutExtension() + ".atlas", TextureAtlas.class));
        return dependencies;
    }
}
