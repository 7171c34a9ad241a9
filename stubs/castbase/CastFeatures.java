// Stand-in for the Cast framework's list of service features (play-services-cast is not served),
// under the name its callers in cast/ use: the features a cast service must report before the
// controller connects or applications are listed.
package castbase;

import com.google.android.gms.common.Feature;

public final class CastFeatures {
    public static final Feature LIST_APPLICATIONS = new Feature("cast_list_applications", 1L);
    public static final Feature[] CONTROLLER_FEATURES = {LIST_APPLICATIONS};

    private CastFeatures() {
    }
}
