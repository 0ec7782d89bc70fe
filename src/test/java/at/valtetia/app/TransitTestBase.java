package at.valtetia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.fragments.FavouriteRouteFragment;
import at.valtetia.app.fragments.FavouriteStationFragment;
import at.valtetia.app.AppSettings;
import at.valtetia.app.settings.AdPreferences;
import at.valtetia.app.settings.AppPreferences;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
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

    /** The local time at which the tests start, so that every run sees the same service. */
    private static final LocalTime TEST_TIME = LocalTime.NOON;

    /** Whether this run's clock is at TEST_TIME yet. */
    private static boolean atTestTime;

    protected static TransitServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app and the stand-in read the clock in the default time zone: once a run, one whose
        // offset (whole minutes) puts now in TEST_TIME's minute. The launch keeps the machine's time.
        if (!atTestTime && System.getProperty("launch.png") == null) {
            // Minutes from now (UTC) to noon, rounded up: at 09:30:20 UTC, 8980 seconds give 150,
            // so local time becomes 12:00:20.
            int minutes = Math.floorDiv(TEST_TIME.toSecondOfDay() - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() + 59, 60);
            // Folds the offset into -12:00 to +11:59; at exactly 00:00:00 UTC, +720 becomes -720,
            // still noon locally.
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((Math.floorMod(minutes + 720, 1440) - 720) * 60)));
            atTestTime = true;
        }
        // Started per test class and stopped after it, each time from the same timetable.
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
        // Set before the activity is built, so that it starts from these values rather than the
        // last test's.
        AppPreferences.providerId.set(providerId);
        AppPreferences.providerDbVersion.set(-1);
        AppPreferences.stationsDbVersion.set(-1);
        AppPreferences.defaultProviderLoaded.set(false);
        AdPreferences.lastServerCheck.set(0L);
        AdPreferences.adVersionCode.set(0);
        forgetInstance(FavouriteRouteFragment.class);
        forgetInstance(FavouriteStationFragment.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work setup() left on the main looper before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Searches a trip from Zoo to Messeplatz and returns the route overview's intent. */
    protected static Intent searchZooToMesseplatz(MainActivity activity) throws Exception {
        // 10005 and 10003 are Zoo and Messeplatz in the bundled stations.
        activity.getTripViewModel().setStartStation(activity.getApp().getStationById(10005L));
        activity.getTripViewModel().setDestStation(activity.getApp().getStationById(10003L));
        activity.getTripViewModel().btnSearch.Invoke(null);
        return started(activity, RouteOverviewActivity.class);
    }

    /** Drops a fragment kept in a static field, which would still hold the last test's app. */
    private static void forgetInstance(Class<?> type) {
        try {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // The first null targets the static field; the second is the value stored.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of leaving a stale fragment behind.
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start one of the given type, and returns its intent. */
    protected static Intent started(Activity activity, Class<?> type) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            // Each call removes one started intent, so activities of other types are skipped for
            // good.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            // An array slot, because the lambda cannot assign a local.
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // A condition that already holds returns at once, without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Lets work off the main thread, such as the server's replies, progress between idles.
            Thread.sleep(20);
        }
    }
}
