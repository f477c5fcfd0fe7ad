/*
 * Sets up the app process at start: it opens Paper storage, turns on Crashlytics collection, then
 * applies the language stored under defaultLanguage, falling back to "en". Paper.init has to come
 * first because the language lookup reads from Paper.book(). The constructor stores the instance
 * in a static field, and the companion reads that field to hand out the application Context
 * anywhere in the app.
 */
package com.draralor;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.draralor.util.anim.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.paperdb.Paper;

public final class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
        // enable crash reporting
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AppUtils.INSTANCE.setLanguage(this, Paper.book().read("defaultLanguage", "en"));

    }

    public BaseApplication() {
        // The application object is built before onCreate runs, so getInstance returns it from
        // then on and is null only before that point.
        instance = this;
    }

    private static BaseApplication instance;
    public static final Companion companion = new Companion(null);

    public final static class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Context getAppContext() {
            BaseApplication instance = BaseApplication.getInstance();
            if (instance != null) {
                Context applicationContext = instance.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) applicationContext, "instance!!.applicationContext");
                return applicationContext;
            }
            // With no instance yet, this throws a NullPointerException instead of returning null;
            // the throw after it only ends the method's return path.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }

        private Companion() {
        }
    }


    public static final BaseApplication getInstance() {
        return instance;
    }
}
