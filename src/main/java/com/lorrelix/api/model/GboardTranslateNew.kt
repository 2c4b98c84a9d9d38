package com.lorrelix.api.model

/** The answer of the translation v2 API: {"data":{"translations":[{"translatedText","detectedSourceLanguage"}]}}. */
class GboardTranslateNew {
    var data: DataBean? = null

    class DataBean {
        var translations: List<TranslationsBean>? = null

        class TranslationsBean {
            var translatedText: String? = null
            var detectedSourceLanguage: String? = null
        }
    }
}
