package runtime.shader

import android.content.Context
import com.google.android.filament.Engine
import com.google.android.filament.Renderer

/** 运行时上下文，提供 Engine 与上下文。 */
data class RuntimeContext(
    val appContext: Context,
    val engine: Engine,
    val renderer: Renderer,
)
