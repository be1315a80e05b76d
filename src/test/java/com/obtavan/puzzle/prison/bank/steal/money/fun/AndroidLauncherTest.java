/*
 * Checks under Robolectric that reminders follow the activity's life: none after start, nine
 * alarms after a pause and none again after resume. It also checks that a false isNotificationOn
 * leaves none, and that NotificationReceiver posts reminder 5 with its title and text.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void remindersAreScheduledOnPauseAndCancelledOnResume() {
        // setup runs the activity through create, start and resume, so the cancel done on resume
        // has already run before the first count.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AlarmManager am = (AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE);
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());

        controller.pause();
        // One pause schedules a batch of nine alarms; the resume below must remove every one of
        // them, not only the next.
        assertEquals(9, shadowOf(am).getScheduledAlarms().size());

        controller.resume();
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }

    @Test
    public void remindersStayOffWhenTheSwitchIsOff() {
        Context context = RuntimeEnvironment.getApplication();
        // The switch is written with commit before the activity is built, so onPause reads false
        // from the same preferences file the game uses.
        context.getSharedPreferences("word_episode.prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isNotificationOn", false).commit();
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        controller.pause();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
    }

    @Test
    public void receiverPostsTheChosenReminder() {
        Context context = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the id extra, and the notification is then looked
        // up under that same id.
        new NotificationReceiver().onReceive(context, new Intent().putExtra("id", 5));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(5);
        assertEquals("Word Episode", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It's been a long time.How about come back and try new levels?",
                n.extras.getString(Notification.EXTRA_TEXT));
    }
}
