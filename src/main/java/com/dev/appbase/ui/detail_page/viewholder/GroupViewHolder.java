/*
 * Shows a group heading: the constructor taking a view finds the title TextView in the view
 * inflated from page_detail_group_layout, and bindModel copies GroupModel's title into it.
 */
package com.dev.appbase.ui.detail_page.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.model.GroupModel;
import com.dev.appbase.ui.detail_page.model.Model;

public class GroupViewHolder extends CommonViewHolder {

    private TextView mTitleView;

    /**
     * Leaves mTitleView null, so an instance built this way must not be bound.
     */
    public GroupViewHolder() {
        super();
    }

    public GroupViewHolder(View view) {
        super(view);

        mTitleView = (TextView) findViewById(R.id.text_title);
    }

    @Override
    public Class<? extends Model> getModelClazz() {
        return GroupModel.class;
    }


    @Override
    public int getResIdRes() {
        return R.layout.page_detail_group_layout;
    }

    @Override
    protected void bindModel(int position, Object model) {
        super.bindModel(position, model);
        GroupModel data = (GroupModel) model;
        // A null title, left by non-JSON raw data, shows as empty text.
        mTitleView.setText(data.getTitle());
    }
}
