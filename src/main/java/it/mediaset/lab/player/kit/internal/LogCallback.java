/*
 * Static helpers that build log text: logDebug joins two message parts for the given Logger's
 * debug output, and appendAndGet appends a description and end character, returning the builder's
 * whole contents.
 */
package it.mediaset.lab.player.kit.internal;

import tv.freewheel.utils.Logger;

public final class LogCallback implements events.Listeners.CompletionCallback {

    public LogCallback(playback.PlaybackListener.EventInfo builder, String description) {}

    public static void logDebug(String startMsg, String endMsg, Logger logger) {
        logger.debug(new StringBuilder(startMsg).append(endMsg).toString());
    }

    public static String appendAndGet(StringBuilder builder, String description, char endChar) {
        return builder.append(description).append(endChar).toString();
    }

    @Override
    public void invoke(Object listener) {
    }
}
