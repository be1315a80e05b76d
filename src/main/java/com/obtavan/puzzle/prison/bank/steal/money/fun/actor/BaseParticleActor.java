/*
 * Wraps a ParticleEffect as a scene2d actor. act keeps the effect centered on the actor and
 * advances it while visible, and draw renders it and then restores the batch blend function.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

public class BaseParticleActor extends Actor {
    private ParticleEffect particleEffect;

    public BaseParticleActor(String asset) {
        particleEffect = new ParticleEffect(Assets.singleton.getAsset(asset));
    }

    /**
     * Sizes the actor from one emitter's scale ranges, taking the larger of each high pair; for an
     * xScale high of 40..60 the width is 60. A y value of 0 makes the height copy the width.
     * findEmitter yields null for an unknown name, which fails here.
     */
    public BaseParticleActor(String asset,String emitterName) {
        this(asset);
        ParticleEmitter particleEmitter = particleEffect.findEmitter(emitterName);
        float scale = particleEmitter.getXScale().getHighMax();
        if ( particleEmitter.getXScale().getHighMax() <=  particleEmitter.getXScale().getHighMin())
            scale = particleEmitter.getXScale().getHighMin();
        float scaleY = particleEmitter.getYScale().getHighMax();
        if ( particleEmitter.getYScale().getHighMax() <  particleEmitter.getYScale().getHighMin() )
            scaleY = particleEmitter.getYScale().getHighMin();
        if(scaleY==0)
            scaleY = scale;

        setSize(scale,  scaleY );
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isVisible()) {
            // Centering on the actor's box means moving or resizing the actor moves the emitter
            // origin.
            particleEffect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
            particleEffect.update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        int blendDstFunc = batch.getBlendDstFunc();
        int blendSrcFunc = batch.getBlendSrcFunc();
        particleEffect.draw(batch);
        // Emitters may switch the batch to their own blending, so the previous functions are put
        // back for the actors drawn after this one.
        batch.setBlendFunction(blendSrcFunc,blendDstFunc);
    }

    public ParticleEffect getParticleEffect() {
        return particleEffect;
    }
}
