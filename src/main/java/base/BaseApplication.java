package base;

import android.app.Application;

/**
 * The application's base class: the platform Application, which App extends.
 */
public abstract class BaseApplication extends Application {
}
