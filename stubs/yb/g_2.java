// Stand-in for the Cast framework's OptionsProvider under its short name (play-services-cast-framework
// is not served): the app class that hands the framework its cast options (`yb.c_2`) and any extra
// session providers (`yb.m_2`).
package yb;

import android.content.Context;

import java.util.List;

public interface g_2 {
    c_2 getCastOptions(Context context);

    List<m_2> getAdditionalSessionProviders(Context context);
}
