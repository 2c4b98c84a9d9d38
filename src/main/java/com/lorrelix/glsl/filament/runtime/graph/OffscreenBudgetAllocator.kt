/*
 * Sizes the offscreen render targets of up to two passes, A and B, so that together they fit a
 * memory budget. Each pass is either fixed (explicit width and height) or ratio-based (sizeRatio >
 * 0, scaled from the screen size). Fixed passes always keep their target size. Only ratio passes
 * are shrunk: to 1x1 when the fixed passes already use the whole budget, or in proportion to their
 * share of the remaining bytes when they do not fit. allocateForPack treats a pass as absent when
 * its shader buffer is missing, and allocateAndLog logs the result, as a warning when the total is
 * over budget.
 */
package com.lorrelix.glsl.filament.runtime.graph

import com.lorrelix.glsl.filament.config.PassConfig
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.util.ShaderLogger
import kotlin.math.floor
import kotlin.math.sqrt

object OffscreenBudgetAllocator {

    /**
     * Final size of one pass and the bytes it costs, as computed by memoryBytes.
     */
    data class PassAllocation(
        val width: Int,
        val height: Int,
        val memoryBytes: Long
    )

    /**
     * A null passA or passB means that pass is absent. Its target fields are then null too, so the
     * log can show requested versus granted size only for passes that exist.
     */
    data class AllocationResult(
        val passA: PassAllocation? = null,
        val passB: PassAllocation? = null,
        val passATargetWidth: Int? = null,
        val passATargetHeight: Int? = null,
        val passAIsRatio: Boolean = false,
        val passBTargetWidth: Int? = null,
        val passBTargetHeight: Int? = null,
        val passBIsRatio: Boolean = false,
        val totalBytes: Long = 0L,
        val budgetBytes: Long = 0L,
        val note: String? = null
    )
    /**
     * Computes each pass's requested size and bytes, splits the bytes into fixed and ratio sums,
     * then shrinks only the ratio passes when needed. totalBytes can still exceed budgetBytes,
     * because fixed passes are never reduced.
     */
    fun allocate(
        width: Int,
        height: Int,
        budgetBytes: Long,
        passAConfig: PassConfig?,
        passBConfig: PassConfig?
    ): AllocationResult {
        /**
         * With no passes, the result carries only the budget, with zero total and no note.
         */
        if (passAConfig == null && passBConfig == null) {
            return AllocationResult(budgetBytes = budgetBytes)
        }

        val passAIsRatio = passAConfig?.sizeRatio?.let { it > 0f } == true
        val passBIsRatio = passBConfig?.sizeRatio?.let { it > 0f } == true

        val (passATargetWidth, passATargetHeight) = targetSize(width, height, passAConfig)
        val (passBTargetWidth, passBTargetHeight) = targetSize(width, height, passBConfig)

        val passABpp = bytesPerPixel(passAConfig?.stateFormat)
        val passBBpp = bytesPerPixel(passBConfig?.stateFormat)

        /**
         * An absent pass adds 0 bytes, even though targetSize returned 0x0 for it.
         */
        val passABytes = passAConfig?.let { memoryBytes(passATargetWidth, passATargetHeight, passABpp) } ?: 0L
        val passBBytes = passBConfig?.let { memoryBytes(passBTargetWidth, passBTargetHeight, passBBpp) } ?: 0L

        /**
         * Fixed bytes are charged against the budget first, and ratio passes compete for whatever
         * is left.
         */
        val fixedBytes = (passAConfig?.takeIf { !passAIsRatio }?.let { passABytes } ?: 0L) +
            (passBConfig?.takeIf { !passBIsRatio }?.let { passBBytes } ?: 0L)
        val ratioBytes = (passAConfig?.takeIf { passAIsRatio }?.let { passABytes } ?: 0L) +
            (passBConfig?.takeIf { passBIsRatio }?.let { passBBytes } ?: 0L)

        var passA = passAConfig?.let {
            PassAllocation(
                width = passATargetWidth,
                height = passATargetHeight,
                memoryBytes = passABytes
            )
        }
        var passB = passBConfig?.let {
            PassAllocation(
                width = passBTargetWidth,
                height = passBTargetHeight,
                memoryBytes = passBBytes
            )
        }
        var note: String? = null

        /**
         * ratioBytes is positive only when at least one ratio pass exists, because any present
         * pass is at least 1x1 and costs at least 8 bytes.
         */
        if (ratioBytes > 0L) {
            val remaining = (budgetBytes - fixedBytes).coerceAtLeast(0L)
            // Fixed passes alone meet or exceed the budget, so each ratio pass falls to 1x1 and
            // the fixed ones stay at full size. If the ratio passes fit in the remaining budget,
            // neither branch runs and they keep their full target size.
            if (fixedBytes >= budgetBytes) {
                if (passAIsRatio) {
                    passA = PassAllocation(
                        width = 1,
                        height = 1,
                        memoryBytes = memoryBytes(1, 1, passABpp)
                    )
                }
                if (passBIsRatio) {
                    passB = PassAllocation(
                        width = 1,
                        height = 1,
                        memoryBytes = memoryBytes(1, 1, passBBpp)
                    )
                }
                note = "fixed pass 已耗尽预算，ratio pass 回退到 1x1"
            } else if (ratioBytes > remaining) {
                // 剩余预算按各 ratio pass 的原始内存占比分配
                if (passAIsRatio) {
                    // Share example: with 3 MB remaining, A needing 4 MB and B needing 2 MB
                    // (ratioBytes 6 MB), A is given 3 × 4 / 6 = 2 MB and B is given 1 MB.
                    passA = scaledAllocation(
                        targetWidth = passATargetWidth,
                        targetHeight = passATargetHeight,
                        targetBytes = passABytes,
                        targetMemoryScale = remaining.toDouble() * passABytes / ratioBytes
                    ) { w, h -> memoryBytes(w, h, passABpp) }
                }
                if (passBIsRatio) {
                    passB = scaledAllocation(
                        targetWidth = passBTargetWidth,
                        targetHeight = passBTargetHeight,
                        targetBytes = passBBytes,
                        targetMemoryScale = remaining.toDouble() * passBBytes / ratioBytes
                    ) { w, h -> memoryBytes(w, h, passBBpp) }
                }
            }
        }

        /**
         * totalBytes is summed from the final allocations, not from the requested sizes.
         */
        return AllocationResult(
            passA = passA,
            passB = passB,
            passATargetWidth = passAConfig?.let { passATargetWidth },
            passATargetHeight = passAConfig?.let { passATargetHeight },
            passAIsRatio = passAIsRatio,
            passBTargetWidth = passBConfig?.let { passBTargetWidth },
            passBTargetHeight = passBConfig?.let { passBTargetHeight },
            passBIsRatio = passBIsRatio,
            totalBytes = (passA?.memoryBytes ?: 0L) + (passB?.memoryBytes ?: 0L),
            budgetBytes = budgetBytes,
            note = note
        )
    }

    /**
     * A config is used only when its shader buffer is also present, which matches the isCompatible
     * checks of the pass nodes.
     */
    fun allocateForPack(
        pack: ShaderPackage,
        width: Int,
        height: Int,
        budgetBytes: Long
    ): AllocationResult {
        val passAConfig = pack.config.passAConfig?.takeIf { pack.passABuffer != null }
        val passBConfig = pack.config.passBConfig?.takeIf { pack.passBBuffer != null }
        return allocate(width, height, budgetBytes, passAConfig, passBConfig)
    }

    fun allocateAndLog(
        tag: String,
        pack: ShaderPackage,
        width: Int,
        height: Int,
        budgetBytes: Long
    ): AllocationResult {
        val allocation = allocateForPack(pack, width, height, budgetBytes)
        logAllocation(tag, allocation)
        return allocation
    }

    /**
     * Memory grows with area, so the side scale is the square root of the byte ratio. For example,
     * a 1000x500 target given a quarter of its bytes gets a scale of 0.5 and becomes 500x250.
     * Flooring keeps the bytes at or below the share, except when the 1-pixel minimum applies.
     */
    private fun scaledAllocation(
        targetWidth: Int,
        targetHeight: Int,
        targetBytes: Long,
        targetMemoryScale: Double,
        bytesFor: (Int, Int) -> Long
    ): PassAllocation {
        // The clamp to [0, 1] means a pass is never enlarged beyond its target size.
        val linearScale = sqrt((targetMemoryScale / targetBytes).coerceIn(0.0, 1.0))
        val scaledWidth = floor(targetWidth * linearScale).toInt().coerceAtLeast(1)
        val scaledHeight = floor(targetHeight * linearScale).toInt().coerceAtLeast(1)
        return PassAllocation(scaledWidth, scaledHeight, bytesFor(scaledWidth, scaledHeight))
    }

    /**
     * An absent config yields 0x0. A ratio config gives, for example, 1080x2400 at 0.5 → 540x1200.
     * A config with neither a ratio nor a positive width and height falls back to 1x1.
     */
    private fun targetSize(width: Int, height: Int, config: PassConfig?): Pair<Int, Int> {
        if (config == null) return 0 to 0
        return if (config.sizeRatio > 0f) {
            floor(width * config.sizeRatio).toInt().coerceAtLeast(1) to
                floor(height * config.sizeRatio).toInt().coerceAtLeast(1)
        } else if (config.width > 0 && config.height > 0) {
            config.width.coerceAtLeast(1) to config.height.coerceAtLeast(1)
        } else {
            1 to 1
        }
    }

    /**
     * Any format other than "rgba8", including null, counts 2.
     */
    private fun bytesPerPixel(format: String?): Int = if (format == "rgba8") 1 else 2

    /**
     * Example: 100x50 with rgba8 costs 100 × 50 × 4 × 1 × 2 = 40000 bytes. The Long math keeps
     * large sizes from overflowing Int.
     */
    private fun memoryBytes(width: Int, height: Int, bytesPerPixel: Int): Long =
        width.toLong() * height.toLong() * 4L * bytesPerPixel.toLong() * 2L

    private fun logAllocation(tag: String, allocation: AllocationResult) {
        // Nothing is logged when neither pass was allocated.
        val message = buildLogMessage(allocation) ?: return
        if (allocation.totalBytes > allocation.budgetBytes) {
            ShaderLogger.warn(tag, message)
        } else {
            ShaderLogger.info(tag, message)
        }
    }

    /**
     * Produces one line per present pass as "requested -> granted, KB", then the total and budget
     * in KB, then the note if it is not blank, all joined by " | ".
     */
    private fun buildLogMessage(allocation: AllocationResult): String? {
        if (allocation.passA == null && allocation.passB == null) {
            return null
        }
        // The capacity covers at most four entries: A, B, the totals line and the note.
        val parts = buildList(5) {
            allocation.passA?.let {
                val sizeMode = if (allocation.passAIsRatio) "ratio" else "fixed"
                add(
                    "A($sizeMode): ${allocation.passATargetWidth}x${allocation.passATargetHeight} -> ${it.width}x${it.height}, ${it.memoryBytes / 1024}KB"
                )
            }
            allocation.passB?.let {
                val sizeMode = if (allocation.passBIsRatio) "ratio" else "fixed"
                add(
                    "B($sizeMode): ${allocation.passBTargetWidth}x${allocation.passBTargetHeight} -> ${it.width}x${it.height}, ${it.memoryBytes / 1024}KB"
                )
            }
            add("总内存=${allocation.totalBytes / 1024}KB, 预算=${allocation.budgetBytes / 1024}KB")
            allocation.note?.takeIf { it.isNotBlank() }?.let(::add)
        }
        return parts.joinToString(" | ")
    }
}
