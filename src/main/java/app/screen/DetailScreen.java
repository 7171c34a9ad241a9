/*
 * Detail screen configuration, a ScreenConfig subtype adding no fields beyond the two inherited
 * ones.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class DetailScreen extends ScreenConfig {

    public DetailScreen(DetailScreenBuilder builder) {
        super(builder);
    }

    public static final class DetailScreenBuilder extends
            ScreenConfigBuilder<DetailScreenBuilder> {

        public DetailScreenBuilder() {
        }

        /**
         * Unset builder values arrive as null in the screen.
         */
        public DetailScreen build() {
            return new DetailScreen(this);
        }
    }
}
