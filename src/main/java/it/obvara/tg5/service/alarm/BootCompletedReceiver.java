/*
 * On each broadcast it receives, fetches editions from RemoteConfigRepository, passing the result
 * to CallbackDispatcher(2, context) and errors to ErrorLogConsumer(0); the App's disposables hold
 * the subscription, so the application context must be an App.
 */
package it.obvara.tg5.service.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.RemoteConfigRepository;

import it.obvara.tg5.application.App;

import app.lifecycle.CallbackDispatcher;

import app.rx2.ErrorLogConsumer;

public class BootCompletedReceiver extends BroadcastReceiver {

    public static final int LOG_LEVEL = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        ((App) context.getApplicationContext()).disposables.add(RemoteConfigRepository.getInstance().fetchEditions()
                .subscribe(new CallbackDispatcher(2, context), new ErrorLogConsumer(0)));
    }

}
