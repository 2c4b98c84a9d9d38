/*
 * Drives a settings screen that backs up the app's dictionary files to Google Drive and restores
 * them, after a Google sign-in and a grant of the Drive app-data scope. Backup and restore both
 * need a signed-in user, the driveAuthorized flag and a non-null driveHelper; if the last two are
 * missing they start authorizeDrive and ask the user to try again. Authorization either finishes
 * at once or goes through authLauncher to onAuthResult, and both paths end in onDriveAuthorized.
 * The last backup time is cached in preferences under "LAST_BACKUP_TIME", with -1 meaning none.
 * One shared progressDialog field is shown before each Drive task and dismissed by that task's
 * listeners.
 */
package com.lorrelix.setting

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.areatype.widget.ConfirmDialog
import com.lorrelix.baselibrary.utils.EventReporter
import com.lorrelix.baselibrary.utils.PrefUtils as PrefUtil
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.ime.font.FontManager
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.DateFormatUtil
import com.lorrelix.util.Logger as LogUtil
import app.ui.binding.BackupBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupActivityKt : BaseActivity() {
    lateinit var binding: BackupBinding
    /**
     * Added to each dictionary name to form a file path, e.g. "english" becomes
     * "<filesDir>/english.2bin".
     */
    private val backupFileExtension = ".2bin"
    private val logTag: String = "BackupActivityKt"
    private val googleServiceError: String = "Failed to invoke Google service"
    private var arabicPath: String = ""
    private var englishPath: String = ""
    private var emptyPath1: String = ""
    private var emptyPath2: String = ""
    private var emptyPath3: String = ""
    private var frenchPath: String = ""
    private var arabicNodotPath: String = ""
    private lateinit var authLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Stays null until initDriveService gets a Drive client from the sign-in manager; backup,
     * restore and refreshLastBackup all check it before use.
     */
    private var driveHelper: DriveServiceHelper? = null
    // Set once the drive.appdata scope has been granted
    private var driveAuthorized = false
    /**
     * Sentinel for "no backup known", used both as the preference default and as the value from
     * loadFileIdsAsync that is not stored.
     */
    private val noBackupTime: Long = -1L
    /**
     * Holds whichever progress dialog was shown last, so that the async listeners can close it
     * through dismissProgressDialog.
     */
    private var progressDialog: ProgressDialog? = null
    lateinit var googleSigningAuthManager: GoogleSigningAuthManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        googleSigningAuthManager = GoogleSigningAuthManager(this)
        // Registered before updateAccountUi runs, because updateAccountUi calls authorizeDrive,
        // which may launch this launcher; a launcher must also be registered before the activity
        // is started.
        authLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result: ActivityResult ->
            onAuthResult(result)
        }
        // The paths must be set before any button can start a backup, because backup reads them to
        // check which files exist.
        initBackupPaths()
        setupViews()
        updateAccountUi()
        checkGooglePlayServices()
    }

    private fun initBackupPaths() {
        val appPath = filesDir.absolutePath + File.separator
        arabicPath = appPath + "arabic" + backupFileExtension
        englishPath = appPath + "english" + backupFileExtension
        frenchPath = appPath + "french" + backupFileExtension
        arabicNodotPath = appPath + "arabicNodot" + backupFileExtension
    }

    private fun setupViews() {
        binding.tool.toolbar.setTitle(R.string.backup_and_sync)
        binding.tool.toolbar.setTitleTypeface(FontManager.getInstance().typeface)
        binding.tool.toolbar.setNavigationOnClickListener { finish() }
        binding.login.setOnClickListener { loginClick() }
        binding.backupBtn.setOnClickListener { startBackupClick() }
        binding.restoreBtn.setOnClickListener { restoreClick() }

        binding.accountInfo.setOnClickListener { onSignOutClick() }
        // Assigning flags replaces every paint flag, including anti-aliasing, so the next line
        // turns anti-aliasing back on.
        binding.accountInfo.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.accountInfo.paint.isAntiAlias = true
        binding.lastBackupDetail.gravity = Gravity.RIGHT
        binding.accountInfo.gravity = Gravity.RIGHT
    }

    private fun startBackupClick() {
        backup()
        EventReporter(BaseApp.appContext).event("Backup").param("action", "backup_click").report()
    }

    /**
     * With no signed-in user this shows a toast and stops; without Drive authorization it only
     * starts authorization, so the user has to press backup again once it is granted.
     */
    private fun backup() {
        val currentUser = googleSigningAuthManager.currentUser()
        if (currentUser == null) {
            ToastUtils.show(BaseApp.appContext, R.string.please_login_in_google_account)
            return
        }
        val driveService = driveHelper
        if (driveAuthorized && driveService != null) {
            val dlg = ProgressDialog
                .show(
                    this, getString(R.string.backup_sync),
                    getString(R.string.backing_up_data)
                )
            dlg.setCanceledOnTouchOutside(false)
            progressDialog = dlg
            val arabicFile = File(arabicPath)
            val englishFile = File(englishPath)
            val frenchFile = File(frenchPath)
            val arabicNoDotFile = File(arabicNodotPath)
            // One slot per dictionary; slots stay null when the file is absent
            var array: Array<String?> = arrayOfNulls(4)
            if (englishFile.exists()) {
                array[0] = "english"
            }
            if (arabicFile.exists()) {
                array[1] = "arabic"
            }
            if (frenchFile.exists()) {
                array[2] = "french"
            }
            if (arabicNoDotFile.exists()) {
                array[3] = "arabicNodot"
            }
            val task = driveService.backupDictFiles(array)
            task.addOnSuccessListener {
                // The stored time is the local clock at the moment of success, not a time read
                // back from Drive.
                PrefUtil.putLong(BaseApp.appContext, "LAST_BACKUP_TIME", System.currentTimeMillis())
                updateLastBackupText()
                dismissProgressDialog()
                ToastUtils.show(BaseApp.appContext, R.string.backup_success)
                EventReporter(BaseApp.appContext).event("Backup").param("result", "backup_success").report()
            }
                .addOnFailureListener { e ->
                    LogUtil.log(logTag, e.message)
                    dismissProgressDialog()
                    ToastUtils.show(BaseApp.appContext, R.string.backup_fail_try_again)
                    EventReporter(BaseApp.appContext).event("Backup").param("result", "backup_failed").report()
                }
        } else {
            authorizeDrive()
            ToastUtils.showTip(BaseApp.appContext, R.string.please_select_auth_backup)
        }
    }

    private fun loginClick() {
        requestSignIn()
        EventReporter(BaseApp.appContext).event("Backup").param("action", "login").report()
    }

    private fun onSignOutClick() {
        signOut()
    }

    private fun restoreClick() {
        restore()
        EventReporter(BaseApp.appContext).event("Backup").param("action", "restore_click").report()
    }

    /**
     * Uses the same checks as backup, then asks for confirmation, because the remote data
     * overwrites the local data.
     */
    private fun restore() {
        if (googleSigningAuthManager.currentUser() == null) {
            ToastUtils.show(BaseApp.appContext, R.string.please_login_in_google_account)
            return
        }
        if (!driveAuthorized || driveHelper == null) {
            authorizeDrive()
            ToastUtils.showTip(BaseApp.appContext, R.string.please_select_auth_backup)
            return
        }
        val dialog = ConfirmDialog(this)
        dialog.create()
            .setMessage(getString(R.string.local_data_overwrite_by_remote))
            .setNegativeButton(getString(R.string.backup_cancel)) { _, _ ->
                false
            }
            .setPositiveButton(getString(R.string.backup_restore)) { _, _ ->
                val dlg = ProgressDialog.show(
                    this, getString(R.string.backup_restore),
                    getString(R.string.restoring_data)
                )
                dlg.setCanceledOnTouchOutside(false)
                progressDialog = dlg
                // The non-null assertion depends on the driveHelper check made when restore
                // started.
                val task = driveHelper!!.downloadAppDataAsync()
                task.addOnFailureListener { e ->
                    LogUtil.log(logTag, e.message)
                    dismissProgressDialog()
                    EventReporter(BaseApp.appContext).reportError(BaseApp.appContext, e)
                    ToastUtils.showMessage(
                        BaseApp.appContext,
                        getString(R.string.restore_fail_try_again) + e.message
                    )
                    EventReporter(BaseApp.appContext).event("Backup").param("result", "restore_fail").report()
                }
                    .addOnSuccessListener { restored ->
                        dismissProgressDialog()
                        // A successful task that yields false means no backup was found on Drive,
                        // which is reported differently from a failure.
                        if (restored) {
                            ToastUtils.show(BaseApp.appContext, R.string.restore_success)
                            EventReporter(BaseApp.appContext).event("Backup").param("result", "restore_success").report()
                        } else {
                            ToastUtils.show(BaseApp.appContext, R.string.not_found_backup_records)
                        }
                    }
                false
            }
            .show()
    }

    /**
     * Only shows a tip when Play services are not available; it blocks none of the buttons.
     */
    private fun checkGooglePlayServices() {
        val availability = GoogleApiAvailability.getInstance()
        val status = availability.isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            ToastUtils.showTip(BaseApp.appContext, R.string.please_update_google_service)
        }
    }

    /**
     * Asks Drive for the time of the latest backup and caches it unless it equals noBackupTime; it
     * returns silently while driveHelper is null.
     */
    private fun refreshLastBackup() {
        val driveService = driveHelper ?: return
        val dlg = ProgressDialog.show(
            this,
            getString(R.string.backup_and_sync),
            getString(R.string.backup_and_sync),
        )
        dlg.setCanceledOnTouchOutside(false)
        progressDialog = dlg
        driveService.loadFileIdsAsync()
            .addOnFailureListener { e ->
                LogUtil.log(logTag, e.message)
                dismissProgressDialog()
            }
            .addOnSuccessListener { lastTime ->
                if (lastTime != noBackupTime) {
                    PrefUtil.putLong(BaseApp.appContext, "LAST_BACKUP_TIME", lastTime)
                    updateLastBackupText()
                }
                dismissProgressDialog()
            }
    }

    /**
     * Results other than RESULT_OK, such as the user cancelling the consent screen, are ignored,
     * and driveAuthorized stays unchanged.
     */
    private fun onAuthResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val authResult = googleSigningAuthManager.parseAuthResult(result.data).getOrNull()
                val granted = authResult?.grantedScopes
                // Authorization counts as successful only if the granted scopes include the Drive
                // app-data scope; other granted scopes are not enough.
                val driveAuthorizedResult = granted?.contains("https://www.googleapis.com/auth/drive.appdata") == true
                LogUtil.log(logTag, "authResult $driveAuthorizedResult")
                if (driveAuthorizedResult) {
                    onDriveAuthorized()
                }
            } catch (e: Exception) {
                // Any exception from parsing is shown to the user as a toast instead of being
                // thrown.
                ToastUtils.showMessage(this, e.message)
            }
        }
    }

    /**
     * Idempotent: an existing helper is kept, and if no Drive client can be built yet the field
     * stays null.
     */
    private fun initDriveService() {
        if (driveHelper != null) {
            return
        }
        val drive = googleSigningAuthManager.drive() ?: return
        driveHelper = DriveServiceHelper(drive)
    }

    /**
     * The authorize call runs on the IO dispatcher, and a failed result ends the coroutine
     * quietly.
     */
    private fun authorizeDrive() {
        val coroutineScope = this.lifecycleScope
        coroutineScope.launch(Dispatchers.IO) {
            val authorization = googleSigningAuthManager.authorize().getOrNull() ?: return@launch
            // A resolution means the user still has to consent, so its pending intent goes through
            // authLauncher and the outcome arrives in onAuthResult.
            if (authorization.hasResolution()) {
                val pendingIntent = authorization.pendingIntent ?: return@launch
                authLauncher.launch(
                    IntentSenderRequest.Builder(pendingIntent.intentSender).build(),
                )
            } else {
                // No resolution means the scope is already granted, so the authorized handler runs
                // on the main thread right away.
                withContext(Dispatchers.Main) {
                    onDriveAuthorized()
                }
            }
        }
    }

    /**
     * The outcome of the sign-in manager's reLogin is passed to onReLogin on the main thread.
     */
    private fun reLogin() {
        val coroutineScope = this.lifecycleScope
        coroutineScope.launch(Dispatchers.IO) {
            val success = googleSigningAuthManager.reLogin()
            withContext(Dispatchers.Main) {
                onReLogin(success)
            }
        }
    }

    /**
     * Shows the authorization tip first, then waits for the sign-in request off the main thread
     * and passes its result to onRequestSignIn on the main thread.
     */
    private fun requestSignIn() {
        ToastUtils.show(this, R.string.please_select_auth_backup)
        val coroutineScope = this.lifecycleScope
        coroutineScope.launch(Dispatchers.IO) {
            val signedIn = googleSigningAuthManager.requestSignIn(this@BackupActivityKt)
            withContext(Dispatchers.Main) {
                onRequestSignIn(signedIn)
            }
        }
    }

    /**
     * The sign-out action works by calling reLogin, then reports the event.
     */
    private fun signOut() {
        reLogin()
        EventReporter(BaseApp.appContext).event("Backup").param("action", "signOut").report()
    }

    /**
     * When a user is signed in, this shows the email, hides the login button, starts Drive
     * authorization and shows the cached backup time. Otherwise only the login button is shown,
     * and the account text is left as it was.
     */
    private fun updateAccountUi() {
        val account = googleSigningAuthManager.currentUser()
        if (account != null) {
            binding.accountInfo.text = account.email
            binding.login.visibility = View.GONE
            authorizeDrive()
            updateLastBackupText()
        } else {
            binding.login.visibility = View.VISIBLE
        }
    }

    private fun updateLastBackupText() {
        val lastBackupTime =
            PrefUtil.getLong(BaseApp.appContext, "LAST_BACKUP_TIME", noBackupTime)
        if (lastBackupTime == noBackupTime) {
            binding.lastBackupDetail.setText(R.string.last_backup_no)
        } else {
            // The cached epoch milliseconds are formatted with the app's date pattern in the US
            // locale, so the digits are not localized.
            val format = SimpleDateFormat(DateFormatUtil.getDatePattern(), Locale.US)
            binding.lastBackupDetail.text = format.format(Date(lastBackupTime))
        }
    }

    /**
     * Exceptions from dismiss are ignored. The field is cleared only when the dialog was still
     * showing, so a dialog that is already hidden stays referenced until the next one replaces it.
     */
    private fun dismissProgressDialog() {
        val activeDialog = progressDialog
        if (activeDialog?.isShowing == true) {
            try {
                progressDialog?.dismiss()
            } catch (e: Exception) {
            }
            progressDialog = null
        }
    }

    // The members the sign-in result handlers call (OnDriveAuthorized.kt, OnReLogin.kt, OnRequestSignIn.kt).
    internal fun setDriveAuthorized(authorized: Boolean) { driveAuthorized = authorized }
    /**
     * These one-line wrappers only forward to the private members, so code in the same module can
     * drive authorization and refresh without widening their visibility.
     */
    internal fun callInitDriveService() = initDriveService()
    internal fun callRefreshLastBackup() = refreshLastBackup()
    internal fun callRequestSignIn() = requestSignIn()
    internal fun callAuthorizeDrive() = authorizeDrive()
    internal fun getGoogleServiceError() = googleServiceError
}
