package base;

import android.app.Application;

/**
 * Base of the application class (App).
 */
public class BaseApplication extends Application {
}
