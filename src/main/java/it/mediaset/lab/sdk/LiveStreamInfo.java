package it.mediaset.lab.sdk;

/**
 * The name the app's consumers use for the flags a preflight flow publishes ({@link ConsentFlag}
 * is one): the preflight kit forwards each to the SDK state holder
 * ({@code RTILabPreflightKit.onLiveStreamInfo}).
 */
public interface LiveStreamInfo {
}
