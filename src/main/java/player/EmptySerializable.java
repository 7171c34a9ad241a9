/*
 * Serializable type with no fields or methods; instances carry no state.
 */
package player;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
}
