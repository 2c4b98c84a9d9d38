package firebase.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Settings applied to a Crashlytics instance inside configure { }. */
public class CrashlyticsBuilder {

    private final FirebaseCrashlytics crashlytics;

    public CrashlyticsBuilder(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }
}
