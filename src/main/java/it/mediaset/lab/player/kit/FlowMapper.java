/*
 * Mapper bound to a PlayerView. Kind 0 returns the playback of the current media's request. Any
 * other kind writes an incoming DRM token into a rebuilt currentMedia and then builds the playback
 * source.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;

public final class FlowMapper implements Function {

  public final int kind;
  public final PlayerView player;

  public FlowMapper(PlayerView player, int kind) {
    this.kind = kind;
    this.player = player;
  }

  @Override
  public Object apply(Object o) {
    switch (kind) {
      case 0: {
        return ((MediaPlayRequest) player.currentMedia.getRequest()).playback;
      }
      default: {
        String drmToken = (String) o;
        MediaState.MediaStateBuilder build = player.currentMedia.toBuilder();
        build.drmToken = drmToken;
        player.currentMedia = build.build();
        return player.createPlaybackSource(true);
      }
    }
  }
}
