/*
 * Tells the data binding library which binding class belongs to a layout. The static block
 * registers each layout once and fills two tables: R.layout id to a small local number, and root
 * tag to R.layout id. getDataBinder turns a layout id into its local number, checks the view's tag
 * against the expected "layout/<name>_0" and builds the matching Impl. getLayoutId reads the tag
 * table the other way. The base adapters mapper is listed as a dependency, and BR ids are named
 * through InnerBrLookup.
 */
package com.renrenex.taxi.driver;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrenex.taxi.common.databinding.ActivityChargeAccountBindingImpl;
import com.renrenex.taxi.common.databinding.ActivityContactUsBindingImpl;
import com.renrenex.taxi.common.databinding.ActivityTransactionsBindingImpl;
import com.renrenex.taxi.common.databinding.DialogBackpressBindingImpl;
import com.renrenex.taxi.common.databinding.DialogInputCodeBindingImpl;
import com.renrenex.taxi.driver.databinding.ActivityMainBindingImpl;
import com.renrenex.taxi.driver.databinding.ActivityStatisticsBindingImpl;
import com.renrenex.taxi.driver.databinding.ActivityTravelBindingImpl;
import com.renrenex.taxi.driver.databinding.ActivityWaitingForPaymentBindingImpl;
import com.renrenex.taxi.driver.databinding.FragmentRequestBindingImpl;
import com.renrenex.taxi.driver.databinding.ItemStopOverBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hand-written stand-in for the mapper the databinding compiler generates per module. One module
 * holds both packages, so this mapper covers the common bindings as well as the driver ones (the
 * app's R is the same class under both packages). fragment_request_copy has no Impl and is not
 * mapped.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as not mapped. A new layout needs a number here, a layout() call below
   * and a case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCHARGEACCOUNT = 1;
  private static final int LAYOUT_ACTIVITYCONTACTUS = 2;
  private static final int LAYOUT_ACTIVITYMAIN = 3;
  private static final int LAYOUT_ACTIVITYSTATISTICS = 4;
  private static final int LAYOUT_ACTIVITYTRANSACTIONS = 5;
  private static final int LAYOUT_ACTIVITYTRAVEL = 6;
  private static final int LAYOUT_ACTIVITYWAITINGFORPAYMENT = 7;
  private static final int LAYOUT_DIALOGBACKPRESS = 8;
  private static final int LAYOUT_DIALOGINPUTCODE = 9;
  private static final int LAYOUT_FRAGMENTREQUEST = 10;
  private static final int LAYOUT_ITEMSTOPOVER = 11;

  /** R.layout id -> local layout number (the generated mapper's INTERNAL_LAYOUT_ID_LOOKUP). */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(11);
  /** "layout/<name>_0" root tag -> R.layout id. */
  private static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<>(11);

  /**
   * Registers one layout in both tables. name must equal the layout's file name, since the tag
   * built from it has to match the root view's tag. For example, "item_stop_over" gives the key
   * "layout/item_stop_over_0".
   */
  private static void layout(int layoutId, int internalId, String name) {
    INTERNAL_LAYOUT_ID_LOOKUP.put(layoutId, internalId);
    TAG_TO_LAYOUT.put("layout/" + name + "_0", layoutId);
  }

  static {
    // Eleven registrations, matching the capacity of 11 given to both tables. Their order does not
    // matter because each entry is keyed.
    layout(R.layout.activity_charge_account, LAYOUT_ACTIVITYCHARGEACCOUNT, "activity_charge_account");
    layout(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS, "activity_contact_us");
    layout(R.layout.activity_main, LAYOUT_ACTIVITYMAIN, "activity_main");
    layout(R.layout.activity_statistics, LAYOUT_ACTIVITYSTATISTICS, "activity_statistics");
    layout(R.layout.activity_transactions, LAYOUT_ACTIVITYTRANSACTIONS, "activity_transactions");
    layout(R.layout.activity_travel, LAYOUT_ACTIVITYTRAVEL, "activity_travel");
    layout(R.layout.activity_waiting_for_payment, LAYOUT_ACTIVITYWAITINGFORPAYMENT, "activity_waiting_for_payment");
    layout(R.layout.dialog_backpress, LAYOUT_DIALOGBACKPRESS, "dialog_backpress");
    layout(R.layout.dialog_input_code, LAYOUT_DIALOGINPUTCODE, "dialog_input_code");
    layout(R.layout.fragment_request, LAYOUT_FRAGMENTREQUEST, "fragment_request");
    layout(R.layout.item_stop_over, LAYOUT_ITEMSTOPOVER, "item_stop_over");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout id yields 0 here and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag is rejected before any case is tried.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag of its own layout's root. A mismatch, such as the
      // dialog_backpress id paired with a view tagged layout/dialog_input_code_0, throws instead
      // of building the wrong binding.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYCHARGEACCOUNT:
          if ("layout/activity_charge_account_0".equals(tag)) {
            return new ActivityChargeAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charge_account is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYCONTACTUS:
          if ("layout/activity_contact_us_0".equals(tag)) {
            return new ActivityContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYMAIN:
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSTATISTICS:
          if ("layout/activity_statistics_0".equals(tag)) {
            return new ActivityStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_statistics is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYTRANSACTIONS:
          if ("layout/activity_transactions_0".equals(tag)) {
            return new ActivityTransactionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transactions is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYTRAVEL:
          if ("layout/activity_travel_0".equals(tag)) {
            return new ActivityTravelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_travel is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYWAITINGFORPAYMENT:
          if ("layout/activity_waiting_for_payment_0".equals(tag)) {
            return new ActivityWaitingForPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_waiting_for_payment is invalid. Received: " + tag);
        case LAYOUT_DIALOGBACKPRESS:
          // The Impl constructor looks up the view's children by id, so the view must be this
          // layout's root.
          if ("layout/dialog_backpress_0".equals(tag)) {
            return new DialogBackpressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_backpress is invalid. Received: " + tag);
        case LAYOUT_DIALOGINPUTCODE:
          if ("layout/dialog_input_code_0".equals(tag)) {
            return new DialogInputCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_code is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTREQUEST:
          if ("layout/fragment_request_0".equals(tag)) {
            return new FragmentRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_request is invalid. Received: " + tag);
        case LAYOUT_ITEMSTOPOVER:
          if ("layout/item_stop_over_0".equals(tag)) {
            return new ItemStopOverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stop_over is invalid. Received: " + tag);
      }
    }
    // Reached only for layout ids not in the table, because every registered id either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Empty and non-empty arrays both end in null, so binding several root views is never
    // supported.
    if (views == null || views.length == 0) {
      return null;
    }
    // Only <merge> roots bind several views; none of this app's layouts is one.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout, the same answer as for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_backpress_0" gives R.layout.dialog_backpress, while
    // "layout/dialog_backpress_1" gives 0 because only the _0 form is registered.
    Integer layoutId = TAG_TO_LAYOUT.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 1, 4, 6, 7 and 8 have no entry, so this returns null for them.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper so the library consults it as well; this mapper adds no
    // others.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The BR ids the bindings use. FragmentRequestBindingImpl fixes request = 9 and distanceDriver
   * = 2; ActivityChargeAccountBindingImpl uses 3, 5 and 10.
   */
  private static class InnerBrLookup {
    /**
     * Keys are BR ids and values their variable names, with 0 standing for all variables. The
     * names must match the ids the Impl classes use, or convertBrIdToString names the wrong
     * variable.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "distanceDriver");
      sKeys.put(3, "emptyBalance");
      sKeys.put(5, "loadingMode");
      sKeys.put(9, "request");
      sKeys.put(10, "waitingForPayment");
    }
  }
}
