/*
 * Maps each server error name to a string resource. Unknown and UnknownError share one text, and
 * the PIN and OTP statuses ask for a code.
 */
package com.renrenex.taxi.common.networking.socket.interfaces

import androidx.annotation.StringRes
import com.renrenex.taxi.common.R

/**
 * Error names as the server sends them in `{status, message}`.
 */
enum class ErrorStatus(@StringRes val localizedDescription: Int) {
    Unknown(R.string.error_unknown),
    UnknownError(R.string.error_unknown),
    Networking(R.string.error_networking),
    FailedEncoding(R.string.error_failed_encoding),
    PINCodeRequired(R.string.error_pin_code_required),
    OTPCodeRequired(R.string.error_otp_code_required);
}
