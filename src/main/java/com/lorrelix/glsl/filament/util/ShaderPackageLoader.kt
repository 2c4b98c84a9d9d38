/*
 * Loads a shader package from an absolute local folder: it reads manifest.json, builds a
 * ShaderManifest, reads the material and optional pass A/B binaries into direct buffers, and
 * returns a ShaderPackage. Parsing uses Gson for typed values and a JsonParser tree for key
 * presence. Sizes are bounded along the way: a positive pass sizeRatio goes to [0.05, 1] while
 * parsing and then to render.maxScale, and render scales go to [0.1, 1]. Any exception during
 * loading is logged and turned into a null result.
 */
package com.lorrelix.glsl.filament.util

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorrelix.glsl.filament.config.ChannelConfig
import com.lorrelix.glsl.filament.config.PassConfig
import com.lorrelix.glsl.filament.config.RenderConfig
import com.lorrelix.glsl.filament.config.ShaderChannelsConfig
import com.lorrelix.glsl.filament.config.ShaderManifest
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.config.ShaderRuntimeConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ShaderPackageLoader {
    private val gson = Gson()
    private const val MAX_RATIO = 1.0f
    private const val MIN_SIZE_RATIO = 0.05f

    /**
     * A key that is absent or explicitly null counts as missing, so it keeps the default.
     */
    private fun hasJsonValue(json: JsonObject, key: String): Boolean =
        json.has(key) && !json.get(key).isJsonNull

    /**
     * Non-positive values select fixed-size mode and come back as 0. Examples: 1.5 becomes 1.0 and
     * 0.01 becomes 0.05, each with a warning; 0.5 passes through silently.
     */
    private fun clampSizeRatio(label: String, value: Float): Float {
        if (value <= 0f) return 0f
        val clamped = value.coerceIn(MIN_SIZE_RATIO, MAX_RATIO)
        if (clamped != value) {
            ShaderLogger.warn(
                "Shader.ShaderLoader",
                "$label 超出范围[$MIN_SIZE_RATIO,$MAX_RATIO]，自动夹紧为 $clamped"
            )
        }
        return clamped
    }

    /**
     * Each field takes the Gson-parsed value only when its key is present. minScale is clamped to
     * [0.1, 1] and maxScale to [minScale, 1], so maxScale never ends below minScale: minScale 0.05
     * with maxScale 0.05 gives 0.1 and 0.1.
     */
    private fun parseRenderConfig(defaultValue: RenderConfig?, json: JsonObject): RenderConfig {
        val shellDefault = RenderConfig()
        val minScale = if (hasJsonValue(json, "minScale")) {
            defaultValue?.minScale ?: shellDefault.minScale
        } else {
            shellDefault.minScale
        }
        val maxScale = if (hasJsonValue(json, "maxScale")) {
            defaultValue?.maxScale ?: shellDefault.maxScale
        } else {
            shellDefault.maxScale
        }
        val clampedMin = minScale.coerceIn(0.1f, 1.0f)
        val clampedMax = maxScale.coerceIn(clampedMin, 1.0f)
        return shellDefault.copy(
            minScale = clampedMin,
            maxScale = clampedMax,
            maxFps = if (hasJsonValue(json, "maxFps")) {
                defaultValue?.maxFps ?: shellDefault.maxFps
            } else {
                shellDefault.maxFps
            },
            dynamicResolution = if (hasJsonValue(json, "dynamicResolution")) {
                defaultValue?.dynamicResolution ?: shellDefault.dynamicResolution
            } else {
                shellDefault.dynamicResolution
            }
        )
    }

    /**
     * Runs after parsing with the final render config; a positive ratio above render.maxScale is
     * lowered to it, e.g. sizeRatio 0.8 with maxScale 0.5 becomes 0.5. Fixed-size passes (ratio ≤
     * 0) and a null pass are returned unchanged.
     */
    private fun clampPassSize(config: PassConfig?, render: RenderConfig?, label: String): PassConfig? {
        if (config == null) return null
        val requestedRatio = config.sizeRatio
        if (requestedRatio <= 0f) return config
        // A null render falls back to RenderConfig's default maxScale.
        val maxScale = (render ?: RenderConfig()).maxScale.coerceIn(0.1f, 1f)
        if (requestedRatio <= maxScale) return config
        ShaderLogger.warn(
            "Shader.ShaderLoader",
            "$label.sizeRatio($requestedRatio) 超过 render.maxScale($maxScale)，自动限制为 $maxScale"
        )
        return config.copy(sizeRatio = maxScale)
    }

    /**
     * Read directly from the JSON object rather than through Gson; missing or null keys keep
     * ChannelConfig's defaults, and a value that cannot be read as the expected type throws out to
     * loadPackage's catch.
     */
    private fun parseChannel(json: JsonObject): ChannelConfig {
        val shellDefault = ChannelConfig()
        val rawUniform = if (hasJsonValue(json, "uniform")) json.get("uniform").asString else null
        val rawSource = if (hasJsonValue(json, "source")) json.get("source").asString else null
        val rawWrap = if (hasJsonValue(json, "wrap")) json.get("wrap").asString else null
        val rawFilter = if (hasJsonValue(json, "filter")) json.get("filter").asString else null
        return shellDefault.copy(
            uniform = rawUniform ?: shellDefault.uniform,
            source = rawSource ?: shellDefault.source,
            wrap = rawWrap ?: shellDefault.wrap,
            filter = rawFilter ?: shellDefault.filter,
            densityScale = if (hasJsonValue(json, "densityScale")) json.get("densityScale").asBoolean else shellDefault.densityScale
        )
    }

    /**
     * A non-array value yields an empty list; non-object entries and channels whose uniform or
     * source is blank are dropped, so only usable bindings remain, in JSON order.
     */
    private fun parseChannels(element: JsonElement): List<ChannelConfig> {
        if (!element.isJsonArray) return emptyList()
        val result = mutableListOf<ChannelConfig>()
        for (item in element.asJsonArray) {
            if (!item.isJsonObject) continue
            val channel = parseChannel(item.asJsonObject)
            if (channel.uniform.isBlank() || channel.source.isBlank()) continue
            result.add(channel)
        }
        return result
    }

    /**
     * Groups main, a and b are parsed independently: an absent key keeps that group's default,
     * while a present non-array value becomes an empty list. A non-object channels value gives the
     * default config.
     */
    private fun parseChannelsConfig(element: JsonElement): ShaderChannelsConfig {
        if (!element.isJsonObject) {
            return ShaderChannelsConfig()
        }
        val json = element.asJsonObject
        val defaultGroup = ShaderChannelsConfig()
        return defaultGroup.copy(
            main = if (hasJsonValue(json, "main")) parseChannels(json.get("main")) else defaultGroup.main,
            a = if (hasJsonValue(json, "a")) parseChannels(json.get("a")) else defaultGroup.a,
            b = if (hasJsonValue(json, "b")) parseChannels(json.get("b")) else defaultGroup.b
        )
    }

    /**
     * Returns null with a warning when passFile resolves blank, which drops the pass; throws when
     * sizeRatio ≤ 0 (fixed mode) without positive width and height. Example: sizeRatio 0, width
     * 512, height 0 throws IllegalArgumentException.
     */
    private fun parsePassConfig(
        defaultValue: PassConfig?,
        json: JsonObject,
        label: String
    ): PassConfig? {
        val shellDefault = PassConfig()
        val rawSize = if (hasJsonValue(json, "sizeRatio")) {
            defaultValue?.sizeRatio ?: shellDefault.sizeRatio
        } else {
            shellDefault.sizeRatio
        }
        // Clamping happens before the fixed-mode check, so any non-positive input is normalised to
        // 0 first.
        val boundedSize = clampSizeRatio("$label.sizeRatio", rawSize)
        return shellDefault.copy(
            passFile = if (hasJsonValue(json, "passFile")) {
                defaultValue?.passFile ?: shellDefault.passFile
            } else {
                shellDefault.passFile
            },
            width = if (hasJsonValue(json, "width")) {
                defaultValue?.width ?: shellDefault.width
            } else {
                shellDefault.width
            },
            height = if (hasJsonValue(json, "height")) {
                defaultValue?.height ?: shellDefault.height
            } else {
                shellDefault.height
            },
            sizeRatio = boundedSize,
            stateFormat = if (hasJsonValue(json, "stateFormat")) {
                defaultValue?.stateFormat ?: shellDefault.stateFormat
            } else {
                shellDefault.stateFormat
            }
        ).let { config ->
            if (config.passFile.isBlank()) {
                ShaderLogger.warn(
                    "Shader.ShaderLoader",
                    "$label.passFile 为空，忽略该 Pass 配置"
                )
                // Non-local return from parsePassConfig out of the let block.
                return null
            }
            if (config.sizeRatio <= 0f && (config.width <= 0 || config.height <= 0)) {
                throw IllegalArgumentException(
                    "$label 使用 fixed 模式时必须提供正整数 width/height，当前 width=${config.width}, height=${config.height}"
                )
            }
            config
        }
    }

    // Only keys present in the JSON take the Gson-parsed value; the rest keep the defaults.
    private fun parseManifest(manifestText: String): ShaderManifest {
        val shellDefault = ShaderManifest()
        // Gson supplies the typed values; a null result falls back to the defaults.
        val defaultManifest = gson.fromJson(manifestText, ShaderManifest::class.java) ?: shellDefault
        // Separate tree parse used only to test which keys exist; text that is not a JSON object
        // throws here.
        val manifestJson = JsonParser.parseString(manifestText).asJsonObject

        // The old key is only warned about; its value is not read.
        if (hasJsonValue(manifestJson, "bufferPassConfig")) {
            ShaderLogger.warn(
                "Shader.ShaderLoader",
                "manifest 中的 bufferPassConfig 已不再支持，请改用 passAConfig/passBConfig"
            )
        }

        return shellDefault.copy(
            materialFile = if (hasJsonValue(manifestJson, "materialFile")) {
                defaultManifest.materialFile ?: shellDefault.materialFile
            } else {
                shellDefault.materialFile
            },
            isFront = if (hasJsonValue(manifestJson, "isFront")) {
                defaultManifest.isFront
            } else {
                shellDefault.isFront
            },
            coverBkgColor = if (hasJsonValue(manifestJson, "coverBkgColor")) {
                defaultManifest.coverBkgColor
            } else {
                shellDefault.coverBkgColor
            },
            passAConfig = if (hasJsonValue(manifestJson, "passAConfig")) {
                // getAsJsonObject throws if the value is not an object, which loadPackage reports
                // as a failed load.
                parsePassConfig(defaultManifest.passAConfig, manifestJson.getAsJsonObject("passAConfig"), "passAConfig")
            } else {
                shellDefault.passAConfig
            },
            passBConfig = if (hasJsonValue(manifestJson, "passBConfig")) {
                parsePassConfig(defaultManifest.passBConfig, manifestJson.getAsJsonObject("passBConfig"), "passBConfig")
            } else {
                shellDefault.passBConfig
            },
            channels = if (hasJsonValue(manifestJson, "channels")) {
                parseChannelsConfig(manifestJson.get("channels"))
            } else {
                shellDefault.channels
            },
            render = if (hasJsonValue(manifestJson, "render")) {
                parseRenderConfig(defaultManifest.render, manifestJson.getAsJsonObject("render"))
            } else {
                shellDefault.render
            }
        )
    }

    /**
     * Copies the file into a direct, native-order buffer rewound to position 0 so readers start at
     * the first byte; a missing file or a read error yields null.
     */
    private fun readBuffer(reader: FolderReader, fileName: String): ByteBuffer? {
        return try {
            val bytes = reader.readBytes(fileName) ?: return null
            val buffer = ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder())
            buffer.put(bytes)
            buffer.rewind()
            buffer
        } catch (e: Exception) {
            ShaderLogger.error("Shader.ShaderLoader", "读取二进制失败: $fileName, error: ${e.message}")
            null
        }
    }

    /**
     * Pass B may only appear together with pass A and its loaded material; either violation
     * throws, which loadPackage turns into null.
     */
    private fun validateConfig(config: ShaderRuntimeConfig, passABuffer: ByteBuffer?) {
        if (config.passBConfig != null && config.passAConfig == null) {
            throw IllegalArgumentException("passBConfig 依赖 passAConfig，当前协议不支持仅配置 B pass")
        }
        if (config.passBConfig != null && passABuffer == null) {
            throw IllegalStateException("passBConfig 依赖 A pass 材质，但 passAConfig.passFile 加载失败")
        }
    }

    fun loadPackage(folderPath: String): ShaderPackage? {
        // Only absolute paths are accepted; anything else fails without touching the file system.
        if (!folderPath.startsWith("/")) {
            ShaderLogger.error("Shader.ShaderLoader", "仅支持本地目录路径: $folderPath")
            return null
        }

        return try {
            val reader = FolderReader.open(folderPath)
            val manifestBytes = reader.readBytes("manifest.json")
                ?: throw IllegalStateException("manifest.json 无法读取")
            val manifestText = String(manifestBytes, Charsets.UTF_8)
            val manifest = parseManifest(manifestText)

            // A missing material file returns null at once, whereas a missing pass file throws;
            // both end in a null result.
            val pcBuffer = readBuffer(reader, manifest.materialFile) ?: return null
            // Buffers are read from the unclamped manifest configs; clamping only alters
            // sizeRatio, so passFile is the same. If parsePassConfig dropped pass A, passABuffer
            // is null and a present pass B fails validateConfig.
            val passABuffer = manifest.passAConfig?.let {
                readBuffer(reader, it.passFile)
                    ?: throw IllegalStateException("passAConfig.passFile 无法读取: ${it.passFile}")
            }
            val passBBuffer = manifest.passBConfig?.let {
                readBuffer(reader, it.passFile)
                    ?: throw IllegalStateException("passBConfig.passFile 无法读取: ${it.passFile}")
            }

            val runtime = ShaderRuntimeConfig(
                passAConfig = clampPassSize(manifest.passAConfig, manifest.render, "passAConfig"),
                passBConfig = clampPassSize(manifest.passBConfig, manifest.render, "passBConfig"),
                channels = manifest.channels,
                render = manifest.render
            )
            validateConfig(runtime, passABuffer)

            // The open reader is handed to the package as resourceReader together with the folder
            // path.
            ShaderPackage(
                config = runtime,
                passImageBuffer = pcBuffer,
                passABuffer = passABuffer,
                passBBuffer = passBBuffer,
                resourceReader = reader,
                fileDir = folderPath,
                isFront = manifest.isFront,
                coverBkgColor = manifest.coverBkgColor
            )
        } catch (e: Exception) {
            ShaderLogger.error("Shader.ShaderLoader", "加载皮肤包失败: $folderPath, error: ${e.message}")
            null
        }
    }
}
