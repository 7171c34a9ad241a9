/*
 * Toggles a content item in the user's watch-later list. The item, a Box, Related or Video, is
 * first turned into a ReadLaterEvent whose key is "video#" plus the content id. If that key is
 * missing from ReadLaterManager's local map, an add request is sent, otherwise a remove request.
 * Only after the server confirms is the local map changed, a notification shown and the listener
 * told. If the login module refuses the action with an RTIPermissionException, its message picks a
 * dialog and a login error for the listener.
 */
package it.obvara.tg5.manager;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import it.obvara.tg5.R;
import it.obvara.tg5.bean.readlater.ReadLaterEvent;
import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.bean.section.homepage.Related;
import it.obvara.tg5.bean.section.video.Video;
import it.obvara.tg5.service.readlater.ReadLaterActionListener;
import it.obvara.tg5.service.readlater.WatchLaterToggleListener;
import it.mediaset.rtisdk.RTISdk;
import it.mediaset.rtisdk.modules.login.RTIGigyaLoginManager;
import it.mediaset.rtisdk.modules.login.RTIPermissionException;

/**
 * Bridge di interfacciamento con il sistema ReadLater di RTI SDK
 *
 * Se l'utente possiede i requisiti di accesso al servizi manda la richiesta al server di add/remove
 * al verificarsi di questi e della buona risposta dal server il notifica al listener
 * restituendo void.
 *
 */
public class ReadLaterInterface {
    private static final String TAG = "ReadLaterInterface";

    /**
     * Title shared by every permission dialog shown below.
     */
    private final static String VEDI_DOPO = "Vedi dopo";

    /**
     * Used as event type, key prefix and the type passed to findContent, so stored keys and
     * lookups share the "video#id" form.
     */
    public static final String VIDEO = "video";
    public static final String FEP = "fep";


    /**
     * isFavorite is forwarded as the programme flag of the add request only. When canPerformAction
     * returns false or the object type is not supported, the method returns without calling the
     * listener.
     */
    public static void readLaterToggle(Activity activity, Object object, final boolean isFavorite, final WatchLaterToggleListener listener) {

        try {
            if (RTIGigyaLoginManager.canPerformAction("READ_LATER")) {
                ReadLaterEvent mEvt = getReadLaterEvent(object);

                if (mEvt != null){
                    // findContent returns false whenever no account is logged in, so in that state
                    // the add branch is taken.
                    if (!ReadLaterManager.getInstance().findContent(VIDEO,mEvt.getId())) {
                        // Add to read later
                        mEvt.setReaded(false);
                        ReadLaterManager.getInstance().sendAddAction(mEvt, new ReadLaterActionListener() {
                            @Override
                            public void onSendCompleted() {
                                // Gestisci successo
                                Log.d(TAG, "sendAddAction.onSendCompleted()");

                                // The local map is changed only after the server accepts the
                                // request; addAction does it on a background task, so the map is
                                // updated after this callback returns.
                                ReadLaterManager.getInstance().addAction(mEvt);
                                NotificationManager.getInstance().showSuccessNotification(RTISdk.getContext(), R.drawable.ic_watch_later_white,R.string.notification_watchlater_success);
                                listener.isAddedToWatchLater();
                            }

                            @Override
                            public void onSendError() {
                                // Gestisci errore
                                Log.d(TAG, "sendAddAction.onSendError()");
                                // The listener learns which action failed; the local map is left
                                // unchanged.
                                listener.onError(WatchLaterToggleListener.Action.ADDING);
                            }
                        },isFavorite);
                        // The analytics event is logged as soon as the request is sent, without
                        // waiting for the reply.
                        AnalyticsManager.eventReadLaterON();
                    } else {
                        // Remove from read later
                        ReadLaterManager.getInstance().sendRemoveAction(mEvt, new ReadLaterActionListener() {
                            @Override
                            public void onSendCompleted() {
                                // Gestisci successo
                                Log.d(TAG, "sendRemoveAction.onSendCompleted()");
                                // Mirrors the add path: the entry leaves the local map only after
                                // server success.
                                ReadLaterManager.getInstance().removeAction(mEvt);
                                NotificationManager.getInstance().showWarningNotification(RTISdk.getContext(), R.drawable.ic_watch_later_white,R.string.notification_watchlater_removed);
                                listener.isRemovedFromWatchLater();
                            }

                            @Override
                            public void onSendError() {
                                // Gestisci errore
                                Log.d(TAG, "sendRemoveAction.onSendError()");
                                listener.onError(WatchLaterToggleListener.Action.REMOVING);
                            }
                        });
                        // Logged right after sending, before any reply.
                        AnalyticsManager.eventReadLaterON();
                    }
                }
            }
        } catch (RTIPermissionException error) {
            // The exception message is first mapped to a code, then the code picks the dialog.
            // Messages must match exactly; any other text gives -1, which no case below handles,
            // so only the final error log runs and the listener gets no callback.
            int errcode = 0;

            switch (error.getMessage()) {
                case "provider not allowed":
                    errcode = 0;
                    break;
                case "action not allowed":
                    errcode = 1;
                    break;
                case "user registration pending":
                    errcode = 2;
                    break;
                case "user not verified":
                    errcode = 3;
                    break;
                case "user not logged":
                    errcode = 4;
                    break;
                default:
                    errcode = -1;
                    break;
            }

            switch (errcode) {
                case 0:
                    Log.d(TAG, "provider not allowed");
                    // Dialog text comes from string resources read through the SDK's context,
                    // while the dialog itself is attached to the passed activity.
                    String read_later_provider = RTISdk.getContext().getString(R.string.read_later_provider);
                    DialogManager.getInstance().showSimpleDialog(activity,VEDI_DOPO,read_later_provider);
                    listener.onLoginError(WatchLaterToggleListener.LoginError.PROVIDER_NOT_ALLOWED);
                    break;
                case 1:
                    Log.d(TAG, "action not allowed");
                    String read_later_action = RTISdk.getContext().getString(R.string.read_later_action);
                    DialogManager.getInstance().showSimpleDialog(activity,VEDI_DOPO,read_later_action);
                    listener.onLoginError(WatchLaterToggleListener.LoginError.ACTION_NOT_ALLOWED);
                    break;
                case 2:
                    Log.d(TAG, "user registration pending");
                    String read_later_registration = RTISdk.getContext().getString(R.string.read_later_registration);
                    DialogManager.getInstance().showSimpleDialog(activity,VEDI_DOPO,read_later_registration);
                    listener.onLoginError(WatchLaterToggleListener.LoginError.USER_REGISTRATION_PENDING);
                    break;
                case 3:
                    Log.d(TAG, "user not verified");
                    String read_later_not_verified = RTISdk.getContext().getString(R.string.read_later_not_verified);
                    DialogManager.getInstance().showSimpleDialog(activity,VEDI_DOPO,read_later_not_verified);
                    listener.onLoginError(WatchLaterToggleListener.LoginError.USER_NOT_VERIFIED);
                    break;
                case 4:
                    Log.d(TAG, "user not logged");
                    String read_later_login = RTISdk.getContext().getString(R.string.read_later_login);
                    // Unlike the other cases, a not-logged user gets the login-required dialog
                    // instead of a simple one.
                    DialogManager.getInstance().showLoginRequiredDialog(activity,VEDI_DOPO,read_later_login);
                    listener.onLoginError(WatchLaterToggleListener.LoginError.USER_NOT_LOGGED);
                    break;
            }
            Log.e(TAG, "handleReadLaterClick() " + error.getMessage());
        }
    }


    @Nullable
    private static ReadLaterEvent getReadLaterEvent(Object object) {
        ReadLaterEvent mEvetent = new ReadLaterEvent();
        mEvetent.setType(VIDEO);
        // Andiamo a produrre i dati per la richiesta
        if ((object instanceof Box)){
            Box box = (Box)object;

            mEvetent.setEvtKey(VIDEO+"#"+box.getContent().getId());
            mEvetent.setDdgUrl(((Box)object).getContent().getDdgUrl());
            String img = box.getImage_828x468();
            // First non-empty image wins, in the order 828x468, 644x362, 1288x724; for example an
            // empty 828x468 and a set 644x362 give the 644x362 image.
            if (TextUtils.isEmpty(img)) {
                img =box.getImage_644x362();
                if (TextUtils.isEmpty(img)) {
                    img =box.getImage_1288x724();
                }
            }
            mEvetent.setImage(img);
            mEvetent.setCategory(box.getCategory());
            mEvetent.setSubcategory(box.getSubcategory());
            mEvetent.setTitle(box.getTitle());
            mEvetent.setId(box.getContent().getId());
            // A box with at least one related item is stored as not a clip; a box with none, or a
            // null list, is a clip.
            if (box.getRelated()!=null && box.getRelated().size()>0)
                mEvetent.setClip(false);
            else
                mEvetent.setClip(true);
        } else if ((object instanceof Related)){
            Related related = (Related)object;

            mEvetent.setEvtKey(VIDEO+"#"+related.getContent().getId());
            mEvetent.setDdgUrl(related.getContent().getDdgUrl());
            mEvetent.setImage(related.getImage());
            mEvetent.setCategory(related.getCategory());
            mEvetent.setSubcategory(related.getSubcategory());
            mEvetent.setTitle(related.getTitle());
            mEvetent.setId(related.getContent().getId());
            // Related items are always stored as clips.
            mEvetent.setClip(true);
        } else if (object instanceof Video ){
            Video video = (Video)object;

            mEvetent.setEvtKey(VIDEO+"#"+video.getId());
            mEvetent.setDdgUrl(video.getDdgUrl());
            mEvetent.setImage(video.getImage640x360());
            mEvetent.setCategory(video.getCategoryProperty());
            mEvetent.setSubcategory(video.getSubcategoryProperty());
            mEvetent.setTitle(video.getTitle());
            mEvetent.setId(video.getId());
            // A Video is a clip only when its type is exactly "clip".
            mEvetent.setClip(video.getType().equals("clip"));
        } else {
            return null;
        }

        return  mEvetent;
    }
}
