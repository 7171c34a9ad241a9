/*
 * Grid screen configuration with no state of its own; everything comes from ScreenConfig.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class GridScreen extends ScreenConfig {

    public GridScreen(GridScreenBuilder builder) {
        super(builder);
    }

    public static final class GridScreenBuilder extends
            ScreenConfigBuilder<GridScreenBuilder> {

        public GridScreenBuilder() {
        }

        /**
         * Reads screenSetId and startScreen from this builder via the base constructor.
         */
        public GridScreen build() {
            return new GridScreen(this);
        }
    }
}
