package notification;

import android.graphics.BitmapFactory;

/**
 * Gestisce le opzioni di caricamento dell'immagine.
 */
public final class BitmapOptionsHelper {
	/**
	 * Non fa niente.
	 */
	public static void noOp() {
	}
	
	/**
	 * @param options Opzioni di caricamento di un'immagine.
	 */
	public static void clearOutColorSpace(final BitmapFactory.Options options) {
		// Resets the colour space reported by an earlier decode, so stale output from reused
		// options is not read.
		options.outColorSpace = null;
	}
}
