/*
 * Draws two horizontal bars on a 0 to 10 scale with a row of labeled scale ticks beneath them. The
 * width available to a bar is computed once from the screen width and fixed margins when the
 * fields are initialized. initView inflates the layout and spaces eleven tick labels from their
 * measured text widths. setData reads H and A from a JSONObject, sizes each bar in proportion to
 * its value over 10, and fills in the team names and the numbers.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.appbase.util.common.DimenUtils;
import com.dev.appbase.util.common.ResourceUtils;
import com.dev.soccernews.R;

import org.json.JSONObject;

public class JqztView extends LinearLayoutCompat{
    private TextView mName1,mName2;
    private View mView1,mView2;
    private TextView mNum1,mNum2;
    private LinearLayout mTxtContainer;
    /**
     * Field initializers run after super() and before the constructor body, so viewWidth is ready
     * by the time initView runs.
     */
    int leftMargin = DimenUtils.dp2px(100);
    int rightMargin = DimenUtils.dp2px(60);
    /**
     * With a 1080px screen, a 30px horizontal margin and a density of 3, viewWidth = 1080 - 60 -
     * 300 - 180 = 540px, or 54px per scale step.
     */
    int viewWidth= DimenUtils.getScreenWidth()-getResources().getDimensionPixelSize(R.dimen.horizontal_margin)*2 -rightMargin-leftMargin;



    public JqztView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }
    public JqztView(Context context) {
        this(context,null);
    }

    public JqztView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.jqzt_view,this);
        mName1= (TextView) findViewById(R.id.tv_name1);
        mName2= (TextView) findViewById(R.id.tv_name2);
        mView1 =  findViewById(R.id.v1);
        mView2 =  findViewById(R.id.v2);
        mNum1= (TextView) findViewById(R.id.tv_num1);
        mNum2= (TextView) findViewById(R.id.tv_num2);

        mTxtContainer= (LinearLayout) findViewById(R.id.ll_txt);
        Paint paint = new Paint();
        // Eleven labels for the values 0 through 10.
        TextView[] views=new TextView[11];
        int[] txtWidths=new int[11];
        for (int i = 0; i <=10; i++) {
            TextView view = new TextView(getContext());
            view.setText(String.valueOf(i));
            view.setTextColor(ResourceUtils.getColor(R.color.white));
            view.setTextSize(14);
            view.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.mipmap.little_dot), null, null);
            view.setCompoundDrawablePadding(8);
            // The paint uses the view's pixel text size, so measureText returns the label's width
            // in pixels for the spacing below.
            paint.setTextSize(view.getTextSize());
            int txtWidth = (int) paint.measureText(view.getText().toString());
            views[i]=view;
            txtWidths[i]=txtWidth;
        }
        // spread the 0..10 scale labels evenly over the bar width
        for (int i = 0; i <=10; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                lp.leftMargin = 0;
            } else if (i <= 8) {
                // The gap is one step minus half of this label and half of the next, which centers
                // both labels on their ticks. With a step of 54 and labels 20 wide, the margin is
                // 54 - 10 - 10 = 34. For i up to 8, the index i + 1 stays within the 11-entry
                // arrays.
                lp.leftMargin = viewWidth / 10 - txtWidths[i] / 2 - txtWidths[i + 1] / 2;
            }else  if(i==9){
                lp.leftMargin= viewWidth/10 - txtWidths[i];
            }else if(i==10){
                lp.leftMargin= viewWidth/10 - txtWidths[i]/2 -2;
            }
            views[i].setLayoutParams(lp);
            mTxtContainer.addView(views[i]);
        }
    }

    /**
     * A null argument is ignored and leaves the previous state.
     */
    public void setData(JSONObject data){
        if(data!=null){
            try {
                // optDouble returns NaN when the key is missing, and casting NaN to int gives a
                // bar width of 0.
                double h=data.optDouble("H");
                double a=data.optDouble("A");
                // Values are read on a 0 to 10 scale: h = 6.5 on a 540px width gives 351px. Values
                // above 10 give a bar wider than viewWidth.
                int widthH = (int) (viewWidth * (h / 10d));
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(widthH,LayoutParams.MATCH_PARENT);
                mView1.setLayoutParams(lp);
                int widthA = (int) (viewWidth * (a / 10d));
                LinearLayout.LayoutParams lp2=new LinearLayout.LayoutParams(widthA,LayoutParams.MATCH_PARENT);
                mView2.setLayoutParams(lp2);
                String hname=data.optString("hname");
                // optString gives an empty string for a missing key; the check also catches the
                // literal text null, and either case falls back to a fixed default name.
                if(TextUtils.isEmpty(hname)||hname.equalsIgnoreCase("null")){
                    hname="主队";
                }
                mName1.setText(String.format("%s/ ",hname));
                String aname=data.optString("aname");
                if(TextUtils.isEmpty(aname)||aname.equalsIgnoreCase("null")){
                    aname="客队";
                }
                mName2.setText(String.format("%s/ ",aname));
                // String.valueOf(double) always shows a decimal, for example "6.0", and shows
                // "NaN" for a missing value.
                mNum1.setText(String.valueOf(h));
                mNum2.setText(String.valueOf(a));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
