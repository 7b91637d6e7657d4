/*
 * Feeds a list of BaseFragment2 pages to a ViewPager2 through FragmentStateAdapter. The list is
 * kept by reference, so position n is the list's own nth fragment instance, and the page count is
 * the list's size at each call.
 */
package app.bootstrap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import java.util.List;
import androidx.annotation.NonNull;

public class PagerFragmentAdapter extends FragmentStateAdapter {
    private List<? extends BaseFragment2> fragments;

    public PagerFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<? extends BaseFragment2> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Only delegates to the default binding, and payloads get no special handling.
     */
    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
