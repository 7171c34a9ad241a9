/*
 * Bundles several unrelated RxJava callback bodies into one class. Here kind picks the branch, and
 * device carries the object that branch works on, cast to the type it expects. As a Consumer it
 * tints a news card's read icon by the session user's read status, forwards a login response, or
 * replaces the restart control's tooltip. As a Function it loads or reuses the live page, turns a
 * session and consent pair into a UserInfoState, maps a missing kit to KitNotImplementedException,
 * and rebuilds an SdkResult from a token event. As a Predicate it matches a player kit against a
 * string or a pair against an activity.
 */
package app.reactive;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.gigya.android.sdk.api.GigyaApiResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import app.session.events.ActionConsumer;
import util.EventPair;
import analytics.MultiplexedHandler;
import ik.RelatedItem;
import endpoint.EndpointRequest;
import news.NewsCard;
import readstatus.ReadStatusManager;
import model.EndpointsConfig;
import app.analytics.AuthStateManager;
import app.analytics.UserInfo;
import app.analytics.UserInfoState;
import callbacks.IndexedCallback;

import it.obvara.tg5.activity.StreamingActivtiy;
import it.obvara.tg5.bean.section.live.LiveItemResponse;
import it.mediaset.lab.analytics.kit.AnalyticsTracker;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.PlayerController;
import it.mediaset.lab.player.kit.SessionState;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.KitNotImplementedException;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.auth.AuthSession;
import it.mediaset.lab.sdk.internal.auth.TokenData;
import it.mediaset.lab.sdk.internal.auth.TokenException;
import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.AuthError;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.lab.sdk.model.SdkResultValue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Objects;

import app.player.controls.OverlayAction;
import app.player.controls.RestartSkinView;
import app.player.controls.TooltipClickListener;
import app.player.controls.TooltipController;
import app.player.controls.TooltipView;

public final class MultiStepHandler implements io.reactivex.functions.Function, io.reactivex.functions.Consumer, OnSuccessListener, io.reactivex.functions.Predicate {
    /**
     * Target of the chosen branch. Its runtime type must match what that branch casts it to, or a
     * ClassCastException is thrown when the callback fires.
     */
    public final Object device;
    /**
     * Branch selector. The same number means different work in each method: kind 0 expects a
     * NewsCard in accept but a StreamingActivtiy in apply. A value without its own case falls to
     * that method's default branch.
     */
    public final int kind;

    public MultiStepHandler(int kind, Object device) {
        this.kind = kind;
        this.device = device;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object o) {
        switch (this.kind) {
            case 0: {
                // The card's main news item is checked first. The related item is used only when
                // the news item or its content is null, and if neither has content the icon is
                // left untouched.
                NewsCard newsCard = (NewsCard) this.device;
                SdkResult sessionState = (SdkResult) o;
                int i = NewsCard.VIEW_TYPE;
                newsCard.getClass();
                RTILabUser user = sessionState.user();
                if (newsCard.newsItem != null && newsCard.newsItem.content != null) {
                    if (ReadStatusManager.getInstance().isRead(newsCard.newsItem.content.getId(), user)) {
                        // The opaque tint marks the item as read. The unread case uses the same
                        // colour with alpha 00 in the #AARRGGBB form, so that filter is fully
                        // transparent.
                        newsCard.readIcon.setColorFilter(Color.parseColor("#293e59"));
                    } else {
                        newsCard.readIcon.setColorFilter(Color.parseColor("#00293e59"));
                    }
                } else {
                    RelatedItem relatedItem = newsCard.relatedItem;
                    if (relatedItem != null && relatedItem.getContent() != null) {
                        if (ReadStatusManager.getInstance().isRead(newsCard.relatedItem.getContent().getId(), user)) {
                            newsCard.readIcon.setColorFilter(Color.parseColor("#293e59"));
                        } else {
                            newsCard.readIcon.setColorFilter(Color.parseColor("#00293e59"));
                        }
                    }
                }
                break;
            }
            case 1: {
                // The tracker name and the error text are read and discarded, so the error stops
                // here.
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.device;
                Throwable it = (Throwable) o;
                analyticsTracker.getTrackerName();
                Objects.toString(it);
                break;
            }
            case 2:
                // The login kit and the Gigya response go to the kit's static handler, which does
                // all the work.
                RTILabLoginKit.applyNotifyLoginResponse((RTILabLoginKit) this.device, (GigyaApiResponse) o);
                break;
            case 3: {
                PlayerController playerController = (PlayerController) this.device;
                // The incoming string is the tooltip text.
                String str = (String) o;
                // Replace any tooltip already shown with a new one for the given text
                RestartSkinView restartSkinView = playerController.mRestartControl;
                TooltipController tooltipController = restartSkinView.tooltipController;
                // Each call disposes the subscription held in countdownDisposable and stores a
                // new one in its place.
                if (restartSkinView.countdownDisposable != null) {
                    restartSkinView.countdownDisposable.dispose();
                }
                // The new subscription is made before the old tooltip is removed and the new one
                // shown, so it receives the REMOVE and SHOW events below. A PublishSubject
                // delivers only to subscribers present at the time of onNext. Clicks pass the
                // MultiplexedHandler(5) filter to ActionConsumer, and errors go to
                // ErrorConsumer(4).
                restartSkinView.countdownDisposable = tooltipController.clickSubject.filter(new MultiplexedHandler(5)).subscribe(new ActionConsumer(5, restartSkinView), new ErrorConsumer(4));
                // Records whether the controls were visible at the moment the tooltip was
                // requested.
                restartSkinView.restartVisible = restartSkinView.controlsVisible;
                tooltipController.container = restartSkinView;
                TooltipView tooltipView = tooltipController.tooltipView;
                io.reactivex.subjects.PublishSubject<OverlayAction> subjectC = tooltipController.clickSubject;
                // At most one tooltip is kept. An existing one is detached and REMOVE is emitted
                // before the new one is built, so listeners see REMOVE before SHOW.
                if (tooltipView != null) {
                    restartSkinView.removeView(tooltipView);
                    tooltipController.tooltipView = null;
                    subjectC.onNext(OverlayAction.REMOVE);
                }
                TooltipView tooltipView2 = new TooltipView(tooltipController.context, str, new TooltipClickListener(tooltipController));
                tooltipController.tooltipView = tooltipView2;
                // -1 for width and height is MATCH_PARENT, so the tooltip fills the whole restart
                // control.
                restartSkinView.addView(tooltipView2, new ViewGroup.LayoutParams(-1, -1));
                subjectC.onNext(OverlayAction.SHOW);
                break;
            }
            default: {
                // Any kind other than 0 to 3 lands here, expecting a SessionState device and a
                // Throwable; the error is not passed on.
                SessionState sessionState2 = (SessionState) this.device;
                Throwable it2 = (Throwable) o;
                sessionState2.getClass();
                break;
            }
        }
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object o) {
        boolean loggedIn = false;
        AuthError failure = null;
        switch (this.kind) {
            case 0: {
                StreamingActivtiy streamingActivtiy = (StreamingActivtiy) this.device;
                EndpointsConfig sectionConfig = (EndpointsConfig) o;
                LiveItemResponse liveBean = streamingActivtiy.liveBean;
                // A cached liveBean is reused. The loader runs only when none is present, and the
                // loaded page is parsed into the activity's liveBean.
                if (liveBean == null) {
                    // Maybe.create runs the loader only when the returned Maybe is subscribed. The
                    // loaded result is then mapped by TaggedFunction(0, activity).
                    return io.reactivex.Maybe.create(new IndexedCallback(7, new EndpointRequest(sectionConfig.livePage))).map(new TaggedFunction(0, streamingActivtiy));
                }
                return io.reactivex.Maybe.just(liveBean);
            }
            case 1: {
                AuthStateManager authStateManager = (AuthStateManager) this.device;
                Pair pair = (Pair) o;
                int i2 = AuthStateManager.DEFAULT_CODE;
                authStateManager.getClass();
                // The pair holds the auth response first and the consent state second. An absent
                // auth response becomes a null session through orElse(null).
                SdkResult session = (SdkResult) ((AuthResponse) pair.first).orElse(null);
                ConsentState consentState = (ConsentState) pair.second;
                Date date = null;
                String missing = "";
                String ageRange;
                String gender;
                boolean isProfilingConsentGranted;
                String uid;
                String city;
                String encryptedEmail;
                // Profile fields are filled only for a LOGGED_IN session that has a user. Anything
                // else takes the else branch, where every string is empty and consent is false.
                if (session != null && session.status() == SdkResult.AuthStatus.LOGGED_IN && session.user() != null) {
                    boolean isEmpty = TextUtils.isEmpty(session.user().gender());
                    // ageRange starts at a. It is overwritten only with empty, when there is no
                    // usable birth date, or with a bucket when the age is at least 11, so a known
                    // age under 11 keeps a.
                    ageRange = "a";
                    if (!isEmpty) {
                        // f becomes b, m becomes a, and anything else becomes the empty string.
                        // The comparison is case-sensitive, so F also gives the empty string.
                        if ("f".equals(session.user().gender())) {
                            gender = "b";
                        } else if ("m".equals(session.user().gender())) {
                            gender = "a";
                        } else {
                            gender = "";
                        }
                    } else {
                        gender = "";
                    }
                    isProfilingConsentGranted = session.user().isProfilingConsentGranted();
                    uid = session.user().uid();
                    city = session.user().city();
                    // The email goes through SdkConstants.sha256Hex only when it is non-empty;
                    // otherwise the field is empty.
                    encryptedEmail = !TextUtils.isEmpty(session.user().email()) ? SdkConstants.sha256Hex(session.user().email()) : "";
                    if (TextUtils.isEmpty(session.user().birthDate())) {
                        ageRange = "";
                    } else {
                        // A birth date that dateFormat cannot parse is printed and leaves date
                        // null. That gives an empty age range, the same as a missing date.
                        try {
                            date = authStateManager.dateFormat.parse(session.user().birthDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date == null) {
                            ageRange = "";
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.setTime(date);
                            // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. The year difference
                            // drops by one when today's day of year is still before the birth
                            // date's.
                            int age = calendar.get(1) - calendar2.get(1);
                            if (calendar.get(6) < calendar2.get(6)) {
                                age--;
                            }
                            // Buckets by upper bound: 11-17 b, 18-24 c, 25-34 d, 35-44 e, 45-54 f,
                            // 55-74 g, 75 and over h. For example, a birth year 30 years back with
                            // the birthday still ahead gives age 29, so d.
                            if (age >= 11) {
                                ageRange = age < 18 ? "b" : age < 25 ? "c" : age < 35 ? "d" : age < 45 ? "e" : age < 55 ? "f" : age < 75 ? "g" : "h";
                            }
                        }
                    }
                    loggedIn = true;
                } else {
                    isProfilingConsentGranted = false;
                    ageRange = "";
                    gender = "";
                    uid = "";
                    city = "";
                    encryptedEmail = "";
                }
                io.reactivex.subjects.BehaviorSubject<AuthResponse<UserInfo>> userStateSubject = authStateManager.userStateSubject;
                UserInfoState.UserInfoStateBuilder userInfoStateBuilder;
                // An existing published user state is the base, so any field not set below carries
                // over. Without one, a fresh builder starts with loggedIn and profiling consent
                // both false. Every field assigned next overwrites the base.
                if (userStateSubject != null && userStateSubject.hasValue() && userStateSubject.getValue() != null && userStateSubject.getValue().isPresent()) {
                    userInfoStateBuilder = userStateSubject.getValue().get().toBuilder();
                } else {
                    userInfoStateBuilder = new UserInfoState.UserInfoStateBuilder();
                    userInfoStateBuilder.userLoggedIn = userInfoStateBuilder.hasProfilingConsent = Boolean.FALSE;
                }
                userInfoStateBuilder.encryptedEmail = encryptedEmail;
                userInfoStateBuilder.userAgeRange = ageRange;
                userInfoStateBuilder.userGender = gender;
                userInfoStateBuilder.userLoggedIn = Boolean.valueOf(loggedIn);
                userInfoStateBuilder.userUid = uid;
                userInfoStateBuilder.userProvince = city;
                userInfoStateBuilder.hasProfilingConsent = Boolean.valueOf(isProfilingConsentGranted);
                // The consent state from the pair is stored as the profile.
                userInfoStateBuilder.userProfile = consentState;
                // Only gender, loggedIn and profiling consent are required; the other fields may
                // stay null. Each null required field appends its name to the exception message.
                if (userInfoStateBuilder.userGender == null) {
                    missing = " userGender";
                }
                if (userInfoStateBuilder.userLoggedIn == null) {
                    missing = missing.concat(" userLoggedIn");
                }
                if (userInfoStateBuilder.hasProfilingConsent == null) {
                    missing = missing.concat(" hasProfilingConsent");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                // The check above ensures loggedIn and consent are non-null before they are
                // unboxed.
                return new UserInfoState(userInfoStateBuilder.userGender, userInfoStateBuilder.userProvince, userInfoStateBuilder.userAgeRange, userInfoStateBuilder.userUid, userInfoStateBuilder.userLoggedIn.booleanValue(), userInfoStateBuilder.encryptedEmail, userInfoStateBuilder.hasProfilingConsent.booleanValue(), userInfoStateBuilder.userProfile);
            }
            case 2:
                // The token data and the string device go to the OVP kit's static handler.
                return RTILabOVPKit.applyToken((String) this.device, (TokenData) o);
            case 3: {
                Class cls = (Class) this.device;
                Throwable th = (Throwable) o;
                // Only NoSuchElementException is read as a missing kit and rewrapped with the
                // class's simple name. Any other error passes through unchanged as a failed
                // Completable.
                if (!(th instanceof NoSuchElementException)) {
                    return io.reactivex.Completable.error(th);
                }
                String simpleName = cls.getSimpleName();
                return io.reactivex.Completable.error(new KitNotImplementedException(simpleName));
            }
            default: {
                SdkResult sdkResult = (SdkResult) this.device;
                EventPair pair2 = (EventPair) o;
                int i4 = AuthSession.DEFAULT_VALUE;
                // A non-null error in the pair becomes an AuthError with code 3 for a
                // TokenException and 2 for any other error. It is carried alongside whichever
                // result is returned.
                if (pair2.second != null) {
                    failure = new AuthError(pair2.second instanceof TokenException ? 3 : 2);
                }
                if (pair2.first != null) {
                    TokenState state = (TokenState) pair2.first;
                    // A token state with a user UID replaces the tokenState of the current result
                    // and keeps its other fields.
                    if (state.userUID() != null) {
                        SdkResultValue.Builder builder = sdkResult.toBuilder();
                        builder.tokenState = state;
                        SdkResultValue result = builder.build();
                        return io.reactivex.Observable.just(new EventPair(result, failure));
                    }
                }
                // With no token state, or one without a UID, a fresh ANONYMOUS result flagged as
                // refreshing is emitted instead.
                SdkResultValue.Builder anonymousBuilder = SdkResult.builder();
                anonymousBuilder.status = SdkResult.AuthStatus.ANONYMOUS;
                anonymousBuilder.isRefreshing = Boolean.TRUE;
                SdkResultValue anonymous = anonymousBuilder.build();
                return io.reactivex.Observable.just(new EventPair(anonymous, failure));
            }
        }
    }

    public void invoke(Object o) {
        // Was media3's own listener event over its package-private config updater.
        throw new UnsupportedOperationException();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object o) {
        // Was Firebase Messaging's own token-result step over its internal token store (not served).
        throw new UnsupportedOperationException();
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object o) {
        switch (this.kind) {
            case 2:
                // Kind 2 delegates to the player kit's static match against the string.
                return RTILabPlayerKit.matches((RTILabPlayerKit) this.device, (String) o);
            default:
                // Any other kind passes only pairs whose first element is this exact activity
                // instance. The comparison is by reference, not equals.
                Activity activity = (Activity) this.device;
                return ((Pair) o).first == activity;
        }
    }
}
