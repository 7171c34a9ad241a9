/*
 * On a broadcast carrying a notification_label_string extra, fetches editions from
 * RemoteConfigRepository and hands the result, with that label and the context, to
 * ActionDispatcher2. Errors go to TaggedConsumer(0), and the subscription is kept in the App's
 * disposables.
 */
package it.obvara.tg5.service.alarm;

import analytics.TaggedConsumer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.RemoteConfigRepository;

import it.obvara.tg5.application.App;
import it.mediaset.lab.ovp.kit.ActionDispatcher2;

public class AlarmTriggerReceiver extends BroadcastReceiver {

    public static final int requestCode = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String notificationLabel = intent.getStringExtra("notification_label_string");
        if (notificationLabel != null) {
            ((App) context.getApplicationContext()).disposables.add(RemoteConfigRepository.getInstance().fetchEditions()
                    .subscribe(new ActionDispatcher2(0, notificationLabel, context), new TaggedConsumer(0)));
        }
    }

}
