/*
 * Marks Drive as authorized, then sets up the Drive service and refreshes the last backup, in that
 * order.
 */
package com.lorrelix.setting

fun BackupActivityKt.onDriveAuthorized() {
    setDriveAuthorized(true)
    callInitDriveService()
    callRefreshLastBackup()
}
