package com.dev.soccernews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * TextView whose centred text is painted with GradientCircleView's gradient, left to right over the
 * text.
 */
public class GradientTextView extends TextView {

    public GradientTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textWidth = getPaint().measureText(getText().toString());
        float left = (getWidth() - textWidth) / 2;
        getPaint().setShader(new LinearGradient(left, 0, left + textWidth, 0, GradientCircleView.COLORS, null,
                Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
