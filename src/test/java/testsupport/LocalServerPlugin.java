package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before it sets up each test's application (listed in
 * META-INF/services), so PbConf finds the backend stand-in's URL when it is first loaded.
 */
public final class LocalServerPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        LocalServer.baseUrl();
    }
}
