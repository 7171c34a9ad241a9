/*
 * Picks a title and message from the intent's section, wires accept and reject to the CMP and
 * closes the screen after either, and applies the config's reject colour and window size.
 * forceNotice is read once in onCreate, and onBackPressed checks it to decide whether to block
 * dismissal or accept on dismissal.
 */
package com.gartetro.iab.internal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gartetro.iab.GartetroCMP;
import com.gartetro.iab.GartetroCMPConfig;

import it.mediaset.tg5.android.R;

/**
 * The consent screen: the notice (or the section asked for) with accept and reject. Dismissing the
 * notice accepts when the config says acceptIfDismissed, and is not possible when it says
 * preventDismissWhenLoaded.
 */
public class ConsentActivity extends Activity {

    public static final String EXTRA_SECTION = "com.gartetro.iab.section";
    public static final String EXTRA_FORCE_NOTICE = "com.gartetro.iab.force_notice";

    /**
     * Kept from the intent so onBackPressed can tell a forced notice from a screen the user
     * opened.
     */
    private boolean forceNotice;

    /**
     * @param section     "" (Privacy Center), "notice", "cp" (Cookie Policy), "tcf_pref" (TCF Preferences),
     *                    "vendors" (TCF Vendors)
     * @param forceNotice whether the notice has to be shown
     */
    public static Intent newIntent(Context context, String section, boolean forceNotice) {
        Intent intent = new Intent(context, ConsentActivity.class)
                .putExtra(EXTRA_SECTION, section)
                .putExtra(EXTRA_FORCE_NOTICE, forceNotice);
        // Starting an activity from a non-activity context such as an Application requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gartetro_consent_activity);

        String section = getIntent().getStringExtra(EXTRA_SECTION);
        forceNotice = getIntent().getBooleanExtra(EXTRA_FORCE_NOTICE, false);

        TextView title = findViewById(R.id.gartetro_consent_title);
        TextView message = findViewById(R.id.gartetro_consent_message);
        Button accept = findViewById(R.id.gartetro_consent_accept);
        Button reject = findViewById(R.id.gartetro_consent_reject);

        // forceNotice wins over any section; an unknown, empty or missing section falls through to
        // the Privacy Center title with the notice message.
        if (forceNotice || "notice".equals(section)) {
            title.setText(R.string.gartetro_consent_notice_title);
            message.setText(R.string.gartetro_consent_notice_message);
        } else if ("cp".equals(section)) {
            title.setText(R.string.gartetro_consent_cookie_policy_title);
            message.setText(R.string.gartetro_consent_cookie_policy_message);
        } else if ("tcf_pref".equals(section) || "vendors".equals(section)) {
            title.setText(R.string.gartetro_consent_tcf_title);
            message.setText(R.string.gartetro_consent_tcf_message);
        } else {
            title.setText(R.string.gartetro_consent_privacy_center_title);
            message.setText(R.string.gartetro_consent_notice_message);
        }

        accept.setOnClickListener(view -> {
            // finish() follows the call, so each button both records the answer and closes the
            // screen.
            GartetroCMP.accept();
            finish();
        });
        reject.setOnClickListener(view -> {
            GartetroCMP.reject();
            finish();
        });

        GartetroCMPConfig config = GartetroCMP.getConfig();
        if (config != null) {
            // 0 means no colour is configured, so the layout's own colour stays.
            if (config.getDismissColor() != 0) {
                reject.setTextColor(config.getDismissColor());
            }
            applySize(config);
        }
    }

    /**
     * The screen takes the configured size for the orientation, in percent of the display's width
     * and height, when both sides are given.
     */
    private void applySize(GartetroCMPConfig config) {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int width = landscape ? config.getLandscapeWidth() : config.getPortraitWidth();
        int height = landscape ? config.getLandscapeHeight() : config.getPortraitHeight();
        // A zero or negative side keeps the layout's own window size. Example: a display 1080 px
        // wide with width 90 gives 972 px; multiplying before dividing keeps integer precision.
        if (width > 0 && height > 0) {
            DisplayMetrics display = getResources().getDisplayMetrics();
            getWindow().setLayout(display.widthPixels * width / 100, display.heightPixels * height / 100);
        }
    }

    @Override
    public void onBackPressed() {
        GartetroCMPConfig config = GartetroCMP.getConfig();
        // When the user opened the screen freely, back just closes it without giving an answer.
        if (forceNotice && config != null) {
            if (config.isPreventDismissWhenLoaded()) {
                // Consuming the event keeps a forced notice on screen.
                return;
            }
            if (config.isAcceptIfDismissed()) {
                // Accepting and then falling through to super closes the screen; without
                // acceptIfDismissed, the notice closes with no answer.
                GartetroCMP.accept();
            }
        }
        super.onBackPressed();
    }
}
