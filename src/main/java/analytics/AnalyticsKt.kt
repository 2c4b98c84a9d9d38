/*
 * Lazily creates one shared FirebaseAnalytics instance from the default app's application context.
 * It also adds builder-style extensions that collect event parameters or user properties in a
 * lambda and then hand them to the analytics instance.
 */
package analytics

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.app

@Volatile
var instance: FirebaseAnalytics? = null


val lock = Any()
/**
 * Double-checked locking: the second null test inside the lock stops two threads that both saw
 * null from each calling getInstance. The volatile field makes the stored instance visible to
 * other threads.
 */
fun Firebase.getOrCreateInstance(): FirebaseAnalytics {
    if (instance == null) {
        synchronized(lock) {
            if (instance == null) {
                instance = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
            }
        }
    }
    return instance!!
}

@Deprecated("Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.logEvent(name: String, block: EventBuilder.() -> Unit) {
    val builder = EventBuilder()
    builder.block()
    logEvent(name, builder.build())
}

@Deprecated("Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.setUserProperties(block: UserPropertyBuilder.() -> Unit) {
    val userPropertyBuilder = UserPropertyBuilder()
    userPropertyBuilder.block()
    val properties = userPropertyBuilder.build()
    // Each bundle key is sent as its own user property, with its value read as a string.
    properties.keySet().forEach { setUserProperty(it, properties.getString(it)) }
}
