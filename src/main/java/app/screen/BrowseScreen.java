/*
 * Browse screen configuration; the nested builder only adds a build step to the inherited setters.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class BrowseScreen extends ScreenConfig {

    public BrowseScreen(BrowseScreenBuilder builder) {
        super(builder);
    }

    public static final class BrowseScreenBuilder extends
            ScreenConfigBuilder<BrowseScreenBuilder> {

        public BrowseScreenBuilder() {
        }

        /**
         * Each call returns a fresh instance.
         */
        public BrowseScreen build() {
            return new BrowseScreen(this);
        }
    }
}
