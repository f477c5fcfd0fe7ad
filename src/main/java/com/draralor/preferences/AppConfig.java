package com.draralor.preferences;

public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    /**
     * Returns the same constant on every call, including the trailing slash.
     */
    public final String getBaseUrl() {
        return "https://services.example/api/";
    }
}
