package com.renrenex.taxi.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrenex.taxi.driver.R;

/**
 * Binding for R.layout.activity_statistics: the period tabs, the empty state, the earnings chart,
 * the income / service / distance cards and the payout button. No variables.
 */
public abstract class ActivityStatisticsBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonPaymentRequest;

    @NonNull
    public final com.db.williamchart.view.LineChartView chart;

    @NonNull
    public final com.google.android.material.card.MaterialCardView chartCard;

    @NonNull
    public final android.widget.TextView distanceText;

    @NonNull
    public final com.tylersuehr.esr.EmptyStateRecyclerView emptyState;

    @NonNull
    public final com.google.android.material.card.MaterialCardView incomeCard;

    @NonNull
    public final android.widget.TextView incomeText;

    @NonNull
    public final com.google.android.material.card.MaterialCardView ratingCard;

    @NonNull
    public final com.google.android.material.card.MaterialCardView serviceCard;

    @NonNull
    public final android.widget.TextView serviceText;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabDate;

    /**
     * The concrete subclass passes the views in this parameter order (alphabetical by field
     * name). Inserting or reordering a parameter means updating its casts to match.
     */
    protected ActivityStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.button.MaterialButton buttonPaymentRequest,
        com.db.williamchart.view.LineChartView chart,
        com.google.android.material.card.MaterialCardView chartCard,
        android.widget.TextView distanceText,
        com.tylersuehr.esr.EmptyStateRecyclerView emptyState,
        com.google.android.material.card.MaterialCardView incomeCard,
        android.widget.TextView incomeText,
        com.google.android.material.card.MaterialCardView ratingCard,
        com.google.android.material.card.MaterialCardView serviceCard,
        android.widget.TextView serviceText,
        com.google.android.material.tabs.TabLayout tabDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPaymentRequest = buttonPaymentRequest;
        this.chart = chart;
        this.chartCard = chartCard;
        this.distanceText = distanceText;
        this.emptyState = emptyState;
        this.incomeCard = incomeCard;
        this.incomeText = incomeText;
        this.ratingCard = ratingCard;
        this.serviceCard = serviceCard;
        this.serviceText = serviceText;
        this.tabDate = tabDate;
    }

    @NonNull
    public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
    public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id here must name the same layout as bind() below.
        return ViewDataBinding.<ActivityStatisticsBinding>inflateInternal(inflater, R.layout.activity_statistics, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a parent.
        return ViewDataBinding.<ActivityStatisticsBinding>inflateInternal(inflater, R.layout.activity_statistics, null, false, component);
    }

    public static ActivityStatisticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of activity_statistics.
        return (ActivityStatisticsBinding)bind(component, view, R.layout.activity_statistics);
    }
}
