/*
 * A tab view that inflates a text label and an icon, and reads its text and two icon resources
 * from XML attributes. setOnClicked switches between the two looks. When selected, the text shows
 * with the first icon; when not selected, the text is hidden and the second icon shows. A click
 * anywhere on the view goes to the package-private OnClickListener. The tab's position is kept in
 * a view tag, which TabLayout reads.
 */
package com.dev.appbase.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.R;

public class TabItem extends LinearLayout {
    private TextView mTextView;
    private String mText;
    private ImageView mImageView;
    private int mSrc;
    private int mSrc2;
    private OnClickListener mOnCLickListener;
    /**
     * Stays attached to the view for its whole life; setOnCLickListener only changes where clicks
     * are forwarded, and clicks are dropped while no listener is set.
     */
    private View.OnClickListener mOnItemCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnCLickListener != null) {
                mOnCLickListener.onClick(v);
            }
        }
    };

    public void setOnCLickListener(OnClickListener onCLickListener) {
        mOnCLickListener = onCLickListener;
    }

    interface OnClickListener {
        void onClick(View v);
    }

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.tab_item, this);
        mTextView = (TextView) findViewById(R.id.tv_item);
        mImageView = (ImageView) findViewById(R.id.iv_icon);
        setClickable(true);

        // 识别自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        try {
            mText = ta.getString(R.styleable.TabItem_text);
            // If an icon attribute is missing, both states fall back to the same default icon.
            mSrc = ta.getResourceId(R.styleable.TabItem_img_src, R.mipmap.icon_close);
            mSrc2 = ta.getResourceId(R.styleable.TabItem_img_src2, R.mipmap.icon_close);
        } finally {
            ta.recycle();
        }
        mTextView.setText(mText);
        // Starts with the unselected icon, but the text stays visible until setOnClicked(false) is
        // called.
        mImageView.setBackgroundResource(mSrc2);

        setOnClickListener(mOnItemCLickListener);
    }

    public void setOnClicked(boolean isClicked) {
        if (isClicked) {
            mTextView.setVisibility(VISIBLE);
            mImageView.setBackgroundResource(mSrc);
        } else {
            mTextView.setVisibility(GONE);
            mImageView.setBackgroundResource(mSrc2);
        }
    }

    public void setPosition(int position) {
        // Stored under the R.id.position tag, which TabLayout's click listener reads directly.
        setTag(R.id.position, position);
    }

    public int getPosition() {
        // Unboxes the tag, so it throws NullPointerException if setPosition was never called.
        return (int) getTag(R.id.position);
    }
}
