/*
 * Holds WebAuthn authenticator selection options and exposes them through getters. By default
 * requireResidentKey is false and userVerification is "preferred".
 */
package app.webauthn

import androidx.annotation.RestrictTo

/**
 * 认证器选择条件
 * @param authenticatorAttachment 认证器附件方式
 * @param residentKey  驻留密钥偏好
 * @param requireResidentKey 是否要求驻留密钥
 * @param userVerification 用户验证偏好
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class AuthenticatorSelectionCriteria(
    private val authenticatorAttachment: String,
    private val residentKey: String,
    private val requireResidentKey: Boolean = false,
    private val userVerification: String = "preferred",
) {
    fun getAttachment(): String {
        return authenticatorAttachment;
    }

    /**
     * Only the explicit flag is returned, so a residentKey of "required" with the default flag
     * still yields false.
     */
    fun isResidentKeyRequired(): Boolean {
        return requireResidentKey;
    }

    fun getResidentKeyPreference(): String {
        return residentKey;
    }

    fun getUserVerificationPreference(): String {
        return userVerification;
    }
}
