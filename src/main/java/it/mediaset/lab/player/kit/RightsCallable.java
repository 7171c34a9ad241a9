/*
 * Callable whose kind picks the job. Kind 0 reads rights and genre from a playback request and
 * returns an EventPair of a rights label and the genre tag title. Any other kind checks the
 * notification permission through a permission requester. For program requests the data comes from
 * the ProgramInfo; for call-sign sessions it comes from the feed's stations and its current
 * program.
 */
package it.mediaset.lab.player.kit;

import android.os.Build;


import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.permission.DefaultPermissionRequester;
import app.permission.PermissionRequester;
import util.EventPair;

public final class RightsCallable implements Callable<Object> {

  public final int kind;
  public final Object payload;

  public RightsCallable(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public Object call() throws Exception {
      switch (kind) {
          case 0: {
              PlaybackRequest contentData = (PlaybackRequest) payload;
              List rightValue = null;
              Object contentDataJson = null;
              if (contentData instanceof ProgramPlayRequest) {
                  ProgramInfo program = ((ProgramPlayRequest) contentData).programInfo;
                  if (program != null) {
                      rightValue = program.channelsRights;
                      // contentDataJson stays null when there is no program, so the pair's second
                      // value can be null.
                      contentDataJson = PlayerUtils.findTagTitle("genre", program.tags);
                  }
              } else if (contentData instanceof CallSignSession) {
                  LiveFeedInfo feedInfo = ((CallSignSession) contentData).feedInfo;
                  if (feedInfo != null) {
                      ArrayList<String> stationRights = null;
                      if (feedInfo.stations() != null) {
                          for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry : feedInfo.stations().entrySet()) {
                              Object value = entry.getValue();
                              // Station entries whose value is not a JSON object, such as arrays
                              // or JSON nulls, are skipped.
                              if (value instanceof com.google.gson.JsonObject) {
                                  com.google.gson.JsonObject station = ((com.google.gson.JsonElement) value).getAsJsonObject();
                                  if (station.get("mediasetstation$channelsRights") != null) {
                                      com.google.gson.JsonArray rightsArray =
                                              station.get("mediasetstation$channelsRights").getAsJsonArray();
                                      // Each element of the array is read with getAsString, so a
                                      // station that has the key but an empty array yields an
                                      // empty list.
                                      stationRights = new ArrayList<>();
                                      for (com.google.gson.JsonElement right : rightsArray) {
                                          stationRights.add(right.getAsString());
                                      }
                                  }
                                  // Only the first station object is read.
                                  break;
                              }
                          }
                      }
                      if (feedInfo.currentProgram() != null) {
                          ProgramInfo currentProgram = feedInfo.currentProgram().program();
                          if (currentProgram != null) {
                              contentDataJson = PlayerUtils.findTagTitle("genre", currentProgram.tags);
                          }
                      }
                      // If the first station object has no rights array, rightValue stays null and
                      // the label below falls back to AVOD.
                      rightValue = stationRights;
                  }
              }

              String rigthLabelValue = "AVOD";
              // AVOD wins whenever it is listed, then SVOD, then TVOD. So ["TVOD","SVOD"] gives
              // SVOD, ["SVOD","AVOD"] gives AVOD, and a null, empty or unmatched list gives AVOD.
              if (rightValue != null && !rightValue.isEmpty() && !rightValue.contains("AVOD")) {
                  if (rightValue.contains("SVOD")) {
                      rigthLabelValue = "SVOD";
                  } else if (rightValue.contains("TVOD")) {
                      rigthLabelValue = "TVOD";
                  }
              }
              return new EventPair<>(rigthLabelValue, contentDataJson);
          }
          default: {
              PermissionRequester contentData1 = (DefaultPermissionRequester) payload;
              // Below API level 33 the call fails with an Exception instead of returning a result.
              if (Build.VERSION.SDK_INT < 33) {
                  throw new Exception("You must use this flow only on Android 13 or higher");
              }

              String[] contentData2 = new String[]{"android.permission.POST_NOTIFICATIONS"};
              // Only POST_NOTIFICATIONS is requested, and the result is whatever
              // isPermissionResolved returns.
              return contentData1.isPermissionResolved(contentData2, 123);
          }
      }
  }
}
