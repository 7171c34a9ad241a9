/*
 * Request body for download sync: create wraps the content list in an immutable value that rejects
 * null.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.usersettings;

import it.mediaset.lab.sdk.internal.Content;

import java.util.List;

import annotations.ValueType;

@ValueType
public abstract class DownloadSyncRequest {

  public static DownloadSyncRequest create(List<Content> contentList) {
    return new AutoValue_DownloadSyncRequest(contentList);
  }

  abstract public List<Content> contentList();

}
