/*
 * Drives the settings dialog from the title screen and checks that each switch takes effect at
 * once and is stored in preferences. Music is replaced by a Mockito mock on the Assets singleton.
 * The asset manager is wrapped in a spy that returns a mock sound for the button click, so play
 * and stop calls can be verified. The music, sound and notification switches each clear a flag
 * that is read with a default of true. The down and up buttons add and remove the developers
 * image.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.jobs;

import static com.obtavan.puzzle.prison.bank.steal.money.fun.HeadlessGame.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.ReadyTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.SettingsDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void switchesActAtOnceAndAreKept() throws Exception {
        startAtTitle(1);
        Music music = mock(Music.class);
        Sound sound = mock(Sound.class);
        setField(Assets.singleton, "bgMusic", music);
        AssetManager am = spy((AssetManager) field(Assets.singleton, "am"));
        // doReturn is used on the spy instead of when(...) so that stubbing does not run the real
        // get; only this one sound path is replaced.
        doReturn(sound).when(am).get("sound/Btn_2.ogg", Sound.class);
        setField(Assets.singleton, "am", am);

        ReadyTopGroup top = field(stage(), "readyTopGroup");
        tap(top.getButtonSettings());
        pass(0.5f);
        SettingsDialogGroup settings = field(stage(), "settingsDialogGroup");

        tap(field(settings, "buttonMusic"));
        verify(music).stop();
        assertFalse(preferences().getBoolean("isMusicOn", true));
        tap(field(settings, "buttonMusic"));
        verify(music).play();

        // Plain verify means exactly once: by this point the taps have played the button sound one
        // time.
        verify(sound).play();
        tap(field(settings, "buttonSound"));
        assertFalse(preferences().getBoolean("isSoundOn", true));
        run(() -> Assets.singleton.playSound("sound/Btn_2.ogg"));
        // The count is still exactly one after playSound, so with the sound switch off the call
        // reaches no play.
        verify(sound).play();

        tap(field(settings, "buttonNotification"));
        assertFalse(preferences().getBoolean("isNotificationOn", true));

        // The image has a parent only while the down page is shown; the up button takes it out
        // again.
        Actor developers = field(settings, "developersImageActor");
        tap(field(settings, "buttonDown"));
        assertNotNull(developers.getParent());
        tap(field(settings, "buttonUp"));
        assertNull(developers.getParent());
    }
}
