/*
 * LinearLayout that measures itself as a square whose side is the smaller of the two sizes it is
 * offered.
 */
package com.client.russia.film;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * res is the width-to-height ratio, and the 0.5 rounds to the nearest pixel. Example: width
     * 500 and height 300 give newWidth 300, so the width shrinks to 300. Width 300 and height 500
     * take the else branch, and the height becomes 300.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);

        double res = 1.0;

        double d = mHeight;

        int newWidth = (int)(d * res + 0.5);

        if (mWidth > newWidth){
            mWidth = newWidth;
        }else{
            d = mWidth;
            mHeight = (int)(d / res + 0.5);
        }
        // Both specs become EXACTLY, so the base layout measures at the square size whatever modes
        // the parent passed.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);


        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
