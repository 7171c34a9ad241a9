/*
 * Shared string constants: three content-type values, a storage key for the cast application ID,
 * and keys with the HB_ prefix.
 */
package it.mediaset.lab.player.kit.internal;

public interface ConstantsRequest {

    /**
     * YouboraAnalytics matches these three against a content's type while ignoring case, and
     * anything else takes its live branch.
     */
    String LIVE = "live";
    String RESTART = "restart";
    String VOD = "vod";

    String CAST_APPLICATION_ID_STORAGE = "castApplicationIdStorage";

    String HB_DATE_BIRTH = "dateOfBirth";
    String HB_TRAFFIC_LIGHT = "trafficLight";

    String HB_DEVICE_ID = "deviceId";

    String HB_TRACKID = "trackId";

    String HB_AB_LABEL = "abLabel";
    String HB_DURATION_STREAM = "durationOfTheStream";
    String HB_CONTENT_ID = "contentId";
    String HB_STREAM_TYPE = "type";
    String HB_POSITION = "position";
    String HB_CONTENT_PUBLISH_DATE = "contentPublishingDate";
    String HB_UXREFERENCE = "uxReference";
    String HB_SUB_BRAND = "subBrand";
    String HB_BRAND = "brand";
    String HB_TYPE_OF_VIDEO = "typeOfVideo";
    String HB_PARENTAL_RATING = "parentalRating";
}
