package com.gartetro.iab;

import android.content.Context;
import android.content.Intent;

import com.gartetro.iab.internal.GartetroCMPInternal;
import com.gartetro.iab.internal.data.Cache;
import com.gartetro.iab.internal.data.Preferences;
import com.gartetro.iab.internal.data.UserPreferences;
import com.gartetro.iab.internal.platform.CustomUIListener;
import com.gartetro.iab.internal.platform.GartetroApiClient;
import com.gartetro.iab.internal.platform.Network;
import com.gartetro.iab.internal.tasks.AcceptConsentTask;
import com.gartetro.iab.internal.tasks.RejectConsentTask;
import com.gartetro.iab.internal.tasks.manager.TaskManager;
import com.gartetro.iab.internal.ui.ConsentActivity;
import com.gartetro.iab.internal.utils.DateUtil;
import com.gartetro.iab.model.SubjectToGdpr;
import com.gartetro.iab.storage.CMPStorage;
import com.gartetro.iab.storage.CMPStorageV1;
import com.gartetro.iab.storage.CMPStorageV2;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class describes the Gartetro Consent Management Platform, and exposes all interactions with user consent,
 * mainly through:
 *
 * <ul>
 *     <li>{@link #initialize(Context, GartetroCMPConfig)}</li>
 *     <li>{@link #askConsent(Context)}</li>
 *     <li>{@link #openPreferences(Context)}</li>
 *     <li>{@link #openTcfPreferences(Context)}</li>
 *     <li>{@link #openTcfVendorsPreferences(Context)}</li>
 *     <li>{@link #openCookiePolicy(Context)}</li>
 * </ul>
 */

public class GartetroCMP {

    /**
     * Constant used for logging errors related to the SDK's execution.
     */
    public static final String TAG = "GartetroIAB";

    private static Context applicationContext;
    private static GartetroCMPConfig config;
    private static final TaskManager taskManager = new TaskManager();

    private static int tcfVersion = -1;

    private static final int SDK_ID = 123;

    /**
     * Provides the storage implementation for the selected TCF version, or null if not initialized.
     */
    public static CMPStorage getStorage() {
        if (!isInitialized()) {
            return null;
        }

        return (tcfVersion == 1) ? new CMPStorageV1(applicationContext): new CMPStorageV2(applicationContext);
    }

    /**
     * Initializes the Gartetro.com Consent Management Platform.
     * <p>
     * Clears expired consent data, selects the TCF version, runs pending accept/reject tasks
     * and caches the given configuration.
     *
     * @param context The Context used to access the shared preferences
     * @param config  the Config object that holds the required information
     */
    public static void initialize(Context context, GartetroCMPConfig config) {

        applicationContext = context.getApplicationContext();

        // Runs before config is stored, so the expiry checks below still see isInitialized() as
        // false through getStorage() and return false; they only clear data on a later initialize,
        // when config is already set.
        GartetroCMPInternal.initialize(context);

        GartetroCMP.config = config;

        if (isConsentExpired()) {
            clearData();
        }

        if (expireAfter()) {
            clearData();
        }

        // Must follow the expiry checks: until this line tcfVersion keeps the value from the
        // previous initialize (or -1), and getStorage() picks V2 for any value other than 1.
        tcfVersion = initTCFVersion(config);

        // Both storages are written on every initialize, whichever TCF version is selected.
        initV1();
        initV2();

        // Replays ACCEPT/REJECT tasks whose pending flag was persisted, so a choice made before
        // the process died is stored again; needs config and tcfVersion already set, since
        // accept() and reject() return early otherwise and build tasks with getStorage().
        runPendingTasks();

        Cache.saveConfig(context, config);
        config.toString();
    }

    private static int initTCFVersion(GartetroCMPConfig config) {
        final long TCF2_EXPIRE_TIMESTAMP = 1597104000000L; // 11-Aug-2020
        final long TCF2_ENFORCED_TIMESTAMP = 1595894400000L; // 28-Jul-2020
        int tcfVersion;

        // After this instant version 2 is fixed and the remote "tcfVersion" setting is no longer
        // read.
        if (System.currentTimeMillis() >= TCF2_EXPIRE_TIMESTAMP) {
            return 2;
        }

        // Between the two instants the default becomes 2, but the JSON config below may still
        // override it with any "tcfVersion" value.
        if (System.currentTimeMillis() >= TCF2_ENFORCED_TIMESTAMP) {
            tcfVersion = 2;
        } else {
            tcfVersion = 1;
        }

        String json = GartetroCMPInternal.getJsonConfig(config);
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                tcfVersion = jsonObject.optInt("tcfVersion", tcfVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tcfVersion;
    }

    private static void initV1() {
        CMPStorageV1 store = new CMPStorageV1(applicationContext);
        store.setCmpPresentValue(true);
        store.setSubjectToGdpr(
                config.isGDPREnabled()
                        ? SubjectToGdpr.GDPREnabled
                        : SubjectToGdpr.GDPRDisabled);
    }

    private static void initV2() {
        CMPStorageV2 storageV2 = new CMPStorageV2(applicationContext);
        storageV2.setSdkId(SDK_ID);
    }

    private static void runPendingTasks() {
        if (GartetroCMPInternal.getPendingTask("ACCEPT")) {
            accept();
        }

        if (GartetroCMPInternal.getPendingTask("REJECT")) {
            reject();
        }
    }

    /**
     * Checks that the GartetroIAB has been initialized.
     */
    public static boolean isInitialized() {
        // Only a non-null config marks the SDK as initialized; applicationContext and tcfVersion
        // are set in the same initialize call.
        return config != null;
    }

    /**
     * This method reads the shared preferences to see if the user has already given consent.
     *
     * @return true if the current user has given consent
     */
    public static boolean isConsentGiven() {

        boolean consentGiven;

        final Preferences preferencesObj = GartetroCMPInternal.getPreferencesObj();
        // With server preferences present the answer comes from them; otherwise it falls back to
        // the stored consent string.
        if (preferencesObj != null) {

            // simple per app consent value
            String config = GartetroCMPInternal.getJsonConfig(GartetroCMP.config);

            if (config == null || config.isEmpty()) {
                return false;
            }

            try {
                JSONObject jsonObject = new JSONObject(config);

                boolean purposeSpecificConsent = jsonObject.optBoolean("perPurposeConsent", false);

                // In per-purpose mode consent counts as given only if no purpose is false; an
                // empty purposes map therefore counts as given, a null map as not given.
                if (purposeSpecificConsent) {
                    Map<String, Boolean> purposes = preferencesObj.purposes;
                    if (purposes == null) {
                        return false;
                    }

                    return !purposes.containsValue(false);
                }

                return preferencesObj.consent;

            } catch (Exception e) {
                // Unparseable config JSON is treated as no consent.
                return false;
            }

        } else {
            // we might not get the request, check storage only

            if (tcfVersion == 1) {
                // getStorage() returns null before initialization, so this branch needs the SDK
                // initialized; tcfVersion is then 1 only after initialize.
                boolean emptyConsentString = getStorage().getConsentString().isEmpty();

                boolean acceptPending = GartetroCMPInternal.getPendingTask("ACCEPT");
                boolean rejectPending = GartetroCMPInternal.getPendingTask("REJECT");

                // A pending reject also counts, because the user has answered the notice even
                // though consent was refused.
                consentGiven =
                        !emptyConsentString || acceptPending || rejectPending;
            } else {
                // For TCF v2 without server preferences there is no storage fallback.
                consentGiven = false;
            }

        }

        return consentGiven;
    }

    /**
     * Reads from the current storage whether Google personalization is enabled.
     *
     * @return false if the SDK is not initialized
     */
    @Deprecated
    public static boolean isGooglePersonalized() {
        if (!isInitialized()) {
            return false;
        }

        return getStorage().isGooglePersonalized();
    }

    /**
     * Launches the Activity that shows the GDPR Consent Dialog, if the user has not yet given consent.
     *
     * @param context A context to launch the Activity from.
     */
    public static void askConsent(Context context) {
        // Restores config from the persistent cache when the process was restarted, so a killed
        // app can still show the notice.
        initializeFromCache(context);

        boolean shouldShow = shouldGetConsent();

        if (isInitialized() && shouldShow && canGetConsent(context)) {

            // When consent predates "invalidateConsentBefore" the notice section is forced open
            // instead of the Privacy Center.
            if (shouldGetConsentForInvalidateConsentBefore()) {
                launchConsentActivity(context, "notice", true);
            } else {
                launchConsentActivity(context);
            }

        }
    }

    private static boolean canGetConsent(Context context) {
        // Offline with skipNoticeWhenOffline set, the notice is not shown and askConsent does
        // nothing.
        return !config.getSkipNoticeWhenOffline() || Network.isNetworkAvailable(context);
    }

    /**
     * This method should be called to ensure that the cached configuration are updated from the SDK
     * persistent cache. This is useful to show the correct information and consents when the app is
     * killed but the SDK and its data objects are still available
     *
     * @param context A context to grant access on SDK data.
     */
    public static void initializeFromCache(Context context) {
        if (isInitialized()) {
            return;
        }

        GartetroCMPConfig config = Cache.readConfig(context);
        if (config != null) {
            GartetroCMP.initialize(context, config);
        }
    }

    public static boolean shouldGetConsent() {
        // The first group asks for consent only when nothing was saved yet and either forceConsent
        // is set or the notice was never shown; invalidated consent asks again regardless.
        return (isInitialized()
                && !GartetroCMPInternal.hasPreferencesJson()
                && getStorage().getConsentString().isEmpty()
                && (config.isForceConsent() || !GartetroCMPInternal.getConsentShown()))
                || shouldGetConsentForInvalidateConsentBefore();
    }

    public static boolean shouldGetConsentForInvalidateConsentBefore() {
        boolean initialized = isInitialized();
        if (!initialized) {
            return false;
        }

        String json = GartetroCMPInternal.getJsonConfig(config);

        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String invalidateDate = jsonObject.optString("invalidateConsentBefore", "");

                // no invalidate consent date
                if (invalidateDate.equals("")) {
                    return false;
                }

                CMPStorage storage = getStorage();

                if (storage == null) {
                    return false;
                }

                // A true result means the stored consent timestamp is older than the invalidate
                // date, so consent must be collected again.
                return DateUtil.compareInvalidateDateWithConsentTimestamp(invalidateDate, storage.getConsentTimestamp());
            } catch (Exception ignored) {
            }
        }

        return false;
    }

    /**
     * Checks whether the user has expressed a preference that has not been invalidated
     * by the configured "invalidateConsentBefore" date.
     */
    public static boolean isPreferenceExpressed() {
        if (!isInitialized()) {
            return false;
        }

        // An empty consent string means no preference was expressed, whatever the config says.
        if (getStorage() != null && getStorage().getConsentString().isEmpty()) {
            return false;
        }

        // invalidate consent

        String json = GartetroCMPInternal.getJsonConfig(config);

        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String invalidateDate = jsonObject.optString("invalidateConsentBefore", "");

                // no invalidate consent date
                if (invalidateDate.equals("")) {
                    return true;
                }

                if (getStorage() == null)
                    return false;

                // Consent older than the invalidate date no longer counts as expressed.
                if (DateUtil.compareInvalidateDateWithConsentTimestamp(invalidateDate, getStorage().getConsentTimestamp())) {
                    return false;
                }
            } catch (Exception ignored) {
            }
        }

        return true;

    }

    /**
     * Accepts the consent by scheduling a task that stores the acceptance.
     * The task stays pending until it is run.
     */
    public static void accept() {
        if (!isInitialized()) {
            return;
        }

        // The flag is persisted before the task is queued, so an interrupted task is replayed by
        // runPendingTasks on the next initialize.
        GartetroCMPInternal.setPendingTask("ACCEPT", true);
        // The storage is chosen now, so the task writes to the TCF version that was active when
        // accept was called.
        taskManager.addTask(new AcceptConsentTask(applicationContext, config, getStorage()));
    }

    /**
     * Rejects all the consents by scheduling a task that stores the refusal.
     * The task stays pending until it is run.
     */
    public static void reject() {
        if (!isInitialized()) {
            return;
        }

        GartetroCMPInternal.setPendingTask("REJECT", true);
        taskManager.addTask(new RejectConsentTask(applicationContext, config, getStorage()));
    }

    /**
     * Returns the JSON string of the user preferences if present.
     */
    public static String getPreferencesJson() {
        return GartetroCMPInternal.getPreferencesJson();
    }

    /**
     * It will remove all the consent data (and invalidate any new consent update)
     */
    public static void clearData() {
        GartetroCMPInternal.clearData();
    }

    /**
     * It will allow the opening of the consent dialog with the section
     * for gartetro Cookies Solution Privacy Center configuration open by default.
     *
     * @param context An Activity context required to open the dialog.
     */
    public static void openPreferences(Context context) {
        launchConsentActivity(context);
    }

    /**
     * It will allow the opening of the consent dialog with the section
     * for TCFv2 configuration open by default.
     *
     * @param context An Activity context required to open the dialog.
     */
    public static void openTcfPreferences(Context context) {
        launchConsentActivity(context, "tcf_pref", false);
    }

    /**
     * It will allow the opening of the consent dialog with the section
     * for TCFv2 vendor section open by default.
     *
     * @param context An Activity context required to open the dialog.
     */
    public static void openTcfVendorsPreferences(Context context) {
        launchConsentActivity(context, "vendors", false);
    }

    /**
     * It will allow the opening of the consent dialog with the section
     * for the Gartetro cookie policy open by default.
     *
     * @param context An Activity context required to open the dialog.
     */
    public static void openCookiePolicy(Context context) {
        launchConsentActivity(context, "cp", false);
    }

    /**
     * Utility internal method to start the actual ConsentActivity
     *
     * @param context     A Context instance to execute the Activity
     * @param section     e.g. "" (Privacy Center), "notice", "cp" (Cookie Policy), "tcf_pref" (TCF Preferences), "vendors" (TCF Vendors)
     * @param forceNotice whether the notice has to be shown **/
    private static void launchConsentActivity(Context context, String section, boolean forceNotice) {
        initializeFromCache(context);
        if (!isInitialized()) {
            return;
        }
        Intent intent = ConsentActivity.newIntent(context, section, forceNotice);
        context.startActivity(intent);
        // Recorded after launch; shouldGetConsent uses it so the notice is shown once unless
        // forceConsent is set.
        GartetroCMPInternal.setConsentShown(true);
    }

    /**
     * Utility internal method to start the actual ConsentActivity on the Privacy Center main page
     *
     * @param context A Context instance to execute the Activity **/
    private static void launchConsentActivity(Context context) {
        // The notice is forced only when storage exists and holds no consent string yet.
        launchConsentActivity(context, "", getStorage() != null && getStorage().getConsentString().isEmpty());
    }

    /**
     * Checks whether or not the preferences are expired given the expiry period (360 days).
     */
    private static boolean isConsentExpired() {
        CMPStorage storage = getStorage();

        if (storage == null) {
            return false;
        }

        long current = System.currentTimeMillis();
        long timestamp = storage.getConsentTimestamp();
        // 31104000000 ms is 360 days (360 × 86400000); a timestamp of 0 or less means no consent
        // was stored and never expires.
        boolean isExpired =
                timestamp > 0 && current - timestamp > 31104000000L;
        return isExpired;
    }

    private static boolean expireAfter() {
        CMPStorage storage = getStorage();

        if (storage == null) {
            return false;
        }

        if (!isInitialized()) {
            return false;
        }

        String json = GartetroCMPInternal.getJsonConfig(config);

        int expireDays = -1;
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // -1, also the value when the key is absent, disables this expiry.
                expireDays = jsonObject.optInt("expireAfter", -1);

                if (expireDays == -1) {
                    return false;
                }

                long current = System.currentTimeMillis();
                long timestamp = storage.getConsentTimestamp();
                // expireAfter is expressed in days
                boolean isExpired =
                        timestamp > 0 && current - timestamp > expireDays * 86400000L;
                return isExpired;

            } catch (Exception ignored) {
            }
        }

        return false;
    }

    /**
     * Registers a {@link GartetroCMPChangeListener} listener that will be called when the user changes the consent.
     */
    public static void registerChangeListener(GartetroCMPChangeListener listener) {
        GartetroCMPInternal.registerChangeListener(listener);
    }

    /**
     * Unregisters a {@link GartetroCMPChangeListener} that was previously registered.
     */
    public static void unregisterChangeListener(GartetroCMPChangeListener listener) {
        GartetroCMPInternal.unregisterChangeListener(listener);
    }

    /**
     * Checks whether or not the consent for a specific purpose has been enabled.
     */
    public static boolean isPurposeEnabled(int purpose) {
        final Preferences preferencesObj = GartetroCMPInternal.getPreferencesObj();
        if (preferencesObj != null) {
            final Map<String, Boolean> purposes = preferencesObj.purposes;
            // Purposes are keyed by their number as text, so purpose 3 looks up "3"; a missing key
            // or null value counts as disabled.
            return purposes != null && Boolean.TRUE.equals(purposes.get(String.valueOf(purpose)));
        }
        return false;
    }

    public static void saveConsent(String consentString, long timestamp) {
        GartetroCMPInternal.saveConsent(consentString, timestamp);
    }

    /**
     * Saves the custom UI data in the current storage.
     * <p>
     * Please note that this method requires you to perform the correct calculation for the following parameters.
     *
     * @param customUIVresion               the version identifier of the UI being used by the user
     * @param preferenceId                  the preference identifier
     * @param publisherPurposeRestrictions  the map of the publisher purpose restrictions
     * @param vendorConsents                the map of the users vendors consents, vendor id, boolean value if the vendor has been enabled or not:
     *                                      <pre>{@code
     *                                          "1" -> false
     *                                          "2" -> false
     *                                          "3" -> true
     *                                          ...
     *                                          }</pre>
     * @param purposeConsents               the map of the users purpose consents, purpose id, boolean value if the purpose has been enabled or not:
     *                                      <pre>{@code
     *                                          "1" -> false
     *                                          "2" -> false
     *                                          "3" -> true
     *                                          ...
     *                                          }</pre>
     * @param specialFeatureOptins          the map of the special features consents, special feature id, boolean value if the special feature has been enabled or not:
     *                                      <pre>{@code
     *                                          "1" -> false
     *                                          "2" -> false
     *                                          "3" -> true
     *                                          ...
     *                                          }</pre>
     */
    public static void saveCustomUiData(String customUIVresion,
                                        int preferenceId,
                                        Map<String, String> publisherPurposeRestrictions,
                                        Map<String, Boolean> vendorConsents,
                                        Map<String, Boolean> purposeConsents,
                                        Map<String, Boolean> specialFeatureOptins) {

        // Does nothing before initialization; each following call makes its own storage object for
        // the current TCF version.
        if (getStorage() == null) {
            return;
        }

        getStorage().setCustomUiVersion(customUIVresion);
        getStorage().setId(preferenceId);
        getStorage().setPublisherPurposeRestrictions(publisherPurposeRestrictions);
        getStorage().setVendorConsentsCustomUi(vendorConsents);
        getStorage().setPurposeConsentsCustomUi(purposeConsents);
        getStorage().setSpecialFeatureOptinsCustomUi(specialFeatureOptins);
    }

    /**
     * Returns the global vendor list by Gartetro
     *
     * @param listener      The listener to get the response callback
     * @param vendorsIdList Are the vendors id which are need to get their object details from the global vendors list (e.g. 1, 2 3, for vendor ids 1, 2, 3)
     */
    public static void getVendorList(CustomUIListener listener, int... vendorsIdList) {
        GartetroApiClient apiClient = new GartetroApiClient();
        apiClient.listener = listener;
        apiClient.getVendorList(vendorsIdList);
    }

    /**
     * Sends the user preferences to the server
     *
     * @param listener              - the listener to get the response callback (Cannot be null)
     * @param userPreferences       - is the UserPreferences object that need to be sent to the server (Cannot be null)
     */
    public static void setUserPreferences(CustomUIListener listener, UserPreferences userPreferences) {

        GartetroApiClient apiClient = new GartetroApiClient();
        apiClient.listener = listener;

        /**Create the json object that need to be sent to the server **/
        JSONObject setPreferencesRequestObj = createSetUserPreferencesRequest(listener, userPreferences);

        /** Send the setPreferences API request **/
        apiClient.setUserPreferences(setPreferencesRequestObj, userPreferences);

    }

    /**
     *
     * @param listener                  - the listener to get the response callback
     * @param userPreferences           - is the UserPreferences object that need to be sent to the server
     * @return                          - returns a JSON object to be sent as request to the server
     */
    private static  JSONObject createSetUserPreferencesRequest (CustomUIListener listener, UserPreferences userPreferences){
        JSONObject setPreferencesRequestObj = new JSONObject();

        try {
            // The time is formatted in the device's default time zone with no zone offset in the
            // text.
            String timeString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(System.currentTimeMillis());

            setPreferencesRequestObj.put("timestamp", timeString);
            setPreferencesRequestObj.put("gdprApplies", userPreferences.gdprApplies);

            JSONObject purposesObj = new JSONObject();
            if (userPreferences.purposes != null) {
                for (Map.Entry<String, Boolean> entry : userPreferences.purposes.entrySet()) {
                    purposesObj.put(entry.getKey(), entry.getValue());
                }
            }
            setPreferencesRequestObj.put("purposes", purposesObj);

            JSONObject tcfv2DataObj = new JSONObject();
            /** Setting the gvlVersion from previous response **/
            if (getStorage() != null) {
                // The gvlVersion is sent only when the SDK is initialized; otherwise the key is
                // left out.
                tcfv2DataObj.put("gvlVersion", getStorage().getGvlVersion());
            }

            JSONObject purposeObj = new JSONObject();

            JSONObject purposeConsentsObj = new JSONObject();

            if (userPreferences.purposeConsents != null) {
                for (Map.Entry<String, Boolean> entry : userPreferences.purposeConsents.entrySet()) {
                    purposeConsentsObj.put(entry.getKey(), entry.getValue());
                }
            }

            purposeObj.put("consents", purposeConsentsObj);

            tcfv2DataObj.put("purpose", purposeObj);
            JSONObject vendorObj = new JSONObject();
            JSONObject vendorConsentsObj = new JSONObject();
            if (userPreferences.vendorConsents != null) {
                for (Map.Entry<String, Boolean> entry : userPreferences.vendorConsents.entrySet()) {
                    vendorConsentsObj.put(entry.getKey(), entry.getValue());
                }
            }
            vendorObj.put("consents", vendorConsentsObj);

            tcfv2DataObj.put("vendor", vendorObj);

            JSONObject publisherObj = new JSONObject();
            JSONObject purposeRestrictionsObj = new JSONObject();
            if (userPreferences.publisherPurposeRestrictions != null) {
                for (Map.Entry<String, String> entry : userPreferences.publisherPurposeRestrictions.entrySet()) {
                    purposeRestrictionsObj.put(entry.getKey(), entry.getValue());
                }
            }

            publisherObj.put("purposeRestrictions", purposeRestrictionsObj);

            tcfv2DataObj.put("publisher", publisherObj);

            JSONObject specialFeatureOptinsObj = new JSONObject();
            if (userPreferences.specialFeatureOptins != null) {
                for (Map.Entry<String, Boolean> entry : userPreferences.specialFeatureOptins.entrySet()) {
                    specialFeatureOptinsObj.put(entry.getKey(), entry.getValue());
                }
            }

            tcfv2DataObj.put("specialFeatureOptins", specialFeatureOptinsObj);

            setPreferencesRequestObj.put("tcfv2Data", tcfv2DataObj);

        } catch (JSONException e) {
            // On a serialization error the listener is told, but the partly filled object is still
            // returned and sent by setUserPreferences.
            listener.getUserPreferencesResultError("Error on User Preferences Request Serialization");
        }

        return setPreferencesRequestObj;
    }

    public static UserPreferences getUserPreferences() {
        // The storage values always apply; the server preference fields are filled only when a
        // preferences object exists.
        UserPreferences preferencesResult = new UserPreferences();

        final Preferences preferencesObj = GartetroCMPInternal.getPreferencesObj();

        // getStorage() is null before initialization, so this method needs the SDK initialized.
        preferencesResult.timestamp = getStorage().getConsentTimestamp();
        preferencesResult.gvlVersion = getStorage().getGvlVersion();
        preferencesResult.version = getStorage().getCustomUiVersion();
        preferencesResult.id = getStorage().getId();
        preferencesResult.publisherPurposeRestrictions = getStorage().getPublisherPurposeRestrictions();
        preferencesResult.vendorConsents = getStorage().getVendorConsentsCustomUi();
        preferencesResult.purposeConsents = getStorage().getPurposeConsentsCustomUi();
        preferencesResult.specialFeatureOptins = getStorage().getSpecialFeatureOptinsCustomUi();

        if (preferencesObj != null) {
            // simple per app consent value
            preferencesResult.purposes = preferencesObj.purposes;
            preferencesResult.gdprApplies = preferencesObj.gdprApplies;
            preferencesResult.tcfv2 = preferencesObj.tcfv2;
            preferencesResult.tcfv2InAppTCData = preferencesObj.tcfv2InAppTCData;
        }

        return preferencesResult;
    }

    public static GartetroCMPConfig getConfig() {
        return config;
    }

    @Deprecated
    public static void showConsentPreferences(Context context) {
        openTcfPreferences(context);
    }

    @Deprecated
    public static void showVendorsPreferences(Context context) {
        openTcfVendorsPreferences(context);
    }

    @Deprecated
    public static void showCookiePolicy(Context context) {
        openCookiePolicy(context);
    }

    @Deprecated
    public static void acceptDefaultConsent() {
        accept();
    }

    @Deprecated
    public static void editConsent(Context context) {
        openPreferences(context);
    }

    @Deprecated
    public static boolean hasConsent() {
        return isConsentGiven();
    }
}
