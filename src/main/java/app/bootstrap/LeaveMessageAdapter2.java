/*
 * Binds one feedback message row: the user's text, up to four thumbnails and, when present, a
 * reply. The list builds holders through createViewHolder using the layout from getLayoutId, then
 * calls bindViewHolder for each position. Only the first row shows the title and spacer; every
 * later row shows a divider line instead. emojiNames stays null until setEmojiNames is called and
 * is passed unchanged to RichTextRenderer for replies.
 */
package app.bootstrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.entity.LeaveMessageEntity;

import java.util.ArrayList;

import lyb.list.item.binder.ItemHolderBinder;

public class LeaveMessageAdapter2 implements ItemHolderBinder<LeaveMessageAdapter2.LeaveMessageViewHolder> {
    /**
     * Set by setEmojiNames and used for every reply rendered afterwards; null until then.
     */
    private String[] emojiNames;

    @Override
    public LeaveMessageViewHolder createViewHolder(View itemView) {
        return new LeaveMessageViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyb_leave_message_item_layout;
    }

    /**
     * 绑定view
     */
    @Override
    public void bindViewHolder(BaseHolder baseHolder, LeaveMessageEntity entity, int position) {
        // Holders of any other type, or a null entity, leave the row untouched.
        LeaveMessageViewHolder holder = baseHolder instanceof LeaveMessageViewHolder ? (LeaveMessageViewHolder) baseHolder : null;
        if (holder != null && entity != null) {
            // Unlike the other views, these three are null-checked, so a layout without them still
            // binds.
            if (holder.leaveMessageTitle != null) {
                // Position 0 acts as the header: title and spacer show only there, and the divider
                // only below it.
                holder.leaveMessageTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.leaveMessageTitle.setText("历史留言");
            }
            if (holder.spaceView != null) {
                holder.spaceView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
            if (holder.lineView != null) {
                holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            // User name and publish time are always hidden in this row.
            holder.userName.setVisibility(View.GONE);
            holder.publishTime.setVisibility(View.GONE);
            holder.publishTime.setText(entity.getFeedbackTime());
            holder.content.setText(entity.getFeedback());

            //图片
            ArrayList<String> imageUrlList = entity.getSmallImageUrl();
            // A null or empty list hides the whole image area.
            if (imageUrlList != null && imageUrlList.size() > 0) {
                holder.imageLayout.setVisibility(View.VISIBLE);
               showImages(holder, imageUrlList);
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }

            //回复
            holder.replyTime.setVisibility(View.GONE);
            // Reply time was hidden above but is still filled in. The reply block shows only when
            // the reply text is non-empty.
            if (!TextUtils.isEmpty(entity.getReply())) {
                holder.replyLayout.setVisibility(View.VISIBLE);
                holder.replyName.setText(entity.getReplier());
                holder.replyTime.setText(entity.getReplyTime());
                // The reply goes through RichTextRenderer together with emojiNames instead of a
                // plain setText.
                RichTextRenderer.render(holder.replyContent,emojiNames,entity.getReply());
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setEmojiNames(String[] names) {
        this.emojiNames = names;
    }

    /**
     * All four slots are first reset to INVISIBLE so that a holder bound earlier shows no leftover
     * images. Then the first min(size, 4) slots are shown and loaded in order. Example: three URLs
     * show image1 to image3 and leave image4 invisible but still taking space; URLs after the
     * fourth are ignored.
     */
    private void showImages(LeaveMessageViewHolder holder, ArrayList<String> imageUrlList) {
        if (holder != null && imageUrlList != null && imageUrlList.size() > 0) {
            holder.image1.setVisibility(View.INVISIBLE);
            holder.image2.setVisibility(View.INVISIBLE);
            holder.image3.setVisibility(View.INVISIBLE);
            holder.image4.setVisibility(View.INVISIBLE);

            for (int imageIndex = 0; imageIndex < imageUrlList.size() && imageIndex < 4; imageIndex++) {
                switch (imageIndex) {
                    case 0:
                        holder.image1.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(holder.image1.getContext(),
                                holder.image1,
                                imageUrlList.get(imageIndex), null);
                        break;
                    case 1:
                        holder.image2.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(holder.image2.getContext(),
                                holder.image2,
                                imageUrlList.get(imageIndex), null);
                        break;
                    case 2:
                        holder.image3.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(holder.image3.getContext(),
                                holder.image3,
                                imageUrlList.get(imageIndex), null);
                        break;
                    case 3:
                        holder.image4.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(holder.image4.getContext(),
                                holder.image4,
                                imageUrlList.get(imageIndex), null);
                        break;
                }
            }
        }
    }


    /**
     * Every child view is looked up once in the constructor; a null itemView leaves all fields
     * null.
     */
    public static class LeaveMessageViewHolder extends BaseHolder {
        /**
         * 用户名称
         */
        public TextView userName;
        /**
         * 留言发布时间
         */
        public TextView publishTime;
        /**
         * 留言内容
         */
        public TextView content;
        /**
         * 图片区域
         */
        public View imageLayout;
        /**
         * Four fixed slots, filled in order by showImages.
         */
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public ImageView image4;

        /**
         * 回复区域
         */
        public View replyLayout;
        /**
         * 回复人
         */
        public TextView replyName;
        /**
         * 回复时间
         */
        public TextView replyTime;
        /**
         * 回复内容
         */
        public TextView replyContent;

        public TextView leaveMessageTitle;

        public View spaceView;
        public View lineView;

        public LeaveMessageViewHolder(View itemView) {
            if (itemView == null) {
                return;
            }
            userName = itemView.findViewById(R.id.tv_user_name);
            publishTime = itemView.findViewById(R.id.tv_publish_time);
            content = itemView.findViewById(R.id.tv_content);

            imageLayout = itemView.findViewById(R.id.vg_image_layout);
            image1 = itemView.findViewById(R.id.iv_image1);
            image2 = itemView.findViewById(R.id.iv_image2);
            image3 = itemView.findViewById(R.id.iv_image3);
            image4 = itemView.findViewById(R.id.iv_image4);

            replyLayout = itemView.findViewById(R.id.vg_reply);
            replyName = itemView.findViewById(R.id.tv_reply_name);
            replyTime = itemView.findViewById(R.id.tv_reply_time);
            replyContent = itemView.findViewById(R.id.tv_reply_content);

            leaveMessageTitle = itemView.findViewById(R.id.tv_leave_message_title);

            spaceView = itemView.findViewById(R.id.view_space);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
