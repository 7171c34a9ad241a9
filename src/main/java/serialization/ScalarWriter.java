package serialization;

import java.io.IOException;

/**
 * Interfaccia di scrittura di tipi primitivi.
 */
public interface ScalarWriter {
	/**
	 * Returns the writer so several scalar writes can be chained.
	 */
	ScalarWriter writeString(String value) throws IOException;

	ScalarWriter writeBoolean(boolean value) throws IOException;
}
