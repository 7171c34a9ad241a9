/*
 * Captures a period key pair with player and loader details; when run, it reports a load start for
 * that period to the owning source list's loader.
 */
package app.media.bridge;

import android.util.Pair;

import y3.LoaderInfo;
import y3.MediaIds;
import y3.PlayerInfo;

/** Runnable forwarding a period key pair and load details to loadStarted(). */
public final class PairRunnable2 implements Runnable {
  public final SourceList.Holder owner;
  public final Pair pair;
  public final PlayerInfo player;
  public final LoaderInfo loader;

  public PairRunnable2(SourceList.Holder o, Pair p, PlayerInfo pl, LoaderInfo l) {
    owner = o;
    pair = p;
    player = pl;
    loader = l;
  }

  @Override
  public void run() {
    owner.outer.loader.loadStarted(
        (Integer) pair.first, (MediaIds.Key) pair.second, player, loader);
  }
}
