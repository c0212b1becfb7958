/*
 * Wraps an AppCompatImageView so that every image it shows, from a URL string or a resource id, is
 * loaded through Glide with a placeholder and an error image. Public setters only store options in
 * fields. Each setImage call builds a RequestBuilder and hands it to one of the private
 * loadWithConfig variants. That variant reads the fields at that moment, builds RequestOptions,
 * optionally fixes the target size and loads into this view. Changing a field therefore affects
 * only later loads, not an image already shown.
 */
package com.norvitor.gfiie;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.sgihpoy.nzilxhlo.PMUE;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageView extends AppCompatImageView {
    /**
     * Circle crop applied by every load path when non-null; this class has no setter for it, so it
     * is set only by direct field access.
     */
    CropCircleTransformation transformation;
    RoundedCornersTransformation roundedCornersTransformation;
    /**
     * Acts as a switch: when it and the rounded-corner field are both non-null, the size-only
     * loadWithConfig2 adds its own blur of radius 90.
     */
    BlurTransformation blurTransformation;
    /**
     * Field initializers run after the superclass constructor, so getContext() is already
     * available here; the id is looked up by the name icon_logo.
     */
    protected int mDefaultImageRes = PMUE.getImgResId(getContext(), "icon_logo");
    protected int mErrorImageRes = PMUE.getImgResId(getContext(), "icon_logo");

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUri(String url) {
        loadWithConfig(Glide.with(getContext()).load(url));
    }

    /**
     * Goes through loadWithConfig1, so a changed image at the same URL is fetched again and
     * cross-faded in.
     */
    public void setUpdateImageUri(String url) {
        loadWithConfig1(Glide.with(getContext()).load(url));
    }

    public void setTransformation(BlurTransformation transformation) {
        blurTransformation = transformation;
    }

    public void setTransformation(RoundedCornersTransformation transformation) {
        roundedCornersTransformation = transformation;
    }

    /**
     * Unboxes the Integer, so passing null throws a NullPointerException.
     */
    public void setDefaultImageResource(Integer imageRes) {
        mDefaultImageRes = imageRes;
    }

    public void setErrorImageResource(Integer imageRes) {
        mErrorImageRes = imageRes;
    }

    /**
     * Overrides the platform method so plain resource ids also go through Glide with the same
     * placeholder and transformations.
     */
    @Override
    public void setImageResource(int resId) {
        loadWithConfig(Glide.with(getContext()).load(resId));
    }

    public void setImageResource(String url) {
        loadWithConfig(Glide.with(getContext()).load(url));
    }

    public void setImageResource1(String url,int size) {
        loadWithConfig2(Glide.with(getContext()).load(url),size);
    }

    public void setImageResource2(String url,int size) {
        loadWithConfig3(Glide.with(getContext()).load(url),size);
    }

    public void setImageResource1(String url,int width,int height) {
        loadWithConfig2(Glide.with(getContext()).load(url),width,height);
    }

    public void setImageResource1(int resId,int size) {
        loadWithConfig2(Glide.with(getContext()).load(resId),size);
    }

    private void loadWithConfig2(RequestBuilder requestBuilder,int size) {
        RequestOptions options = new RequestOptions()
                .placeholder(mDefaultImageRes)
                .error(mErrorImageRes);

        // In Glide each transform call replaces the earlier transformation, so the circle crop
        // supersedes centerCrop, and a rounded-corner transform below supersedes both.
        if (transformation != null) {
            options.centerCrop();
            options.transform(transformation);
        }
        // The stored rounded-corner instance is not used here. A fixed chain is applied instead:
        // center crop, then radius 10 and margin 0 on all corners, plus an optional radius 90
        // blur. It is wrapped as one MultiTransformation so the steps run in order instead of
        // replacing each other.
        if (roundedCornersTransformation != null) {
            List<Transformation<Bitmap>> transformations = new ArrayList<Transformation<Bitmap>>();
            transformations.add(new CenterCrop());
            // 圆角
            transformations.add(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL));

            if (blurTransformation != null) {
                transformations.add(new BlurTransformation(90));
            }

            options.transform(new MultiTransformation(transformations));
        }

        // Shows a copy loaded at half the target size while the full image loads.
        requestBuilder.thumbnail(0.5f);
        requestBuilder.apply(options);
        // Forces a square target of size by size pixels, e.g. 200 loads at 200x200, instead of the
        // view's measured size.
        requestBuilder.override(size);
        requestBuilder.into(this);
    }

    /**
     * Same as the size-only loadWithConfig2, but applies the stored rounded-corner transformation
     * with its own radius instead of the fixed chain.
     */
    private void loadWithConfig3(RequestBuilder requestBuilder,int size) {
        RequestOptions options = new RequestOptions()
                .placeholder(mDefaultImageRes)
                .error(mErrorImageRes);

        if (transformation != null) {
            options.centerCrop();
            options.transform(transformation);
        }

        if (roundedCornersTransformation != null) {
            options.transform(roundedCornersTransformation);
        }

        requestBuilder.thumbnail(0.5f);
        requestBuilder.apply(options);
        requestBuilder.override(size);
        requestBuilder.into(this);

    }

    private void loadWithConfig2(RequestBuilder requestBuilder,int width,int height) {
        RequestOptions options = new RequestOptions()
                .placeholder(mDefaultImageRes)
                .error(mErrorImageRes);

        if (transformation != null) {
            options.centerCrop();
            options.transform(transformation);
        }

        if (roundedCornersTransformation != null) {
            options.transform(roundedCornersTransformation);
        }

        requestBuilder.thumbnail(0.5f);
        requestBuilder.apply(options);
        requestBuilder.override(width,height);
        requestBuilder.into(this);

    }

    /**
     * No override, so Glide sizes the request from the view's laid-out dimensions.
     */
    private void loadWithConfig(RequestBuilder requestBuilder) {
        RequestOptions options = new RequestOptions()
                .placeholder(mDefaultImageRes)
                .error(mErrorImageRes);

        if (transformation != null) {
            options.centerCrop();
            options.transform(transformation);
        }

        if (roundedCornersTransformation != null) {
            options.transform(roundedCornersTransformation);
        }

        requestBuilder.thumbnail(0.5f);
        requestBuilder.apply(options);
        requestBuilder.into(this);

    }

    /**
     * Starts from a center crop, which either field below replaces when set.
     */
    private void loadWithConfig1(RequestBuilder requestBuilder) {
        // Time-based signature bypasses the cache so the image is always reloaded
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(mDefaultImageRes)
                .error(mErrorImageRes)
                .signature(new ObjectKey(System.currentTimeMillis()));

        if (transformation != null) {
            options.centerCrop();
            options.transform(transformation);
        }

        if (roundedCornersTransformation != null) {
            options.transform(roundedCornersTransformation);
        }

        // With cross-fade enabled, the placeholder fades out while the new image fades in over 300
        // ms, rather than the image being drawn over it.
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        requestBuilder.thumbnail(0.5f);
        requestBuilder.apply(options).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory));
        requestBuilder.into(this);
    }
}
