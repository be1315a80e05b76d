/*
 * Schedules and shows a run of reminder notifications. add sets nine one-shot RTC_WAKEUP alarms,
 * one per entry of days, each aimed at this receiver and carrying a random message index. When an
 * alarm fires, onReceive turns that index into text and shows it through the builder that suits
 * the API level, and a tap opens AndroidLauncher. cancelAll clears shown notifications and the
 * alarms by rebuilding PendingIntents, so it must keep the same component, action and request-code
 * range that add uses, or the cancel will not match.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Messages picked by the id extra. add draws indexes 0-3 for the first four alarms and 4-6 for
     * the rest, so the array needs at least seven entries.
     */
    private static String[] text = {"Tap here to start a new word challenge.",
            "Play Word Episode and become a word master.",
            "What happen next? Type the word and you will know.",
            "Next word levels are waiting for you.",
            "Play Word Episode and have a good time!",
            "It's been a long time.How about come back and try new levels?",
            "Word Episode is always here waiting for you."};
    /**
     * Day offsets from today, one per alarm. The array index is also the request code, so the
     * length sets how many alarms add and cancelAll handle.
     */
    private static int[] days = {0,1,2,3,6,13,27,55,111};
    private static String channelID = "word_episode_channel";
    private static String channelName = "WordEpisode";
    private static String ColorStr = "#096e75";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent launchIntent = new Intent(context, AndroidLauncher.class);
        PendingIntent contentIntent ;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(context,0, launchIntent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            contentIntent = PendingIntent.getActivity(context,0, launchIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // A missing extra yields 0, and any out-of-range id falls back to the first message. The
        // same id is the notification id, so a later notification with an equal id replaces the
        // earlier one.
        int id = intent.getIntExtra("id",0);
        String title = context.getResources().getString(R.string.app_name);
        String content = text[0];
        if( id >=0 && id< text.length )
            content = text[id];

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Channels are required from Android O, and creating one whose id already exists does
            // not add a duplicate.
            nm.createNotificationChannel(new NotificationChannel(channelID,channelName,NotificationManager.IMPORTANCE_DEFAULT));
            Notification.Builder nb = new Notification.Builder(context,channelID);
            nb.setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setContentIntent(contentIntent)
                    .setContentTitle(title).setContentText(content)
                    .setColor(Color.parseColor(ColorStr));
            nm.notify(id, nb.build());
        }else{
            // Before O the builder has no channel. Below Lollipop only the launcher icon, title,
            // text and tap action are set, with no large icon or accent color.
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                nb.setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setContentIntent(contentIntent)
                        .setContentTitle(title).setContentText(content)
                        .setColor(Color.parseColor(ColorStr));
                nm.notify(id, nb.build());
            }else{
                nb.setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(contentIntent)
                        .setContentTitle(title).setContentText(content);
                nm.notify(id, nb.build());
            }
        }

        Log.i("Notification","onReceive"+ text);
    }

    public static void add( Context context,boolean newday) {
        try{
            long nowtime = System.currentTimeMillis();
            // Seeded with the current time, this supplies the per-alarm jitter below.
            Random r = new Random(nowtime);
            long zerotoday =getTodayZero();
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            long time;
            for(int i = 0 ; i< days.length; i++) {
                // Units are tenths of an hour, since 3600 * 100 ms is 6 minutes. 190 is 19:00, the
                // jitter adds 0 to 54 minutes in 6-minute steps, and each day adds 240. For i = 4
                // (6 days), newday false and jitter 5: (190 + 5 + 1440) * 360000 ms = 163.5 h,
                // which is 19:30 six days after today's local midnight.
                time = zerotoday + (190+r.nextInt(10) + (days[i]+(newday?1:0))*240)*3600L*100;
                Log.i("Notification", "send notify id=" + i + "  Notification Time : " + new Date(time) + ":dayoffset:"+(newday?1:0));
                Random rand = new Random();
                Intent alarmIntent = new Intent(context, NotificationReceiver.class).setAction(AndroidLauncher.class.getName());
                // The first four alarms get a message from 0-3 and later ones from 4-6.
                if(i < 4)
                    alarmIntent.putExtra("id", rand.nextInt(4));
                else
                    alarmIntent.putExtra("id",4+rand.nextInt(3));
                // Request code i keeps the nine PendingIntents distinct. With FLAG_UPDATE_CURRENT
                // a repeated add replaces each alarm's extras instead of stacking more alarms.
                am.set(AlarmManager.RTC_WAKEUP, time, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  ? PendingIntent.getBroadcast(context, i, alarmIntent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT): PendingIntent.getBroadcast(context, i, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }catch (Exception e){
            // Any exception ends the loop and is only printed, so alarms after the failing one are
            // not set.
            e.printStackTrace();
        }
    }

    public static void cancelAll( Context context) {
        try{
            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            for(int i =0 ; i< days.length; i++ ) {
                // The extras differ from those add used, but PendingIntent matching compares
                // request code, component and action and ignores extras, so this still finds the
                // alarm for index i.
                PendingIntent pendingIntent = makePendingIntent(context, i, PendingIntent.FLAG_CANCEL_CURRENT);
                am.cancel(pendingIntent);
                Log.i("Notification", "cancel notify id=" + i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static PendingIntent makePendingIntent(Context context ,int i,int flag){
        return PendingIntent.getBroadcast(context, i, new Intent(context,NotificationReceiver.class).setAction(AndroidLauncher.class.getName()).putExtra("id",i),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flag | PendingIntent.FLAG_IMMUTABLE : flag);
    }

    /**
     * Returns midnight at the start of today in the default time zone, as epoch milliseconds.
     */
    private static long getTodayZero(){
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY,0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }

    /**
     * 获取当前日期第一条通知时间
     * @return 当前日期第一条通知时间
     */
    public static long getFirstNotificationTime(){
        // This is 19 hours after today's midnight, equal to the earliest day-0 slot in add when
        // jitter is 0 and newday is false. The int product is 68,400,000 and fits.
        return  19*3600*1000 + getTodayZero();
    }
}
