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
 * Binding for R.layout.dialog_input_code: a title, a message, a numeric field (text1) for a PIN
 * or one-time code, and an OK button. No variables.
 */
public abstract class DialogInputCodeBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton btnOk;

    @NonNull
    public final android.widget.TextView message;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText text1;

    @NonNull
    public final android.widget.TextView title;

    /**
     * The concrete subclass passes the views in this parameter order (alphabetical by field
     * name). Inserting or reordering a parameter means updating its casts to match.
     */
    protected DialogInputCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.button.MaterialButton btnOk,
        android.widget.TextView message,
        com.google.android.material.textfield.TextInputEditText text1,
        android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.message = message;
        this.text1 = text1;
        this.title = title;
    }

    @NonNull
    public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
    public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id here must name the same layout as bind() below.
        return ViewDataBinding.<DialogInputCodeBinding>inflateInternal(inflater, R.layout.dialog_input_code, root, attachToRoot, component);
    }

    @NonNull
    public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static DialogInputCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and no attach, so the caller must add getRoot() to a parent.
        return ViewDataBinding.<DialogInputCodeBinding>inflateInternal(inflater, R.layout.dialog_input_code, null, false, component);
    }

    public static DialogInputCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static DialogInputCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of dialog_input_code.
        return (DialogInputCodeBinding)bind(component, view, R.layout.dialog_input_code);
    }
}
