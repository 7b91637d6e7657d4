package app.bootstrap;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * The pager adapter over a built list of pages under the name StarDetailActivity imports;
 * PagerFragmentAdapter holds it.
 */
public class FragmentListAdapter extends PagerFragmentAdapter {
    public FragmentListAdapter(@NonNull FragmentActivity activity, List<? extends BaseFragment2> fragments) {
        super(activity, fragments);
    }
}
