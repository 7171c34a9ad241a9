package it.mediaset.lab.player.kit.internal;

/**
 * The player kit's renderer for VPAID creatives. FreeWheelAdManager registers this class with
 * FreeWheel's AdRenderer under the "VPAIDRenderer" name when the FreeWheel config asks for the
 * custom renderer; FreeWheel then builds it by class for each VPAID creative it plays. The
 * rendering itself is FreeWheel's (its SDK is not served here, and its stand-in answers every ad
 * request with no slots), so nothing in the app calls into it.
 */
public final class CustomVPAIDRenderer {
}
