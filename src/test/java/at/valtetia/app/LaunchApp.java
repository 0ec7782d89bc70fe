/*
 * Runs the single mainScreen test from a plain main method, so the app can be started and
 * inspected outside a normal test run. mainScreen launches the main screen and waits for station
 * data. It then prints the visible view tree with sizes and texts, and saves the window, drawn
 * into an ARGB bitmap, as a PNG. The output path reaches the test through the launch.png system
 * property. That property being set also makes TransitTestBase leave the default time zone
 * unchanged.
 */
package at.valtetia.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.valtetia.app.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here, outside the test run: the transit stand-in
 * server, then the main screen, whose view tree is printed and drawn to a PNG.
 * mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends TransitTestBase {

    public static void main(String[] args) {
        // Set before the test starts, because both mainScreen and TransitTestBase.startServer read
        // it.
        System.setProperty("launch.png", args.length > 0 ? args[0] : "target/launch.png");
        Result result = new JUnitCore().run(Request.method(LaunchApp.class, "mainScreen"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Exits with 0 only when the test passed and 1 otherwise; each failure's trace goes to
        // stderr first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void mainScreen() throws Exception {
        MainActivity activity = launch();
        // Station data arrives asynchronously, so drawing waits until getFirstStation(1) is
        // non-empty or await's ten seconds run out.
        await(() -> activity.getStationsViewModel().getFirstStation(1).size() > 0);
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // The bitmap takes the decor view's laid-out size; native graphics mode lets the draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String out = System.getProperty("launch.png", "target/launch.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out);
    }

    private static void dump(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
