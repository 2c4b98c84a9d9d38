package com.lorrelix.api.model

/** The answer of the upload-token request: where to post a file and the token that lets it in. */
class UploadTokenResp(var result: Int = -1, var data: Data? = null) {
    class Data(var token: String? = null, var upload_host: String? = null)
}

/** The answer of a file upload: the key the file is stored under, on the host that serves it. */
class UploadResp(var key: String? = null, var host: String? = null)
