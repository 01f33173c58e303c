/*
 * Named integer constants for payment error categories, valued one through six.
 */
package com.renrenex.taxi.common.activities.payment

object PaymentErrorCode {

    const val UNKNOWN_ERROR = 1
    const val TIMEOUT_ERROR = 2
    const val NO_CONNECTION_ERROR = 3
    const val SERVER_ERROR = 4
    const val PAYMENT_CANCELLED_ERROR = 5
    const val PAYMENT_REFUSED_ERROR = 6
}
