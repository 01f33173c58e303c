/*
 * Setters store a variable, set its dirty bit, notify listeners and request a rebind.
 * executeBindings later takes the bits and recomputes only the visibilities whose inputs changed.
 * The constructor maps the views from the layout, clears their tags, links the root to this
 * binding, and then calls invalidateAll, so a first full pass runs even if no setter is called.
 * setVariable sends the generic variable ids to the typed setters.
 */
package com.renrenex.taxi.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrenex.taxi.common.R;

/**
 * Concrete binding for activity_charge_account. It stores loadingMode, emptyBalance and
 * waitingForPayment and, in executeBindings, turns them into the visibility of four views:
 * progressLoading (loadingMode), layoutForm (neither loadingMode nor waitingForPayment),
 * textEmptyBalance (emptyBalance) and layoutWaitingForPayment (waitingForPayment).
 */
public class ActivityChargeAccountBindingImpl extends ActivityChargeAccountBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the ScrollView root, slots 1-4 are the views whose visibility is bound (found
        // by their binding_N tags), and slots 5-11 are the plain views with ids.
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are the indexes that the private constructor reads and casts. A slot
        // changed here must be changed there too.
        sViewsWithIds.put(R.id.balance_autocomplete, 5);
        sViewsWithIds.put(R.id.text_amount, 6);
        sViewsWithIds.put(R.id.title_method, 7);
        sViewsWithIds.put(R.id.payment_toggle_layout, 8);
        sViewsWithIds.put(R.id.layout_methods, 9);
        sViewsWithIds.put(R.id.card_input, 10);
        sViewsWithIds.put(R.id.checkout_button, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityChargeAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 12 slots: the root, the four tagged views and the seven views with ids.
        // mapBindings walks the root to fill them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityChargeAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked. The casts follow the
        // superclass parameter order; for example, bindings[2] becomes layoutForm and bindings[1]
        // becomes progressLoading.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[5]
            , (com.stripe.android.view.CardInputWidget) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.HorizontalScrollView) bindings[8]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The bound views carry binding_N tags; they are cleared once the views are mapped.
        this.layoutForm.setTag(null);
        this.layoutWaitingForPayment.setTag(null);
        this.progressLoading.setTag(null);
        this.textEmptyBalance.setTag(null);
        setRootTag(root);
        // With all variables still null, the first pass reads them as false. That gives
        // progressLoading GONE, layoutForm VISIBLE, textEmptyBalance GONE and
        // layoutWaitingForPayment GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings, so a full invalidate
                // recomputes all four visibilities.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true for any set bit, including the all-ones start value before
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of loadingMode
        if (5 == variableId) {
            setLoadingMode((java.lang.Boolean) variable);
        }
        // variable id of emptyBalance
        else if (3 == variableId) {
            setEmptyBalance((java.lang.Boolean) variable);
        }
        // variable id of waitingForPayment
        else if (10 == variableId) {
            setWaitingForPayment((java.lang.Boolean) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoadingMode(@Nullable java.lang.Boolean LoadingMode) {
        this.mLoadingMode = LoadingMode;
        synchronized(this) {
            // Dirty bits are ORed together, so one pass can cover several setter calls made before
            // it runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setEmptyBalance(@Nullable java.lang.Boolean EmptyBalance) {
        this.mEmptyBalance = EmptyBalance;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setWaitingForPayment(@Nullable java.lang.Boolean WaitingForPayment) {
        this.mWaitingForPayment = WaitingForPayment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A setter that runs during the pass
            // sets a fresh bit and asks for another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loadingMode = mLoadingMode;
        java.lang.Boolean emptyBalance = mEmptyBalance;
        java.lang.Boolean waitingForPayment = mWaitingForPayment;
        // A null variable reads as false (safeUnbox), as in generated code.
        boolean androidxDatabindingViewDataBindingSafeUnboxLoadingMode = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxEmptyBalance = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxWaitingForPayment = false;
        // These zero defaults never reach a view. Every mask below that applies a value has only
        // bits that also run the block that computes that value.
        int loadingModeViewVISIBLEViewGONE = 0;
        int loadingModeWaitingForPaymentViewGONEViewVISIBLE = 0;
        int emptyBalanceViewVISIBLEViewGONE = 0;
        int waitingForPaymentViewVISIBLEViewGONE = 0;

        // 0xd is 0x1 | 0x4 | 0x8, so this block runs when loadingMode or waitingForPayment
        // changes, or after a full invalidate.
        if ((dirtyFlags & 0xdL) != 0) {
            // read loadingMode and waitingForPayment: the form hides while either is true
            androidxDatabindingViewDataBindingSafeUnboxLoadingMode = androidx.databinding.ViewDataBinding.safeUnbox(loadingMode);
            androidxDatabindingViewDataBindingSafeUnboxWaitingForPayment = androidx.databinding.ViewDataBinding.safeUnbox(waitingForPayment);
            loadingModeViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxLoadingMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Example: loadingMode false and waitingForPayment true give GONE here, while the
            // waiting row becomes VISIBLE and the progress bar stays GONE.
            loadingModeWaitingForPaymentViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxLoadingMode || androidxDatabindingViewDataBindingSafeUnboxWaitingForPayment) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            waitingForPaymentViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxWaitingForPayment) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa is 0x2 | 0x8: emptyBalance changed, or a full invalidate.
        if ((dirtyFlags & 0xaL) != 0) {
            // read emptyBalance
            androidxDatabindingViewDataBindingSafeUnboxEmptyBalance = androidx.databinding.ViewDataBinding.safeUnbox(emptyBalance);
            emptyBalanceViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEmptyBalance) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // 0x9 leaves out 0x4, so a change to waitingForPayment alone does not touch the
            // progress bar, even though its value was computed above.
            this.progressLoading.setVisibility(loadingModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The form depends on two variables, so it uses the wider 0xd mask and is updated when
            // either of them changes.
            this.layoutForm.setVisibility(loadingModeWaitingForPaymentViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.textEmptyBalance.setVisibility(emptyBalanceViewVISIBLEViewGONE);
        }
        // 0xc is waitingForPayment or a full invalidate. A change to loadingMode alone leaves this
        // row as it is.
        if ((dirtyFlags & 0xcL) != 0) {
            this.layoutWaitingForPayment.setVisibility(waitingForPaymentViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadingMode
        flag 1 (0x2L): emptyBalance
        flag 2 (0x4L): waitingForPayment
        flag 3 (0x8L): null
    flag mapping end*/
}
