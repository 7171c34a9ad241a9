/*
 * Edit screen configuration; setters chain on EditScreenBuilder because of the self-typed base
 * builder.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class EditScreen extends ScreenConfig {

    public EditScreen(EditScreenBuilder builder) {
        super(builder);
    }

    public static final class EditScreenBuilder extends
            ScreenConfigBuilder<EditScreenBuilder> {

        public EditScreenBuilder() {
        }

        /**
         * Can be called repeatedly to produce independent screens.
         */
        public EditScreen build() {
            return new EditScreen(this);
        }
    }
}
