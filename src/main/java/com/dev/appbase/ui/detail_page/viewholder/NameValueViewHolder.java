/*
 * Binds a NameValueModel to a row inflated from page_detail_name_value_layout, filling the name
 * and value TextViews and the value colour, which falls back to grey when the model's colour is 0.
 */
package com.dev.appbase.ui.detail_page.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.model.Model;
import com.dev.appbase.ui.detail_page.model.NameValueModel;

public class NameValueViewHolder extends CommonViewHolder {

    private TextView mNameView;
    private TextView mValueView;

    /**
     * Finds no views, so an instance built this way must not be bound.
     */
    public NameValueViewHolder() {
        super();
    }

    public NameValueViewHolder(View view) {
        super(view);

        mNameView = (TextView) findViewById(R.id.text_name);
        mValueView = (TextView) findViewById(R.id.text_value);
    }

    @Override
    public Class<? extends Model> getModelClazz() {
        return NameValueModel.class;
    }

    @Override
    public int getResIdRes() {
        return R.layout.page_detail_name_value_layout;
    }

    @Override
    protected void bindModel(int position, Object model) {
        super.bindModel(position, model);

        NameValueModel data = (NameValueModel) model;
        mNameView.setText(data.getName());
        mValueView.setText(data.getValue());
        // Set on every bind, so a colour from an earlier bind never carries over.
        mValueView.setTextColor(data.getValueTextColor());
    }
}
