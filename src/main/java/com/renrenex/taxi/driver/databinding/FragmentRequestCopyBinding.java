/*
 * Declares the binding type for the fragment_request_copy layout. It holds final references to the
 * request card's buttons, icons, connector lines, labels and text views, plus two bindable
 * variables: a Request and a driver distance. The variable setters are abstract, so a concrete
 * subclass decides how a new value reaches the views, while the getters just return the stored
 * fields. Static inflate and bind factories create instances from the layout resource or from an
 * already inflated view. The overloads that lack a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.renrenex.taxi.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrenex.taxi.driver.R;

public abstract class FragmentRequestCopyBinding extends ViewDataBinding {
    /**
     * Each view field is final and non-null; the constructor assigns it once from views that were
     * already located in the hierarchy.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonAccept;

    @NonNull
    public final android.widget.Button buttonDecline;

    @NonNull
    public final android.widget.ImageView divider;

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineStart;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icStopOne;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconCar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconCost;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconDestination;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconDropoff;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconPickup;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconUser;

    @NonNull
    public final android.widget.TextView labelCost;

    @NonNull
    public final android.widget.TextView labelFrom;

    @NonNull
    public final android.widget.TextView labelStopOver;

    @NonNull
    public final android.widget.TextView labelTo;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTop;

    @NonNull
    public final android.widget.ImageView lineDriverUser;

    @NonNull
    public final android.widget.ImageView linePickupDropoff;

    @NonNull
    public final android.widget.ImageView linePickupDropoff2;

    @NonNull
    public final android.widget.ImageView lineUserDestination;

    @NonNull
    public final android.widget.TextView textCost;

    @NonNull
    public final android.widget.TextView textDriverUserDistance;

    @NonNull
    public final android.widget.TextView textFrom;

    @NonNull
    public final android.widget.TextView textStopover;

    @NonNull
    public final android.widget.TextView textTo;

    @NonNull
    public final android.widget.TextView textUserDestinationDistance;

    /**
     * Read back unchanged by getRequest; the abstract setRequest leaves storing it to a subclass.
     */
    @Bindable
    protected com.renrenex.taxi.common.models.Request mRequest;

    /**
     * A boxed Integer, so a distance can be absent (null) rather than zero.
     */
    @Bindable
    protected Integer mDistanceDriver;

    /**
     * Takes every view in one call so that each final field is set exactly once, after the base
     * constructor has received the root and the local field count.
     */
    protected FragmentRequestCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.button.MaterialButton buttonAccept,
        android.widget.Button buttonDecline, android.widget.ImageView divider,
        androidx.constraintlayout.widget.Guideline guidelineStart,
        androidx.appcompat.widget.AppCompatImageView icStopOne,
        androidx.appcompat.widget.AppCompatImageView iconCar,
        androidx.appcompat.widget.AppCompatImageView iconCost,
        androidx.appcompat.widget.AppCompatImageView iconDestination,
        androidx.appcompat.widget.AppCompatImageView iconDropoff,
        androidx.appcompat.widget.AppCompatImageView iconPickup,
        androidx.appcompat.widget.AppCompatImageView iconUser, android.widget.TextView labelCost,
        android.widget.TextView labelFrom, android.widget.TextView labelStopOver,
        android.widget.TextView labelTo,
        androidx.constraintlayout.widget.ConstraintLayout layoutTop,
        android.widget.ImageView lineDriverUser, android.widget.ImageView linePickupDropoff,
        android.widget.ImageView linePickupDropoff2, android.widget.ImageView lineUserDestination,
        android.widget.TextView textCost, android.widget.TextView textDriverUserDistance,
        android.widget.TextView textFrom, android.widget.TextView textStopover,
        android.widget.TextView textTo, android.widget.TextView textUserDestinationDistance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAccept = buttonAccept;
        this.buttonDecline = buttonDecline;
        this.divider = divider;
        this.guidelineStart = guidelineStart;
        this.icStopOne = icStopOne;
        this.iconCar = iconCar;
        this.iconCost = iconCost;
        this.iconDestination = iconDestination;
        this.iconDropoff = iconDropoff;
        this.iconPickup = iconPickup;
        this.iconUser = iconUser;
        this.labelCost = labelCost;
        this.labelFrom = labelFrom;
        this.labelStopOver = labelStopOver;
        this.labelTo = labelTo;
        this.layoutTop = layoutTop;
        this.lineDriverUser = lineDriverUser;
        this.linePickupDropoff = linePickupDropoff;
        this.linePickupDropoff2 = linePickupDropoff2;
        this.lineUserDestination = lineUserDestination;
        this.textCost = textCost;
        this.textDriverUserDistance = textDriverUserDistance;
        this.textFrom = textFrom;
        this.textStopover = textStopover;
        this.textTo = textTo;
        this.textUserDestinationDistance = textUserDestinationDistance;
    }

    /**
     * No body here: each concrete binding chooses whether setting a request marks views for
     * rebinding.
     */
    public abstract void setRequest(@Nullable com.renrenex.taxi.common.models.Request request);

    @Nullable
    public com.renrenex.taxi.common.models.Request getRequest() {
        return mRequest;
    }

    /**
     * Likewise abstract; whether a new distance refreshes any view depends on the subclass.
     */
    public abstract void setDistanceDriver(@Nullable Integer distanceDriver);

    @Nullable
    public Integer getDistanceDriver() {
        // Returns null until a subclass has stored a distance.
        return mDistanceDriver;
    }

    @NonNull
    public static FragmentRequestCopyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, so the result matches the four-argument
        // form given that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentRequestCopyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_request_copy under root and attaches it only if attachToRoot
        // is true.
        return ViewDataBinding.<FragmentRequestCopyBinding>inflateInternal(inflater, R.layout.fragment_request_copy, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRequestCopyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; the two-argument overload passes null and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentRequestCopyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentRequestCopyBinding>inflateInternal(inflater, R.layout.fragment_request_copy, null, false, component);
    }

    public static FragmentRequestCopyBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentRequestCopyBinding bind(@NonNull View view, @Nullable Object component) {
        // The base helper returns a general ViewDataBinding, which is cast here to this layout's
        // type.
        return (FragmentRequestCopyBinding)bind(component, view, R.layout.fragment_request_copy);
    }
}
