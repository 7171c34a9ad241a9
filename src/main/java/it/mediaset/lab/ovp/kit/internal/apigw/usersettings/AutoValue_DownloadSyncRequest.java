/*
 * Immutable wrapper around the list of contents sent to download sync. It rejects a null list and
 * compares, hashes and prints by that list.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.usersettings;

import it.mediaset.lab.sdk.internal.Content;

import java.util.List;

final class AutoValue_DownloadSyncRequest extends DownloadSyncRequest {

  private final List<Content> contentList;

  public AutoValue_DownloadSyncRequest(
      List<Content> contentList) {
    if (contentList == null) {
      throw new NullPointerException("Null contentList");
    }
    // The list is stored by reference, so later changes the caller makes to it show up in this
    // value, its equality and its hash.
    this.contentList = contentList;
  }

  @Override
  public List<Content> contentList() {
    return contentList;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DownloadSyncRequest) {
      DownloadSyncRequest that = (DownloadSyncRequest) o;
      // Relies on List.equals, so two requests match when their lists hold equal contents in the
      // same order.
      return (this.contentList.equals(that.contentList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.contentList.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "DownloadSyncRequest{"
        + "contentList=" + contentList
        + "}";
  }

}
