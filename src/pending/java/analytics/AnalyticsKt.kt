package analytics

import com.google.firebase.analytics.FirebaseAnalytics

@Volatile
var instance: FirebaseAnalytics? = null


val lock = Any()
fun c3.b_2.getOrCreateInstance(): FirebaseAnalytics {
    if (instance == null) {
        synchronized(lock) {
            if (instance == null) {
                instance = FirebaseAnalytics.getInstance(c3.c_2.c(c3.b_2.a).n())
            }
        }
    }
    return instance!!
}

@Deprecated("Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.logEvent(name: String, block: EventBuilder.() -> Unit) {
    val builder = EventBuilder()
    builder.block()
    c(name, builder.build())
}

@Deprecated("Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
fun FirebaseAnalytics.setUserProperties(block: UserPropertyBuilder.() -> Unit) {
    val userPropertyBuilder = UserPropertyBuilder()
    userPropertyBuilder.block()
    f(userPropertyBuilder.build())
}
