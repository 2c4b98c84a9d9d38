/*
 * Decides whether the Filament shader path may run on this device and how many bytes of offscreen
 * budget it gets. decide returns the in-memory Decision first, then a copy persisted in
 * PreferenceStore, and otherwise runs evaluate and writes the result back with saveDecision. A
 * stored copy is reused only while its POLICY_VERSION and Build.FINGERPRINT match the current
 * values, so a system update or a version bump forces a fresh evaluation.
 */
package com.lorrelix.glsl.filament.guard

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.lorrelix.glsl.filament.util.PreferenceStore

object ShaderDevicePolicy {
    private const val MEGABYTE_BYTES = 1024L * 1024L
    private const val DEFAULT_BUDGET_BYTES = 6L * MEGABYTE_BYTES
    private const val MEDIUM_BUDGET_BYTES = 10L * MEGABYTE_BYTES
    private const val LARGE_BUDGET_BYTES = 16L * MEGABYTE_BYTES

    // Minimum physical RAM for running Filament
    private const val MIN_PHYSICAL_RAM_BYTES = 3.4359738368E9 // 3.2 GiB

    /**
     * Volatile so that the unlocked read in decide sees a Decision fully published by another
     * thread's write inside the lock.
     */
    @Volatile
    private var cachedDecision: Decision? = null

    /**
     * The first read skips the lock on the common path, and the second read inside the lock stops
     * two threads from both evaluating. With force = true, memory and storage are both skipped,
     * and the new result overwrites both.
     */
    fun decide(context: Context, force: Boolean = false): Decision {
        if (!force) {
            cachedDecision?.let { return it }
        }
        synchronized(this) {
            if (!force) {
                cachedDecision?.let { return it }
                loadCachedDecision(context.applicationContext)?.let {
                    cachedDecision = it
                    return it
                }
            }
            val decision = evaluate(context.applicationContext)
            saveDecision(context.applicationContext, decision)
            cachedDecision = decision
            return decision
        }
    }

    fun budgetBytes(context: Context): Long {
        return decide(context).offscreenBudgetBytes
    }

    /**
     * Only the in-memory copy is dropped. The persisted decision survives, so the next decide
     * reloads it unless the version or fingerprint has changed.
     */
    fun clearCache() {
        synchronized(this) {
            cachedDecision = null
        }
    }

    /**
     * Checks run in a fixed order and the first one that fails supplies the reason. The budget is
     * computed up front, so blocked decisions still carry one.
     */
    private fun evaluate(context: Context): Decision {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        // This stays 0 when the service is unavailable; the physical RAM check below is then
        // skipped and budgetForRam returns the default.
        val totalRam = memoryInfo.totalMem
        val budget = budgetForRam(totalRam)

        // API level check
        if (Build.VERSION.SDK_INT < MIN_API_LEVEL) {
            return Decision(blocked = true, reason = "API_LEVEL_TOO_LOW (${Build.VERSION.SDK_INT} < $MIN_API_LEVEL)", offscreenBudgetBytes = budget)
        }

        // System low-RAM flag
        if (activityManager?.isLowRamDevice == true) {
            return Decision(blocked = true, reason = "SYSTEM_LOW_RAM_FLAG", offscreenBudgetBytes = budget)
        }

        // Physical RAM below the minimum
        if (totalRam > 0 && totalRam < MIN_PHYSICAL_RAM_BYTES) {
            return Decision(blocked = true, reason = "INSUFFICIENT_PHYSICAL_RAM (${totalRam / MEGABYTE_BYTES}MB)", offscreenBudgetBytes = budget)
        }

        // SoC denylist
        val hardware = Build.HARDWARE?.lowercase() ?: ""
        val board = Build.BOARD?.lowercase() ?: ""
        val model = Build.MODEL?.lowercase() ?: ""
        val device = Build.DEVICE?.lowercase() ?: ""

        // Tokens match as substrings of the lowercased build strings, and the first token in set
        // order wins; for example, a board string "msm8916_v2" blocks with reason "UNSUPPORTED_SOC
        // (msm8916)".
        val matchedSoc = UNSUPPORTED_SOC_TOKENS.firstOrNull { token ->
            hardware.contains(token) || board.contains(token)
        }
        if (matchedSoc != null) {
            return Decision(blocked = true, reason = "UNSUPPORTED_SOC ($matchedSoc)", offscreenBudgetBytes = budget)
        }

        // Model tokens are matched anywhere in MODEL or DEVICE, so "sm-j" blocks every string
        // containing it, such as "sm-j260f".
        val matchedModel = UNSUPPORTED_MODEL_TOKENS.firstOrNull { token ->
            model.contains(token) || device.contains(token)
        }
        if (matchedModel != null) {
            return Decision(blocked = true, reason = "UNSUPPORTED_DEVICE_MODEL ($matchedModel)", offscreenBudgetBytes = budget)
        }

        return Decision(blocked = false, reason = "ALLOWED", offscreenBudgetBytes = budget)
    }

    /**
     * Thresholds are in binary GiB: 8 GiB and up gives 16 MiB, 6 GiB up to 8 gives 10 MiB, and
     * anything lower gives 6 MiB. For example, 7.5 GiB gets 10 MiB, and an unknown size of 0 gets
     * 6 MiB.
     */
    private fun budgetForRam(totalRamBytes: Long): Long {
        if (totalRamBytes <= 0L) {
            return DEFAULT_BUDGET_BYTES
        }
        return when {
            totalRamBytes >= 8L * 1024L * MEGABYTE_BYTES -> LARGE_BUDGET_BYTES
            totalRamBytes >= 6L * 1024L * MEGABYTE_BYTES -> MEDIUM_BUDGET_BYTES
            else -> DEFAULT_BUDGET_BYTES
        }
    }

    /**
     * Returns null, which forces re-evaluation, when the version or fingerprint differs, a field
     * is missing or the reason is blank. contains is checked first because the getters' defaults
     * would otherwise pass as stored values.
     */
    private fun loadCachedDecision(context: Context): Decision? {
        val version = PreferenceStore.getInt(context, "device_policy", "device_policy_version", -1)
        val fingerprint = PreferenceStore.getString(context, "device_policy", "device_policy_fingerprint")
        if (version != POLICY_VERSION || fingerprint != Build.FINGERPRINT) {
            return null
        }
        val blocked = if (PreferenceStore.contains(context, "device_policy", "device_policy_blocked")) {
            PreferenceStore.getBoolean(context, "device_policy", "device_policy_blocked", false)
        } else {
            null
        }
        val reason = PreferenceStore.getString(context, "device_policy", "device_policy_reason")
        val budget = if (PreferenceStore.contains(context, "device_policy", "device_policy_budget_bytes")) {
            PreferenceStore.getLong(context, "device_policy", "device_policy_budget_bytes", DEFAULT_BUDGET_BYTES)
        } else {
            null
        }
        if (blocked == null || reason.isNullOrBlank() || budget == null) {
            return null
        }
        // A stored budget below 1 is raised to 1, so a loaded decision never reports zero or a
        // negative budget.
        return Decision(blocked = blocked, reason = reason, offscreenBudgetBytes = budget.coerceAtLeast(1L))
    }

    /**
     * Version and fingerprint are written alongside the fields so that loadCachedDecision can tell
     * whether the fields still apply.
     */
    private fun saveDecision(context: Context, decision: Decision) {
        PreferenceStore.putInt(context, "device_policy", "device_policy_version", POLICY_VERSION)
        PreferenceStore.putString(context, "device_policy", "device_policy_fingerprint", Build.FINGERPRINT)
        PreferenceStore.putBoolean(context, "device_policy", "device_policy_blocked", decision.blocked)
        PreferenceStore.putString(context, "device_policy", "device_policy_reason", decision.reason)
        PreferenceStore.putLong(context, "device_policy", "device_policy_budget_bytes", decision.offscreenBudgetBytes)
    }

    data class Decision(
        val blocked: Boolean,
        val reason: String,
        val offscreenBudgetBytes: Long
    )

    /**
     * Raising this number makes loadCachedDecision reject every persisted decision.
     */
    private const val POLICY_VERSION = 1
    private const val MIN_API_LEVEL = 26

    private val UNSUPPORTED_SOC_TOKENS = setOf(
        "mt6737",
        "mt6739",
        "mt6580",
        "msm8916",
        "msm8909",
        "sc9832",
        "sc7731"
    )

    private val UNSUPPORTED_MODEL_TOKENS = setOf(
        "sm-j",
        "sm-g53",
        "sm-a01",
        "redmi go",
        "redmi 6a"
    )
}
