/*
 * Binds one feedback message and its optional reply into a list item view for a
 * MessageItemBinder-driven list. createViewHolder wraps the inflated view in a MessageViewHolder,
 * which looks up every child view and wires a click handler onto each image slot. bindViewHolder
 * then fills the text, picks one of four image groups by how many thumbnail URLs the entry has,
 * and renders the reply with the highlight words last passed to setHighlightWords. Image clicks
 * reach a listener that bindImages installs on the holder, which opens a preview of the full-size
 * URLs when LybConfig enables picture preview.
 */
package app.bootstrap;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.config.LybConfig;
import com.drarorix.lyb.entity.LeaveMessageEntity;
import com.drarorix.lyb.phote.LybPreviewActivity;
import com.drarorix.lyb.phote.MediaEntity;

import java.util.ArrayList;
import java.util.List;

import lyb.list.view.binder.MessageItemBinder;

public class LeaveMessageAdapter implements MessageItemBinder<LeaveMessageAdapter.MessageViewHolder> {
    /**
     * Words passed to RichTextRenderer when drawing each reply; set through setHighlightWords and
     * shared by every row bound afterwards.
     */
    public String[] highlightWords;

    @Override
    public int getLayoutId() {
        return R.layout.lyb_item_my_message;
    }

    @Override
    public void bindViewHolder(BaseHolder baseHolder, LeaveMessageEntity leaveMessageEntity, int position) {

        // Any other holder type, or a null entity, leaves the row untouched.
        MessageViewHolder messageViewHolder = null;
        if (baseHolder instanceof MessageViewHolder) {
            messageViewHolder = (MessageViewHolder) baseHolder;
        }

        if (messageViewHolder == null || leaveMessageEntity == null) {
            return;
        }

        // Only the first row shows the section title, and only rows after it show the divider, so
        // the list reads as one titled block.
        if (messageViewHolder.title != null) {
            messageViewHolder.title.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            messageViewHolder.title.setText("我的留言");
        }

        if (messageViewHolder.dividerView != null) {
            messageViewHolder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        // Holders are recycled, so each field is explicitly shown or hidden here rather than only
        // set; otherwise values from a previously bound entity would linger.
        String user = leaveMessageEntity.getUserName();
        if (!TextUtils.isEmpty(user)) {
            messageViewHolder.userName.setText(user);
            messageViewHolder.userName.setVisibility(View.VISIBLE);
        } else {
            messageViewHolder.userName.setVisibility(View.GONE);
        }
        messageViewHolder.uploadTime.setVisibility(View.VISIBLE);
        messageViewHolder.uploadTime.setText(leaveMessageEntity.getFeedbackTime());
        if (!TextUtils.isEmpty(leaveMessageEntity.getFeedback())) {
            messageViewHolder.messageText.setText(leaveMessageEntity.getFeedback());
            setViewsVisibility(View.VISIBLE, messageViewHolder.messageText);
        } else {
            setViewsVisibility(View.GONE, messageViewHolder.messageText);
        }
        ArrayList<String> imageUrls = leaveMessageEntity.getSmallImageUrl();
        List<String> bigImageUrls = leaveMessageEntity.getBigImageUrl();
        // All four image groups are hidden first and bindImages makes at most one visible, so a
        // row that goes from three images to none shows no stale group.
        setViewsVisibility(View.GONE, messageViewHolder.uploadImage1, messageViewHolder.uploadImage2, messageViewHolder.uploadImage3, messageViewHolder.uploadImage4);
        if (imageUrls != null && imageUrls.size() > 0) {
            // A failure while loading images is printed and swallowed so the reply section below
            // still gets bound.
            try {
                bindImages(messageViewHolder, imageUrls, bigImageUrls);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The reply time view stays visible, but the whole reply block is hidden when the reply
        // text is empty.
        messageViewHolder.replyTime.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(leaveMessageEntity.getReply())) {
            messageViewHolder.replyView.setVisibility(View.VISIBLE);
            messageViewHolder.replyName.setText(leaveMessageEntity.getReplier());
            messageViewHolder.replyTime.setText(leaveMessageEntity.getReplyTime());

            // Reply text goes through RichTextRenderer with the current highlight words instead of
            // a plain setText.
            RichTextRenderer.render(messageViewHolder.replyMessage, highlightWords, leaveMessageEntity.getReply());

        } else {
            messageViewHolder.replyView.setVisibility(View.GONE);
        }
    }

    @Override
    public MessageViewHolder createViewHolder(View view) {
        return new MessageViewHolder(view);
    }

    /**
     * Null or empty varargs do nothing and null entries are skipped, so callers can pass views a
     * layout may lack.
     */
    public void setViewsVisibility(int visibility, View... views) {
        if (views == null || views.length == 0) {
            return;
        }

        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setHighlightWords(String[] words) {
        // Takes effect on the next bind; rows already on screen keep what they were drawn with
        // until they are rebound.
        highlightWords = words;
    }

    /**
     * Chooses the group by thumbnail count: four or more fill the four-slot group, and three, two
     * and one fill their own groups. For example, six URLs show only URLs 0 to 3 in uploadImage4,
     * and the rest are ignored. Each thumbnail loads with its own view's context.
     */
    private void bindImages(MessageViewHolder holder, List<String> smallImages, List<String> bigImages) {
        if (holder == null || smallImages == null || smallImages.size() <= 0) {
            return;
        }
        if (smallImages.size() >= 4) {
            ImageLoader.load(holder.uploadImage4First.getContext(), holder.uploadImage4First, smallImages.get(0),null);
            ImageLoader.load(holder.uploadImage4Second.getContext(), holder.uploadImage4Second, smallImages.get(1),null);
            ImageLoader.load(holder.uploadImage4Third.getContext(), holder.uploadImage4Third, smallImages.get(2),null);
            ImageLoader.load(holder.uploadImage4Forth.getContext(), holder.uploadImage4Forth, smallImages.get(3),null);
            setViewsVisibility(View.VISIBLE, holder.uploadImage4);
        } else if (smallImages.size() >= 3) {
            ImageLoader.load(holder.uploadImage3First.getContext(), holder.uploadImage3First, smallImages.get(0),null);
            ImageLoader.load(holder.uploadImage3Second.getContext(), holder.uploadImage3Second, smallImages.get(1),null);
            ImageLoader.load(holder.uploadImage3Third.getContext(), holder.uploadImage3Third, smallImages.get(2),null);
            setViewsVisibility(View.VISIBLE, holder.uploadImage3);
        } else if (smallImages.size() >= 2) {
            ImageLoader.load(holder.uploadImage2First.getContext(), holder.uploadImage2First, smallImages.get(0),null);
            ImageLoader.load(holder.uploadImage2Second.getContext(), holder.uploadImage2Second, smallImages.get(1),null);
            setViewsVisibility(View.VISIBLE, holder.uploadImage2);
        } else {
            ImageLoader.load(holder.uploadImage1First.getContext(), holder.uploadImage1First, smallImages.get(0),null);
            setViewsVisibility(View.VISIBLE, holder.uploadImage1);
        }

        // The preview listener is installed only when LybConfig enables picture preview; it
        // captures this entity's bigImages list.
        if (LybConfig.getConfig().isEnablePicPreview()) {
            holder.setImageClickListener(new ImageClickListener() {
                @Override
                public void onImageClick(View view, int picViewIndex, int imageIndex) {
                    // picViewIndex is the size of the clicked group, so the preview takes the
                    // first min(picViewIndex, bigImages.size()) full-size URLs and skips empty
                    // ones. Clicking the second image of a three-image group with five big URLs
                    // previews URLs 0 to 2 and starts at index 1.
                    if (bigImages == null || bigImages.size() == 0) {
                        return;
                    }
                    ArrayList<MediaEntity> previewPics = new ArrayList<>();
                    int size = Math.min(picViewIndex, bigImages.size());
                    for (int index = 0; index < size; index++) {
                        String item = bigImages.get(index);
                        if (!TextUtils.isEmpty(item)) {
                            MediaEntity mediaEntity = new MediaEntity();
                            mediaEntity.serverPath = item;
                            previewPics.add(mediaEntity);
                        }
                    }
                    LybPreviewActivity.start(view.getContext(), previewPics, imageIndex);
                }
            });
        }

    }

    /**
     * Holds references to every view in the item layout; any id missing from the layout leaves its
     * field null.
     */
    public static class MessageViewHolder extends BaseHolder {
        public TextView title;
        public TextView userName;
        public TextView uploadTime;
        public TextView messageText;
        public View uploadImage1;
        public ImageView uploadImage1First;
        public View uploadImage2;
        public ImageView uploadImage2First;
        public ImageView uploadImage2Second;
        public View uploadImage3;
        public ImageView uploadImage3First;
        public ImageView uploadImage3Second;
        public ImageView uploadImage3Third;
        public View uploadImage4;
        public ImageView uploadImage4First;
        public ImageView uploadImage4Second;
        public ImageView uploadImage4Third;
        public ImageView uploadImage4Forth;
        public View replyView;
        public TextView replyName;
        public TextView replyTime;
        public TextView replyMessage;
        public View dividerView;
        private ImageClickListener imageClickListener;

        /**
         * A null itemView leaves every field null. Each image slot gets a click handler tagged
         * with its group size and its position in that group; the third slot of the three-image
         * group is tagged (3, 2).
         */
        public MessageViewHolder(View itemView) {
            if (itemView == null) {
                return;
            }
            title = itemView.findViewById((R.id.tv_message_title));
            userName = itemView.findViewById((R.id.tv_user_name));
            uploadTime = itemView.findViewById((R.id.tv_upload_time));
            messageText = itemView.findViewById((R.id.tv_message_text));
            uploadImage1 = itemView.findViewById((R.id.upload_image1));
            uploadImage1First = itemView.findViewById((R.id.upload_image1_first));
            bindImageClick(uploadImage1First, 1, 0);
            uploadImage2 = itemView.findViewById((R.id.upload_image2));
            uploadImage2First = itemView.findViewById((R.id.upload_image2_first));
            bindImageClick(uploadImage2First, 2, 0);
            uploadImage2Second = itemView.findViewById((R.id.upload_image2_second));
            bindImageClick(uploadImage2Second, 2, 1);
            uploadImage3 = itemView.findViewById((R.id.upload_image3));
            uploadImage3First = itemView.findViewById((R.id.upload_image3_first));
            bindImageClick(uploadImage3First, 3, 0);
            uploadImage3Second = itemView.findViewById((R.id.upload_image3_second));
            bindImageClick(uploadImage3Second, 3, 1);
            uploadImage3Third = itemView.findViewById((R.id.upload_image3_third));
            bindImageClick(uploadImage3Third, 3, 2);
            uploadImage4 = itemView.findViewById((R.id.upload_image4));
            uploadImage4First = itemView.findViewById((R.id.upload_image4_first));
            bindImageClick(uploadImage4First, 4, 0);
            uploadImage4Second = itemView.findViewById((R.id.upload_image4_second));
            bindImageClick(uploadImage4Second, 4, 1);
            uploadImage4Third = itemView.findViewById((R.id.upload_image4_third));
            bindImageClick(uploadImage4Third, 4, 2);
            uploadImage4Forth = itemView.findViewById((R.id.upload_image4_forth));
            bindImageClick(uploadImage4Forth, 4, 3);
            replyView = itemView.findViewById((R.id.reply_view));
            replyName = itemView.findViewById((R.id.tv_reply_name));
            replyTime = itemView.findViewById((R.id.tv_reply_time));
            replyMessage = itemView.findViewById((R.id.tv_reply_message));
            dividerView = itemView.findViewById(R.id.divider_view);
        }

        /**
         * The handler reads the holder's listener at click time, not when it is attached, so the
         * listener that bindImages sets later is the one called; with none set, clicks do nothing.
         */
        public void bindImageClick(View view, final int picViewIndex, final int imageIndex) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getImageClickListener(MessageViewHolder.this) != null) {
                            getImageClickListener(MessageViewHolder.this).onImageClick(v, picViewIndex, imageIndex);
                        }
                    }
                });
            }
        }

        /**
         * Static accessor the click handlers use to read the holder's current listener.
         */
        public static ImageClickListener getImageClickListener(MessageViewHolder messageViewHolder) {
            return messageViewHolder.imageClickListener;
        }

        public void setImageClickListener(ImageClickListener imageClickListener) {
            this.imageClickListener = imageClickListener;
        }
    }

    /**
     * Receives the clicked view, the size of its image group, and the image's position within that
     * group.
     */
    public interface ImageClickListener {
        void onImageClick(View view, int picViewIndex, int imageIndex);
    }
}
