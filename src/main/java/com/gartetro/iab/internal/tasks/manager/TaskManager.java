/*
 * handler.post returns at once, and the task runs later on the main thread, even when addTask
 * itself is called from the main thread.
 */
package com.gartetro.iab.internal.tasks.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the CMP's tasks one after another on the main thread, in the order they were added.
 */
public class TaskManager {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addTask(Runnable task) {
        handler.post(task);
    }
}
