/*
 * Contract for a module that is started and stopped with an Android Context.
 */
package com.solraren.android.common.communication;

import android.content.Context;

public interface StartableModule {
    void start(Context context);

    void stop(Context context);
}
