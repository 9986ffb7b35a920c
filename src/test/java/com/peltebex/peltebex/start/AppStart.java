/*
 * Starts one activity of the app under Robolectric, runs the main looper for a while, then prints
 * what the final screen shows and saves it as a PNG. The intent is built first, from the launcher
 * or from system properties with typed extras. The loop then advances the looper in 100 ms steps
 * and hands each started activity to launch, which replaces the tracked activity. Finally print
 * walks the decor view of whichever activity was reached last, and the same view is drawn into a
 * bitmap.
 */
package com.peltebex.peltebex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.peltebex.AppTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (not a test: `mvn test` doesn't run it). Robolectric is the host: it creates the
 * Application from the manifest, and this starts the launcher activity (or -Dstart.activity with
 * -Dstart.extras=key=value,key:int=number,...), follows each activity that the screen starts while the main looper
 * runs for -Dstart.seconds, then prints the visible texts and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        // With no start.activity property, the package's launch intent is used; otherwise the
        // named class is addressed directly in this package.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        // The default empty property splits to a single empty string, which the '=' check skips.
        // The key ends at the first '=', so a value may itself contain '='.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (!pair.contains("=")) continue;
            // For "post_id:int=101" the key is "post_id:int"; dropping its 4-character ":int"
            // gives "post_id", and Integer.parseInt("101") stores an int extra. A non-numeric
            // value makes parseInt throw, which stops the run.
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            // key:int=105 puts a number
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        Activity activity = launch(intent);
        long seconds = Long.getLong("start.seconds", 8);
        // With the default of 8 seconds this gives 80 steps, each advancing the looper clock by
        // 100 ms. The 20 ms real sleep gives background threads wall time to post their results.
        for (int step = 0; step < seconds * 10; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // getNextStartedActivity consumes the recorded intent, so each started activity is
            // launched once. Intents without a component, such as implicit ones, are skipped.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) activity = launch(next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " ==");
        print(root);
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height when the decor view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Resolves the activity class from the intent's component, which must be set. setup() drives
     * it through create, start, resume and visible before it is returned.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("-> " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown views, top to bottom. */
    private static void print(View v) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree. Traversal
        // is depth-first in child order, so texts print parent before children, in layout order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
