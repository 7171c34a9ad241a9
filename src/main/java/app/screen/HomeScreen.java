/*
 * Home screen configuration, created through HomeScreenBuilder's chained inherited setters and
 * build.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class HomeScreen extends ScreenConfig {

    public HomeScreen(HomeScreenBuilder builder) {
        super(builder);
    }

    public static final class HomeScreenBuilder extends
            ScreenConfigBuilder<HomeScreenBuilder> {

        public HomeScreenBuilder() {
        }

        /**
         * Values set after this call do not affect the returned screen.
         */
        public HomeScreen build() {
            return new HomeScreen(this);
        }
    }
}
