/*
 * Form screen configuration assembled by its nested builder from the inherited ScreenConfig
 * settings.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class FormScreen extends ScreenConfig {

    public FormScreen(FormScreenBuilder builder) {
        super(builder);
    }

    public static final class FormScreenBuilder extends
            ScreenConfigBuilder<FormScreenBuilder> {

        public FormScreenBuilder() {
        }

        /**
         * Turns the accumulated settings into a FormScreen.
         */
        public FormScreen build() {
            return new FormScreen(this);
        }
    }
}
