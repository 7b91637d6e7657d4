/*
 * Supplies the pages of a picture-preview pager. Each page is a full-size ImageView that is built
 * in code, with no layout file. onBindViewHolder chooses one of two sources per item: a drawable
 * resource for letter pictures, or Glide loading a path for everything else. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package app.bootstrap;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvetro.cdday.meet.entity.MediaEntity;

import java.util.List;

/**
 * The pages of the picture preview, one picture each: a letter's picture is a drawable whose id
 * is in localPath; others are the local copy when there is one, else the server's.
 */
public class PreviewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<MediaEntity> medias;

    public PreviewPagerAdapter(Activity activity, List<MediaEntity> medias) {
        this.activity = activity;
        this.medias = medias;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER shows the whole picture inside the page, keeping its aspect ratio, with no
        // cropping.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty anonymous ViewHolder is enough, because the bind step reads holder.itemView
        // directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediaEntity media = medias.get(position);
        ImageView view = (ImageView) holder.itemView;
        if (media.fromLetter) {
            // For a letter picture, localPath must hold a resource ID written as decimal digits.
            // Integer.parseInt throws on any other text.
            view.setImageResource(Integer.parseInt(media.localPath));
        } else {
            // TextUtils.isEmpty treats null and "" alike, so a missing server path falls back to
            // the local one. Binding Glide to the activity ties the load to the activity's
            // lifecycle.
            Glide.with(activity).load(TextUtils.isEmpty(media.serverPath) ? media.localPath : media.serverPath).into(view);
        }
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }
}
