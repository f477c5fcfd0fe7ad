package com.draralor.preferences;

public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    /**
     * The system property wordpower.baseUrl when set, else the service's address; either ends
     * with the trailing slash.
     */
    public final String getBaseUrl() {
        return System.getProperty("wordpower.baseUrl", "https://services.example/api/");
    }
}
