/*
 * Resolves which binding class wraps an inflated data binding layout, and maps layout tags back to
 * resource ids. getDataBinder turns the layout resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then chooses the binding by the tag stored on the root view, which
 * is how the one fragment_input id yields either the portrait or the landscape binding.
 * getLayoutId runs the other way through LayoutTagMap, and collectDependencies names two further
 * mappers for the runtime to consult as well.
 */
package com.cyvaria.morsecode;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvaria.morsecode.binding.InputBindingImpl;
import com.cyvaria.morsecode.binding.InputBindingLandImpl;
import com.cyvaria.morsecode.binding.InputListHeaderBindingImpl;
import com.cyvaria.morsecode.binding.MainFragmentBinding;
import com.cyvaria.morsecode.binding.ResultTextBinding;
import com.cyvaria.morsecode.binding.TranslateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_FRAGMENTINPUT = 1;

  private static final int LAYOUT_FRAGMENTTRANSLATE = 2;

  private static final int LAYOUT_INPUTLISTHEADERLAYOUT = 3;

  private static final int LAYOUT_INPUTPREVIEWLAYOUT = 4;

  private static final int LAYOUT_ITEMINPUTLIST = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input, LAYOUT_FRAGMENTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_translate, LAYOUT_FRAGMENTTRANSLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_list_header_layout, LAYOUT_INPUTLISTHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.input_preview_layout, LAYOUT_INPUTPREVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_input_list, LAYOUT_ITEMINPUTLIST);
  }

  /**
   * Builds a new list with fresh mapper instances on each call: one from the data binding base
   * adapters and one from another data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wada811.databinding.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that is not in the table reads as 0, so the switch is skipped and null is
    // returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag tells layout variants apart: the same R.layout.fragment_input id arrives with tag
      // "layout-land/fragment_input_0" for InputBindingLandImpl or "layout/fragment_input_0" for
      // InputBindingImpl.
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws instead of returning null, since no variant
      // could be chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTINPUT: {
          if("layout-land/fragment_input_0".equals(tag)) {
            return new InputBindingLandImpl(bindingComponent, view);
          }
          if("layout/fragment_input_0".equals(tag)) {
            return new InputBindingImpl(bindingComponent, view);
          }
          // A tag that matches neither variant is rejected rather than defaulting to the portrait
          // binding.
          throw new IllegalArgumentException("The tag for fragment_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATE: {
          if("layout/fragment_translate_0".equals(tag)) {
            return new TranslateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTLISTHEADERLAYOUT: {
          if("layout/input_list_header_layout_0".equals(tag)) {
            return new InputListHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for input_list_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INPUTPREVIEWLAYOUT: {
          if("layout/input_preview_layout_0".equals(tag)) {
            return new MainFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for input_preview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINPUTLIST: {
          if("layout/item_input_list_0".equals(tag)) {
            return new ResultTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_input_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root overload: it returns null for a null or empty array, and also for a known layout
   * once the first view is found to carry a tag, so it never creates a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it returns the resource id for a known tag and 0
   * for a null or unknown one, and both fragment_input tags give the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LayoutTagMap.TAG_TO_LAYOUT_ID.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * BR ids: 0 is "_all" and 1 the viewModel variable that setViewModel notifies.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any other id yields null.
    return localId == 0 ? "_all" : localId == 1 ? "viewModel" : null;
  }

  /**
   * Because the map lives in a nested class, it is built when getLayoutId first touches it, not
   * when the mapper class loads.
   */
  private static class LayoutTagMap {

    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(6);

    static {
      // Both orientation tags share one boxed id, so either variant resolves to fragment_input.
      final Integer _fragmentInputId = R.layout.fragment_input;
      TAG_TO_LAYOUT_ID.put("layout-land/fragment_input_0", _fragmentInputId);
      TAG_TO_LAYOUT_ID.put("layout/fragment_input_0", _fragmentInputId);
      TAG_TO_LAYOUT_ID.put("layout/fragment_translate_0", R.layout.fragment_translate);
      TAG_TO_LAYOUT_ID.put("layout/input_list_header_layout_0", R.layout.input_list_header_layout);
      TAG_TO_LAYOUT_ID.put("layout/input_preview_layout_0", R.layout.input_preview_layout);
      TAG_TO_LAYOUT_ID.put("layout/item_input_list_0", R.layout.item_input_list);
    }
  }
}
