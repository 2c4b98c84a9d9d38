/*
 * Decides whether a text belongs to a fixed character set, chosen first from a language name and
 * then replaced outright when keyboardType is one of the codes 30 to 36. The final test is
 * String.contains on that set. It is a substring check rather than a per-character one, so single
 * characters and runs that appear contiguously in the set pass, and others fail.
 */
package com.lorrelix.ime.util

/**
 * Utility class for checking characters against language-specific alphabets.
 */
object LanguageAlphabetUtils {
    
    /**
     * Checks if a character is in the specified language's alphabet.
     * 
     * @param text The character/text to check
     * @param language The language code (e.g., "arabic", "french", "english")
     * @param keyboardType The keyboard type
     * @return true if the text is contained in the alphabet, false otherwise
     */
    @JvmStatic
    fun isTextInAlphabet(text: String, language: String?, keyboardType: Int): Boolean {
        // A null or empty language returns false before keyboardType is checked, so codes 30 to 36
        // cannot produce a match on their own.
        if (language.isNullOrEmpty()) {
            return false
        }
        
        // Determine the base character set based on language
        var allChar = when {
            // Names are compared exactly, so "Arabic" or "fr" fall to the empty set. An empty set
            // still matches an empty text, because contains("") is true.
            language == "arabic" -> 
                "\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0630\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u062f\u0626\u0698\u06af\u06a9\u0622\u0623\u0625\u0671\u067e\u069c\u06a8\u06a5\u06a4\u06a2\u0686\u0656\u0670\u0653\u0650\u0655\u064e\u0654\u0652\u064d\u064c\u0651\u064b\u064f\u0640"

            // Only lowercase ASCII letters appear here, so "A" fails for "french" unless a
            // keyboard code replaces the set.
            language == "french" -> 
                "'-abcdefghijklmnopqrstuvwxyz\u00aa\u00ba\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f8\u00f9\u00fa\u00fb\u00fc\u00ff\u0101\u0107\u010d\u0113\u0117\u0119\u012b\u012f\u014d\u0153\u016b"

            // Because "'-" sits right before "a", runs such as "-a" or "abc" pass, while "ba"
            // fails because the whole text must occur in that order.
            language == "english" -> 
                "'-abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

            else -> 
                ""
        }
        
        // Override with keyboard-type-specific character sets
        when (keyboardType) {
            // A matching code discards the language set whatever language was given; any other
            // code keeps it.
            30 -> allChar = "qwertyu\u0131op\u011f\u00fcasdfghjkl\u015fizxcvbnm\u00f6\u00e7QWERTYUIOP\u011e\u00dcASDFGHJKL\u015e\u0130ZXCVBNM\u00d6\u00c7-"
            // Same string as the "arabic" branch, so code 31 answers like that language even when
            // language is "english".
            31 -> allChar = "\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u0634\u0633\u064a\u0628\u0644\u0627\u062a\u0646\u0645\u0643\u0637\u0630\u0621\u0624\u0631\u0649\u0629\u0648\u0632\u0638\u062f\u0626\u0698\u06af\u06a9\u0622\u0623\u0625\u0671\u067e\u069c\u06a8\u06a5\u06a4\u06a2\u0686\u0656\u0670\u0653\u0650\u0655\u064e\u0654\u0652\u064d\u064c\u0651\u064b\u064f\u0640"
            // Same string as the "french" branch, so uppercase ASCII still fails under code 32.
            32 -> allChar = "'-abcdefghijklmnopqrstuvwxyz\u00aa\u00ba\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f8\u00f9\u00fa\u00fb\u00fc\u00ff\u0101\u0107\u010d\u0113\u0117\u0119\u012b\u012f\u014d\u0153\u016b"
            33 -> allChar = "\u076d\u076b\u076a\u0769\u0767\u0766\u0765\u0764\u0763\u0762\u0761\u0760\u075f\u075e\u075d\u075c\u0758\u0757\u0755\u0754\u0753\u0752\u0751\u0750\u06fc\u06fb\u06fa\u06d2\u06cf\u06cd\u06cc\u06cb\u06ca\u06c5\u06c1\u06bf\u06bd\u06ba\u06b9\u06b8\u06b7\u06b6\u06b4\u06b3\u06b2\u06b1\u06af\u06ad\u06ac\u06aa\u06a9\u06a8\u06a7\u06a6\u06a5\u06a4\u06a3\u06a2\u06a0\u069f\u069e\u069d\u069b\u069a\u0699\u0698\u0697\u0696\u0694\u0690\u068e\u068d\u068c\u068b\u068a\u0687\u0686\u0685\u0684\u0683\u0682\u0681\u0680\u067f\u067e\u067d\u067c\u067b\u067a\u0679\u0675\u066e\u0652\u064a\u0648\u0647\u0646\u0645\u0644\u0643\u0642\u0641\u063a\u0639\u0638\u0637\u0636\u0635\u0634\u0633\u0632\u0631\u0630\u062f\u062e\u062d\u062c\u062b\u062a\u0629\u0628\u0627\u0626\u0625\u0624\u0623\u0622\u0621"
            34 -> allChar = "\u0439\u0446\u0443\u043a\u0435\u043d\u0433\u0448\u0449\u0437\u0445\u0444\u044b\u0432\u0430\u043f\u0440\u043e\u043b\u0434\u0436\u044d\u044f\u0447\u0441\u043c\u0438\u0442\u044c\u0431\u044e\u044a\u0451\u0419\u0426\u0423\u041a\u0415\u041d\u0413\u0428\u0429\u0417\u0425\u0424\u042b\u0412\u0410\u041f\u0420\u041e\u041b\u0414\u0416\u042d\u042f\u0427\u0421\u041c\u0418\u0422\u042c\u0411\u042e\u042a\u0401-"
            // Codes 35 and 36 list uppercase ASCII and begin with "'-", so "A" and "'" pass; the
            // set for code 30 has no apostrophe.
            35 -> allChar = "'-abcdefghijklmnopqrstuvwxyz\u00e1\u00e9\u00ed\u00f1\u00f3\u00fa\u00fcABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c1\u00c9\u00cd\u00d1\u00d3\u00da\u00dc"
            36 -> allChar = "'-abcdefghijklmnopqrstuvwxyz\u00e0\u00e1\u00e8\u00e9\u00ec\u00ed\u00ee\u00f2\u00f3\u00f9\u00faABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c0\u00c1\u00c8\u00c9\u00cc\u00cd\u00ce\u00d2\u00d3\u00d9\u00da"
        }
        
        // Check if the text is contained in the alphabet
        return allChar.contains(text)
    }
}
