package host;

import ielts.IeltsServer;
import wordpower.WordPowerServer;

/**
 * One stand-in server of each program per test JVM, started on first use on a free port of
 * 127.0.0.1; the settings the programs read (ielts.host, wordpower.baseUrl) point at it.
 * The programs read them once per JVM, so every test class shares these servers.
 */
public final class Servers {
    private static IeltsServer ielts;
    private static WordPowerServer wordpower;

    public static synchronized IeltsServer ielts() {
        if (ielts == null) {
            ielts = IeltsServer.start(0);
            System.setProperty("ielts.host", ielts.host());
        }
        return ielts;
    }

    public static synchronized WordPowerServer wordpower() {
        if (wordpower == null) {
            // Retrofit knows Android by the VM name a device reports, and then answers on the main
            // thread as on a device. It reads the name once, on first use; the host's own name comes
            // back at once, as the other libraries here (Kryo's Objenesis, OkHttp) run on this VM.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // The Builder is thrown away; building it is what makes Retrofit read the VM name
            // while it says Dalvik.
            new retrofit2.Retrofit.Builder();
            System.setProperty("java.vm.name", vm);
            wordpower = WordPowerServer.start(0);
            System.setProperty("wordpower.baseUrl", wordpower.baseUrl());
        }
        return wordpower;
    }
}
