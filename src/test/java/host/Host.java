package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for Robolectric runs: launches the Activities the programs start, runs their main
 * looper while their servers answer on other threads, and reads what is on screen.
 */
public final class Host {
    private final List<Activity> stack = new ArrayList<>();

    /** A device has an Android id; Robolectric's has none until it is set. */
    public Host() {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID,
                    Long.toHexString(new java.util.Random().nextLong()));
        }
        // Each test's device has new directories; FileProvider keeps the roots it read in a static map
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher Activity of the manifest whose class name starts with {@code prefix}. */
    public static Class<? extends Activity> launcher(String prefix) throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo ri : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (ri.activityInfo.name.startsWith(prefix)) {
                return Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
            }
        }
        throw new ClassNotFoundException("no launcher in the manifest for " + prefix);
    }

    public Activity start(Class<? extends Activity> cls, Intent intent) {
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        stack.add(a);
        return a;
    }

    /** The Activity on top: started ones are launched, finished ones are dropped. */
    public Activity top() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue; // an implicit intent (picker, mail): another app's
            try {
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                // an Activity of another app (browser, mail, share): the host has none
            }
        }
        while (stack.size() > 1 && stack.get(stack.size() - 1).isFinishing()) {
            stack.remove(stack.size() - 1);
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Runs the main looper in steps of 50 ms of clock and real time until {@code done} or {@code millis}. */
    public boolean run(long millis, BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            top();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The texts of the shown views of the top Activity and its showing dialogs. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity a = top();
        if (a != null) collect(a.getWindow().getDecorView(), out);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Writes a PNG of the top Activity's window. */
    public void png(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
