/*
 * Finds the shader id and file path used to probe a skin. The id comes from the skin's shaderId
 * or, for two specific skin names, from the name itself. With no id, the skin directory is
 * scanned, but only when AppConfig allows a fallback. With an id, a versioned file in the shader
 * directory is preferred, then a versioned file in the skin directory, then a file named just the
 * id in the skin directory.
 */
@file:JvmName("ShaderPairResolver")

package com.lorrelix.ime.shader

import android.content.Context
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import java.io.File

/**
 * Returns null when context or skin is null. The last branch returns its path without checking
 * that the file exists, so a non-null result does not mean a file is present.
 */
fun resolveProbePair(context: Context?, skin: Skin?): Pair<String, String>? {
    val resolvedContext = context ?: return null
    val resolvedSkin = skin ?: return null

    var id = resolvedSkin.shaderId
    if (id.isNullOrEmpty()) {
        val name = resolvedSkin.getName()
        id = when {
            "skin_yutang_d3" == name -> "skin_yutang_d3"
            "skin_blackcat_shake" == name -> "skin_blackcat_shake"
            else -> null
        }
    }
    if (id.isNullOrEmpty()) {
        if (!AppConfig.isShaderFallbackAllowed()) {
            return null
        }
        return findInstalledShader(resolvedContext, resolvedSkin)
    }

    val shaderDir = FileUtils.getShaderDir(resolvedContext)
    // Example: if id were "wave" and SHADER_VERSION were 3, the file name would be "wave.v3.fx".
    val versioned = File(
        shaderDir,
        "$id.v${FilamentKeyboardEffectController.SHADER_VERSION}.fx"
    )
    if (versioned.exists()) {
        return id to versioned.absolutePath
    }

    val skinDir = SkinManager.getSkinDir(resolvedContext, resolvedSkin)
    val versionedInSkin = File(
        skinDir,
        "$id.v${FilamentKeyboardEffectController.SHADER_VERSION}.fx"
    )
    if (versionedInSkin.exists()) {
        return id to versionedInSkin.absolutePath
    }

    val legacy = File(skinDir, id)
    return id to legacy.absolutePath
}

/**
 * listFiles gives no defined order, so when several files match, whichever comes first is used. A
 * file named only the suffix gives an empty id and is skipped.
 */
private fun findInstalledShader(context: Context, skin: Skin): Pair<String, String>? {
    val skinDir = File(SkinManager.getSkinDir(context, skin))
    if (!skinDir.exists() || !skinDir.isDirectory) {
        return null
    }
    val suffix = ".v${FilamentKeyboardEffectController.SHADER_VERSION}.fx"
    val files = skinDir.listFiles() ?: return null
    for (file in files) {
        if (!file.isFile) {
            continue
        }
        val fileName = file.name
        if (!fileName.endsWith(suffix)) {
            continue
        }
        val shaderId = fileName.removeSuffix(suffix)
        if (shaderId.isNotEmpty()) {
            return shaderId to file.absolutePath
        }
    }
    return null
}
