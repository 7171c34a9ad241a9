/*
 * Key screen configuration built from the inherited screen set id and start screen.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class KeyScreen extends ScreenConfig {

    public KeyScreen(KeyScreenBuilder builder) {
        super(builder);
    }

    public static final class KeyScreenBuilder extends
            ScreenConfigBuilder<KeyScreenBuilder> {

        public KeyScreenBuilder() {
        }

        /**
         * Builds a KeyScreen from the current values.
         */
        public KeyScreen build() {
            return new KeyScreen(this);
        }
    }
}
