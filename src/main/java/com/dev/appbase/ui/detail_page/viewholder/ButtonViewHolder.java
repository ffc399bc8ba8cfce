package com.dev.appbase.ui.detail_page.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.ViewHolder;
import com.dev.appbase.ui.detail_page.model.ReportButtonModel;
import com.dev.appbase.util.common.DimenUtils;

public class ButtonViewHolder extends ViewHolder {

    private TextView mButtonView;

    public ButtonViewHolder(View view) {
        super(view);

        mButtonView = (TextView) findViewById(R.id.button);

        // Forces the row to 40dp regardless of the inflated layout height; the base constructor
        // has already given the view its LayoutParams.
        view.getLayoutParams().height = DimenUtils.dp2px(40);
    }

    @Override
    protected void bindModel(int position, Object model) {
        super.bindModel(position, model);

        // The model must be a ReportButtonModel or the cast throws.
        ReportButtonModel data = (ReportButtonModel) model;
        mButtonView.setText(data.getText());
    }
}
