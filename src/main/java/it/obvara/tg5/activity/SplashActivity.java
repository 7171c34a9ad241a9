/*
 * A launch screen that logs a push-open event when the launching intent carries a push payload. It
 * then waits first for the consent kit to become ready and then for the session, and only after
 * both starts MainActivity and finishes. The launching intent's data, action and notification
 * payload are copied onto the MainActivity intent, and an "EDIZIONE" category first stores a
 * preference flag. The consent subscription is kept in a CompositeDisposable that onDestroy
 * disposes.
 */
package it.obvara.tg5.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import common.Logging;
import common.Utils;

import app.crash.CrashGuard;

import events.EventLogger;
import events.PushTracker;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.observers.CallbackCompletableObserver;

import it.mediaset.lab.consent.kit.RTILabConsentKit;

import logging.LogCategory;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.Preferences2;

import session.SessionCallback;
import session.SessionWaiter;

public class SplashActivity extends AppCompatActivity
{
    public static final int defaultIndex = 0;
    public CompositeDisposable disposables;

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        this.disposables = new CompositeDisposable();
        Intent intent = getIntent();
        // Runs before any waiting, so the open is logged even if the splash closes before
        // MainActivity starts.
        trackNotificationReceiveEventIfPossible(intent);
        CompositeDisposable compositeDisposable = this.disposables;
        Completable consentReady = RTILabConsentKit.getInstance().ready();
        SplashActivity splash = this;
        Action onConsentReady = new Action()
                {
                    @Override
                    public final void run()
                            throws Exception
                    {
                        // Consent readiness is the first gate; the session wait under the
                        // "consent" key only begins once consent has completed.
                        SessionWaiter.runWhenReady(SplashActivity.this.disposables,
                                new SessionCallback()
                                {
                                    @Override
                                    public final void onComplete()
                                    {
                                        SplashActivity splashActivity = SplashActivity.this;
                                        Intent intent = new Intent(splashActivity, MainActivity.class);
                                        Intent localIntent = splashActivity.getIntent();
                                        String category;
                                        // With no launching intent, MainActivity starts with
                                        // nothing forwarded.
                                        if (localIntent != null)
                                        {
                                            category = localIntent.getStringExtra("category");
                                            // An "EDIZIONE" category commits
                                            // liveBackgroundNotified = true synchronously, before
                                            // MainActivity is started.
                                            if ((category != null) && (category.equals("EDIZIONE")))
                                            {
                                                final Preferences2 preferences = Preferences2.getInstance(splashActivity);
                                                final SharedPreferences.Editor editor = preferences.getPreferences().edit();
                                                editor.putBoolean("liveBackgroundNotified", true);
                                                editor.commit();
                                            }
                                            intent.setData(localIntent.getData());
                                            intent.setAction(localIntent.getAction());
                                            // The notification payload is forwarded under the same
                                            // key as a Parcelable, which may be null.
                                            intent.putExtra("notification_push_payload_intent",
                                                    (Parcelable) splashActivity.getIntent().getParcelableExtra("notification_push_payload_intent"));
                                        }
                                        // The launch flags are passed as a single combined
                                        // integer, and finish() then removes the splash from the
                                        // back stack.
                                        intent.addFlags(872415232);
                                        splashActivity.startActivity(intent);
                                        splashActivity.finish();
                                    }
                                }, splash, "consent", false);
                    }
                };
        // The observer is added to the composite so that disposing it in onDestroy detaches it if
        // consent is not ready yet.
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onConsentReady);
        consentReady.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Logs a push-open only when the extras hold "fb_push_payload" and CrashGuard has not already
     * reported this logger. The payload must be JSON with a "campaign" string: a blank payload
     * returns silently, and a parse failure or a missing campaign logs a developer error and
     * returns. Any other throwable goes to CrashGuard.reportCrash instead of propagating.
     */
    private void trackNotificationReceiveEventIfPossible(Intent intent)
    {
        Bundle extras = intent.getExtras();
        if ((extras != null) && (extras.containsKey("fb_push_payload")))
        {
            PushTracker tracker = new PushTracker(this);
            String action = intent.getAction();
            EventLogger logger = tracker.logger;
            if (!CrashGuard.INSTANCE.isReported(logger)) {
                String campaignId = null;
                try
                {
                    try
                    {
                        String payloadJSONString = extras.getString("fb_push_payload");
                        if (Utils.isNullOrEmpty(payloadJSONString)) {
                            return;
                        }
                        campaignId = new JSONObject(payloadJSONString).getString("campaign");
                    }
                    catch (JSONException localJSONException) {}

                    if (campaignId == null)
                    {
                        Logging.Logger settings = Logging.instance;
                        Logging.Logger.log(LogCategory.DEVELOPER_ERRORS,
                                EventLogger.logTag,
                                "Malformed payload specified for logging a push notification open.");
                        return;
                    }
                    // For example, payload {"campaign":"c1"} with action "SECTION" logs
                    // fb_mobile_push_opened with fb_push_campaign "c1" and fb_push_action
                    // "SECTION"; a null action leaves that key out.
                    Bundle param = new Bundle();
                    param.putString("fb_push_campaign", campaignId);
                    if (action != null) {
                        param.putString("fb_push_action", action);
                    }
                    logger.logEvent(param, "fb_mobile_push_opened");
                    return;
                }
                catch (Throwable t) {
                    CrashGuard.INSTANCE.reportCrash(logger, t);
                }
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        // Disposes the consent subscription and anything else added to disposables before the
        // superclass teardown.
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(final Intent paramIntent)
    {
        super.onNewIntent(paramIntent);
    }
}
