package com.renrenex.taxi.common.activities.chargeAccount

// The listeners of the wallet-info reply reach the screen through WalletResponseHandler.
typealias ChargeResponseHandler = WalletResponseHandler

typealias CreateDialogHandler = WalletResponseHandler

val CreateDialogHandler.outer get() = execution

internal typealias NoGatewayDismissListener = DismissAndFinishFirstListener

internal typealias EmptyWalletDismissListener = DismissAndFinishSecondListener
