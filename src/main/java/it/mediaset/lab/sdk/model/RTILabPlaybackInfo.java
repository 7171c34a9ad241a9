/*
 * Describes playback settings as accessors that an implementing class supplies. toString prints
 * them as comma-separated name=value pairs, without braces or a class name.
 */
package it.mediaset.lab.sdk.model;

import annotations.ValueType;

import java.util.Map;

@ValueType
public abstract class RTILabPlaybackInfo {

  public abstract boolean useCache();
  public abstract String adGroup();
  public abstract Map<String, String> mediaSelector();
  /**
   * Boxed, so it may be null, which toString prints as the text null.
   */
  public abstract Boolean needsReload();
  public abstract String trackingMediaRequest();
  public abstract String channelsRights();
  public abstract String channelsRightsUser();

  public String toString() {
    return "adGroup=" + adGroup() + ", "
            + "mediaSelector=" + mediaSelector() + ", "
            + "channelRights=" + channelsRights() + ", "
            + "channelRightsUser=" + channelsRightsUser() + ", "
            + "needsReload=" + needsReload() + ", "
            + "trackingMediaRequest=" + trackingMediaRequest() + ", "
            + "useCache=" + useCache() ;
  }
}
