/*
 * start puts a serializable list of media entries and a start index into the intent. onCreate
 * reads them back and fills a ViewPager2 with one full-screen ImageView per entry, loaded from its
 * server address. It then jumps to the start index without animation. The dot indicator is sized
 * to the list and follows every page change.
 */
package com.drarorix.lyb.phote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.drarorix.feedback.R;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.widget.indicator.LybPreviewIndicator;

import java.util.ArrayList;

import app.bootstrap.ImageLoader;

/**
 * Shows the pictures of a left message one by one, from the one tapped, with a dot per picture.
 * A tap on a picture closes it.
 */
public class LybPreviewActivity extends AppCompatActivity {
    private static final String KEY_MEDIAS = "lyb_preview_medias";
    private static final String KEY_POSITION = "lyb_preview_position";

    public static void start(Context context, ArrayList<MediaEntity> medias, int position) {
        // No new-task flag is added here, unlike LybActivity.start. The list travels as one
        // Serializable extra.
        context.startActivity(new Intent(context, LybPreviewActivity.class)
                .putExtra(KEY_MEDIAS, medias).putExtra(KEY_POSITION, position));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // As in LybActivity, the theme is set before super.onCreate so the preview's views use the
        // feedback theme.
        setTheme(LybConfig.getConfig().getFeedbackTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyb_activity_preview);
        // The extra comes back as a plain Serializable, hence the unchecked cast. It has to be the
        // ArrayList of MediaEntity that start writes.
        final ArrayList<MediaEntity> medias = (ArrayList<MediaEntity>) getIntent().getSerializableExtra(KEY_MEDIAS);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        ViewPager2 pager = findViewById(R.id.vp_lyb_preview);
        final LybPreviewIndicator indicator = findViewById(R.id.lyb_preview_indicator);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // ViewPager2 requires every page to fill the pager, so each page view is
                // match_parent both ways.
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
                // Views are recycled between pages, so every bind loads the picture for its own
                // position again.
                ImageLoader.load(holder.itemView.getContext(), (ImageView) holder.itemView, medias.get(index).serverPath, null);
            }

            @Override
            public int getItemCount() {
                return medias.size();
            }
        });
        // With no smooth scroll, the tapped picture shows straight away instead of the pager
        // sliding past the earlier ones: position 2 of 5 opens on the third picture.
        pager.setCurrentItem(position, false);
        indicator.setPageCount(medias.size());
        // The dot count is set before attaching, and the same start index is passed so the
        // indicator begins where the pager does.
        indicator.attachViewPager(pager, position);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int index) {
                // Moves the indicator's current dot to each newly selected page.
                indicator.setCurrentItem(index);
            }
        });
    }
}
