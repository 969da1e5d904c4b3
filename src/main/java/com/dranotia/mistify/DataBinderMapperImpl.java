/*
 * Maps Android layout resource ids and view tag strings to data-binding classes for the app's 39
 * bound layouts. When a view is bound, getDataBinder turns the resource id into a small internal
 * code using INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the string expected for
 * that layout, and builds the matching *BindingImpl. getLayoutId does the reverse, going from a
 * tag string to a resource id through InnerLayoutIdLookup. convertBrIdToString turns a numeric
 * binding-variable id into its name through InnerBrLookup. The two static tables and the switch in
 * getDataBinder must list the same layouts with the same tag strings.
 */
package com.dranotia.mistify;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranotia.mistify.databinding.BottomSheetBindingImpl;
import com.dranotia.mistify.databinding.DeviceFragmentBindingImpl;
import com.dranotia.mistify.databinding.DeviceOnMapBindingImpl;
import com.dranotia.mistify.databinding.DeviceRowBindingImpl;
import com.dranotia.mistify.databinding.DeviceRowSmallBindingImpl;
import com.dranotia.mistify.databinding.DeviceRowWanBindingImpl;
import com.dranotia.mistify.databinding.DevicedetailRowBindingImpl;
import com.dranotia.mistify.databinding.FragmentApInventoryBindingImpl;
import com.dranotia.mistify.databinding.FragmentDeviceBindingImpl;
import com.dranotia.mistify.databinding.FragmentListForSiteBindingImpl;
import com.dranotia.mistify.databinding.FragmentMapsForSiteBindingImpl;
import com.dranotia.mistify.databinding.FragmentMistEdgeInventoryBindingImpl;
import com.dranotia.mistify.databinding.FragmentMxEdgeDetailBindingImpl;
import com.dranotia.mistify.databinding.FragmentMxEdgePhotosBindingImpl;
import com.dranotia.mistify.databinding.FragmentMxEdgeSiteBindingImpl;
import com.dranotia.mistify.databinding.FragmentSwitchInventoryBindingImpl;
import com.dranotia.mistify.databinding.FragmentWanedgeInventoryBindingImpl;
import com.dranotia.mistify.databinding.LabelRowBindingImpl;
import com.dranotia.mistify.databinding.LabelsFragmentBindingImpl;
import com.dranotia.mistify.databinding.MapFragmentBindingImpl;
import com.dranotia.mistify.databinding.MapRowBindingImpl;
import com.dranotia.mistify.databinding.OrgFragmentBindingImpl;
import com.dranotia.mistify.databinding.OrgRowBindingImpl;
import com.dranotia.mistify.databinding.OrgsFragmentBindingImpl;
import com.dranotia.mistify.databinding.PhotoRowBindingImpl;
import com.dranotia.mistify.databinding.PhotosFragmentBindingImpl;
import com.dranotia.mistify.databinding.PlaceOnMapFragmentBindingImpl;
import com.dranotia.mistify.databinding.RowMeBindingImpl;
import com.dranotia.mistify.databinding.RowMeSiteBindingImpl;
import com.dranotia.mistify.databinding.RowMeUnassignedBindingImpl;
import com.dranotia.mistify.databinding.SiteActionRowBindingImpl;
import com.dranotia.mistify.databinding.SiteDeviceRowBindingImpl;
import com.dranotia.mistify.databinding.SiteFragmentBindingImpl;
import com.dranotia.mistify.databinding.SiteMxEdgeRowBindingImpl;
import com.dranotia.mistify.databinding.SiteRowBindingImpl;
import com.dranotia.mistify.databinding.SiteSwitchDeviceRowBindingImpl;
import com.dranotia.mistify.databinding.SiteSwitchFragmentLayoutBindingImpl;
import com.dranotia.mistify.databinding.SiteWanEdgeDeviceRowBindingImpl;
import com.dranotia.mistify.databinding.SiteWanEdgeFragmentLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance answers the same way. All lookups read static tables
 * that are filled once, when the class or its nested holders are initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal layout codes run from 1 to 39 with no gaps, one per layout. 0 is never used as a
   * code, because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder reads
   * 0 as "not one of this mapper's layouts".
   */
  private static final int LAYOUT_BOTTOMSHEET = 1;

  private static final int LAYOUT_DEVICEFRAGMENT = 2;

  private static final int LAYOUT_DEVICEONMAP = 3;

  private static final int LAYOUT_DEVICEROW = 4;

  private static final int LAYOUT_DEVICEROWSMALL = 5;

  private static final int LAYOUT_DEVICEROWWAN = 6;

  private static final int LAYOUT_DEVICEDETAILROW = 7;

  private static final int LAYOUT_FRAGMENTAPINVENTORY = 8;

  private static final int LAYOUT_FRAGMENTDEVICE = 9;

  private static final int LAYOUT_FRAGMENTLISTFORSITE = 10;

  private static final int LAYOUT_FRAGMENTMAPSFORSITE = 11;

  private static final int LAYOUT_FRAGMENTMISTEDGEINVENTORY = 12;

  private static final int LAYOUT_FRAGMENTMXEDGEDETAIL = 13;

  private static final int LAYOUT_FRAGMENTMXEDGEPHOTOS = 14;

  private static final int LAYOUT_FRAGMENTMXEDGESITE = 15;

  private static final int LAYOUT_FRAGMENTSWITCHINVENTORY = 16;

  private static final int LAYOUT_FRAGMENTWANEDGEINVENTORY = 17;

  private static final int LAYOUT_LABELROW = 18;

  private static final int LAYOUT_LABELSFRAGMENT = 19;

  private static final int LAYOUT_MAPFRAGMENT = 20;

  private static final int LAYOUT_MAPROW = 21;

  private static final int LAYOUT_ORGFRAGMENT = 22;

  private static final int LAYOUT_ORGROW = 23;

  private static final int LAYOUT_ORGSFRAGMENT = 24;

  private static final int LAYOUT_PHOTOROW = 25;

  private static final int LAYOUT_PHOTOSFRAGMENT = 26;

  private static final int LAYOUT_PLACEONMAPFRAGMENT = 27;

  private static final int LAYOUT_ROWME = 28;

  private static final int LAYOUT_ROWMESITE = 29;

  private static final int LAYOUT_ROWMEUNASSIGNED = 30;

  private static final int LAYOUT_SITEACTIONROW = 31;

  private static final int LAYOUT_SITEDEVICEROW = 32;

  private static final int LAYOUT_SITEFRAGMENT = 33;

  private static final int LAYOUT_SITEMXEDGEROW = 34;

  private static final int LAYOUT_SITEROW = 35;

  private static final int LAYOUT_SITESWITCHDEVICEROW = 36;

  private static final int LAYOUT_SITESWITCHFRAGMENTLAYOUT = 37;

  private static final int LAYOUT_SITEWANEDGEDEVICEROW = 38;

  /**
   * This is the highest code, and it equals the number of layouts. That is why 39 is passed as the
   * starting capacity of both layout tables.
   */
  private static final int LAYOUT_SITEWANEDGEFRAGMENTLAYOUT = 39;

  /**
   * Keys are R.layout resource ids, which are large and sparse; values are the small codes above.
   * SparseIntArray avoids boxing those ints, and its capacity of 39 is only a starting size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Runs once, when the class is initialized, so the table is full before any getDataBinder call
    // can read it. Every resource id must appear only once, because a second put for the same id
    // would replace the first code. To add a layout, give it a new positive code, add an entry
    // here, add a switch case, and add its tag to InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet, LAYOUT_BOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_fragment, LAYOUT_DEVICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_on_map, LAYOUT_DEVICEONMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_row, LAYOUT_DEVICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_row_small, LAYOUT_DEVICEROWSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_row_wan, LAYOUT_DEVICEROWWAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devicedetail_row, LAYOUT_DEVICEDETAILROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ap_inventory, LAYOUT_FRAGMENTAPINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_for_site, LAYOUT_FRAGMENTLISTFORSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maps_for_site, LAYOUT_FRAGMENTMAPSFORSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mist_edge_inventory, LAYOUT_FRAGMENTMISTEDGEINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mx_edge_detail, LAYOUT_FRAGMENTMXEDGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mx_edge_photos, LAYOUT_FRAGMENTMXEDGEPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mx_edge_site, LAYOUT_FRAGMENTMXEDGESITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_switch_inventory, LAYOUT_FRAGMENTSWITCHINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wanedge_inventory, LAYOUT_FRAGMENTWANEDGEINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.label_row, LAYOUT_LABELROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.labels_fragment, LAYOUT_LABELSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_fragment, LAYOUT_MAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_row, LAYOUT_MAPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.org_fragment, LAYOUT_ORGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.org_row, LAYOUT_ORGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.orgs_fragment, LAYOUT_ORGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_row, LAYOUT_PHOTOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photos_fragment, LAYOUT_PHOTOSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.place_on_map_fragment, LAYOUT_PLACEONMAPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_me, LAYOUT_ROWME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_me_site, LAYOUT_ROWMESITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_me_unassigned, LAYOUT_ROWMEUNASSIGNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_action_row, LAYOUT_SITEACTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_device_row, LAYOUT_SITEDEVICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_fragment, LAYOUT_SITEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_mx_edge_row, LAYOUT_SITEMXEDGEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_row, LAYOUT_SITEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_switch_device_row, LAYOUT_SITESWITCHDEVICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_switch_fragment_layout, LAYOUT_SITESWITCHFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_wan_edge_device_row, LAYOUT_SITEWANEDGEDEVICEROW);
    // Last of the 39 entries. Any layout without an entry makes getDataBinder return null for it,
    // even if a binding class exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.site_wan_edge_fragment_layout, LAYOUT_SITEWANEDGEFRAGMENTLAYOUT);
  }

  /**
   * Builds the binding for one inflated root view. Example: for R.layout.row_me the lookup gives
   * 28, the switch reaches the LAYOUT_ROWME case, and if the view's tag is exactly
   * "layout/row_me_0" a RowMeBindingImpl is returned. A resource id not in the table returns null
   * instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key gives 0 here rather than an exception, so layouts this mapper does not know
    // fall through to the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only codes 1 to 39 go on to the tag checks. Every code stored in the table has its own case,
    // so a positive code always ends in either a new binding or an exception.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused for the comparison and for the error message in whichever
      // case is taken.
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged view fails here, before the switch. This happens even when the layout id is
        // valid, so the error does not name the layout.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with the literal on the left, so equals works for a tag of any type. A
      // non-String tag, or a string that differs even in its suffix, never matches. It ends in
      // that case's IllegalArgumentException, whose message shows the tag's toString value.
      switch(localizedLayoutId) {
        // Same pattern as every case below: one exact tag string allows one binding class, and
        // each call builds a new binding object for the given view.
        case  LAYOUT_BOTTOMSHEET: {
          if ("layout/bottom_sheet_0".equals(tag)) {
            return new BottomSheetBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag belongs to another layout. For
          // example, a view tagged "layout/device_row_0" that is passed with R.layout.bottom_sheet
          // ends here.
          throw new IllegalArgumentException("The tag for bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFRAGMENT: {
          if ("layout/device_fragment_0".equals(tag)) {
            return new DeviceFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEONMAP: {
          if ("layout/device_on_map_0".equals(tag)) {
            return new DeviceOnMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_on_map is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEROW: {
          if ("layout/device_row_0".equals(tag)) {
            return new DeviceRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_row is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEROWSMALL: {
          if ("layout/device_row_small_0".equals(tag)) {
            return new DeviceRowSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_row_small is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEROWWAN: {
          if ("layout/device_row_wan_0".equals(tag)) {
            return new DeviceRowWanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_row_wan is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEDETAILROW: {
          if ("layout/devicedetail_row_0".equals(tag)) {
            return new DevicedetailRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for devicedetail_row is invalid. Received: " + tag);
        }
        // The tag string, the resource name in the message, and the binding class must all agree.
        // If a layout file is renamed, all three change together with both static tables.
        case  LAYOUT_FRAGMENTAPINVENTORY: {
          if ("layout/fragment_ap_inventory_0".equals(tag)) {
            return new FragmentApInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ap_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new FragmentDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTFORSITE: {
          if ("layout/fragment_list_for_site_0".equals(tag)) {
            return new FragmentListForSiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_for_site is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPSFORSITE: {
          if ("layout/fragment_maps_for_site_0".equals(tag)) {
            return new FragmentMapsForSiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maps_for_site is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMISTEDGEINVENTORY: {
          if ("layout/fragment_mist_edge_inventory_0".equals(tag)) {
            return new FragmentMistEdgeInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mist_edge_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMXEDGEDETAIL: {
          if ("layout/fragment_mx_edge_detail_0".equals(tag)) {
            return new FragmentMxEdgeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mx_edge_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMXEDGEPHOTOS: {
          if ("layout/fragment_mx_edge_photos_0".equals(tag)) {
            return new FragmentMxEdgePhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mx_edge_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMXEDGESITE: {
          if ("layout/fragment_mx_edge_site_0".equals(tag)) {
            return new FragmentMxEdgeSiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mx_edge_site is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSWITCHINVENTORY: {
          if ("layout/fragment_switch_inventory_0".equals(tag)) {
            return new FragmentSwitchInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_switch_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWANEDGEINVENTORY: {
          if ("layout/fragment_wanedge_inventory_0".equals(tag)) {
            return new FragmentWanedgeInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wanedge_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_LABELROW: {
          if ("layout/label_row_0".equals(tag)) {
            return new LabelRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for label_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LABELSFRAGMENT: {
          if ("layout/labels_fragment_0".equals(tag)) {
            return new LabelsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for labels_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPFRAGMENT: {
          if ("layout/map_fragment_0".equals(tag)) {
            return new MapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPROW: {
          if ("layout/map_row_0".equals(tag)) {
            return new MapRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ORGFRAGMENT: {
          if ("layout/org_fragment_0".equals(tag)) {
            return new OrgFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for org_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ORGROW: {
          if ("layout/org_row_0".equals(tag)) {
            return new OrgRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for org_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ORGSFRAGMENT: {
          if ("layout/orgs_fragment_0".equals(tag)) {
            return new OrgsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for orgs_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOROW: {
          if ("layout/photo_row_0".equals(tag)) {
            return new PhotoRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOSFRAGMENT: {
          if ("layout/photos_fragment_0".equals(tag)) {
            return new PhotosFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photos_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PLACEONMAPFRAGMENT: {
          if ("layout/place_on_map_fragment_0".equals(tag)) {
            return new PlaceOnMapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for place_on_map_fragment is invalid. Received: " + tag);
        }
        // This is the case in the row_me example above, with code 28.
        case  LAYOUT_ROWME: {
          if ("layout/row_me_0".equals(tag)) {
            return new RowMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_me is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMESITE: {
          if ("layout/row_me_site_0".equals(tag)) {
            return new RowMeSiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_me_site is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWMEUNASSIGNED: {
          if ("layout/row_me_unassigned_0".equals(tag)) {
            return new RowMeUnassignedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_me_unassigned is invalid. Received: " + tag);
        }
        case  LAYOUT_SITEACTIONROW: {
          if ("layout/site_action_row_0".equals(tag)) {
            return new SiteActionRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_action_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SITEDEVICEROW: {
          if ("layout/site_device_row_0".equals(tag)) {
            return new SiteDeviceRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_device_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SITEFRAGMENT: {
          if ("layout/site_fragment_0".equals(tag)) {
            return new SiteFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SITEMXEDGEROW: {
          if ("layout/site_mx_edge_row_0".equals(tag)) {
            return new SiteMxEdgeRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_mx_edge_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SITEROW: {
          if ("layout/site_row_0".equals(tag)) {
            return new SiteRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SITESWITCHDEVICEROW: {
          if ("layout/site_switch_device_row_0".equals(tag)) {
            return new SiteSwitchDeviceRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_switch_device_row is invalid. Received: " + tag);
        }
        // Layouts whose resource name ends in "_layout" follow the same rule: the whole resource
        // name, including that ending, goes into the tag string and the message.
        case  LAYOUT_SITESWITCHFRAGMENTLAYOUT: {
          if ("layout/site_switch_fragment_layout_0".equals(tag)) {
            return new SiteSwitchFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_switch_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SITEWANEDGEDEVICEROW: {
          if ("layout/site_wan_edge_device_row_0".equals(tag)) {
            return new SiteWanEdgeDeviceRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_wan_edge_device_row is invalid. Received: " + tag);
        }
        // Last case, code 39. A new layout needs its own case after it, or its code will skip the
        // switch and return null.
        case  LAYOUT_SITEWANEDGEFRAGMENTLAYOUT: {
          if ("layout/site_wan_edge_fragment_layout_0".equals(tag)) {
            return new SiteWanEdgeFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for site_wan_edge_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids not in INTERNAL_LAYOUT_ID_LOOKUP. The null tells the caller
    // this mapper has no binding for that layout.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It returns null for a null or empty array.
   * Otherwise it checks only the first view's tag, and only for layouts in the table. No branch
   * here builds a binding, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes before views[0] is read. Without it an empty array would throw
    // ArrayIndexOutOfBoundsException and a null array would throw NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload, so the tag check below runs only for the 39
    // known layouts. Unknown ids skip it and return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Matches the single-view overload: a known layout whose first root view has no tag is an
        // error, not a null result.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layout ids and for known ids whose first view has a tag.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. Given "layout/site_row_0" it returns
   * R.layout.site_row. A null tag or any string not in InnerLayoutIdLookup gives 0, which no
   * R.layout id uses here.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup, so a null tag gives 0 directly instead of going through the
    // map.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first fills its table. A HashMap lookup is an
    // exact, case-sensitive string match.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding variable by numeric id. For example, 29 gives "vm" and 0 gives
   * "_all". Any id outside 0 to 29 gives null, because SparseArray.get returns null for a missing
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its table. Later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the one other mapper this one depends on, the base adapters mapper from the data
   * binding library. It can answer for layouts and variable ids that this mapper does not list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added. A new mapper object is built on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables. As a nested static class, its table is built
   * only when convertBrIdToString first reads it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 30 matches the 30 ids, 0 through 29, put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Ids are contiguous and ordered alphabetically by name after "_all" at 0. Each id has
      // exactly one name, and the ids a caller passes must match these numbers for the names to
      // line up.
      sKeys.put(0, "_all");
      // Names are stored exactly as written, with case kept, such as "rowVm" next to "vm".
      sKeys.put(1, "apCenterVM");
      sKeys.put(2, "apInventoryVM");
      sKeys.put(3, "apRowVM");
      sKeys.put(4, "assignActionString");
      sKeys.put(5, "assignHeaderString");
      sKeys.put(6, "assignedFilter");
      sKeys.put(7, "bitmap");
      sKeys.put(8, "checkboxVisibility");
      sKeys.put(9, "color");
      sKeys.put(10, "deviceVM");
      sKeys.put(11, "editMode");
      sKeys.put(12, "enableDeleteBtn");
      sKeys.put(13, "inEditMode");
      sKeys.put(14, "isCheckBoxChecked");
      sKeys.put(15, "labelVM");
      sKeys.put(16, "labelsVM");
      sKeys.put(17, "locationXYString");
      sKeys.put(18, "mapVM");
      sKeys.put(19, "photo");
      sKeys.put(20, "photoRowVM");
      sKeys.put(21, "photosVM");
      sKeys.put(22, "removeFromMapVisible");
      sKeys.put(23, "rotationString");
      sKeys.put(24, "rowVm");
      sKeys.put(25, "selected");
      sKeys.put(26, "selectedPhotoText");
      sKeys.put(27, "selectionBackgroundState");
      sKeys.put(28, "showDetails");
      sKeys.put(29, "vm");
    }
  }

  /**
   * Holds the tag-to-resource-id table used by getLayoutId. It is built on first use, in the same
   * way as InnerBrLookup. Its keys must be the same strings the switch in getDataBinder accepts.
   * Otherwise getLayoutId could return an id whose binding then fails the tag check, or return 0
   * for a tag that getDataBinder would accept.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 39 entries are put below, one per layout, matching the capacity and the codes in
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Each key is the same string compared in that layout's switch case, and each value is the
      // same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP. The two tables are inverses
      // over these 39 layouts.
      sKeys.put("layout/bottom_sheet_0", R.layout.bottom_sheet);
      sKeys.put("layout/device_fragment_0", R.layout.device_fragment);
      sKeys.put("layout/device_on_map_0", R.layout.device_on_map);
      sKeys.put("layout/device_row_0", R.layout.device_row);
      sKeys.put("layout/device_row_small_0", R.layout.device_row_small);
      sKeys.put("layout/device_row_wan_0", R.layout.device_row_wan);
      sKeys.put("layout/devicedetail_row_0", R.layout.devicedetail_row);
      sKeys.put("layout/fragment_ap_inventory_0", R.layout.fragment_ap_inventory);
      sKeys.put("layout/fragment_device_0", R.layout.fragment_device);
      sKeys.put("layout/fragment_list_for_site_0", R.layout.fragment_list_for_site);
      sKeys.put("layout/fragment_maps_for_site_0", R.layout.fragment_maps_for_site);
      sKeys.put("layout/fragment_mist_edge_inventory_0", R.layout.fragment_mist_edge_inventory);
      sKeys.put("layout/fragment_mx_edge_detail_0", R.layout.fragment_mx_edge_detail);
      sKeys.put("layout/fragment_mx_edge_photos_0", R.layout.fragment_mx_edge_photos);
      sKeys.put("layout/fragment_mx_edge_site_0", R.layout.fragment_mx_edge_site);
      sKeys.put("layout/fragment_switch_inventory_0", R.layout.fragment_switch_inventory);
      sKeys.put("layout/fragment_wanedge_inventory_0", R.layout.fragment_wanedge_inventory);
      sKeys.put("layout/label_row_0", R.layout.label_row);
      sKeys.put("layout/labels_fragment_0", R.layout.labels_fragment);
      sKeys.put("layout/map_fragment_0", R.layout.map_fragment);
      sKeys.put("layout/map_row_0", R.layout.map_row);
      sKeys.put("layout/org_fragment_0", R.layout.org_fragment);
      sKeys.put("layout/org_row_0", R.layout.org_row);
      sKeys.put("layout/orgs_fragment_0", R.layout.orgs_fragment);
      sKeys.put("layout/photo_row_0", R.layout.photo_row);
      sKeys.put("layout/photos_fragment_0", R.layout.photos_fragment);
      sKeys.put("layout/place_on_map_fragment_0", R.layout.place_on_map_fragment);
      sKeys.put("layout/row_me_0", R.layout.row_me);
      sKeys.put("layout/row_me_site_0", R.layout.row_me_site);
      sKeys.put("layout/row_me_unassigned_0", R.layout.row_me_unassigned);
      sKeys.put("layout/site_action_row_0", R.layout.site_action_row);
      sKeys.put("layout/site_device_row_0", R.layout.site_device_row);
      sKeys.put("layout/site_fragment_0", R.layout.site_fragment);
      sKeys.put("layout/site_mx_edge_row_0", R.layout.site_mx_edge_row);
      sKeys.put("layout/site_row_0", R.layout.site_row);
      sKeys.put("layout/site_switch_device_row_0", R.layout.site_switch_device_row);
      sKeys.put("layout/site_switch_fragment_layout_0", R.layout.site_switch_fragment_layout);
      sKeys.put("layout/site_wan_edge_device_row_0", R.layout.site_wan_edge_device_row);
      // Last entry. A new layout needs a tag here as well as its code, table entry and switch
      // case, so that getLayoutId and getDataBinder agree on it.
      sKeys.put("layout/site_wan_edge_fragment_layout_0", R.layout.site_wan_edge_fragment_layout);
    }
  }
}
