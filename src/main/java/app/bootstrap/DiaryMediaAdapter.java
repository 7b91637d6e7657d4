/*
 * Binds a grid of diary media cells, three to a row. An entity of type 1 is an "add" cell; any
 * other type shows an image with a delete button. Tapping an add cell shows a tip dialog, and once
 * it is confirmed, opens DiarySelectMediaActivity with the number of picks left. Deleting removes
 * the entity from the adapter and, for uploaded media, the DiaryImage at the same position in the
 * caller's list, then restores a trailing add cell when needed. Because of that removal by
 * position, the two lists are assumed to line up index for index.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.melvetro.cdday.R;
import com.melvetro.cdday.meet.DiarySelectMediaActivity;
import com.melvetro.cdday.meet.entity.MediaEntity;
import com.melvetro.cdday.meet.entity.UploadDiaryResp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public class DiaryMediaAdapter extends BaseQuickAdapter<MediaEntity, BaseViewHolder> {

    private Activity activity;
    /**
     * This list is shared with the caller and changed in place by deletes, so the caller sees each
     * removal.
     */
    private ArrayList<UploadDiaryResp.DiaryImage> diaryImages;

    private int imageSize;
    private int thumbSize;

    public DiaryMediaAdapter(Activity activity, List<MediaEntity> mediaList,
                             ArrayList<UploadDiaryResp.DiaryImage> images) {
        super(R.layout.layout_media_item_theme, mediaList);
        this.activity = activity;
        diaryImages = images;
        //减去外间距，然后3等分
        imageSize = (ScreenUtil.getWidth() - DensityUtil.dp2px(30.0F)) / 3;

        // Cell content is 10dp smaller than the cell. Example: on a 1080px screen at density 3,
        // 30dp is 90px, so the cell is (1080 - 90) / 3 = 330px and the content is 330 - 30 =
        // 300px.
        thumbSize = (ScreenUtil.getWidth() - DensityUtil.dp2px(30.0F)) / 3 - DensityUtil.dp2px(10.0F);
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final MediaEntity entity) {

        View rootView = helper.itemView;
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Both sizes are set on every bind, which keeps each cell square whatever the layout file
        // says.
        layoutParams.height = layoutParams.width = imageSize;
        rootView.setLayoutParams(layoutParams);

        ViewGroup vgAddMedia = helper.getView(R.id.vg_add_media);
        ImageView ivMedia = helper.getView(R.id.iv_media);

        layoutParams = vgAddMedia.getLayoutParams();
        layoutParams.height = layoutParams.width = thumbSize;
        vgAddMedia.setLayoutParams(layoutParams);

        layoutParams = ivMedia.getLayoutParams();
        layoutParams.height = layoutParams.width = thumbSize;
        ivMedia.setLayoutParams(layoutParams);

        vgAddMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TipDialog.show((FragmentActivity) activity, "用于在日记中添加图片信息", new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        Intent intent = new Intent(activity, DiarySelectMediaActivity.class);

                        // This assumes a limit of nine media and an add cell that sits after every
                        // chosen item, so its position equals the count already chosen. For
                        // example, an add cell at position 4 lets the picker choose 5 more.
                        intent.putExtra("select_count", 9 - helper.getAdapterPosition());
                        activity.startActivity(intent);
                        return 1;
                    }
                });

            }
        });
        View.OnClickListener deleteLister = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only items with a serverPath have a DiaryImage entry. The bounds check keeps a
                // stale or -1 (no position) value from throwing.
                if (diaryImages != null && !TextUtils.isEmpty(entity.serverPath)) {
                    if (helper.getAdapterPosition() >= 0 && helper.getAdapterPosition() < diaryImages.size()) {
                        diaryImages.remove(helper.getAdapterPosition());
                    }
                }

                // Order matters: the position is read above, before remove(entity) shifts the
                // items that follow.
                remove(entity);

                // keep an "add" placeholder at the end of the list
                if (getData().isEmpty() || getData().get(getData().size() - 1).type == 0) {
                    // An add cell is appended when the list is empty or its last item has type 0.
                    // If the last item is already an add cell, nothing is added.
                    MediaEntity mediaEntity = new MediaEntity();
                    mediaEntity.type = 1;
                    addData(mediaEntity);
                }
            }
        };
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        ivDelete.setOnClickListener(deleteLister);

        // INVISIBLE rather than GONE keeps the delete icon's space, so add cells and media cells
        // share one layout.
        if (entity.type == 1) {
            helper.setVisible(R.id.vg_add_media, true);
            helper.setVisible(R.id.iv_media, false);

            ivDelete.setVisibility(View.INVISIBLE);
        } else {
            helper.setVisible(R.id.vg_add_media, false);
            helper.setVisible(R.id.iv_media, true);

            ivDelete.setVisibility(View.VISIBLE);

            MediaImageLoader.load(activity, entity.localPath,
                    entity.serverPath, ivMedia);
        }
    }


}
