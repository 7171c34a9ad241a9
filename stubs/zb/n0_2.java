// Stand-in for the Cast framework's image picker binder under its short name
// (play-services-cast-framework is not served): the binder an ImagePicker hands the media options.
package zb;

import android.os.Binder;

public final class n0_2 extends Binder {
}
