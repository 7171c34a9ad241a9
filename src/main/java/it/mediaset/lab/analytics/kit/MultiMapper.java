/*
 * Maps one input value to a result chosen by kind. Kind 0 defers work to a task, kind 1 reads ID3
 * and event-message metadata into a tag map, and the other kinds call login kit mappers.
 */
package it.mediaset.lab.analytics.kit;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.emsg.EventMessage;
import androidx.media3.extractor.metadata.id3.BinaryFrame;
import com.gigya.android.sdk.api.GigyaApiResponse;
import io.reactivex.Completable;
import io.reactivex.functions.Function;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.login.kit.internal.SegmentationProvider;
import it.mediaset.lab.login.kit.model.RTILabUserWithInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Kind 0 turns a list into a Welredor completable. Kind 1 extracts tags from ID3 metadata. Kinds
 * 2 and above delegate to the login kit mappers.
 */
public final class MultiMapper implements Function {
  public final int kind;
  public final Object target;

  public MultiMapper(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object apply(Object value) {
    switch(this.kind) {
      case 0: {
        WelredorTracker tracker = (WelredorTracker) this.target;
        List list = (List) value;
        TaskDispatcher action = new TaskDispatcher(0, tracker, list);
        // fromRunnable delays the TaskDispatcher run until the Completable is subscribed.
        return Completable.fromRunnable(action);
      }
      case 1: {
        // Collects the Yospace tags from private frames and event messages
        Metadata metadata = (Metadata) value;
        HashMap map = new HashMap<>();
        String mediaId = null;
        String sequence = null;
        String type = null;
        String duration = null;
        String program = null;
        // Entries are scanned in order, and a later entry with the same tag replaces an earlier
        // value, so the last one wins.
        int i = 0;
        while (true) {
          if (i >= metadata.length()) {
            break;
          }
          Metadata.Entry entry = metadata.get(i);
          if (entry instanceof BinaryFrame) {
            BinaryFrame frame = (BinaryFrame) entry;
            String owner = frame.id;
            int tag;
            switch (owner) {
              case "YDUR":
                tag = 0;
                break;
              case "YMID":
                tag = 1;
                break;
              case "YPRG":
                tag = 2;
                break;
              case "YSEQ":
                tag = 3;
                break;
              case "YTYP":
                tag = 4;
                break;
              default:
                tag = -1;
                break;
            }
            // The bytes are turned into text with the platform default charset.
            byte[] data = frame.data;
            if (tag == 0) {
              duration = new String(data);
            } else if (tag == 1) {
              mediaId = new String(data);
            } else if (tag == 2) {
              program = new String(data);
            } else if (tag == 3) {
              sequence = new String(data);
            } else if (tag == 4) {
              type = new String(data);
            }
          } else if (entry instanceof EventMessage) {
            EventMessage frame = (EventMessage) entry;
            // The scheme is compared without case; messages with any other scheme are skipped.
            if (frame.schemeIdUri.equalsIgnoreCase("urn:yospace:a:id3:2016")) {
              // The message is read as comma-separated KEY=VALUE items. For example,
              // "YMID=abc,YSEQ=1:3" gives mediaId "abc" and sequence "1:3".
              String[] pairs = new String(frame.messageData).split(",");
              for (String pair : pairs) {
                // The limit of -1 keeps trailing empty strings, so "YDUR=" gives an empty duration
                // instead of being skipped; an item with no "=" is skipped, and text after a
                // second "=" is dropped.
                String[] parts = pair.split("=", -1);
                if (parts.length < 2) {
                  continue;
                }
                // Keys are upper-cased, so "ymid=abc" also matches.
                String key = parts[0].toUpperCase();
                switch (key) {
                  case "YDUR":
                    duration = parts[1];
                    break;
                  case "YMID":
                    mediaId = parts[1];
                    break;
                  case "YPRG":
                    program = parts[1];
                    break;
                  case "YSEQ":
                    sequence = parts[1];
                    break;
                  case "YTYP":
                    type = parts[1];
                    break;
                  default:
                    break;
                }
              }
            }
          }
          i++;
        }
        // All five keys are always present, holding null when no entry supplied that tag.
        map.put("YMID", mediaId);
        map.put("YSEQ", sequence);
        map.put("YTYP", type);
        map.put("YDUR", duration);
        map.put("YPRG", program);
        return map;
      }
      case 2:
        return RTILabLoginKit.mapUserWithInfo((RTILabLoginKit)this.target, (RTILabUserWithInfo)value);
      default:
        return SegmentationProvider.mapSegmentation((SegmentationProvider)this.target, (GigyaApiResponse)value);
    }
  }
}
