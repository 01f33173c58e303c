/*
 * Turns the inflated statistics screen into typed fields. These are the date tabs, the empty
 * state, the chart and its card, the income, service and rating cards, the income, service and
 * distance texts, and the payment-request button. mapBindings fills a twelve-slot array from the
 * eleven ids in sViewsWithIds plus the LinearLayout root in slot 0. The private constructor casts
 * each slot into the parent's field. With no variables, mDirtyFlags is the only state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
 */
package com.renrenex.taxi.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrenex.taxi.driver.R;

public class ActivityStatisticsBindingImpl extends ActivityStatisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_date, 1);
        sViewsWithIds.put(R.id.empty_state, 2);
        sViewsWithIds.put(R.id.chart_card, 3);
        sViewsWithIds.put(R.id.chart, 4);
        sViewsWithIds.put(R.id.income_card, 5);
        sViewsWithIds.put(R.id.income_text, 6);
        sViewsWithIds.put(R.id.service_card, 7);
        sViewsWithIds.put(R.id.service_text, 8);
        sViewsWithIds.put(R.id.rating_card, 9);
        // rating_card takes slot 9 but no rating text gets a slot, so distance_text takes slot 10
        // right after it.
        sViewsWithIds.put(R.id.distance_text, 10);
        sViewsWithIds.put(R.id.button_payment_request, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the 11 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's alphabetical parameter order, not slot order.
        // buttonPaymentRequest from slot 11 comes first, chart from 4 and chartCard from 3 follow,
        // and tabDate from slot 1 comes last. A shifted index either fails the cast or puts a card
        // into the wrong field.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.db.williamchart.view.LineChartView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.tylersuehr.esr.EmptyStateRecyclerView) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root after the plain tag is cleared on the line above.
        setRootTag(root);
        // Runs after the field initializer, turning its all-ones value into 0x1 and requesting the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind is pending. It is 0x1 until executeBindings resets
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so resetting the flags is all this does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
