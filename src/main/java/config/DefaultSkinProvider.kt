package config

import com.lorrelix.baseapp.BaseApp

/** The skin packages built into the app: the .zip files at the top of its assets. */
object DefaultSkinProvider {
    @JvmStatic
    fun getDefaultSkins(): List<String> =
        BaseApp.appContext.assets.list("")?.filter { it.endsWith(".zip") } ?: emptyList()
}
