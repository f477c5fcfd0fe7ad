/*
 * A manual runner. The system property program chooses the program: "ielts" means the IELTS app
 * and any other value means WordPower, the default. The property seconds sets how long it runs, 8
 * by default. It starts that program's server and launcher through Host, runs with a condition
 * that never holds so the whole time is used, then prints the top Activity's class and its texts
 * and writes target/<program>.png. Native graphics mode is what lets the window draw into real
 * pixels for the PNG.
 */
package host;

import android.app.Activity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts one program under Robolectric (README, "Start"): its stand-in server, the program's launcher
 * Activity from the manifest, then runs it for -Dseconds, prints the texts on screen and writes
 * target/&lt;program&gt;.png. Not part of the test run: surefire excludes it unless named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        String program = System.getProperty("program", "wordpower");
        long seconds = Long.getLong("seconds", 8);
        Host host = new Host();
        if (program.equals("ielts")) {
            Servers.ielts();
        } else {
            Servers.wordpower();
            // The qualifiers are set before the launch, so the Activity's resources resolve for
            // that screen.
            RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi"); // a common phone, as com/draralor/robolectric.properties
        }
        // Without a trailing dot, each prefix matches the first launcher in that package tree.
        host.start(Host.launcher(program.equals("ielts") ? "com.garvitec.ielts" : "com.draralor"), null);
        // The result is always false and is ignored; only the time spent matters.
        host.run(seconds * 1000, () -> false);
        Activity top = host.top();
        System.out.println("== " + program + ": " + top.getClass().getName());
        for (String text : host.texts()) System.out.println(text);
        File png = new File("target/" + program + ".png");
        host.png(png);
        System.out.println("== window: " + png.getAbsolutePath());
    }
}
