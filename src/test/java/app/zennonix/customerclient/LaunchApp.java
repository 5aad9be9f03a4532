package app.zennonix.customerclient;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (mvn -q test-compile exec:exec -Dapp.steps=...): runs ScreenDump under Robolectric.
 */
public class LaunchApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ScreenDump.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        // Robolectric's main thread and the image loaders' threads are not daemons
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
