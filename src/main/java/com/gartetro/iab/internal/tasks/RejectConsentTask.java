/*
 * The refusing variant of ConsentTask, under the pending-task name "REJECT": every purpose and
 * vendor bit is 0, and Google personalization is stored as off.
 */
package com.gartetro.iab.internal.tasks;

import android.content.Context;

import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.storage.CMPStorage;

/**
 * Stores the refusal of every purpose.
 */
public class RejectConsentTask extends ConsentTask {

    public RejectConsentTask(Context context, GartetroCMPConfig config, CMPStorage storage) {
        super(context, config, storage, "REJECT", false);
    }
}
