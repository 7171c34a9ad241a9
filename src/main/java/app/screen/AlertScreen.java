/*
 * Alert screen configuration, built through the shared ScreenConfig builder with no settings of
 * its own.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class AlertScreen extends ScreenConfig {

    public AlertScreen(AlertScreenBuilder builder) {
        super(builder);
    }

    public static final class AlertScreenBuilder extends
            ScreenConfigBuilder<AlertScreenBuilder> {

        public AlertScreenBuilder() {
        }

        /**
         * Snapshots the builder's values at this call.
         */
        public AlertScreen build() {
            return new AlertScreen(this);
        }
    }
}
