package app.bootstrap;

import android.view.View;
import android.widget.TextView;

import com.cys.stability.R;
import com.cys.stability.main.AppStabilityIntroBean;
import com.cys.widget.recyclerview.multi.CysBaseMultiTypeBean;

public class StabilityIntroViewHolder extends MultiTypeViewHolder<AppStabilityIntroBean> {


    //解释说明
    private TextView introView;

    public StabilityIntroViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        introView = getView(R.id.tv_intro);
    }

    @Override
    public void bindPayload(View itemView, CysBaseMultiTypeBean item) {
    }

    @Override
    public void bindData(AppStabilityIntroBean data) {
        // Invalid data hides the whole item and returns before setting text. The valid path
        // shows the item again and sets text.
        if (!BeanUtils.isValid(data)) {
            ToastUtils.setVisibility(View.GONE, getItemView());
            return;
        }
        ToastUtils.setVisibility(View.VISIBLE, getItemView());
        ToastUtils.setText(introView, data.getIntro());
    }
}
