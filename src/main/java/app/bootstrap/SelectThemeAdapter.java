/*
 * Binds the skin list to carousel pages. Each view holder is built in code as a full-size
 * FrameLayout holding one centred ImageView, and binding only swaps that image's picture. The list
 * reference is kept as given, so changes to it show once the caller notifies the adapter.
 */
package app.bootstrap;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.theme.SelectThemeEntity;

import java.util.List;

/**
 * Pages of the skin carousel: each shows its skin's picture (imgRes), pageHeight pixels tall and
 * centred in the page.
 */
public class SelectThemeAdapter extends RecyclerView.Adapter<SelectThemeAdapter.PageHolder> {

    private final Activity activity;
    private final List<SelectThemeEntity> list;
    /**
     * Height of the picture box in pixels; its width is derived from it.
     */
    private final int pageHeight;

    public SelectThemeAdapter(Activity activity, List<SelectThemeEntity> list, int pageHeight) {
        this.activity = activity;
        this.list = list;
        this.pageHeight = pageHeight;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewPager2 takes only pages that fill it; the picture sits inside.
        FrameLayout page = new FrameLayout(activity);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The box is half as wide as it is tall: a pageHeight of 800 gives 400 by 800, centred in
        // the page, with FIT_CENTER keeping the picture's shape inside it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (pageHeight * 0.5f), pageHeight, Gravity.CENTER);
        page.addView(image, lp);
        return new PageHolder(page, image);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // Position indexes the list directly, so the list must not shrink without notifying the
        // adapter.
        holder.image.setImageResource(list.get(position).imgRes);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the ImageView so that binding needs no view lookup.
     */
    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PageHolder(FrameLayout page, ImageView image) {
            super(page);
            this.image = image;
        }
    }
}
