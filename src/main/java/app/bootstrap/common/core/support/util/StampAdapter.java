/*
 * Adapts a list of drawable resource ids to rows of the item_stamp layout: each id given to
 * convert is set as the image of that row's iv_stamp view, and the list goes straight to the base
 * adapter.
 */
package app.bootstrap.common.core.support.util;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvetro.cdday.R;

import java.util.List;

/**
 * The stamps SelectStampDialog offers, one picture each.
 */
public class StampAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public StampAdapter(List<Integer> stampIcons) {
        super(R.layout.item_stamp, stampIcons);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer iconRes) {
        holder.setImageResource(R.id.iv_stamp, iconRes);
    }
}
