package com.renrenex.taxi.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrenex.taxi.common.R;

/**
 * Binding for R.layout.activity_charge_account (wallet top-up). Three Boolean variables drive what
 * is shown: loadingMode (a progress bar instead of the form), emptyBalance (the "wallet is empty"
 * text) and waitingForPayment (the "waiting for payment" row, with the form hidden). A null
 * variable counts as false.
 */
public abstract class ActivityChargeAccountBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.MaterialAutoCompleteTextView balanceAutocomplete;

    @NonNull
    public final com.stripe.android.view.CardInputWidget cardInput;

    @NonNull
    public final com.google.android.material.button.MaterialButton checkoutButton;

    @NonNull
    public final android.widget.LinearLayout layoutForm;

    @NonNull
    public final android.widget.LinearLayout layoutMethods;

    @NonNull
    public final android.widget.LinearLayout layoutWaitingForPayment;

    @NonNull
    public final android.widget.HorizontalScrollView paymentToggleLayout;

    @NonNull
    public final android.widget.ProgressBar progressLoading;

    @NonNull
    public final android.widget.TextView textAmount;

    @NonNull
    public final android.widget.TextView textEmptyBalance;

    @NonNull
    public final android.widget.TextView titleMethod;

    /**
     * True while the wallet info loads: the progress bar shows and the form hides.
     */
    @Bindable
    protected Boolean mLoadingMode;

    /**
     * True when no balance matches the chosen currency: the empty-wallet text shows.
     */
    @Bindable
    protected Boolean mEmptyBalance;

    /**
     * True while a checkout is pending: the waiting row shows and the form hides.
     */
    @Bindable
    protected Boolean mWaitingForPayment;

    /**
     * The concrete subclass passes the views in this parameter order (alphabetical by field
     * name). Inserting or reordering a parameter means updating its casts to match.
     */
    protected ActivityChargeAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.textfield.MaterialAutoCompleteTextView balanceAutocomplete,
        com.stripe.android.view.CardInputWidget cardInput,
        com.google.android.material.button.MaterialButton checkoutButton,
        android.widget.LinearLayout layoutForm,
        android.widget.LinearLayout layoutMethods,
        android.widget.LinearLayout layoutWaitingForPayment,
        android.widget.HorizontalScrollView paymentToggleLayout,
        android.widget.ProgressBar progressLoading,
        android.widget.TextView textAmount,
        android.widget.TextView textEmptyBalance,
        android.widget.TextView titleMethod) {
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceAutocomplete = balanceAutocomplete;
        this.cardInput = cardInput;
        this.checkoutButton = checkoutButton;
        this.layoutForm = layoutForm;
        this.layoutMethods = layoutMethods;
        this.layoutWaitingForPayment = layoutWaitingForPayment;
        this.paymentToggleLayout = paymentToggleLayout;
        this.progressLoading = progressLoading;
        this.textAmount = textAmount;
        this.textEmptyBalance = textEmptyBalance;
        this.titleMethod = titleMethod;
    }

    public abstract void setLoadingMode(@Nullable Boolean loadingMode);

    @Nullable
    public Boolean getLoadingMode() {
        return mLoadingMode;
    }

    public abstract void setEmptyBalance(@Nullable Boolean emptyBalance);

    @Nullable
    public Boolean getEmptyBalance() {
        return mEmptyBalance;
    }

    public abstract void setWaitingForPayment(@Nullable Boolean waitingForPayment);

    @Nullable
    public Boolean getWaitingForPayment() {
        return mWaitingForPayment;
    }

    @NonNull
    public static ActivityChargeAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the app-wide default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityChargeAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id here must name the same layout as bind() below.
        return ViewDataBinding.<ActivityChargeAccountBinding>inflateInternal(inflater, R.layout.activity_charge_account, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChargeAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityChargeAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a parent.
        return ViewDataBinding.<ActivityChargeAccountBinding>inflateInternal(inflater, R.layout.activity_charge_account, null, false, component);
    }

    public static ActivityChargeAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityChargeAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of activity_charge_account.
        return (ActivityChargeAccountBinding)bind(component, view, R.layout.activity_charge_account);
    }
}
