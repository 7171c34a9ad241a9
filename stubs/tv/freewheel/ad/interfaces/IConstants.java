/* Stand-in for the FreeWheel ad SDK (not served): no ads are requested or shown. Written from the app's calls. */
package tv.freewheel.ad.interfaces;

/** Keys, event names and value types of the ad SDK. */
public interface IConstants {
    enum TimePositionClass { PREROLL, MIDROLL, POSTROLL }

    enum VideoState { PLAYING, PAUSED, STOPPED, COMPLETED }

    enum ActivityState { STARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    enum IdType { CUSTOM }

    enum VideoAssetDurationType { EXACT, VARIABLE }

    enum VideoAssetAutoPlayType { ATTENDED }

    enum RequestMode { LIVE }

    enum CapabilityStatus { ON, OFF }

    enum ParameterLevel { GLOBAL }

    enum FWFriendlyObstructionPurpose { VIDEO_CONTROLS }

    String INFO_KEY_SLOT_CUSTOM_ID();

    String INFO_KEY_ERROR_CODE();

    String INFO_KEY_ERROR_INFO();

    String INFO_KEY_ADINSTANCE();

    String EVENT_REQUEST_COMPLETE();

    String EVENT_AD_CLICK();

    String EVENT_TYPE_CLICK();

    String CAPABILITY_SLOT_TEMPLATE();

    String ADUNIT_PREROLL();

    String ADUNIT_MIDROLL();

    String PARAMETER_TIMEOUT_MILLISECONDS_BEFORE_START();
}
