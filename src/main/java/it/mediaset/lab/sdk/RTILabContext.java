package it.mediaset.lab.sdk;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

import it.mediaset.lab.sdk.internal.auth.TokenState;
import it.mediaset.lab.sdk.model.UserSignature;

import java.util.List;
import java.util.Optional;

public class RTILabContext {

    /** This observable emit the current user profile */
    @CheckResult
    public Observable<UserEvent> user() { return userSubject; }

    /** This observable emit the lastProfileChangedSignature for current logged user */
    public Observable<Optional<UserSignature>> userSignature() {
        // Values emitted while the flag is false are dropped for subscribers already attached, but
        // the subject still keeps the latest one for later subscribers.
        return userSignatureSubject.filter(o -> userSignatureSubjectEnabled);
    }
    /** This call refreshes the user signature through the registered user auth handler */
    public Single<UserSignature> refreshUserSignature() {
        // Fails with a NullPointerException if no user auth handler was registered.
        return updater.getUserAuthHandler().refreshUsersignature();
    }

    /** This call return the Ovp Token
     *
     * @param prev The state of previous Ovp Token
     */
    public Single<TokenState> tokenState(@Nullable TokenState prev) {
        return updater.getOVPAuthHandler().tokenState(prev);
    }

    /**
     * Return the device id
     * @return The id of the device
     */
    public Single<String> deviceId() {
        return RtiLabSdk.fetchAndroidIdData(RtiLabSdk.getInstance().appContext);
    }

    /**
     *
     * This method returns the DMP campaigns list
     *
     * @return List of campaigns id
     */
    public Observable<List<String>> dmpCampaignIds() {
        return dmpCampaignIdsSubject;
    }

    /**
     * Write side of the context: pushes user, signature and campaign state into the subjects and
     * holds the two auth handlers.
     */
    static final class Updater implements RTILabContextUpdater {

        final RTILabContext context;

        UserAuthHandler user_handler;
        OVPAuthHandler ovpauth_handler;

        Updater(RTILabContext context) {
            this.context = context;
        }

        @Override
        public void dispatchUserEvent(@NonNull UserEvent event) {
            UserEvent evt = context.userSubject.getValue();
            // Is this a different event ?
            if (evt == null || evt.state() != event.state() || (evt.profile() != null && !evt.profile().equals(event.profile()))) {
                // Disable user signature observable to force a new signature only if needed
                context.userSignatureSubjectEnabled = false;
                context.userSubject.onNext(event);
            }
            // Enable always userSignatureSubject to trigger a new userSignature
            context.userSignatureSubjectEnabled = true;
            // The signature is emitted on every dispatch, even when the user event was a
            // duplicate; a null signature becomes an empty Optional.
            context.userSignatureSubject.onNext(Optional.ofNullable(event.lastProfileChangedSignature()));
        }

        @Override
        public void setDmpCampaignIds(List<String> campaignIds) {
            context.dmpCampaignIdsSubject.onNext(campaignIds);
        }

        @Override
        public void setUserAuthHandler(UserAuthHandler user_handler) {
            // Each handler may be set once; a second call throws, so registration has to happen at
            // a single point.
            if (this.user_handler != null) {
                throw new IllegalStateException("Must initialize one time the User handler");
            }
            this.user_handler = user_handler;
        }

        @Override
        public void setOVPAuthHandler(OVPAuthHandler ovpauth_handler) {
            if (this.ovpauth_handler != null) {
                throw new IllegalStateException("Must initialize one time the OvpAuth handler");
            }
            this.ovpauth_handler = ovpauth_handler;
        }

        @Override
        public UserAuthHandler getUserAuthHandler() {
            return user_handler;
        }
        @Override
        public OVPAuthHandler getOVPAuthHandler() {
            return ovpauth_handler;
        }
    }

    /**
     * Built together with the context, so it always refers to this instance.
     */
    public final RTILabContextUpdater updater = new Updater(this);

    final BehaviorSubject<UserEvent> userSubject = BehaviorSubject.create();
    final BehaviorSubject<Optional<UserSignature>> userSignatureSubject = BehaviorSubject.create();
    /**
     * Volatile because dispatch and filtering may run on different threads.
     */
    volatile boolean userSignatureSubjectEnabled = true; // A flag used to enable/disable the last profile changed signature observable
    final BehaviorSubject<List<String>> dmpCampaignIdsSubject = BehaviorSubject.create();
}
