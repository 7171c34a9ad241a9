/*
 * On each broadcast it receives, fetches editions from RemoteConfigRepository, passing the result
 * to TaggedHandler(2, context) and errors to ErrorHandler(1); the subscription goes into the App's
 * disposables, so the application context must be an App.
 */
package it.obvara.tg5.service.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.RemoteConfigRepository;

import it.obvara.tg5.application.App;

import it.mediaset.lab.player.kit.ErrorHandler;

import app.reactive.TaggedHandler;

public class AlarmExactPermissionReceiver extends BroadcastReceiver {

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        ((App) context.getApplicationContext()).disposables.add(RemoteConfigRepository.getInstance().fetchEditions()
                .subscribe(new TaggedHandler(2, context), new ErrorHandler(1)));
    }

}
