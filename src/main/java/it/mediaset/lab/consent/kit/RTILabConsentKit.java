/*
 * Connects a consent-management (CMP) library to the SDK core, building its configuration from a
 * ConsentConfig and publishing consent snapshots to the core bridge's consentEvents. initialize
 * creates the change listener, and setup registers it after initializing the CMP, so initialize
 * must have run first for changes to be forwarded. Each snapshot is read fresh from CMP storage,
 * with the purpose string padded to ten entries and turned into maps. Query and UI methods wrap
 * CMP calls in Singles and Completables that run only on subscription, and the UI ones fail with
 * NotReadyException before the kit is ready.
 */
package it.mediaset.lab.consent.kit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import consent.ConsentConfig;

import com.gartetro.iab.GartetroCMP;
import com.gartetro.iab.GartetroCMPChangeListener;
import com.gartetro.iab.GartetroCMPConfig;
import com.gartetro.iab.storage.CMPStorage;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import it.mediaset.lab.sdk.AnalyticsTracker;
import it.mediaset.lab.sdk.BaseKit;
import it.mediaset.lab.sdk.ConsentManager;
import it.mediaset.lab.sdk.ConsentState;
import it.mediaset.lab.sdk.ConsentSettings;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.RxAllActivityLifecycle;
import it.mediaset.lab.sdk.SdkComponents;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.SdkServices;
import it.mediaset.lab.sdk.SdkStateHolder;
import it.mediaset.lab.sdk.internal.ConsentUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Consent kit backed by the Gartetro CMP. Consent state is pushed into the core bridge after setup
 * and on every CMP change, and this kit registers itself as the single consent handler.
 */
public class RTILabConsentKit extends BaseKit<ConsentConfig> implements ConsentManager {

	private static final String TAG = "RTILabConsentKit";

	/**
	 * Number of purposes the kit reports. The purpose string is padded to this length, and the
	 * category map has exactly this many entries, keyed 1 to 10.
	 */
	private static final int TCF_PURPOSES_COUNT = 10;

	private CompositeDisposable activityLifecycleDisposable;

	/**
	 * Only runInitialize assigns this, and setup registers it with the CMP. Each callback pushes a
	 * freshly read ConsentState into the bridge's consentEvents.
	 */
	private GartetroCMPChangeListener listener;



	public RTILabConsentKit(Context appContext, SdkComponents opts, AnalyticsTracker dep) {
		super(appContext, opts, dep);
	}

	/**
	 * The filter of {@link #observeActivityLifecycle}: only DESTROY events pass.
	 */
	public static boolean isDestroyEvent(RxAllActivityLifecycle.LifecycleState event) {
		return event == RxAllActivityLifecycle.LifecycleState.DESTROY;
	}

	private void observeActivityLifecycle(Activity origin) {

		if (activityLifecycleDisposable == null) {
			activityLifecycleDisposable = new CompositeDisposable();
		} else {
			activityLifecycleDisposable.clear();
		}
		activityLifecycleDisposable.add(
				RxAllActivityLifecycle.getInstance()
						.observeActivity(origin)
						.filter(event -> event == RxAllActivityLifecycle.LifecycleState.DESTROY)
						.subscribe(event -> destroy(),
								new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) {
									}
								})
		);
	}

	private void destroy() {
		GartetroCMP.unregisterChangeListener(listener);
		activityLifecycleDisposable.dispose();
	}


	/**
	 * Builds the map for purposes 1 to TCF_PURPOSES_COUNT, keyed from 1. Purpose 1 is forced to true
	 * whatever the CMP reports.
	 */
	private Map<Integer, Boolean> createCategoryPurposesMap() {

		Map<Integer, Boolean> map = new HashMap<>();

		// Each purpose is queried from the CMP separately, so this map follows the CMP's enabled
		// flags and not the stored purpose string.
		for (int i = 1; i <= TCF_PURPOSES_COUNT; i++) {

			boolean enabled = GartetroCMP.isPurposeEnabled(i);

			if (i == 1 && !enabled) {
				enabled = true; // Category purpose 1 is always enabled
			}

			map.put(i, enabled);
		}

		return map;
	}

	/**
	 * Maps each character to a purpose number starting at 1, true only for '1'. For example
	 * "1010000000" gives {1=true, 2=false, 3=true, 4..10=false}. The map has one entry per
	 * character, so a string longer than ten yields more than ten keys.
	 */
	private Map<Integer, Boolean> createTcfPurposesMap(String purposesString) {

		Map<Integer, Boolean> map = new HashMap<>();

		for (int i = 0; i < purposesString.length(); i++) {
			map.put(i + 1, purposesString.charAt(i) == '1');
		}

		return map;
	}

	/**
	 * Builds a snapshot from CMP storage on every call. The same padded purpose string goes into
	 * the settings both raw and as a map, so those two always agree. The category map comes from
	 * the CMP's enabled flags instead.
	 */
	private ConsentState getConsentInfo() {

		CMPStorage cmpStorage = GartetroCMP.getStorage();
		String tcPoints = getPurposeString();
		boolean googleAdsPersonalise = cmpStorage.isGooglePersonalized();
		String consentString = cmpStorage.getConsentString();
		String vendorsList = cmpStorage.getVendorsString();

		Map<Integer, Boolean> catTcPoints = createCategoryPurposesMap();
		Map<Integer, Boolean> tcfTcPoints = createTcfPurposesMap(tcPoints);

		return new ConsentSettings(googleAdsPersonalise, consentString, tcPoints, vendorsList,
				catTcPoints, tcfTcPoints);
	}

	/**
	 * Right-pads the stored purpose string with '0' up to TCF_PURPOSES_COUNT, so missing purposes
	 * read as not consented. For example "1101" becomes "1101000000". A string of ten or more
	 * characters is returned unchanged, since charsToFill is then zero or negative.
	 */
	private String getPurposeString() {

		String purposesString = GartetroCMP.getStorage().getPurposesString();

		if (purposesString.length() == TCF_PURPOSES_COUNT) {
			return purposesString;
		}

		int charsToFill = TCF_PURPOSES_COUNT - purposesString.length();
		StringBuilder builder = new StringBuilder(purposesString);

		while (charsToFill > 0) {
			builder.append("0");
			charsToFill--;
		}

		return builder.toString();
	}

	/**
	 * Returns the kit instance registered with the SDK rather than creating a new one.
	 */
	public static RTILabConsentKit getInstance() {
		return RtiLabSdk.getKit(RTILabConsentKit.class);
	}

	@Override
	public Completable setup(final ConsentConfig runtime) {

		// Deferred, so the config is read and the CMP initialized at subscription time, once per
		// subscribe. Any exception thrown inside is delivered as the Completable's error.
		return Completable.defer(new Callable<CompletableSource>() {
			@Override
			public CompletableSource call() throws Exception {

				// A missing acceptIfDismissed defaults to true, while the other flags go through
				// ConsentUtils.isTrue.
				boolean acceptIfDismissed =
						runtime.acceptIfDismissed() != null ?
								runtime.acceptIfDismissed() : true;

				GartetroCMPConfig.Builder builder = GartetroCMPConfig.builder()
						.gdprEnabled(ConsentUtils.isTrue(runtime.gdprEnabled()))
						.siteId(runtime.siteId())
						.cookiePolicyId(runtime.cookiePolicyId())
						.jsonContent(runtime.jsonContent())
						.cssContent(runtime.cssContent())
						.googleAds(ConsentUtils.isTrue(runtime.googleAds()))
						.applyStyles(ConsentUtils.isTrue(runtime.applyStyles()))
						.acceptIfDismissed(acceptIfDismissed)
						.csVersion(runtime.csVersion())
						.forceConsent(ConsentUtils.isTrue(runtime.forceConsent()))
						.skipNoticeWhenOffline(ConsentUtils.isTrue(runtime.skipNotice()))
						.preventDismissWhenLoaded(ConsentUtils.isTrue(runtime.preventDismissWhenLoaded()));

				// An empty color is skipped. A color that Color.parseColor rejects throws
				// IllegalArgumentException, which is caught so no dismiss color is set and setup
				// continues.
				String dismissColor = runtime.dismissColor();
				if (!TextUtils.isEmpty(dismissColor)) {
					try {
						builder = builder.dismissColor(Color.parseColor(SdkConstants.normalizeColor(dismissColor)));
					}
					catch (IllegalArgumentException e) {
						//ignore, malformed color
					}
				}

				// Each dimension is applied only when positive, so zero or a negative value leaves
				// that size unset on the builder.
				int landscapeWidth = ConsentUtils.toInt(runtime.landscapeWidth());
				if (landscapeWidth > 0) {
					builder = builder.landscapeWidth(landscapeWidth);
				}

				int landscapeHeight = ConsentUtils.toInt(runtime.landscapeHeight());
				if (landscapeHeight > 0) {
					builder = builder.landscapeHeight(landscapeHeight);
				}

				int portraitWidth = ConsentUtils.toInt(runtime.portraitWidth());
				if (portraitWidth > 0) {
					builder = builder.portraitWidth(portraitWidth);
				}

				int portraitHeight = ConsentUtils.toInt(runtime.portraitHeight());
				if (portraitHeight > 0) {
					builder = builder.portraitHeight(portraitHeight);
				}

				// The CMP must be initialized before the listener is registered and before
				// getConsentInfo reads its storage. The first state is pushed right away, so
				// subscribers get a value before any change callback.
				GartetroCMP.initialize(getContext(), builder.build());
				GartetroCMP.registerChangeListener(listener);
				((SdkStateHolder.PersonasListener) getInternalBridge().listener).owner.consentEvents.onNext(getConsentInfo());

				// Only one consent manager may be registered, and a second setup throws here. The
				// check comes after the CMP has been initialized and the state pushed, and the
				// returned Completable then fails with IllegalStateException.
				SdkServices handlerHolder = getInternalBridge().services;
				if (handlerHolder.consentManager != null) {
					throw new IllegalStateException("Must initialize once the consent handler");
				}
				handlerHolder.consentManager = RTILabConsentKit.this;

				return Completable.complete();
			}
		});
	}

	@Override
	public Completable initialize() {
        return Completable.fromCallable(this::runInitialize);
	}

	/**
	 * Creates the listener that setup later registers; on each CMP change it re-reads the full
	 * consent state. Completable.fromCallable ignores the returned value.
	 */
	private GartetroCMPChangeListener runInitialize() {

		listener = () -> ((SdkStateHolder.PersonasListener) getInternalBridge().listener).owner.consentEvents.onNext(getConsentInfo());
		return listener;
	}

	public Single<Boolean> isPurposeConsentGivenForPurposeId(final int purposeId) {


        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A null storage is reported as no consent instead of failing the Single.
                CMPStorage storage = GartetroCMP.getStorage();
                return storage != null && storage.isPurposeConsentGivenForPurposeId(purposeId);
            }

        });
	}

	public Single<Boolean> isPurposeEnabled(final int purposeId) {

        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Reads the CMP directly with no storage check, the same way
                // createCategoryPurposesMap reads purposes.
                return GartetroCMP.isPurposeEnabled(purposeId);
            }

        });
	}

	public Single<Boolean> isVendorConsentGivenForVendorId(final int vendorId) {

        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                CMPStorage storage = GartetroCMP.getStorage();
                return storage != null && storage.isVendorConsentGivenForVendorId(vendorId);
            }

        });
	}

	@Override
	public Completable doAskConsent(final Activity activity) {
		// askConsent is subscribed only after ready() completes, so the kit has signalled
		// readiness before askConsent runs its own isReady check. Calling askConsent directly
		// skips that wait.
		return ready().andThen(askConsent(activity));
	}

	public Completable editConsent(Activity activity) {
        return Completable.fromCallable(() -> runEditConsent(activity));
	}

    /**
     * Fails with NotReadyException before the kit is ready; otherwise it opens the CMP preferences
     * screen. The returned Completable is only the callable's result, which fromCallable ignores,
     * and it is never subscribed.
     */
    private Object runEditConsent(Activity activity) throws Exception {
		if (!isReady()) {
			throw new NotReadyException();
		}

		GartetroCMP.openPreferences(activity);
		return Completable.complete();
	}

	public Completable showCookiePolicy(final Activity activity) {

        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {

                // Same readiness guard as runEditConsent, so the cookie policy opens only once the
                // kit is ready.
                if (!isReady()) {
                    throw new NotReadyException();
                }

                GartetroCMP.openCookiePolicy(activity);
                return Completable.complete();
            }
        });

	}

	@Override
	public Single<Boolean> shouldAskConsent() {
		// shouldGetConsent() runs only after ready() completes, because Single.fromCallable defers
		// the call until subscription.
		return ready().andThen(Single.fromCallable(() -> GartetroCMP.shouldGetConsent()));
	}

	public Completable askConsent(final Activity activity) {

        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {

                if (!isReady()) {
                    throw new NotReadyException();
                }

                GartetroCMP.askConsent(activity);
                return Completable.complete();
            }
        });

	}
}
