package com.renrenex.taxi.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrenex.taxi.common.R;

/**
 * Binding for R.layout.activity_contact_us: the back button, the app name and version, and the
 * three tappable rows (website, email, phone) with their texts. No variables.
 */
public abstract class ActivityContactUsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView applicationName;

    @NonNull
    public final android.widget.ImageButton btnBack;

    @NonNull
    public final android.widget.TextView email;

    @NonNull
    public final android.widget.LinearLayout emailLayout;

    @NonNull
    public final android.widget.LinearLayout phoneLayout;

    @NonNull
    public final android.widget.TextView phoneNumber;

    @NonNull
    public final android.widget.TextView version;

    @NonNull
    public final android.widget.LinearLayout websiteLayout;

    @NonNull
    public final android.widget.TextView websiteUrl;

    /**
     * The concrete subclass passes the views in this parameter order (alphabetical by field
     * name). Inserting or reordering a parameter means updating its casts to match.
     */
    protected ActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView applicationName,
        android.widget.ImageButton btnBack,
        android.widget.TextView email,
        android.widget.LinearLayout emailLayout,
        android.widget.LinearLayout phoneLayout,
        android.widget.TextView phoneNumber,
        android.widget.TextView version,
        android.widget.LinearLayout websiteLayout,
        android.widget.TextView websiteUrl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applicationName = applicationName;
        this.btnBack = btnBack;
        this.email = email;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.phoneNumber = phoneNumber;
        this.version = version;
        this.websiteLayout = websiteLayout;
        this.websiteUrl = websiteUrl;
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id here must name the same layout as bind() below.
        return ViewDataBinding.<ActivityContactUsBinding>inflateInternal(inflater, R.layout.activity_contact_us, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a parent.
        return ViewDataBinding.<ActivityContactUsBinding>inflateInternal(inflater, R.layout.activity_contact_us, null, false, component);
    }

    public static ActivityContactUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityContactUsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of activity_contact_us.
        return (ActivityContactUsBinding)bind(component, view, R.layout.activity_contact_us);
    }
}
