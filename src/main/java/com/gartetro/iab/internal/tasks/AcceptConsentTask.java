/*
 * The consenting variant of ConsentTask: it uses the pending-task name "ACCEPT" and sets every
 * purpose and every listed vendor bit to 1.
 */
package com.gartetro.iab.internal.tasks;

import android.content.Context;

import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.storage.CMPStorage;

/**
 * Stores the acceptance of every purpose.
 */
public class AcceptConsentTask extends ConsentTask {

    public AcceptConsentTask(Context context, GartetroCMPConfig config, CMPStorage storage) {
        super(context, config, storage, "ACCEPT", true);
    }
}
