/*
 * Immutable description of a playback request: a required media-selector map, optional ad-group
 * and channel-rights strings, an optional reload flag, a cache flag and a required tracking
 * string. The constructor rejects a null mediaSelector or trackingMediaRequest, and equals,
 * hashCode and the accessors all read the same seven stored values. The map reference is stored as
 * given, so later changes to that map show through mediaSelector() and alter equality and hash.
 */
package it.mediaset.lab.sdk.model;

import java.util.Map;

final class AutoValue_RTILabPlaybackInfo extends RTILabPlaybackInfo {

  private final Map<String, String> mediaSelector;

  private final String adGroup;

  private final String channelsRights;

  private final String channelsRightsUser;

  /**
   * Boxed, so it may be null, unlike the primitive useCache below, which always holds true or
   * false.
   */
  private final Boolean needsReload;

  private final boolean useCache;

  private final String trackingMediaRequest;

  /**
   * mediaSelector is checked before any assignment, and trackingMediaRequest only after the other
   * fields are stored. Either one being null throws a NullPointerException naming that field, and
   * no instance is returned.
   */
  public AutoValue_RTILabPlaybackInfo(
      Map<String, String> mediaSelector, String adGroup, String channelsRights, String channelsRightsUser, Boolean needsReload, boolean useCache, String trackingMediaRequest) {
    if (mediaSelector == null) {
      throw new NullPointerException("Null mediaSelector");
    }
    this.mediaSelector = mediaSelector;
    this.adGroup = adGroup;
    this.channelsRights = channelsRights;
    this.channelsRightsUser = channelsRightsUser;
    this.needsReload = needsReload;
    this.useCache = useCache;
    if (trackingMediaRequest == null) {
      throw new NullPointerException("Null trackingMediaRequest");
    }
    this.trackingMediaRequest = trackingMediaRequest;
  }

  @Override
  public String adGroup() {
    return adGroup;
  }

  @Override
  public String channelsRights() {
    return channelsRights;
  }

  @Override
  public String channelsRightsUser() {
    return channelsRightsUser;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RTILabPlaybackInfo) {
      RTILabPlaybackInfo that = (RTILabPlaybackInfo) o;
      // needsReload takes the null-aware path, while useCache is a primitive compared with ==. The
      // map comparison relies on Map.equals, so the order of entries does not matter.
      return this.mediaSelector.equals(that.mediaSelector())
           && ((this.adGroup == null) ? (that.adGroup() == null) : this.adGroup.equals(that.adGroup()))
           && ((this.channelsRights == null) ? (that.channelsRights() == null) : this.channelsRights.equals(that.channelsRights()))
           && ((this.channelsRightsUser == null) ? (that.channelsRightsUser() == null) : this.channelsRightsUser.equals(that.channelsRightsUser()))
           && ((this.needsReload == null) ? (that.needsReload() == null) : this.needsReload.equals(that.needsReload()))
           && (this.useCache == that.useCache())
           && this.trackingMediaRequest.equals(that.trackingMediaRequest());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.mediaSelector.hashCode();
    h$ *= 1000003;
    h$ ^= (adGroup == null) ? 0 : this.adGroup.hashCode();
    h$ *= 1000003;
    h$ ^= (channelsRights == null) ? 0 : this.channelsRights.hashCode();
    h$ *= 1000003;
    h$ ^= (channelsRightsUser == null) ? 0 : this.channelsRightsUser.hashCode();
    h$ *= 1000003;
    h$ ^= (needsReload == null) ? 0 : this.needsReload.hashCode();
    h$ *= 1000003;
    // 1231 for true and 1237 for false are the values Boolean.hashCode uses, so the primitive flag
    // hashes like its boxed form.
    h$ ^= useCache ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.trackingMediaRequest.hashCode();
    return h$;
  }

  @Override
  public Map<String, String> mediaSelector() {
    return mediaSelector;
  }

  @Override
  public Boolean needsReload() {
    return needsReload;
  }

  @Override
  public String trackingMediaRequest() {
    return trackingMediaRequest;
  }

  @Override
  public boolean useCache() {
    return useCache;
  }

}
