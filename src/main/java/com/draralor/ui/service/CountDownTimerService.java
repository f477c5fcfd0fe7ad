/*
 * Runs one countdown per start request and reports its progress through local broadcasts with the
 * action "timer". The start intent's "total_time" and "interval" extras are seconds, defaulting to
 * 10 and 1, and are turned into milliseconds. Each tick sends the whole seconds left with
 * is_running true. The finish sends is_running false and the total length, then stops the service.
 * Destroying the service cancels the countdown, and binding is refused.
 */
package com.draralor.ui.service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

public final class CountDownTimerService extends Service {

    private CountDownTimer timer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            throw new NullPointerException();
        }
        // Extras are in seconds, so total_time 30 and interval 5 give a 30000 ms countdown that
        // ticks every 5000 ms.
        long millisPerSecond = 1000;
        // A new start replaces the running countdown.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(intent.getLongExtra("total_time", 10L) * millisPerSecond,
                intent.getLongExtra("interval", 1L) * millisPerSecond) {
            @Override
            public void onFinish() {
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(CountDownTimerService.this);
                Intent timerIntent = new Intent("timer");
                timerIntent.putExtra("is_running", false);
                if (intent == null) {
                    throw new NullPointerException();
                }
                // time_out is read again from the start intent, so it is the full length in
                // milliseconds (10000 with the defaults), not the time left.
                timerIntent.putExtra("time_out", intent.getLongExtra("total_time", 10L) * millisPerSecond);
                broadcastManager.sendBroadcast(timerIntent);
                CountDownTimer currentTimer = CountDownTimerService.this.timer;
                if (currentTimer == null) {
                    throw new NullPointerException();
                }
                currentTimer.cancel();
                // stopSelf ends the service once the countdown is done, which leads to onDestroy.
                CountDownTimerService.this.stopSelf();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(CountDownTimerService.this);
                Intent timerIntent = new Intent("timer");
                timerIntent.putExtra("is_running", true);
                // Integer division truncates, so 9400 ms left is reported as 9.
                timerIntent.putExtra("tick", (int) (millisUntilFinished / millisPerSecond));
                broadcastManager.sendBroadcast(timerIntent);
            }
        };
        timer.start();
        // START_NOT_STICKY means the system does not restart the countdown if the process is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
