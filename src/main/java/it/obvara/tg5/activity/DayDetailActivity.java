/*
 * Shows a day's detail by passing the launching intent's extras straight on as the DetailFragment
 * arguments, and colours the top bar and toolbar orange.
 */
package it.obvara.tg5.activity;

import android.os.Bundle;

import app.detail.DetailFragment;

import it.mediaset.tg5.android.R;

/**
 * The editions or services of one day, opened from the calendar. The launching intent carries
 * URL_REQUEST and SECTION_FROM for DetailFragment and RIGHT_TITLE for the subtitle.
 */
public class DayDetailActivity extends DetailBaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // With no extras, the fragment still gets an empty Bundle and the subtitle is blank.
        if (extras == null) {
            extras = new Bundle();
        }
        String title = extras.getString("RIGHT_TITLE");
        subtitleView.setText(title != null ? title : "");
        topBar.setBackgroundResource(R.drawable.orange_background_gradient);
        toolbar.setBackgroundResource(R.drawable.orange_background_gradient);
        DetailFragment fragment = new DetailFragment();
        // The fragment receives every extra, RIGHT_TITLE included.
        fragment.setArguments(extras);
        addFragment(fragment);
    }
}
