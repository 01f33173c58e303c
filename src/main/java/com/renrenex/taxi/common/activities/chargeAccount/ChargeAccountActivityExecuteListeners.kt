package com.renrenex.taxi.common.activities.chargeAccount

import android.app.AlertDialog
import com.renrenex.taxi.common.models.PaymentGateway

// The listeners ChargeAccountActivityExecuteHandler sets up, the same as those of applyWalletInfo.

fun NoGatewayOkListener(dialog: AlertDialog, handler: ChargeAccountActivityExecuteHandler) = DismissAndExitListener(dialog, handler.owner)

fun EmptyRecordOkListener(dialog: AlertDialog, handler: ChargeAccountActivityExecuteHandler) = DismissAndExitEmptyListener(dialog, handler.owner)

fun SelectionListener(handler: ChargeAccountActivityExecuteHandler) = BalanceItemClickListener(handler.owner)

fun GatewayClickListener(gateway: PaymentGateway, handler: ChargeAccountActivityExecuteHandler) = GatewayButtonClickListener(gateway, handler.owner)

typealias WalletItemComparator<T> = WalletAmountComparator<T>
