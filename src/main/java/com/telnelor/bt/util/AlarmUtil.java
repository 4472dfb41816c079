/*
 * Schedules a repeating wake-up broadcast of ACTION_INTENT_ALARM every 60000 ms, first firing at
 * once.
 */
package com.telnelor.bt.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtil {
    public static final String ACTION_INTENT_ALARM = "com.suihe.mdvr.action.HB_ALARM";
    public static void addAlarm(Context context, AlarmManager alarmManager){
        if(context==null||alarmManager==null){
            return ;
        }
        Intent intent = new Intent(ACTION_INTENT_ALARM);
        // Fixed request code 0 makes repeated calls reuse one PendingIntent, so the alarm is
        // replaced rather than added.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        //一分钟
        long triggerAtTime = System.currentTimeMillis();
        long interval = 1000*60;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,triggerAtTime, interval, pendingIntent);
    }
}
