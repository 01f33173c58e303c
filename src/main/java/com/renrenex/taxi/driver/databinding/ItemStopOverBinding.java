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
 * Binding for R.layout.item_stop_over, included twice (dropOne, dropTwo) in fragment_request:
 * an icon and the stop-over address. No variables.
 */
public abstract class ItemStopOverBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconStop;

    @NonNull
    public final android.widget.TextView textStop;

    /**
     * The concrete subclass passes the views in this parameter order (alphabetical by field
     * name). Inserting or reordering a parameter means updating its casts to match.
     */
    protected ItemStopOverBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView iconStop,
        android.widget.TextView textStop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconStop = iconStop;
        this.textStop = textStop;
    }

    @NonNull
    public static ItemStopOverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
    public static ItemStopOverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id here must name the same layout as bind() below.
        return ViewDataBinding.<ItemStopOverBinding>inflateInternal(inflater, R.layout.item_stop_over, root, attachToRoot, component);
    }

    @NonNull
    public static ItemStopOverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ItemStopOverBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a parent.
        return ViewDataBinding.<ItemStopOverBinding>inflateInternal(inflater, R.layout.item_stop_over, null, false, component);
    }

    public static ItemStopOverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ItemStopOverBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of item_stop_over.
        return (ItemStopOverBinding)bind(component, view, R.layout.item_stop_over);
    }
}
