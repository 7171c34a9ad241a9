package ads.model;

import android.text.TextUtils;

/**
 * Pricing, where the model string is converted to its index in MODELS.
 */
public final class Pricing {
    /**
     * The VAST pricing models; model holds the index, -1 for a model not listed.
     */
    public static final java.util.List<String> MODELS = java.util.Arrays.asList("CPM", "CPC", "CPE", "CPV");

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
        this.model = MODELS.indexOf(model);
    }

    public static String modelName(int model) {
        return model >= 0 && model < MODELS.size() ? MODELS.get(model) : "UNKNOWN";
    }
}
