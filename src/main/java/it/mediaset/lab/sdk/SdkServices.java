package it.mediaset.lab.sdk;

import io.reactivex.Observable;

/**
 * Only loggedIn is set at construction; every other service field stays null until assigned.
 */
public final class SdkServices {
    public final Observable<Boolean> loggedIn;
    public AuthTokenProvider tokenProvider;
    public FeedRepository feedRepository;
    public ConsentManager consentManager;
    public WatchlistRepository watchlistRepository;
    public PlaybackService2 playbackService;
    public ContinueWatchRepository continueWatchRepository;
    public LanguagePreferences languagePreferences;
    public NowNextProvider nowNextProvider;
    public UserProfile syntheticUserProvider;
    public SdkCapability sdkCapability;

    public SdkServices(Observable<Boolean> loggedIn) {
        this.loggedIn = loggedIn;
    }
}
