package at.valtetia.app;

import android.os.Looper;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.AppSettings;
import at.valtetia.app.settings.AppPreferences;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import transit.Timetable;
import transit.TransitServer;

/**
 * Starts the transit stand-in server on the port that the bundled providers name, and launches
 * the app's main screen against it.
 */
public abstract class TransitTestBase {

    protected static TransitServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TransitServer(Timetable.load(Paths.get("stubs/transit/timetable.json")),
                Paths.get("src/main/res/raw/stations.db")).start(TransitServer.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Launches the main screen as on a fresh install: the test's application has a new data
     * folder, while the preference binders are static and would remember the last test's.
     */
    protected static MainActivity launch() {
        return launch(AppSettings.getDefaultProviderId());
    }

    /** Launches with the provider of this id chosen. */
    protected static MainActivity launch(int providerId) {
        AppPreferences.providerId.set(providerId);
        AppPreferences.providerDbVersion.set(-1);
        AppPreferences.stationsDbVersion.set(-1);
        AppPreferences.defaultProviderLoaded.set(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
