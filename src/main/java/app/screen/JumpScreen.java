/*
 * Jump screen configuration that reuses the ScreenConfig fields and builder unchanged.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class JumpScreen extends ScreenConfig {

    public JumpScreen(JumpScreenBuilder builder) {
        super(builder);
    }

    public static final class JumpScreenBuilder extends
            ScreenConfigBuilder<JumpScreenBuilder> {

        public JumpScreenBuilder() {
        }

        /**
         * Returns a new JumpScreen holding copies of the builder's two values.
         */
        public JumpScreen build() {
            return new JumpScreen(this);
        }
    }
}
