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
 * Binding for R.layout.activity_travel: the ETA and cost texts and the trip buttons (arrived,
 * start, finish, cancel, chat). No variables.
 */
public abstract class ActivityTravelBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonArrived;

    @NonNull
    public final com.google.android.material.button.MaterialButton buttonCancel;

    @NonNull
    public final com.google.android.material.button.MaterialButton buttonChat;

    @NonNull
    public final com.google.android.material.button.MaterialButton buttonFinish;

    @NonNull
    public final com.google.android.material.button.MaterialButton buttonStart;

    @NonNull
    public final android.widget.TextView costText;

    @NonNull
    public final android.widget.TextView etaText;

    /**
     * The concrete subclass passes the views in this parameter order (alphabetical by field
     * name). Inserting or reordering a parameter means updating its casts to match.
     */
    protected ActivityTravelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.button.MaterialButton buttonArrived,
        com.google.android.material.button.MaterialButton buttonCancel,
        com.google.android.material.button.MaterialButton buttonChat,
        com.google.android.material.button.MaterialButton buttonFinish,
        com.google.android.material.button.MaterialButton buttonStart,
        android.widget.TextView costText,
        android.widget.TextView etaText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonArrived = buttonArrived;
        this.buttonCancel = buttonCancel;
        this.buttonChat = buttonChat;
        this.buttonFinish = buttonFinish;
        this.buttonStart = buttonStart;
        this.costText = costText;
        this.etaText = etaText;
    }

    @NonNull
    public static ActivityTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
    public static ActivityTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id here must name the same layout as bind() below.
        return ViewDataBinding.<ActivityTravelBinding>inflateInternal(inflater, R.layout.activity_travel, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTravelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityTravelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a parent.
        return ViewDataBinding.<ActivityTravelBinding>inflateInternal(inflater, R.layout.activity_travel, null, false, component);
    }

    public static ActivityTravelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityTravelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of activity_travel.
        return (ActivityTravelBinding)bind(component, view, R.layout.activity_travel);
    }
}
