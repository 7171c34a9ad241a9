package notification;

import android.app.NotificationChannel;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

/**
 * Configurazione del canale di notifiche e delle opzioni di decodifica delle immagini.
 */
public final class ChannelConfig {
    /**
     * Configura la descrizione del canale.
     * @param channel Canale di notifiche.
     */
    public static void setChannelDescription(final NotificationChannel channel) {
        // Sets a fixed description; it replaces any description already set on the channel.
        channel.setDescription("Notifiche");
    }
    
    /**
     * Configura il {@link ColorSpace preferred} del colore dell'immagine caricata.
     * @param options Opzioni dell'immagine.
     * @param preferredColorSpace Spazio di colore.
     */
    public static void setPreferredColorSpace(
        final BitmapFactory.Options options,
        final ColorSpace preferredColorSpace) {
        // Sets the colour space a bitmap decode should prefer; null leaves the choice to the
        // decoder.
        options.inPreferredColorSpace = preferredColorSpace;
    }
}
