/*
 * Base page that finds the shared title bar once the view is initialized and routes its clicks:
 * index 0 closes the page, and every other index goes to the subclass's onTitleItemClick.
 */
package app.bootstrap;

import android.view.View;

import com.cys.container.R;
import com.cys.widget.view.titlebar.CysTitleBar;

public abstract class BaseTitleBarPage extends BaseFragment {
    public CysTitleBar titleBar;

    @Override
    public void onInitializeView(View view) {
        super.onInitializeView(view);
        this.titleBar = view.findViewById(R.id.cys_title_bar);
        CysTitleBar cysTitleBar = this.titleBar;
        // Layouts without the cys_title_bar id leave titleBar null and get no click handling.
        if (cysTitleBar != null) {
            cysTitleBar.setOnClickListener(new CysTitleBar.OnClickListener() {
                @Override // com.cys.widget.view.titlebar.CysTitleBar.OnClickListener
                public void onClick(int which) {
                    if (which == 0) {
                        BaseTitleBarPage.this.finish();
                    } else {
                        BaseTitleBarPage.this.onTitleItemClick(which);
                    }
                }
            });
        }
    }

    public abstract void onTitleItemClick(int which);
}
