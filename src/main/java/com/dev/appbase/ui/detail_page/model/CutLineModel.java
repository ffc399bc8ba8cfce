package com.dev.appbase.ui.detail_page.model;

import com.dev.appbase.R;
import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;

public class CutLineModel extends EmptyModel {

    public CutLineModel() {
        this.setColor(ResourceUtils.getColor(R.color.cut_line_color));

        // The line is clamped to at least one pixel so a dimension that resolves below 1 (e.g.
        // 0.5) still draws a visible line instead of truncating to 0.
        float height = DimenUtils.getDimension(R.dimen.cut_line_height);
        if (height < 1) {
            height = 1;
        }
        this.setHeight((int) height);
    }
}
