/*
 * Builds in code a divider for use inside a group: a white horizontal LinearLayout whose single
 * child is a thin full-width line, inset 15dp on each side so white shows at both ends. bindModel
 * is not overridden because InnerCutLineModel carries no data.
 */
package com.dev.appbase.ui.detail_page.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dev.appbase.R;
import com.dev.appbase.ui.detail_page.model.InnerCutLineModel;
import com.dev.appbase.ui.detail_page.model.Model;
import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;

public class InnerCutLineViewHolder extends CommonViewHolder {

    public InnerCutLineViewHolder() {
        super();
    }

    public InnerCutLineViewHolder(Context context) {
        super(new LinearLayout(context));

        View cutLine = new View(context);
        int height = DimenUtils.getDimension(R.dimen.cut_line_height);
        // Clamped to one pixel, as in CutLineModel, so the line stays visible if the dimension
        // comes out as 0.
        if (height < 1) {
            height = 1;
        }
        cutLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, height));
        cutLine.setBackgroundColor(ResourceUtils.getColor(R.color.cut_line_color));
        ((LinearLayout)itemView).addView(cutLine);

        itemView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        int padding = DimenUtils.dp2px(15);
        // Horizontal padding only; with no vertical padding the row is exactly as tall as the
        // line.
        itemView.setPadding(padding, 0, padding, 0);
    }

    @Override
    public Class<? extends Model> getModelClazz() {
        return InnerCutLineModel.class;
    }
}
