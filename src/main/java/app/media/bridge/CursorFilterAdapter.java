package app.media.bridge;

import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.uber.rxdogtag.l_2;

import app.media.PlayerCommands;
import app.media.PlayerEvent;
import app.media.VideoSize;
import g3.RemoteService;
import g3.ResultListener;
import io.reactivex.functions.Predicate;
import it.mediaset.lab.player.kit.ChannelConfig;
import it.mediaset.lab.player.kit.ContinueWatchManager;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.PlaybackMode;
import it.mediaset.lab.player.kit.PlaybackRequest;
import it.mediaset.lab.player.kit.ProgramPlayRequest;
import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import oa.EventLogger;
import app.background.ConfigUpdater;
import app.background.Player;
import app.background.PlayerBridge;
import app.background.ServiceCallback;
import app.background.ServiceProxy;
import ua.LogEventDropped;
import ya.SqliteEventStore;

/**
 * Adapter implementing several callback interfaces for a captured target, including a cursor
 * mapper that records dropped events and a filter for items eligible for continue-watch.
 */
public final class CursorFilterAdapter
    implements RemoteService.CompletionCallback,
        ServiceProxy.Listener,
        ResultListener,
        SqliteEventStore.CursorMapper,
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
        {
          PlayerEvent ev = (PlayerEvent) target;
          Player p = (Player) v;
          int counter = PlayerBridge.counter;
          p.emit(ev);
          break;
        }
      default :
        {
          com.uber.rxdogtag.b_2 t = (com.uber.rxdogtag.b_2) target;
          l_2.b(t.b, t.a, (Throwable) v, "onError");
          break;
        }
    }
  }

  @Override
  public Object map(Object t) {
    SqliteEventStore s = (SqliteEventStore) target;
    Cursor c = (Cursor) t;
    EventLogger logger = SqliteEventStore.DEFAULT_LOGGER;
    // Column 0 is read as an int id and column 1 as a string. Every remaining row is recorded as
    // dropped with MAX_RETRIES_REACHED. An empty cursor records nothing, and the mapper always
    // returns null.
    while (c.moveToNext()) {
      int idx = c.getInt(0);
      String json = c.getString(1);
      s.recordDrop(idx, LogEventDropped.Reason.MAX_RETRIES_REACHED, json);
    }
    return null;
  }

  @Override
  public void dispatch(ServiceCallback cb, int type) throws RemoteException {
    // Reports a cancel to the callback under the proxy's token.
    cb.dispatchCancel(((ServiceProxy) target).token, type);
  }

  @Override
  public void invoke(Object p) {
    switch (kind) {
      case 0 :
        {
          VideoSize size = (VideoSize) target;
          PlayerCommands.CommandListener l = (PlayerCommands.CommandListener) p;
          l.onVideoSize(size);
          break;
        }
      default :
        {
          ConfigUpdater u = (ConfigUpdater) target;
          PlayerCommands.CommandListener l = (PlayerCommands.CommandListener) p;
          l.onUpdate(u.status);
        }
    }
  }

  @Override
  public boolean test(Object item) {
    MediaItem2 i = (MediaItem2) item;
    int counter = ContinueWatchManager.counter;
    // An item qualifies only with stream info, a duration, a non-empty channel and the VOD type.
    if (i.streamInfo != null && i.duration != null && !TextUtils.isEmpty(i.channel)) {
      PlaybackMode type = i.type;
      if (type != null && type == PlaybackMode.VOD) {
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
