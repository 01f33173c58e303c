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
 * Binding for R.layout.activity_main: the map, the online/offline switch and the pager of
 * request cards. No variables.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.gms.maps.MapView mapView;

    @NonNull
    public final androidx.viewpager.widget.ViewPager requestsViewPager;

    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchConnection;

    /**
     * The concrete subclass passes the views in this parameter order (alphabetical by field
     * name). Inserting or reordering a parameter means updating its casts to match.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.gms.maps.MapView mapView,
        androidx.viewpager.widget.ViewPager requestsViewPager,
        com.google.android.material.switchmaterial.SwitchMaterial switchConnection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
        this.requestsViewPager = requestsViewPager;
        this.switchConnection = switchConnection;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id here must name the same layout as bind() below.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a parent.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of activity_main.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
