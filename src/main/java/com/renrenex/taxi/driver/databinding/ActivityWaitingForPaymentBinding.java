/*
 * Declares the binding type for the activity_waiting_for_payment layout. It keeps final references
 * to the cash-payment button and the image view. Static factories either inflate that layout or
 * attach to an already inflated view. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart, so callers only choose
 * between inflating and binding.
 */
package com.renrenex.taxi.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.renrenex.taxi.driver.R;

public abstract class ActivityWaitingForPaymentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonPaidInCash;

  @NonNull
  public final ImageView image;

  /**
   * Only subclasses can construct it, with both views already located in the hierarchy;
   * _localFieldCount tells the base class how many observed fields to track.
   */
  protected ActivityWaitingForPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton buttonPaidInCash, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPaidInCash = buttonPaidInCash;
    this.image = image;
  }

  @NonNull
  public static ActivityWaitingForPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWaitingForPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_waiting_for_payment under root and attaches it only when
    // attachToRoot is true; the type argument just fixes the return type.
    return ViewDataBinding.<ActivityWaitingForPaymentBinding>inflateInternal(inflater, R.layout.activity_waiting_for_payment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaitingForPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityWaitingForPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the view comes back unattached to any container.
    return ViewDataBinding.<ActivityWaitingForPaymentBinding>inflateInternal(inflater, R.layout.activity_waiting_for_payment, null, false, component);
  }

  public static ActivityWaitingForPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityWaitingForPaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing view hierarchy of this layout and casts the base helper's result to
    // this type.
    return (ActivityWaitingForPaymentBinding)bind(component, view, R.layout.activity_waiting_for_payment);
  }
}
