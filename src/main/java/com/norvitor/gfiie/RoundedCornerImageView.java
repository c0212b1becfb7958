/*
 * Subclass of GlideImageView whose loads get rounded corners: each constructor sets the inherited
 * rounded-corner field right after the superclass constructor returns.
 */
package com.norvitor.gfiie;

import android.content.Context;
import android.util.AttributeSet;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RoundedCornerImageView extends GlideImageView {
    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedCornerImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Radius 10 and margin 0; the size-only loadWithConfig2 ignores this instance and uses its
        // own fixed radius 10.
        roundedCornersTransformation = new RoundedCornersTransformation(10, 0);
    }
}
