/*
 * Base for the screen configuration types; the constructor copies the builder's screen set id and
 * start screen into private fields read through getters.
 */
package app.screen;

import annotations.ConfigModel;
import annotations.Exported;

@ConfigModel
public abstract class ScreenConfig {

    @Exported
    private String screenSetId;

    @Exported
    private String startScreen;

    public ScreenConfig(ScreenConfigBuilder<?> builder) {
        screenSetId = builder.screenSetId;
        startScreen = builder.startScreen;
    }

    /**
     * T is the concrete builder, so each chained setter returns the subclass type and its build()
     * stays callable without a cast.
     */
    public abstract static class ScreenConfigBuilder<T
            extends ScreenConfigBuilder<T>> {

        private String screenSetId;

        private String startScreen;

        public T screenSetId(String id) {
            this.screenSetId = id;
            return (T) this;
        }

        public T startScreen(String screen) {
            this.startScreen = screen;
            return (T) this;
        }
    }

    public String getScreenSetId() {
        return screenSetId;
    }

    public String getStartScreen() {
        return startScreen;
    }
}
