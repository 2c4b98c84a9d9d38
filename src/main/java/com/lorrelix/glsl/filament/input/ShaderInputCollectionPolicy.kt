package com.lorrelix.glsl.filament.input

/**
 * Small runtime policy used by the input bridge.
 *
 * The names mirror uniform capability families, but collection is split into
 * "basic" and "heavy" paths.
 */
data class ShaderInputCollectionPolicy(
    val collectTouchBasic: Boolean,
    val collectTouchHeavy: Boolean,
    val collectKeyboardBasic: Boolean,
    val collectKeyboardHeavy: Boolean,
    val collectSensors: Boolean,
) {
    /**
     * Basic and heavy are independent flags. The bridge checks for either, so heavy does not imply
     * basic.
     */
    fun isTouchBasicEnabled(): Boolean = collectTouchBasic
    fun isTouchHeavyEnabled(): Boolean = collectTouchHeavy
    fun isKeyboardBasicEnabled(): Boolean = collectKeyboardBasic
    fun isKeyboardHeavyEnabled(): Boolean = collectKeyboardHeavy
    fun isSensorsEnabled(): Boolean = collectSensors

    companion object {
        fun all(): ShaderInputCollectionPolicy = ShaderInputCollectionPolicy(
            collectTouchBasic = true,
            collectTouchHeavy = true,
            collectKeyboardBasic = true,
            collectKeyboardHeavy = true,
            collectSensors = true,
        )

        fun none(): ShaderInputCollectionPolicy = ShaderInputCollectionPolicy(
            collectTouchBasic = false,
            collectTouchHeavy = false,
            collectKeyboardBasic = false,
            collectKeyboardHeavy = false,
            collectSensors = false,
        )

        /**
         * Build a policy from the set of uniforms actually declared in the shader.
         *
         * Returns [none] if nothing is declared — the input bridge should still
         * write a minimal set of mandatory uniforms (iTime, iFrame, iResolution).
         */
        fun from(declaredUniforms: Set<String>): ShaderInputCollectionPolicy {
            // An empty set gives all flags false, which equals none() under data-class equality.
            fun anyIn(set: Set<String>) = declaredUniforms.any { it in set }
            return ShaderInputCollectionPolicy(
                collectTouchBasic = anyIn(InputUniforms.INSTANCE.touchUniforms),
                collectTouchHeavy = anyIn(InputUniforms.INSTANCE.touchPointUniforms),
                collectKeyboardBasic = anyIn(InputUniforms.INSTANCE.keyMetaUniforms),
                collectKeyboardHeavy = anyIn(InputUniforms.INSTANCE.keyUniforms),
                collectSensors = anyIn(InputUniforms.INSTANCE.gravityUniforms),
            )
        }
    }
}
