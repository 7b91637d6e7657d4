/*
 * Data-binding mapper for a module that declares no layouts of its own: collectDependencies hands
 * the framework the base adapters mapper, and both getDataBinder overloads return null for every
 * layout id. The tag checks before those returns consult tagRequiredLayouts, which the shown code
 * never fills. getLayoutId and convertBrIdToString answer from the two static lookup tables at the
 * bottom, giving 0 or null for anything they do not hold.
 */
package app.bootstrap;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {

    /**
     * Empty table: get returns the default 0 for any id, so the "> 0" tests below are false and no
     * tag exception is thrown.
     */
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A one-element list holding the base adapters mapper, so those bindings are still
        // reachable through this mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (tagRequiredLayouts.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty input returns null before views[0] could be read.
        if (views == null || views.length == 0) {
            return null;
        }

        if (tagRequiredLayouts.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // A missing tag gives null from the map, which is turned into 0 here because unboxing null
        // would throw.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id not in the table; only id 0 has a name.
        return SparseKeyNames.keyNames.get(localId);
    }

    public static class SparseKeyNames {
        public static final SparseArray<String> keyNames = new SparseArray<>(1);
        static {
            keyNames.put(0, "_all");
        }
        private SparseKeyNames() {}
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
        private LayoutIdMap() {}
    }

}
