/*
 * Opens a DetailFragment on the URL passed under the urlArca extra, with HOME as its origin
 * section, inside the base detail screen.
 */
package it.obvara.tg5.activity;

import android.os.Bundle;

import app.detail.DetailFragment;

/**
 * A section page opened by a "sectionpage" link: the page at the URL given under "urlArca", shown
 * as a list of its spaces.
 */
public class ArcaDiNoeActivity extends DetailBaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = new Bundle();
        // A missing urlArca extra gives a null URL_REQUEST.
        arguments.putString("URL_REQUEST", getIntent().getStringExtra("urlArca"));
        arguments.putSerializable("SECTION_FROM", "HOME");
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(arguments);
        addFragment(fragment);
    }
}
