/*
 * Before each Robolectric test sets up its application, LocalServer.reset() makes sure the shared
 * server runs, points the base URL property at it and restores its data.
 */
package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it sets up each test's application (listed in
 * META-INF/services), so PbConf finds the backend stand-in's URL when it is first loaded, and the server's data are
 * those of its data file.
 */
public final class LocalServerPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            LocalServer.reset();
        } catch (ReflectiveOperationException e) {
            // The plugin method declares no checked exception, so a failed reflective reset is
            // rethrown unchecked and stops the test's setup.
            throw new IllegalStateException(e);
        }
    }
}
