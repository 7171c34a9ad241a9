/*
 * Pairs a SegmentationInfo with its expiration in a value made through create; the expiration is a
 * boxed Long, unlike RTILabIdToken's primitive one.
 */
package it.mediaset.lab.login.kit.model;

import annotations.ValueType;

import it.mediaset.lab.sdk.SegmentationInfo;

/**
 * The user's segmentation with the time, in milliseconds, when it expires.
 */
@ValueType
public abstract class RTILabSegmentation {

    public abstract SegmentationInfo segmentationInfo();

    public abstract Long expiration();

    public static RTILabSegmentation create(SegmentationInfo segmentationInfo, Long expiration) {
        return new AutoValue_RTILabSegmentation(segmentationInfo, expiration);
    }
}
