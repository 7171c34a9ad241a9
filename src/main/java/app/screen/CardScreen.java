/*
 * Card screen configuration whose builder carries just the screen set id and start screen from
 * ScreenConfig.
 */
package app.screen;

import annotations.ConfigModel;

@ConfigModel
public final class CardScreen extends ScreenConfig {

    public CardScreen(CardScreenBuilder builder) {
        super(builder);
    }

    public static final class CardScreenBuilder extends
            ScreenConfigBuilder<CardScreenBuilder> {

        public CardScreenBuilder() {
        }

        /**
         * Builder values are copied, not linked.
         */
        public CardScreen build() {
            return new CardScreen(this);
        }
    }
}
