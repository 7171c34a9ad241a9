package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Kind 0 reads a remote parameter by key; any other kind treats the key as a dd-MM-yyyy date and
 * returns whole years since it.
 */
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
                // The activated value, or an empty value when the key has none.
                return FirebaseRemoteConfig.getInstance().getValue(this.key);
            default:
                // Whole years elapsed since the given dd-MM-yyyy date, never below 0.
                String dateText = this.key;
                Date date = new Date();
                try {
                    // An unparseable date keeps the current time, so the result is 0.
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
                // A year counts only once its month and day have been reached: born 15-06-2000, on
                // 14-06-2024 gives 23, on 15-06-2024 gives 24.
                if (currentMonth < month || (currentMonth == month && currentDay < day)) {
                    years--;
                }
                // Future dates give negative counts, which are clamped to 0.
                return Integer.valueOf(Math.max(years, 0));
        }
    }
}
