package app.media.bridge;

import android.text.TextUtils;

import com.uber.rxdogtag.l_2;

import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.ChannelConfig;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.MediaType;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;

/**
 * Adapter implementing several callback interfaces for a captured target, including a cursor
 * mapper that records dropped events and a filter for items eligible for continue-watch.
 */
public final class CursorFilterAdapter
    implements
        l_2.c_2,
        Predicate {
  /**
   * In accept, kind 3 emits the captured PlayerEvent on a Player, and any other value reports an
   * rxdogtag error under "onError". In invoke, 0 means a VideoSize target and any other value a
   * ConfigUpdater.
   */
  public final int kind;
  public final Object target;

  public CursorFilterAdapter(int k, Object t) {
    kind = k;
    target = t;
  }

  @Override
  public void accept(Object v) {
    switch (kind) {
      case 3 :
        // Was media3's own PlayerEvent emit lambda, internal to that library.
        throw new UnsupportedOperationException();
      default :
        {
          com.uber.rxdogtag.DogTagCompletableObserver t = (com.uber.rxdogtag.DogTagCompletableObserver) target;
          l_2.b(t.b, t.a, (Throwable) v, "onError");
          break;
        }
    }
  }

  public Object map(Object t) {
    // What the steps of this method did:
    // Column 0 is read as an int id and column 1 as a string. Every remaining row is recorded as
    // dropped with MAX_RETRIES_REACHED. An empty cursor records nothing, and the mapper always
    // returns null.
    // Was datatransport's own SQLiteEventStore cursor lambda, package-private in that library.
    throw new UnsupportedOperationException();
  }

  public void dispatch(Object cb, int type) {
    // What the steps of this method did:
    // Reports a cancel to the callback under the proxy's token.
    // Was media3-session's own controller-callback lambda, package-private in that library.
    throw new UnsupportedOperationException();
  }

  public void invoke(Object p) {
    // Was media3's own player-listener lambda (VideoSize, PlayerInfo), internal to that library.
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean test(Object item) {
    MediaItem2 i = (MediaItem2) item;
    // An item qualifies only with stream info, a duration, a non-empty channel and the VOD type.
    if (i.streamInfo != null && i.duration != null && !TextUtils.isEmpty(i.channel)) {
      MediaType type = i.type;
      if (type != null && type == MediaType.VOD) {
        PlaybackRequest streamInfo = i.streamInfo;
        if (!(streamInfo instanceof ProgramPlayRequest)) {
          // A ChannelConfig stream qualifies with no further checks. Any other stream type that is
          // not a program request fails.
          return streamInfo instanceof ChannelConfig;
        }
        ProgramPlayRequest prog = (ProgramPlayRequest) streamInfo;
        ProgramInfo info = prog.programInfo;
        // A program request also needs program info with a non-empty id and channel info.
        if (info != null && !TextUtils.isEmpty(info.id) && prog.channelInfo != null) {
          return true;
        }
      }
    }
    return false;
  }
}
