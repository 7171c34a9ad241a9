/*
 * Forwards a spatialization behavior value to an AudioAttributes builder, changing that builder in
 * place.
 */
package app.media;

import android.media.AudioAttributes;

public final class AudioAttributesHelper {
    public static void applySpatializationBehavior(AudioAttributes.Builder builder,
                                                   int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
