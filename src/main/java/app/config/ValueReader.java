/*
 * Callable whose result depends on kind: kind 0 resolves a remote config parameter by key, and any
 * other kind computes the whole years elapsed since a date string. Parameter lookup tries the
 * activated container first, then the defaults container. It wraps the outcome in a ParameterValue
 * tagged with where the value came from.
 */
package app.config;

import configvalues.ParameterHandler;
import configvalues.ParameterValue;

import core.AppRegistry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.Callable;

import listener.ParameterListener;

import org.json.JSONException;

import remoteconfig.RemoteConfigComponent;

public final class ValueReader implements Callable {

    public final int kind;
    public final String key;

    public ValueReader(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                String key = this.key;
                // The handler comes from the default remote config component in the app registry.
                ParameterHandler handler = AppRegistry.getInstance().get(RemoteConfigComponent.class).getDefault().parameterHandler;
                String value = null;
                com.google.firebase.remoteconfig.internal.b_2 activated = handler.activatedCache.c();
                if (activated != null) {
                    try {
                        // A missing key makes the lookup throw, which leaves value null so the
                        // read falls through to the defaults.
                        value = activated.b.getString(key);
                    } catch (JSONException e) {
                    }
                }
                ParameterValue parameterValue;
                if (value != null) {
                    com.google.firebase.remoteconfig.internal.b_2 container = handler.activatedCache.c();
                    if (container != null) {
                        // Listeners hear only of reads of activated values. The loop holds the
                        // set's lock so the set cannot change during iteration, and each
                        // notification runs on the handler's executor, not on the calling thread.
                        synchronized (handler.listeners) {
                            for (ParameterListener listener : (HashSet<ParameterListener>) handler.listeners) {
                                handler.executor.execute(() -> listener.onParameterRead(key, container));
                            }
                        }
                    }
                    // Source tag 2 marks an activated value, 1 marks a default, and 0 marks the
                    // empty-string fallback used when neither container has the key.
                    parameterValue = new ParameterValue(value, 2);
                } else {
                    com.google.firebase.remoteconfig.internal.b_2 defaults = handler.defaultsCache.c();
                    if (defaults != null) {
                        try {
                            value = defaults.b.getString(key);
                        } catch (JSONException e) {
                        }
                    }
                    if (value != null) {
                        parameterValue = new ParameterValue(value, 1);
                    } else {
                        String.format("No value of type '%s' exists for parameter key '%s'.", "FirebaseRemoteConfigValue", key);
                        parameterValue = new ParameterValue("", 0);
                    }
                }
                return parameterValue;
            default:
                // Whole years elapsed since the given dd-MM-yyyy date, never below 0.
                String dateText = this.key;
                Date date = new Date();
                try {
                    // An unparseable string leaves the date at now, so the result is 0.
                    date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(dateText);
                } catch (ParseException e) {
                }
                Calendar instance = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                instance.setTime(date);
                int year = instance.get(1);
                int month = instance.get(2);
                int day = instance.get(5);
                int currentYear = now.get(1);
                int currentMonth = now.get(2);
                int currentDay = now.get(5);
                int years = currentYear - year;
                // Subtract a year when this year's anniversary has not yet come. For 15-08-2000
                // read on 10-03-2024, 2024 - 2000 = 24, then month 2 comes before month 7 (months
                // count from 0), so the result is 23.
                if (currentMonth < month || (currentMonth == month && currentDay < day)) {
                    years--;
                }
                // A future date gives a negative difference, which is clamped to 0.
                return Integer.valueOf(Math.max(years, 0));
        }
    }
}
