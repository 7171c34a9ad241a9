/*
 * Captures a period key pair, player and loader details, an IOException and a flag. When run, it
 * reports them as a load error to the owning source list's loader.
 */
package app.media.bridge;

import android.util.Pair;

import y3.LoaderInfo;
import y3.MediaIds;
import y3.PlayerInfo;

import java.io.IOException;

/** Runnable forwarding a period key pair, load details and the error to loadError(). */
public final class ErrorRetryRunnable implements Runnable {
  public final SourceList.Holder owner;
  public final Pair pair;
  public final PlayerInfo player;
  public final LoaderInfo loader;
  public final IOException error;
  public final boolean flag;

  public ErrorRetryRunnable(SourceList.Holder o, Pair p, PlayerInfo pl,
      LoaderInfo l, IOException e, boolean f) {
    owner = o;
    pair = p;
    player = pl;
    loader = l;
    error = e;
    flag = f;
  }

  @Override
  public void run() {
    // The pair must hold an Integer then a MediaIds.Key, or these casts throw.
    owner.outer.loader.loadError(
        (Integer) pair.first, (MediaIds.Key) pair.second, player, loader, error, flag);
  }
}
