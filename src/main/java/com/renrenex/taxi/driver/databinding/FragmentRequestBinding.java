/*
 * Holds typed references to every view of the request card and the two bindable values, the
 * request and the driver distance. The static inflate and bind methods all call ViewDataBinding
 * with R.layout.fragment_request. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor assigns each view once from its
 * parameters. The getters return whatever the subclass setters last stored, so both are null until
 * they are set.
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

/**
 * Abstract binding for R.layout.fragment_request, one request card. Each view field is final and
 * assigned once in the constructor; dropOne and dropTwo are the bindings of the two included
 * item_stop_over rows. Request and distanceDriver are the bindable variables: the concrete
 * FragmentRequestBindingImpl writes the first and last address into textFrom / textTo and the
 * passenger and suitcase counts into textView6 / textView8.
 */
public abstract class FragmentRequestBinding extends ViewDataBinding {
    /**
     * Each view field below is final and non-null once the constructor returns. Callers read them
     * directly to attach listeners or change visibility.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonAccept;

    @NonNull
    public final android.widget.Button buttonDecline;

    @NonNull
    public final android.widget.ImageView divider;

    /**
     * This field holds the child binding of the first included stop row, not a View. Its iconStop
     * and textStop are reached through it.
     */
    @NonNull
    public final com.renrenex.taxi.driver.databinding.ItemStopOverBinding dropOne;

    @NonNull
    public final com.renrenex.taxi.driver.databinding.ItemStopOverBinding dropTwo;

    @NonNull
    public final android.widget.LinearLayout extraInfo;

    /**
     * A constraint anchor with no visible content.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineStart;

    @NonNull
    public final android.widget.TextView hasLow;

    @NonNull
    public final android.widget.TextView hasPet;

    @NonNull
    public final android.widget.TextView hasWheel;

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
    public final android.widget.TextView labelTo;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutTop;

    @NonNull
    public final android.widget.ImageView lineDriverUser;

    @NonNull
    public final android.widget.ImageView linePickupDropoff;

    @NonNull
    public final android.widget.ImageView lineUserDestination;

    @NonNull
    public final android.widget.TextView textCost;

    @NonNull
    public final android.widget.TextView textDriverUserDistance;

    @NonNull
    public final android.widget.TextView textFrom;

    @NonNull
    public final android.widget.TextView textTo;

    @NonNull
    public final android.widget.TextView textUserDestinationDistance;

    /**
     * Fields sort by plain string order, so textView10 comes before textView5 because '1' sorts
     * before '5'. The constructor parameters follow the same order.
     */
    @NonNull
    public final android.widget.TextView textView10;

    @NonNull
    public final android.widget.TextView textView5;

    @NonNull
    public final android.widget.TextView textView6;

    @NonNull
    public final android.widget.TextView textView7;

    @NonNull
    public final android.widget.TextView textView8;

    @NonNull
    public final android.widget.TextView textView9;

    @Bindable
    protected com.renrenex.taxi.common.models.Request mRequest;

    /**
     * Declared as Integer, not int, so it can hold null before a distance is known. Reading it as
     * an int before it is set would fail to unbox.
     */
    @Bindable
    protected Integer mDistanceDriver;

    /**
     * The concrete subclass passes the views in this parameter order (alphabetical by field
     * name). Inserting or reordering a parameter means updating its casts to match.
     */
    protected FragmentRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.button.MaterialButton buttonAccept,
        android.widget.Button buttonDecline,
        android.widget.ImageView divider,
        com.renrenex.taxi.driver.databinding.ItemStopOverBinding dropOne,
        com.renrenex.taxi.driver.databinding.ItemStopOverBinding dropTwo,
        android.widget.LinearLayout extraInfo,
        androidx.constraintlayout.widget.Guideline guidelineStart,
        android.widget.TextView hasLow,
        android.widget.TextView hasPet,
        android.widget.TextView hasWheel,
        androidx.appcompat.widget.AppCompatImageView iconCar,
        androidx.appcompat.widget.AppCompatImageView iconCost,
        androidx.appcompat.widget.AppCompatImageView iconDestination,
        androidx.appcompat.widget.AppCompatImageView iconDropoff,
        androidx.appcompat.widget.AppCompatImageView iconPickup,
        androidx.appcompat.widget.AppCompatImageView iconUser,
        android.widget.TextView labelCost,
        android.widget.TextView labelFrom,
        android.widget.TextView labelTo,
        androidx.constraintlayout.widget.ConstraintLayout layoutTop,
        android.widget.ImageView lineDriverUser,
        android.widget.ImageView linePickupDropoff,
        android.widget.ImageView lineUserDestination,
        android.widget.TextView textCost,
        android.widget.TextView textDriverUserDistance,
        android.widget.TextView textFrom,
        android.widget.TextView textTo,
        android.widget.TextView textUserDestinationDistance,
        android.widget.TextView textView10,
        android.widget.TextView textView5,
        android.widget.TextView textView6,
        android.widget.TextView textView7,
        android.widget.TextView textView8,
        android.widget.TextView textView9) {
        // The local field count is how many observable values the subclass tracks. It is passed up
        // unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        // There are 34 view parameters, each copied to the field of the same name. Passing two
        // same-typed views in swapped order would compile, but it would bind the wrong views.
        this.buttonAccept = buttonAccept;
        this.buttonDecline = buttonDecline;
        this.divider = divider;
        this.dropOne = dropOne;
        this.dropTwo = dropTwo;
        this.extraInfo = extraInfo;
        this.guidelineStart = guidelineStart;
        this.hasLow = hasLow;
        this.hasPet = hasPet;
        this.hasWheel = hasWheel;
        this.iconCar = iconCar;
        this.iconCost = iconCost;
        this.iconDestination = iconDestination;
        this.iconDropoff = iconDropoff;
        this.iconPickup = iconPickup;
        this.iconUser = iconUser;
        this.labelCost = labelCost;
        this.labelFrom = labelFrom;
        this.labelTo = labelTo;
        this.layoutTop = layoutTop;
        this.lineDriverUser = lineDriverUser;
        this.linePickupDropoff = linePickupDropoff;
        this.lineUserDestination = lineUserDestination;
        this.textCost = textCost;
        this.textDriverUserDistance = textDriverUserDistance;
        this.textFrom = textFrom;
        this.textTo = textTo;
        this.textUserDestinationDistance = textUserDestinationDistance;
        this.textView10 = textView10;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
    }

    /**
     * The subclass stores the value in mRequest and requests a rebind. The views change on the
     * next binding pass, not during this call.
     */
    public abstract void setRequest(@Nullable com.renrenex.taxi.common.models.Request request);

    @Nullable
    public com.renrenex.taxi.common.models.Request getRequest() {
        // Returns the last stored request, or null if none has been set or null was set.
        return mRequest;
    }

    /**
     * Works the same way as setRequest, but for mDistanceDriver.
     */
    public abstract void setDistanceDriver(@Nullable Integer distanceDriver);

    @Nullable
    public Integer getDistanceDriver() {
        return mDistanceDriver;
    }

    @NonNull
    public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // The default component is null unless the app has called
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The layout id here must name the same layout as bind() below.
        return ViewDataBinding.<FragmentRequestBinding>inflateInternal(inflater, R.layout.fragment_request, root, attachToRoot, component);
    }

    /**
     * With no parent, the root's layout_ attributes have no container to resolve against. Use the
     * three-argument form when the card goes into a known ViewGroup.
     */
    @NonNull
    public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the layout detached, with a null parent and attachToRoot false. The caller must
        // add the root view to a hierarchy itself.
        return ViewDataBinding.<FragmentRequestBinding>inflateInternal(inflater, R.layout.fragment_request, null, false, component);
    }

    /**
     * Binds a view that is already inflated instead of creating a new one, using the default
     * component.
     */
    public static FragmentRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentRequestBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of fragment_request.
        return (FragmentRequestBinding)bind(component, view, R.layout.fragment_request);
    }
}
