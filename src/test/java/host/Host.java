/*
 * Runs the programs' Activities and services as a device would, for Robolectric. Host keeps its
 * own Activity stack with a controller for each entry. top() launches every Activity Intent the
 * application started whose class is on the classpath, puts the rest in outside, and takes
 * finished Activities down. services() turns service starts and stops into ServiceController calls
 * and reports the live services to the ActivityManager shadow. run() alternates 50 ms of looper
 * clock with 50 ms of real sleep, so replies from server threads arrive between steps. texts() and
 * png() read the top window.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for Robolectric runs: launches the Activities the programs start, runs their main
 * looper while their servers answer on other threads, and reads what is on screen.
 */
public final class Host {
    /**
     * Launch order; the last element is the top Activity.
     */
    private final List<Activity> stack = new ArrayList<>();
    /** Intents started for other apps (browser, mail, share), which the host has none of. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Keeps each Activity's controller so destroy can take it through its lifecycle; an entry is
     * removed once destroyed.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /**
     * Keyed by service class name, so a service has at most one live controller; insertion order
     * sets the order of the running list.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Shared by all services, so every startCommand gets a new, increasing start id.
     */
    private int startId;

    /** A device has an Android id; Robolectric's has none until it is set. */
    public Host() {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Set only when missing, so an id already set in this process stays.
        if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID,
                    Long.toHexString(new java.util.Random().nextLong()));
        }
        // Each test is a new start of the app with new file folders; FileProvider would keep the
        // folders of the previous one, which a device's new process does not.
        try {
            // Reaches FileProvider's private static sCache field by reflection; if there is no
            // such field, the constructor throws AssertionError.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher Activity of the manifest whose class name starts with {@code prefix}. */
    public static Class<? extends Activity> launcher(String prefix) throws ClassNotFoundException {
        // Searches only this app's launcher Activities and returns the first whose class name
        // starts with the prefix. A trailing dot, as in "com.garvitec.ielts.", limits the match to
        // that package and its subpackages.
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
        // setup brings the Activity to resumed and visible before it goes onto the stack.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(c.get(), c);
        stack.add(c.get());
        return c.get();
    }

    /** The Activity on top: started ones are launched, finished ones are taken down and dropped. */
    public Activity top() {
        // Services are brought up to date before any Activity started by them is looked at.
        services();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents with no component, and those naming a class that is not on the classpath,
            // are kept in outside rather than launched.
            if (next.getComponent() == null) {
                outside.add(next);
                continue;
            }
            try {
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                outside.add(next); // an Activity of another app
            }
        }
        // First, finished Activities are popped from the top, but at least one always stays on the
        // stack.
        while (stack.size() > 1 && stack.get(stack.size() - 1).isFinishing()) {
            destroy(stack.remove(stack.size() - 1));
        }
        // Then finished Activities below the top are removed, walking downward so a removal does
        // not shift the indexes still to visit.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).isFinishing()) destroy(stack.remove(i));
        }
        // The last Activity is destroyed but kept, so top() still returns it; when the only
        // Activity finishes, callers get it back finished.
        if (!stack.isEmpty() && stack.get(stack.size() - 1).isFinishing()) destroy(stack.get(stack.size() - 1));
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** A finished Activity goes through onPause, onStop and onDestroy, as the system takes it down. */
    private void destroy(Activity a) {
        // Taking the controller out of the map makes a second destroy of the same Activity do
        // nothing.
        ActivityController<? extends Activity> c = controllers.remove(a);
        if (c != null) c.pause().stop().destroy();
    }

    /**
     * The services the app started or stopped: created and started (again) or destroyed as the
     * system does, and listed as running for ActivityManager.
     */
    private void services() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent i;
        // Stops are handled before starts, so a service stopped and started again in one pass is
        // destroyed and then built anew.
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        // destroy returns its controller, never null, so the test is just whether the service
        // stopped itself; destroy runs only for those.
        services.values().removeIf(c -> shadowOf(c.get()).isStoppedBySelf() && c.destroy() != null);
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            // A service that is already running gets only onStartCommand again, not a second
            // onCreate.
            ServiceController<? extends Service> c = services.get(i.getComponent().getClassName());
            try {
                if (c == null) {
                    c = Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create();
                    services.put(i.getComponent().getClassName(), c);
                }
            } catch (ClassNotFoundException e) {
                continue; // a service of another app
            }
            c.withIntent(i).startCommand(0, ++startId);
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ServiceController<? extends Service> c : services.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new android.content.ComponentName(app, c.get().getClass());
            running.add(info);
        }
        // The list is replaced each time, so destroyed services drop out of what the
        // ActivityManager reports.
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** Runs the main looper in steps of 50 ms of clock and real time until {@code done} or {@code millis}. */
    public boolean run(long millis, BooleanSupplier done) throws InterruptedException {
        // The time is covered in whole 50 ms steps, so 120 ms runs three steps. It returns false
        // when time runs out, unlike waitFor, which throws.
        for (long t = 0; t < millis; t += 50) {
            services();
            // idleFor moves the looper's clock on by 50 ms and runs whatever falls due; the real
            // sleep below gives other threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            top();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for at most 15 s; replies come from other threads. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Uses wall-clock time and plain idle(); it neither steps services nor calls top(), so it
        // needs no Host instance.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A tap as a user gives it: refused on a view that isn't shown or, once laid out, has no width or height. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle(); // the frame that lays out what the last step changed
        // Idling first lays out what the last step changed, so a view that is laid out with zero
        // width or height is refused here rather than tapped.
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError("a user can't touch " + v + " (" + v.getWidth() + "x" + v.getHeight() + ")");
        }
        v.performClick();
    }

    /** The texts of the shown views of the top Activity and its showing dialogs. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity a = top();
        if (a != null) collect(a.getWindow().getDecorView(), out);
        // The list holds every dialog shown so far, so those already dismissed are skipped by the
        // isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view hides its whole subtree; texts come out depth first in child order, and
        // empty ones are left out.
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
        // Math.max keeps each size at least 1, since createBitmap rejects a zero width or height
        // from a window that was never laid out.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Creates the target folder if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
