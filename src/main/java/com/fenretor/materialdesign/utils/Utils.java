/*
 * Converts density-independent sizes to pixels and finds a view's top or left offset by adding up
 * the offsets of each ancestor, stopping at the view whose id is android.R.id.content.
 */
package com.fenretor.materialdesign.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
    
    /**
     * Convert Dp to Pixel
     */
    public static int dpToPx(float dp, Resources resources) {
	    // The fraction is cut off, not rounded: 1.5dp at density 1.5 gives 2.25 and returns 2.
	    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	    return (int) px;
	}
    
    public static int getRelativeTop(View myView) {
        // The walk only stops at the content view, so the view must sit inside it. That view's own
        // top is included in the sum.
        if (myView.getId() == android.R.id.content)
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    public static int getRelativeLeft(View myView) {
        if (myView.getId() == android.R.id.content)
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }
    
    
}
