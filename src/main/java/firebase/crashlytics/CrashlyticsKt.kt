/*
 * Exposes the process-wide FirebaseCrashlytics instance from SharedHolder and a deprecated
 * builder-style configuration entry point.
 */
package firebase.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import syteria.SharedHolder

fun SharedHolder.crashlytics(): FirebaseCrashlytics {
    return FirebaseCrashlytics.getInstance()
}

@Deprecated(
    "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
    ReplaceWith("")
)
fun FirebaseCrashlytics.configure(init: CrashlyticsBuilder.() -> Unit) {
    // Each call builds a fresh CrashlyticsBuilder around this instance.
    CrashlyticsBuilder(this).init()
}
