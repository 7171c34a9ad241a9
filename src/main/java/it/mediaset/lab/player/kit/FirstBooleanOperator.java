package it.mediaset.lab.player.kit;

import java.util.function.BinaryOperator;

/**
 * Class used as internal operator for boolean values.
 */
public final class FirstBooleanOperator implements BinaryOperator<Boolean> {
    @Override
    public final Boolean apply(Boolean s, Boolean t) {
        // Keeps the first value and ignores the second, so reducing a series of booleans returns
        // the first one.
        return s;
    }
}
