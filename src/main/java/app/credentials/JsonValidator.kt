/*
 * Reports whether a string parses as a JSON object, using org.json.
 */
package app.credentials

import androidx.annotation.RestrictTo
import org.json.JSONObject

/** @hide */
internal class JsonValidator {
    companion object {
        /** @hide */
        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        fun isJsonObject(jsonString: String): Boolean {
            // An empty string is rejected before any parsing is attempted.
            if (jsonString.isEmpty()) {
                return false
            }
            // Any exception thrown by the constructor, such as for arrays or malformed text, is
            // turned into false.
            return try {
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
