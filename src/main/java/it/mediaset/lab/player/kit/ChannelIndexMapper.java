/*
 * Keeps the channel list by reference, so later changes to the list change the indexes returned.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Function whose kind selects the mapping; kind 1 maps a channel to its index in the list.
 */
public final class ChannelIndexMapper implements Function<Object, Object> {
    public final int kind;
    public final List<ChannelInfo> channels;

    public ChannelIndexMapper(int kind, List<ChannelInfo> channels) {
        this.kind = kind;
        this.channels = channels;
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 1:
                // indexOf uses equals. It returns the first match when there are duplicates and -1
                // when the channel is absent, boxed as an Integer.
                return channels.indexOf(obj);
            default:
                // An unsupported kind fails at the first call, not at construction.
                throw new IllegalArgumentException("Unknown ChannelIndexMapper kind " + kind);
        }
    }
}
