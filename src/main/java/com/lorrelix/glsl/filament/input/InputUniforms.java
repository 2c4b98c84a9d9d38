/*
 * Lists the shader uniform names used for input and sorts some of them into subsets by kind:
 * touch, touch points, keys, key metadata and gravity. getUniformNames returns the full array, and
 * each other getter returns one subset whose members all appear in that array. The time, frame,
 * date and resolution names belong to no subset.
 */
package com.lorrelix.glsl.filament.input;

import java.util.Set;

import kotlin.collections.SetsKt;
import org.jetbrains.annotations.NotNull;

/**
 * 输入相关 uniform 名称定义（Android 侧）。
 */
public final class InputUniforms {

    private InputUniforms() {
    }

    @NotNull
    public static final InputUniforms INSTANCE = new InputUniforms();

    /**
     * Returns the backing array itself, not a copy, so a caller that writes into it changes what
     * every other caller sees.
     */
    @NotNull
    public final String[] getUniformNames() {
        return uniformNames;
    }

    @NotNull
    public final Set<String> getKeyMetaUniforms() {
        return keyMetaUniforms;
    }

    @NotNull
    public final Set<String> getKeyUniforms() {
        return keyUniforms;
    }

    @NotNull
    public final Set<String> getGravityUniforms() {
        return gravityUniforms;
    }

    @NotNull
    public final Set<String> getTouchUniforms() {
        return touchUniforms;
    }

    @NotNull
    public final Set<String> getTouchPointUniforms() {
        return touchPointUniforms;
    }

    @NotNull
    private static final String[] uniformNames = {
            "iTime",
            "iTimeDelta",
            "iFrame",
            "iDate",
            "iResolution",
            "iResolutionA",
            "iResolutionB",
            "iTouch",
            "iTouchCount",
            "iTouchPoints",
            "iTouchPointKeys",
            "iTouchPointMetas",
            "iKeys",
            "iKeyEvents",
            "iKeyVelocity",
            "iKeyCombo",
            "iGravity"
    };

    @NotNull
    private static final Set<String> touchUniforms = SetsKt.setOf("iTouch");

    /**
     * setOf with several elements yields a read-only set that iterates in insertion order; a name
     * added here must also be added to uniformNames.
     */
    @NotNull
    private static final Set<String> touchPointUniforms = SetsKt.setOf(new String[]{
            "iTouchCount",
            "iTouchPoints",
            "iTouchPointKeys",
            "iTouchPointMetas"
    });

    @NotNull
    private static final Set<String> keyMetaUniforms = SetsKt.setOf(new String[]{
            "iKeyVelocity",
            "iKeyCombo"
    });

    @NotNull
    private static final Set<String> keyUniforms = SetsKt.setOf(new String[]{
            "iKeys",
            "iKeyEvents"
    });

    @NotNull
    private static final Set<String> gravityUniforms = SetsKt.setOf("iGravity");
}
