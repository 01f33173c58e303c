/*
 * Binds the ride-request fragment layout to a Request. On each bind pass it writes the first and
 * last address, the passenger count and the suite count into four text views. Two included
 * item_stop_over bindings are managed as child bindings. Setters and child-change callbacks OR
 * bits into mDirtyFlags under a lock and request a rebind. executeBindings takes and clears those
 * bits, recomputes the texts only when the request bit or the full-invalidate bit is set, and
 * always lets both children run their own pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each forward to both children as well.
 */
package com.renrenex.taxi.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrenex.taxi.driver.R;

public class FragmentRequestBindingImpl extends FragmentRequestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 36 slots; the two item_stop_over layouts included inside the view at slot
        // 1 land in slots 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(1, 
            new String[] {"item_stop_over", "item_stop_over"},
            new int[] {6, 7},
            new int[] {com.renrenex.taxi.driver.R.layout.item_stop_over,
                com.renrenex.taxi.driver.R.layout.item_stop_over});
        // Id-mapped views take slots 8 to 35; slots 2 to 5 are neither id-mapped nor included, so
        // those views are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 8);
        sViewsWithIds.put(R.id.icon_car, 9);
        sViewsWithIds.put(R.id.guideline_start, 10);
        sViewsWithIds.put(R.id.icon_user, 11);
        sViewsWithIds.put(R.id.line_driver_user, 12);
        sViewsWithIds.put(R.id.text_driver_user_distance, 13);
        sViewsWithIds.put(R.id.line_user_destination, 14);
        sViewsWithIds.put(R.id.text_user_destination_distance, 15);
        sViewsWithIds.put(R.id.icon_destination, 16);
        sViewsWithIds.put(R.id.icon_pickup, 17);
        sViewsWithIds.put(R.id.line_pickup_dropoff, 18);
        sViewsWithIds.put(R.id.icon_dropoff, 19);
        sViewsWithIds.put(R.id.label_from, 20);
        sViewsWithIds.put(R.id.label_to, 21);
        sViewsWithIds.put(R.id.icon_cost, 22);
        sViewsWithIds.put(R.id.label_cost, 23);
        sViewsWithIds.put(R.id.text_cost, 24);
        sViewsWithIds.put(R.id.divider, 25);
        sViewsWithIds.put(R.id.button_accept, 26);
        sViewsWithIds.put(R.id.button_decline, 27);
        sViewsWithIds.put(R.id.textView5, 28);
        sViewsWithIds.put(R.id.textView7, 29);
        sViewsWithIds.put(R.id.textView9, 30);
        sViewsWithIds.put(R.id.textView10, 31);
        sViewsWithIds.put(R.id.extra_info, 32);
        sViewsWithIds.put(R.id.has_wheel, 33);
        sViewsWithIds.put(R.id.has_low, 34);
        sViewsWithIds.put(R.id.has_pet, 35);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves observation slots 0 and 1 for the dropOne and dropTwo child
        // bindings, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (android.widget.Button) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (com.renrenex.taxi.driver.databinding.ItemStopOverBinding) bindings[6]
            , (com.renrenex.taxi.driver.databinding.ItemStopOverBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[30]
            );
        // Registers each included item_stop_over binding as contained in this one rather than as a
        // standalone binding.
        setContainedBinding(this.dropOne);
        setContainedBinding(this.dropTwo);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Clearing the tags of the four bound text views removes their binding markers once the
        // views are resolved.
        this.textFrom.setTag(null);
        this.textTo.setTag(null);
        this.textView6.setTag(null);
        this.textView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier pending bits are replaced by 0x10; the
                // 0x14 mask in executeBindings treats that bit as a full recompute. Both children
                // are invalidated too.
                mDirtyFlags = 0x10L;
        }
        dropOne.invalidateAll();
        dropTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; a child with pending work also counts, so the result is
        // true if any of the three bindings is dirty.
        if (dropOne.hasPendingBindings()) {
            return true;
        }
        if (dropTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of request
        if (9 == variableId) {
            // Id 9 is request and id 2 is distanceDriver. For example, setVariable(9, r) routes to
            // setRequest and returns true, while any other id leaves the binding untouched and
            // returns false.
            setRequest((com.renrenex.taxi.common.models.Request) variable);
        }
        // variable id of distanceDriver
        else if (2 == variableId) {
            setDistanceDriver((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRequest(@Nullable com.renrenex.taxi.common.models.Request Request) {
        this.mRequest = Request;
        synchronized(this) {
            // Bit 0x4 marks the request as changed; notifying property 9 and requesting a rebind
            // then schedule executeBindings to refresh the text views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setDistanceDriver(@Nullable java.lang.Integer DistanceDriver) {
        // Only the field is stored: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it, so no view changes.
        this.mDistanceDriver = DistanceDriver;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner as this binding.
        dropOne.setLifecycleOwner(lifecycleOwner);
        dropTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 are the child bindings registered by the constructor; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDropOne((com.renrenex.taxi.driver.databinding.ItemStopOverBinding) object, fieldId);
            case 1 :
                return onChangeDropTwo((com.renrenex.taxi.driver.databinding.ItemStopOverBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDropOne(com.renrenex.taxi.driver.databinding.ItemStopOverBinding DropOne, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDropTwo(com.renrenex.taxi.driver.databinding.ItemStopOverBinding DropTwo, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets flags set during this pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrenex.taxi.common.models.Request request = mRequest;
        java.lang.String requestToLocationString2 = null;
        java.lang.String pessangerCount = null;
        java.lang.String suiteCount = null;
        java.util.List<java.lang.String> addresses = null;
        java.lang.Integer requestSuiteCount = null;
        java.lang.Integer requestPessangerCount = null;
        java.lang.String addressesFrom = null;
        java.lang.String requestToLocationString = null;
        java.lang.String requestFromLocationString = null;
        int addressesSize = 0;

        // Mask 0x14 combines the request bit 0x4 and the invalidate bit 0x10. For example, flags
        // 0x5 pass (0x5 & 0x14 = 0x4), but 0x1 from dropOne alone does not.
        if ((dirtyFlags & 0x14L) != 0) {



                // With a null request every local stays null, so all four text views are later set
                // to null text.
                if (request != null) {
                    // read request.addresses
                    addresses = request.getAddresses();
                    // read request.pessangerCount
                    requestPessangerCount = request.getPessangerCount();
                    // read request.suiteCount
                    requestSuiteCount = request.getSuiteCount();
                }


                if (addresses != null) {
                    // read getFromList(request.addresses, 0)
                    requestFromLocationString = getFromList(addresses, 0);


                    // read addresses.size()
                    addressesSize = addresses.size();
                }
                // Counts are shown through Integer.toString, so 2 becomes "2"; a null count leaves
                // the text null.
                if (requestPessangerCount != null) {
                    // read request.pessangerCount.toString()
                    pessangerCount = requestPessangerCount.toString();
                }
                if (requestSuiteCount != null) {
                    // read request.suiteCount.toString()
                    suiteCount = requestSuiteCount.toString();
                }


                // index of the last address
                addressesSize = addressesSize - 1;
                // Example: three addresses leave addressesSize at 2, so the third one becomes the
                // destination; without a list the read is skipped and textTo gets null.
                if (addresses != null) {
                    // read request.addresses.get(request.addresses.size() - 1)
                    addressesFrom = addresses.get(addressesSize);
                }
                requestToLocationString = addressesFrom;
                requestToLocationString2 = requestToLocationString;
        }
        // The same mask gates the writes, so the views keep their text when only a child changed.
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFrom, requestFromLocationString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTo, requestToLocationString2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, pessangerCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, suiteCount);
        }
        // Children run their pending bindings on every pass, whatever this binding's flags were.
        executeBindingsOn(dropOne);
        executeBindingsOn(dropTwo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dropOne
        flag 1 (0x2L): dropTwo
        flag 2 (0x4L): request
        flag 4 (0x10L): null
        flag mapping end*/
}
