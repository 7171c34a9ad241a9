package ads.model;

import android.text.TextUtils;

import androidx.appcompat.app.m_2;

/**
 * Pricing, where the model string is converted to an int by m_2.i.
 */
public final class Pricing {
    public final String currency;
    public final int model;
    public final String value;

    public Pricing(String value, String currency, String model) {
        String empty = "";
        this.value = value;
        this.currency = TextUtils.isEmpty(currency) ? empty : currency;
        // A missing model defaults to "CPC". value may stay null.
        if (TextUtils.isEmpty(model)) {
            model = "CPC";
        }
        this.model = m_2.i(model);
    }
}
