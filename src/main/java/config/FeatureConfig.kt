package config

/** Fixed switches of the app's screens. */
object FeatureConfig {
    /**
     * Whether the sticker albums page shows its own title bar. On: its menu is the page's only way
     * to the downloaded albums (ExpressionListActivity) and from there to their WhatsApp export.
     */
    val showToolbar = true
}
