package com.dev.appbase.ui.detail_page.model;

import com.dev.appbase.R;
import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;

public class CutLineModel extends EmptyModel {

    public CutLineModel() {
        this.setColor(ResourceUtils.getColor(R.color.cut_line_color));

        // The line is at least one pixel high, so it shows even when the dimension resolves to 0.
        int height = DimenUtils.getDimension(R.dimen.cut_line_height);
        if (height < 1) {
            height = 1;
        }
        this.setHeight(height);
    }
}
