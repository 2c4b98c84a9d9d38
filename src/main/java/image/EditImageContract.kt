package image

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.lorrelix.expressmaker.ExpressCropActivity
import java.io.File

/** A picked photo to cut for a sticker, and the folder the cut picture goes to. */
class EditImageInput(val uri: Uri, val directoryPath: String)

/** Cuts the photo to its face square (ExpressCropActivity); the result is the cut picture, null when cancelled. */
class EditImageContract : ActivityResultContract<EditImageInput, Uri?>() {
    override fun createIntent(context: Context, input: EditImageInput): Intent =
        Intent(context, ExpressCropActivity::class.java).setData(input.uri).putExtra("dir", input.directoryPath)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.getStringExtra("image")?.takeIf { resultCode == Activity.RESULT_OK }?.let { Uri.fromFile(File(it)) }
}
