package config

import com.lorrelix.baseapp.BaseApp
import org.json.JSONObject
import java.util.zip.ZipInputStream

/**
 * The skin packages built into the app: the .zip files at the top of its assets that hold a skin,
 * a folder of the zip's name with an info.json that has its colour map (as the skin listing reads it).
 */
object DefaultSkinProvider {
    @JvmStatic
    fun getDefaultSkins(): List<String> = BaseApp.appContext.assets.let { assets ->
        assets.list("")?.filter { name ->
            name.endsWith(".zip") && ZipInputStream(assets.open(name)).use { zip ->
                generateSequence { zip.nextEntry }.any { it.name == name.removeSuffix(".zip") + "/info.json" } &&
                    runCatching { JSONObject(zip.reader().readText()).has("colors") }.getOrDefault(false)
            }
        } ?: emptyList()
    }
}
