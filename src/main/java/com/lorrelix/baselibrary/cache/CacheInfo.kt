package com.lorrelix.baselibrary.cache

import android.content.Context
import app.prefs.SettingKeys
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 缓存信息
 * context: Android上下文，用于获取缓存目录
 * cacheKey: 缓存键（可选，如果为空则由请求生成）
 * cacheDir: 缓存目录
 * expirySeconds: 缓存有效期（秒），默认1天；SettingKeys.enabled 时为1分钟
 * maxSizeBytes: 缓存最大大小（字节），默认16MB
 * allowStale: 是否允许过期缓存
 * cacheEnabled: 是否先读取缓存
 * fallbackOnError: 错误时是否返回缓存数据
 */
abstract class CacheInfo<T>(
    val context: Context,
    var cacheKey: String = "",
    val cacheDir: File = CacheDirs.getCacheDir(context),
    val expirySeconds: Int = if (SettingKeys.enabled) 60 else 60 * 60 * 24,
    val maxSizeBytes: Long = 16L * 1024 * 1024,
    val allowStale: Boolean = false,
    val cacheEnabled: Boolean = true,
    val fallbackOnError: Boolean = false
) {
    /** 从子类的泛型参数中提取 [T]，供磁盘缓存做类型反序列化 */
    val dataType: Type
        get() {
            // Works only for a direct subclass with a concrete type argument, such as object :
            // CacheInfo<Foo>(ctx). Otherwise the cast or the type lookup fails.
            val genericSuper = javaClass.genericSuperclass as ParameterizedType
            return genericSuper.actualTypeArguments[0]
        }

}
