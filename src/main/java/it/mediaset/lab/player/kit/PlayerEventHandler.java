/*
 * Updates a PlayerView from two kinds of events. Kind 0, on a true flag with media loaded, reads
 * ExoPlayer's mapped tracks and collects the languages of audio and text tracks the renderers can
 * handle. It normalizes those codes and writes them into a rebuilt media state passed to
 * onPlayerStateChanged. When the current ad's rights include MediasetItalia, audio narrows to one
 * language and subtitle languages are left as they were. Any other kind takes an SdkResult and
 * completes signalSubject.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import it.mediaset.lab.sdk.model.SdkResult;
import player.PlayerHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class PlayerEventHandler implements Consumer {
    public final int kind;
    public final PlayerView player;

    public PlayerEventHandler(final PlayerView player, final int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void accept(final Object o) {
        final PlayerView player = this.player;
        switch (this.kind) {
            case 0: {
                // A false flag or no current media does nothing. A null Boolean throws when
                // unboxed.
                if (!(boolean)(Boolean)o || player.currentMedia == null) {
                    break;
                }
                final PlayerHost playerHost = player.playerHolder.host;
                final androidx.media3.exoplayer.ExoPlayer exoPlayer = playerHost.exoPlayer;
                // Slot 0 holds audio languages and slot 1 text languages. A slot stays null when
                // no language was found, and both stay null when no track info is mapped yet.
                final String[][] array = new String[2][];
                final androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo trackInfo = playerHost.trackSelector.getCurrentMappedTrackInfo();
                if (trackInfo != null) {
                    final HashSet set = new HashSet();
                    final HashSet set2 = new HashSet();
                    for (int i = 0; i < trackInfo.getRendererCount(); ++i) {
                        final androidx.media3.exoplayer.source.TrackGroupArray groups = trackInfo.getTrackGroups(i);
                        if (groups.length != 0) {
                            final int c = exoPlayer.getRendererType(i);
                            // Collect languages of supported audio (1) and text (3) tracks.
                            if (c == 1 || c == 3) {
                                for (int j = 0; j < groups.length; ++j) {
                                    final androidx.media3.common.TrackGroup group = groups.get(j);
                                    for (int k = 0; k < group.length; ++k) {
                                        // The low three bits are the format support, and 4 is
                                        // C.FORMAT_HANDLED, so only tracks the renderer can play
                                        // count. For example, support 0x14 masks to 4 and counts,
                                        // while 0x3 does not.
                                        if ((trackInfo.getTrackSupport(i, j, k) & 0x7) == 0x4) {
                                            final String c2 = group.getFormat(k).language;
                                            // Tracks with no language tag are ignored. The sets
                                            // drop duplicates, so two English audio tracks give
                                            // one entry, and their order is not fixed.
                                            if (!TextUtils.isEmpty((CharSequence)c2)) {
                                                if (c == 1) {
                                                    set.add(c2);
                                                }
                                                else {
                                                    set2.add(c2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (set.size() > 0) {
                        array[0] = (String[])set.toArray(new String[0]);
                    }
                    if (set2.size() > 0) {
                        array[1] = (String[])set2.toArray(new String[0]);
                    }
                }
                int l = 0;
                // Normalizing runs in place on the arrays after the sets are built, so the checks
                // below, such as contains("it"), see normalized codes.
                while (l < 2) {
                    if (array[l] != null) {
                        for (int n2 = 0; n2 < array[l].length; ++n2) {
                            final String[] array2 = array[l];
                            array2[n2] = androidx.media3.common.util.Util.normalizeLanguageCode(array2[n2]);
                        }
                    }
                    ++l;
                }
                final PlayerState currentMedia = player.currentMedia;
                // b is true only when the current ad's playback info lists MediasetItalia among
                // its channel rights users. A null at any step of that chain gives false.
                final boolean b = currentMedia != null && currentMedia.getCurrentAd().playbackInfo != null && player.currentMedia.getCurrentAd().playbackInfo.channelsRightsUser() != null && player.currentMedia.getCurrentAd().playbackInfo.channelsRightsUser().contains("MediasetItalia");
                final PlayerState currentMedia2 = player.currentMedia;
                // The builder starts from the current state, so fields not set below keep their
                // old values.
                final MediaState.MediaStateBuilder mediaStateBuilder = currentMedia2.toBuilder();
                final String[] array3 = array[0];
                if (array3 != null) {
                    final List<String> list = Arrays.asList(array3);
                    // For those users with several audio languages, only one is kept: "it" if
                    // present, else the first, e.g. [en, it] becomes [it].
                    if (b && list.size() > 1) {
                        final ArrayList<String> k2 = new ArrayList<>();
                        String s;
                        if (!list.contains((Object)"it")) {
                            s = (String)list.get(0);
                        }
                        else {
                            s = "it";
                        }
                        k2.add(s);
                        mediaStateBuilder.audioLanguages = k2;
                    }
                    else {
                        // Without those rights, or with a single language, every audio language is
                        // kept.
                        mediaStateBuilder.audioLanguages = list;
                    }
                }
                final String[] array4 = array[1];
                // Subtitle languages are written only when the rights are absent. With them, the
                // builder keeps the earlier list.
                if (array4 != null && !b) {
                    mediaStateBuilder.subtitleLanguages = Arrays.asList(array4);
                }
                // The new state is stored in currentMedia before onPlayerStateChanged runs, so
                // listeners reading the field see it.
                player.onPlayerStateChanged(player.currentMedia = mediaStateBuilder.build());
                break;
            }
            default: {
                // Any SdkResult completes signalSubject, whatever its status. Once completed, the
                // subject ignores later signals.
                final SdkResult sessionState = (SdkResult)o;
                sessionState.status();
                player.signalSubject.onComplete();
                break;
            }
        }
    }
}
