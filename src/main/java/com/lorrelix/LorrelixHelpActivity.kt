/*
 * Provides a developer settings screen for the keyboard app. onCreate inflates DevSettingsBinding
 * and wires every switch and button to a private handler in the companion object, passing the
 * activity in explicitly so those handlers can reach its private binding, logTag and permission
 * helpers. Most handlers copy dictionaries, skins, preferences or a heap dump into the public
 * Downloads directory, and they first check WRITE_EXTERNAL_STORAGE, falling back to
 * requestStoragePermission. The others flip AppConfig.FeatureFlags values, switch Logger output,
 * or write device details and the push token into deviceInfoOutput.
 */
package com.lorrelix

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Debug
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.common.util.info.DeviceInfo
import com.lorrelix.reporterlibrary.EventType
import com.lorrelix.reporterlibrary.ReporterManager
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.CacheNameUtils
import com.lorrelix.util.Logger
import app.ui.binding.DevSettingsBinding
import dict.DictNames
import app.prefs.SettingKeys
import java.io.File

class LorrelixHelpActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any setup call, so every handler below can read it; touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DevSettingsBinding
    /**
     * Used both for the direct request and for the request made after the rationale dialog, so
     * both requests report under the same code.
     */
    private val permissionRequestCode = 10
    private val logTag = "LorrelixDevActivity"

    /**
     * The setup order matters only in that binding must exist first; each setup method only
     * attaches listeners and initial states.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DevSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupSwitches()
        setupUserDictButtons()
        loadLocalDictButtons()
        setupDeviceButtons()
        setupSkinButtons()
        setupBackupButtons()
        setupFlagButtons()
        binding.uploadLog.setOnClickListener { onAdTrackClicked(it) }
    }

    /**
     * Checked states are set before the listeners are attached, because setting isChecked on a
     * switch that already has a listener would fire the handler and rewrite the very setting it
     * was read from.
     */
    private fun setupSwitches() {
        if (Logger.isEnabled) {
            binding.logSwitch.isChecked = true
        }
        val flags = AppConfig.FeatureFlags
        if (flags.isLocalSkinEnabled()) {
            binding.localSkinSwitch.isChecked = true
        }

        binding.logSwitch.setOnCheckedChangeListener { button, checked ->
            onLogSwitchChanged(button, checked)
        }
        binding.localSkinSwitch.setOnCheckedChangeListener { button, checked ->
            onReturnKeyRestartChanged(this, button, checked)
        }
        if (flags.isBpeEnabled()) {
            binding.bpeSwitch.isChecked = true
        }
        binding.bpeSwitch.setOnCheckedChangeListener { button, checked ->
            onFlagSwitchChanged(button, checked)
        }
    }

    private fun setupUserDictButtons() {
        val names = DictNames.NAMES
        binding.exportUserDict.setOnClickListener { backupUserDicts(this, names, it) }
        binding.exportCustomFstDict.setOnClickListener { backupCustomFstDicts(this, it) }
        binding.deleteUserDict.setOnClickListener { deleteUserDicts(names, this, it) }
    }

    private fun loadLocalDictButtons() {
        // Looked up with findViewById rather than through binding, but it lives in the same
        // inflated layout.
        val container = findViewById<LinearLayout>(R.id.replace_main_dict_group)
        // One button per dictionary name, each bound to its own name, so tapping one sets the
        // override for that dictionary only.
        DictNames.NAMES.forEach { name ->
            val button = Button(this)
            button.text = "加载本地 $name 词库"
            button.setOnClickListener { loadLocalDict(this, name, it) }
            container.addView(button)
        }
        // Inserted at index 0 after the loop, so the activity title appears above the generated
        // buttons rather than below them.
        container.addView(TextView(this).apply { text = title }, 0)
        binding.clearAllLocalDict.setOnClickListener { clearDictOverride(it) }
    }

    private fun setupDeviceButtons() {
        binding.deviceInfo.setOnClickListener { showDeviceInfo(this, it) }
        binding.firebaseToken.setOnClickListener { fetchPushToken(this, it) }
    }

    private fun setupSkinButtons() {
        binding.exportSkin.setOnClickListener { backupSkins(this, it) }
        binding.exportCustomSkin.setOnClickListener { showSkinNotReady(this, it) }
    }

    private fun setupBackupButtons() {
        binding.exportAllDatabase.setOnClickListener { backupPrefsAndDb(this, it) }
        binding.dump.setOnClickListener { onDumpHeapClicked(this, it) }
    }

    private fun setupFlagButtons() {
        binding.resetCorrectValue.setOnClickListener { resetFlags(it) }
        binding.setCorrectValue.setOnClickListener { saveFlagsAndReset(this, it) }
    }

    /**
     * Shows the rationale dialog when Android says the user declined before, otherwise asks
     * straight away. Either way the action that called this is not queued, so the user taps the
     * button again once access is granted.
     */
    private fun requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder(this)
                .setMessage("操作需要存储权限")
                .setPositiveButton("确认") { dialog, which ->
                    onPermissionDialogConfirmed(this, dialog, which)
                }
                .create()
                .show()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                permissionRequestCode
            )
        }
    }

    /**
     * Unchecks every correction checkbox, including none, which collectFlags never reads.
     */
    private fun resetCheckboxes() {
        binding.none.isChecked = false
        binding.typo.isChecked = false
        binding.miss.isChecked = false
        binding.over.isChecked = false
        binding.mixOrder.isChecked = false
        binding.missPunc.isChecked = false
        binding.space.isChecked = false
        binding.neighbor.isChecked = false
    }

    // Each checked correction type sets its own bit in the result.
    private fun collectFlags(): Int {
        // Built from bits 0 to 6, so the result ranges from 0 (nothing checked) to 127 (all
        // checked). Example: typo and space checked gives 1 + 32 = 33.
        var value = 0
        if (binding.typo.isChecked) value += 1
        if (binding.miss.isChecked) value += 1 shl 1
        if (binding.over.isChecked) value += 1 shl 2
        if (binding.mixOrder.isChecked) value += 1 shl 3
        if (binding.missPunc.isChecked) value += 1 shl 4
        if (binding.space.isChecked) value += 1 shl 5
        if (binding.neighbor.isChecked) value += 1 shl 6
        return value
    }

    private fun dumpHeap() {
        // Runs on its own thread so that writing the heap to disk does not block the UI thread.
        DumpHeapThread().start()
    }

    /**
     * A nested class, not inner, so the thread holds no reference to the activity; that is also
     * why it logs with a literal tag instead of logTag.
     */
    class DumpHeapThread : Thread() {
        override fun run() {
            val path = "${
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath
            }/com.lorrelix.softkeyboard.iraq_dump.hprof"
            // Removes any earlier dump at the same path so the new file replaces it; delete simply
            // returns false when nothing is there.
            File(path).delete()
            // Downloads may not be writable (no storage access); the failure is logged, not thrown.
            try {
                Debug.dumpHprofData(path)
            } catch (e: Exception) {
                Logger.error("LorrelixDevActivity", "heap dump failed", e)
            }
        }
    }

    companion object {
        /**
         * Copies the shared_prefs directory to Downloads/db/ and the expression database file to
         * Downloads/db/expression, both overwriting existing copies, then shows a done toast.
         */
        private fun backupPrefsAndDb(activity: LorrelixHelpActivity, view: View) {
            val permission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (permission == PackageManager.PERMISSION_GRANTED) {
                val rootPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/db/"
                val prefsDir = File("/data/data/com.lorrelix.softkeyboard.iraq/shared_prefs/")
                val pathDir = File(rootPath)
                // copyRecursively is only attempted when the source is a real directory; when it
                // is missing the step is skipped, and the toast still appears.
                if (prefsDir.exists() && prefsDir.isDirectory) {
                    prefsDir.copyRecursively(pathDir, true)
                }

                val dbPath = File("/data/data/com.lorrelix.softkeyboard.iraq/databases/expression")
                // copyTo throws if the source is absent, hence the check; with overwrite true it
                // also creates the db folder when needed and replaces an older copy.
                if (dbPath.exists()) {
                    val np =
                        "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/db/expression"
                    dbPath.copyTo(File(np), true)
                }
                ToastUtils.show(activity, "操作完成")
            } else {
                activity.requestStoragePermission()
            }
        }

        private fun onDumpHeapClicked(activity: LorrelixHelpActivity, view: View) {
            activity.dumpHeap()
        }

        private fun showDeviceInfo(activity: LorrelixHelpActivity, view: View) {
            // Puts the Android ID, the IMEI from DeviceInfo and a fixed release label into
            // deviceInfoOutput; nothing is stored.
            val sb =
                "设备信息：\n androidID : ${DeviceInfo.getAndroidId(activity)} \n imei: ${DeviceInfo.getImei(activity)}" + " \n release:20260812 06:54, code:590"
            activity.binding.deviceInfoOutput.text = sb
        }

        private fun fetchPushToken(activity: LorrelixHelpActivity, view: View) {
            // The catch only covers exceptions thrown while getting the instance or starting the
            // token task; a failure of the task itself arrives later in onTokenFetched.
            try {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    onTokenFetched(activity, task)
                }
            } catch (e: Exception) {
                activity.binding.deviceInfoOutput.text = "获取失败"
            }
        }

        /**
         * The Tasks listener runs on the main thread by default, so setting the TextView here is
         * allowed. A failed task shows the same failure text as the catch in fetchPushToken.
         */
        private fun onTokenFetched(activity: LorrelixHelpActivity, task: Task<*>) {
            if (task.isSuccessful) {
                // Cast to String because the parameter is typed Task<*>, even though the token
                // task produces a String.
                val result = task.result as String
                val text = "推送token: $result"
                activity.binding.deviceInfoOutput.text = text
            } else {
                activity.binding.deviceInfoOutput.text = "获取失败"
            }
        }

        /**
         * For each name, copies filesDir/<name>.bin to Downloads/userDict/<name>.bin, overwriting.
         * Names without a file are logged and skipped, so one missing dictionary does not stop the
         * rest.
         */
        private fun backupUserDicts(activity: LorrelixHelpActivity, names: Array<String>, view: View) {
            val permission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (permission == PackageManager.PERMISSION_GRANTED) {
                names.forEach { name ->
                    val path = "${activity.filesDir.absolutePath}/$name.bin"
                    val file = File(path)
                    if (file.exists()) {
                        val np =
                            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/userDict/$name.bin"
                        file.copyTo(File(np), true)
                    } else {
                        Logger.log(activity.logTag, "userDict $name not exist")
                    }
                }
            } else {
                activity.requestStoragePermission()
            }
        }

        private fun backupCustomFstDicts(activity: LorrelixHelpActivity, view: View) {
            val permission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // Each listed file name is joined to the source directory with a slash, and to
                // newPath directly because newPath already ends in a slash.
                val srcPath = CacheNameUtils.getCustomFstPath()
                val newPath =
                    "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/customFst/"
                val fileNameList = CacheNameUtils.listCustomFstDicts(true)
                // A null list from listCustomFstDicts skips the loop, so nothing is copied and no
                // message appears.
                fileNameList?.forEach { file ->
                    val fromPath = "$srcPath/$file"
                    val srcFile = File(fromPath)
                    if (srcFile.exists()) {
                        srcFile.copyTo(File(newPath + file), true)
                    } else {
                        Logger.log(activity.logTag, "customFST dict $file not exist")
                    }
                }
            } else {
                activity.requestStoragePermission()
            }
        }

        /**
         * Deletes filesDir/<name>.bin for each name without asking for permission or confirmation,
         * because the files are in app-private storage; each outcome, including a false result
         * from delete, is only logged.
         */
        private fun deleteUserDicts(names: Array<String>, activity: LorrelixHelpActivity, view: View) {
            names.forEach { name ->
                val path = "${activity.filesDir.absolutePath}/$name.bin"
                val file = File(path)
                if (file.exists()) {
                    val result = file.delete()
                    Logger.log(activity.logTag, "delete $name $result")
                } else {
                    Logger.log(activity.logTag, "$name 不存在")
                }
            }
        }

        /**
         * Expects Downloads/<name>.bin and records its absolute path in the dictOverrides map
         * under that name; a missing file gives a toast and leaves the map unchanged.
         */
        private fun loadLocalDict(activity: LorrelixHelpActivity, name: String, view: View) {
            val permission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (permission == PackageManager.PERMISSION_GRANTED) {
                val uriPath =
                    "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/$name.bin"
                val file = File(uriPath)
                if (!file.exists()) {
                    ToastUtils.show(activity, "词库文件不存在")
                } else {
                    AppConfig.FeatureFlags.dictOverrides()[name] = file.absolutePath
                    ToastUtils.show(activity, "设置成功")
                }
            } else {
                activity.requestStoragePermission()
            }
            // Runs after either branch, so the enabled flag always follows the map. Example: after
            // the first successful load the map holds one entry, so the flag becomes true.
            AppConfig.FeatureFlags.setDictOverrideEnabled(
                AppConfig.FeatureFlags.dictOverrides().isNotEmpty()
            )
        }

        /**
         * Only sets the enabled flag to false; loadLocalDict turns it back on whenever the map is
         * not empty.
         */
        private fun clearDictOverride(view: View) {
            AppConfig.FeatureFlags.setDictOverrideEnabled(false)
        }

        private fun resetFlags(view: View) {
            // Stores -1, a value that collectFlags can never produce, since its results stay
            // between 0 and 127.
            AppConfig.FeatureFlags.setCorrectFlags(-1)
        }

        private fun saveFlagsAndReset(activity: LorrelixHelpActivity, view: View) {
            // Saves the bit mask from the current checkboxes and then clears them, so the screen
            // no longer shows which bits were saved.
            AppConfig.FeatureFlags.setCorrectFlags(activity.collectFlags())
            ToastUtils.show(activity, "success")
            activity.resetCheckboxes()
        }

        /**
         * Copies the whole filesDir/skins directory tree into Downloads/skin/, overwriting files
         * already there; the done toast is shown even when there is no skins directory.
         */
        private fun backupSkins(activity: LorrelixHelpActivity, view: View) {
            val permission = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (permission == PackageManager.PERMISSION_GRANTED) {
                val fromPath = "${activity.filesDir.absolutePath}/skins/"
                val rootPath =
                    "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/skin/"
                val skinsDir = File(fromPath)
                val pathDir = File(rootPath)
                if (skinsDir.exists() && skinsDir.isDirectory) {
                    skinsDir.copyRecursively(pathDir, true)
                }
                ToastUtils.show(activity, "操作完成")
            } else {
                activity.requestStoragePermission()
            }
        }

        private fun showSkinNotReady(activity: LorrelixHelpActivity, view: View) {
            ToastUtils.show(activity, "等新的自定义皮肤功能完成后处理")
        }

        /**
         * Turns Logger output on or off right away; setupSwitches reads Logger.isEnabled to show
         * the current state.
         */
        private fun onLogSwitchChanged(button: CompoundButton, enabled: Boolean) {
            Logger.enable(enabled)
        }

        /**
         * Bound to localSkinSwitch. It writes the value to both AppConfig.FeatureFlags and
         * SettingKeys.enabled, and the toast tells the user the change applies after leaving with
         * the back key and reopening the app.
         */
        private fun onReturnKeyRestartChanged(
            activity: LorrelixHelpActivity,
            button: CompoundButton,
            enabled: Boolean
        ) {
            AppConfig.FeatureFlags.setReturnKeyRestart(enabled)
            SettingKeys.enabled = enabled
            ToastUtils.show(activity, "返回键退出应用后重进生效")
        }

        /**
         * Bound to bpeSwitch, whose starting state is read from isBpeEnabled.
         */
        private fun onFlagSwitchChanged(button: CompoundButton, enabled: Boolean) {
            AppConfig.FeatureFlags.setFlagSwitch(enabled)
        }

        /**
         * Bound to the uploadLog button. It sets the ad-track flag and then reports an AD_TRACK
         * event, once per tap.
         */
        private fun onAdTrackClicked(view: View) {
            AppConfig.FeatureFlags.setAdTrack(true)
            ReporterManager.getInstance().report(EventType.AD_TRACK)
        }

        /**
         * Dismisses the rationale dialog before showing the system permission prompt, using the
         * same request code as requestStoragePermission.
         */
        private fun onPermissionDialogConfirmed(
            activity: LorrelixHelpActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                activity.permissionRequestCode
            )
        }
    }
}
