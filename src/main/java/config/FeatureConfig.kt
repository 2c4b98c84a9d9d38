package config

/** Fixed switches of the app's screens. */
object FeatureConfig {
    /** Whether the sticker albums page shows its own title bar; off, as the emoji tab's bar stands over it. */
    val showToolbar = false
}
