package com.gartetro.iab.internal.tasks;

import android.content.Context;

import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.data.Preferences;
import com.gartetro.iab.storage.CMPStorage;

import java.util.HashMap;

/**
 * Stores one answer to the notice, the same for every purpose: the purposes string, the
 * preferences JSON and the time. Its pending flag is cleared once the answer is stored, and the
 * change listeners are told.
 */
abstract class ConsentTask implements Runnable {

    private final GartetroCMPConfig config;
    private final CMPStorage storage;
    private final String name;
    private final boolean consent;

    ConsentTask(Context context, GartetroCMPConfig config, CMPStorage storage, String name, boolean consent) {
        this.config = config;
        this.storage = storage;
        this.name = name;
        this.consent = consent;
    }

    @Override
    public void run() {
        // clearData() after the task was queued removes the pending flag: the answer is dropped.
        if (!GartetroCMPInternal.getPendingTask(name)) {
            return;
        }
        long now = System.currentTimeMillis();
        int count = storage.getPurposesCount();
        StringBuilder bits = new StringBuilder(count);
        HashMap<String, Boolean> purposes = new HashMap<>();
        for (int purpose = 1; purpose <= count; purpose++) {
            bits.append(consent ? '1' : '0');
            purposes.put(String.valueOf(purpose), consent);
        }
        storage.setPurposesString(bits.toString());
        storage.setGooglePersonalized(consent && config.isGoogleAds());
        storage.setConsentTimestamp(now);

        Preferences preferences = new Preferences();
        preferences.consent = consent;
        preferences.purposes = purposes;
        preferences.gdprApplies = config.isGDPREnabled();
        preferences.timestamp = now;
        GartetroCMPInternal.savePreferences(preferences);

        GartetroCMPInternal.setPendingTask(name, false);
        GartetroCMPInternal.notifyConsentChanged();
    }
}
