package com.lorrelix.baselibrary

/** Build-wide switches of the base library. */
object BaseLibConfig {
    /** The build serves another region than the default one (this build does not). */
    @JvmField
    var isAltRegion = false
}
