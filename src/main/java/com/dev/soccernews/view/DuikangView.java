/*
 * Shows a title and two pairs of numbers for a head-to-head comparison. The constructor inflates
 * the layout and looks up the five text views. setData runs every value through getNumber, so text
 * that is empty or cannot be parsed shows as 0. Two of the four numbers are wrapped in a formatted
 * template and the other two are shown bare.
 */
package com.dev.soccernews.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.soccernews.R;

public class DuikangView extends LinearLayout {
    private TextView mTitle;
    private TextView mH1;
    private TextView mH2;

    public DuikangView(Context context) {
        this(context,null);
    }

    public DuikangView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_duikang,this);
        mH1= (TextView) findViewById(R.id.tv_h1);
        mH2= (TextView) findViewById(R.id.tv_h2);

        mA1= (TextView) findViewById(R.id.tv_a1);
        mA2= (TextView) findViewById(R.id.tv_a2);
        mTitle= (TextView) findViewById(R.id.tv_title);
    }
    private TextView mA1;
    private TextView mA2;

    /**
     * Note the parameter order: at2 comes before at1. ht2 and at1 are shown through the template
     * and ht1 and at2 as plain numbers.
     */
    public void setData(String title,String ht1,String ht2,String at2,String at1){
        mTitle.setText(title);
        mH1.setText(getNumberString(ht1));
        mH2.setText(String.format("共%s次",getNumberString(ht2)));
        mA1.setText(String.format("共%s次",getNumberString(at1)));
        mA2.setText(getNumberString(at2));
    }
    /**
     * Always returns a decimal integer string, for example "0" for null or for text that cannot be
     * parsed.
     */
    public String getNumberString(String str){
        return String.valueOf(getNumber(str));
    }

    /**
     * Tries an int parse first, then a double parse truncated toward zero ("3.7" gives 3, "-2.5"
     * gives -2), and otherwise returns 0. "3000000000" fails the int parse but parses as a double,
     * and the cast saturates it to Integer.MAX_VALUE.
     */
    public int getNumber(String numberStr){
        int number = 0;
        if(!TextUtils.isEmpty(numberStr)){
            try {
                number=Integer.parseInt(numberStr);
            }catch (Exception ex){
                try {
                    double v = Double.parseDouble(numberStr);
                    number= (int) v;
                }catch (Exception ex2){
                }
            }
        }
        return number;
    }
}
