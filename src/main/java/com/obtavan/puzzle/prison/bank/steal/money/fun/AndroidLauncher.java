/*
 * Hosts the game in an Android activity built with a LocalDoodleHelper. Reminder alarms are
 * cleared on every resume and scheduled again on pause, unless the isNotificationOn preference is
 * false.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The activity Android starts: runs the game and keeps the reminders scheduled only while the game
 * is away.
 */
public class AndroidLauncher extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(new MainGame(new LocalDoodleHelper()), new AndroidApplicationConfiguration());
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationReceiver.cancelAll(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A missing switch counts as on, so reminders are scheduled until the player turns them
        // off.
        if (getPreferences("word_episode.prefs").getBoolean("isNotificationOn", true)) {
            NotificationReceiver.add(this, System.currentTimeMillis() > NotificationReceiver.getFirstNotificationTime());
        }
    }
}
