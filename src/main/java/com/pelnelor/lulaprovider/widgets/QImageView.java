/*
 * Composes an image widget from stacked children: a full-size image view, a centred "no image"
 * text, a centred progress spinner and a centred fallback image, all built once in the constructor
 * from styled attributes. Images arrive through Glide (loadUrl hands its model to loadModel;
 * loadUrlWithKey starts its own request), through a NetworkTask started by loadImage, or directly
 * through the two setImageBitmap overloads. setImageBitmap masks the bitmap with the configured
 * shape ("circular" or "rounded") and hides the spinner and alert. Both masking methods need a
 * positive size from the inner image view and otherwise return the source untouched, so
 * onSizeChanged reapplies the shape once the view has a real size.
 */
package com.pelnelor.lulaprovider.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.analytics.BaseActivity;

import util.ListUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import app.media3.e4_2;
import com.pelnelor.lulaprovider.R;

import attrs.StyleableAttrs;

import app.resources.StringResolver;


import app.media3.BitmapLoadCallback;
import app.media3.ImageLoadCallback;
import app.media3.NetworkTask;

import java.io.File;
import java.lang.ref.Reference;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class QImageView extends RelativeLayout {

    /**
     * Used as the fallback for every attribute read and as defStyleAttr, defStyleRes and the
     * CustomTextView style argument.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read once from the styled attributes; may be null when the attribute is absent, which every
     * user checks for.
     */
    public final Drawable placeholder;
    public final String progressStyle;
    public final String shape;
    public final String scaleType;
    /**
     * Only cropCircle uses this, and only when borderColor is also non-zero.
     */
    public final int borderWidth;
    public ImageView imageView;
    public CustomTextView alertText;
    public ProgressBar progressBar;
    public ImageView fallbackView;
    public int borderColor;
    public int loadState = 0;

    /**
     * All final fields must be assigned before setupView runs, because it reads placeholder,
     * scaleType and progressStyle to configure the children.
     */
    public QImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into StyleableAttrs.ATTRIBUTES, so the indices used below
        // must match that array's order.
        final TypedArray typedArray =
                context.obtainStyledAttributes(
                        attrs, StyleableAttrs.ATTRIBUTES, DEFAULT_VALUE, DEFAULT_VALUE);
        borderWidth =
                typedArray.getDimensionPixelSize(1, DEFAULT_VALUE);
        borderColor = typedArray.getColor(0, DEFAULT_VALUE);
        placeholder = typedArray.getDrawable(3);
        progressStyle = typedArray.getString(4);
        shape = typedArray.getString(2);
        scaleType = typedArray.getString(5);
        // Recycling must come after the last read, because the TypedArray cannot be used once
        // recycled.
        typedArray.recycle();
        setupView(context);
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that has one, so the caller
     * gets a shared bitmap rather than a copy; any other drawable is painted into a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables that report no intrinsic size, which return -1 for width and height, are
        // painted into a 1x1 bitmap instead.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single pixel bitmap
        } else {
            bitmap =
                    Bitmap.createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The drawable only paints inside its bounds, so they are set to the full canvas; this
        // also changes the bounds on the caller's drawable.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Children are added in the order image, alert text, spinner and fallback, so each later child
     * draws over the earlier ones.
     */
    private void setupView(Context context) {
        // Create image view and the layout params
        imageView = new ImageView(context);
        ViewGroup.LayoutParams imageViewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageViewParam);

        // CENTER_CROP is kept when the attribute is missing or holds any string not matched below.
        ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

        if (scaleType != null) {
            if (scaleType.equals("fitCenter")) {
                mScaleType = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleType.equals("fitXY")) {
                mScaleType = ImageView.ScaleType.FIT_XY;
            } else if (scaleType.equals("fitStart")) {
                mScaleType = ImageView.ScaleType.FIT_START;
            } else if (scaleType.equals("fitEnd")) {
                mScaleType = ImageView.ScaleType.FIT_END;
            } else if (scaleType.equals("matrix")) {
                mScaleType = ImageView.ScaleType.MATRIX;
            } else if (scaleType.equals("center")) {
                mScaleType = ImageView.ScaleType.CENTER;
            } else if (scaleType.equals("centerInside")) {
                mScaleType = ImageView.ScaleType.CENTER_INSIDE;
            }
        }

        imageView.setScaleType(mScaleType);
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
        addView(imageView);

        alertText = new CustomTextView(context, null, DEFAULT_VALUE);
        // -1 is MATCH_PARENT, so the alert covers the whole widget and its text sits in the
        // middle.
        alertText.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        alertText.setGravity(Gravity.CENTER);
        addView(alertText);
        alertText.setText(context.getResources().getString(R.string.alert_no_image));
        alertText.setTextColor(Color.WHITE);
        alertText.setVisibility(View.INVISIBLE);
        // Create progress and fallback image view
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // An unrecognised progressStyle string leaves the platform's default spinner style.
        int style = android.R.attr.progressBarStyle;
        if (progressStyle != null) {
            switch (progressStyle) {
                case "small":
                    style = android.R.attr.progressBarStyleSmall;
                    break;
                case "large":
                    style = android.R.attr.progressBarStyleLarge;
                    break;
                case "inverse":
                    style = android.R.attr.progressBarStyleInverse;
                    break;
                case "small_inverse":
                    style = android.R.attr.progressBarStyleSmallInverse;
                    break;
                case "large_inverse":
                    style = android.R.attr.progressBarStyleLargeInverse;
                    break;
            }
        }
        progressBar = new ProgressBar(context, null, style);
        progressBar.setLayoutParams(layoutParams);
        // Tints the spinner by multiplying its colours with a fixed grey.
        progressBar.getIndeterminateDrawable().setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
        addView(progressBar);
        progressBar.setVisibility(View.INVISIBLE);
        // -2 is WRAP_CONTENT and -1 equals RelativeLayout.TRUE, so the fallback image is centred
        // like the spinner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        fallbackView = new ImageView(context, null);
        fallbackView.setLayoutParams(params);
        fallbackView.setVisibility(View.GONE);
        StringResolver resolver = StringResolver.getInstance();
        Reference contextRef = resolver.contextRef;
        // The margin comes from the context held by StringResolver; when that reference is null or
        // cleared the margin is 0.
        int cP = (int) (contextRef != null && contextRef.get() != null
                ? ((Context) resolver.contextRef.get()).getResources().getDimension(R.dimen.common_side_padding)
                : 0.0F);
        // Setting margins after setLayoutParams still works because the view holds this same
        // params object.
        params.setMargins(cP, cP, cP, cP);

        addView(fallbackView);
        fallbackView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Gives the task this widget, the URL and the cache key, and starts it with no arguments.
     */
    public final void loadImage(String url, String cacheKey) {
        NetworkTask networkTask = new NetworkTask(QImageView.this, url, cacheKey, 0);
        networkTask.execute(new Void[0]);
    }

    /**
     * The target size is the inner view's measured size, falling back to its layout params;
     * setupView gives it MATCH_PARENT (-1), so before measurement both checks fail and the source
     * is returned unmasked.
     */
    public final Bitmap roundCorners(Bitmap source) {
        if (getContext() == null)
            return source;
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();

        if (height <= 0 || width <= 0) {
            ViewGroup.LayoutParams l = imageView.getLayoutParams();
            width = l.width;
            height = l.height;
        }

        if (height <= 0 || width <= 0)
            return source;
        // The opaque rounded rectangle acts as a mask: drawing with SRC_IN keeps source pixels
        // only where the mask has alpha. The whole source is stretched into the target rectangle,
        // not cropped, so a 400x300 bitmap in a 200x200 view is squashed.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        StringResolver resolver = StringResolver.getInstance();
        Reference contextRef = resolver.contextRef;
        float roundPx;
        // A missing context gives a radius of 0, which produces square corners.
        if (contextRef != null && contextRef.get() != null) {
            roundPx = ((Context) resolver.contextRef.get()).getResources().getDimension(R.dimen.common_top_padding);
        } else {
            roundPx = 0.0F;
        }

        paint.setAntiAlias(true);
        // Clears to fully transparent so the areas outside the rounded corners stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, rect, paint);

        return output;
    }

    /**
     * Size resolution matches roundCorners; the circle is centred with radius min(width, height) /
     * 2, so a 300x200 view gets a radius of 100.
     */
    public final Bitmap cropCircle(Bitmap source) {
        if (getContext() == null)
            return source;

        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();

        if (height <= 0 || width <= 0) {
            ViewGroup.LayoutParams l = imageView.getLayoutParams();
            width = l.width;
            height = l.height;
        }

        if (height <= 0 || width <= 0)
            return source;

        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);

        paint.setXfermode(new PorterDuffXfermode((PorterDuff.Mode.SRC_IN)));
        Rect src, dest;

        // Takes the central square of the source, e.g. 400x300 gives diff 50 and src (50, 0, 350,
        // 300), so the circle is not distorted when the view itself is square.
        if (source.getWidth() == source.getHeight()) {
            src = new Rect(0, 0, source.getWidth(), source.getHeight());
        } else if (source.getWidth() > source.getHeight()) {
            int diff = (source.getWidth() - source.getHeight()) / 2;
            src = new Rect(diff, 0, diff + source.getHeight(), source.getHeight());
        } else {
            int diff = (source.getHeight() - source.getWidth()) / 2;
            src = new Rect(0, diff, source.getWidth(), diff + source.getWidth());
        }

        dest = new Rect(0, 0, width, height);

        canvas.drawBitmap(source, src, dest, paint);
        // The paint still carries SRC_IN here, so the stroke appears only where the output already
        // has pixels, that is inside the masked circle.
        if (borderColor != 0 && borderWidth > 0) {
            // Draw the circular border.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawCircle(width / 2, height / 2, width / 2, paint);
        }
        return output;
    }

    /**
     * Returns without loading when the host BaseActivity is destroyed or finishing, since Glide
     * rejects loads for a destroyed activity.
     */
    public final void loadModel(Object model, e4_2 bitmapCallback) {
        Context context = imageView.getContext();
        boolean destroyed = false;
        if (context instanceof BaseActivity) {
            destroyed = ((BaseActivity) context).isDestroyed() || ((BaseActivity) context).isFinishing();
            if (destroyed) {
                return;
            }
        }

        Context context2 = imageView.getContext();
        // Throws NullPointerException with this message when the inner view has no context.
        Preconditions.checkNotNull(context2, "You cannot start a load on a not yet attached View or a " +
                "Fragment where getActivity() returns null (which usually occurs when " +
                "getActivity() is called before the Fragment is attached or after the " +
                "Fragment is destroyed).");

        RequestBuilder<Bitmap> requestBuilder = Glide
                .with(context2)
                .asBitmap().load(model)
                .sizeMultiplier(1.0F);

        // Glide shows the placeholder while loading and picks its disk cache strategy
        // automatically.
        BaseRequestOptions apply = (RequestOptions) ((RequestOptions) new RequestOptions()
                .placeholder(placeholder))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        // skipMemoryCache(true) makes each request skip Glide's memory cache; dontTransform stops
        // Glide from scaling the bitmap, leaving fitting to the inner view's scale type.
        RequestOptions requestOptions = (RequestOptions) ((RequestOptions) apply
                .skipMemoryCache(true))
                .dontTransform();

        // The target size is taken from the inner view's current width and height at call time.
        RequestBuilder<Bitmap> requestWithOptions =
                requestBuilder.apply(requestOptions.override(imageView.getWidth(), imageView.getHeight()));

        // Glide sets the result directly on the inner image view and reports the outcome to a
        // BitmapLoadCallback built from this widget, the model and the caller's callback.
        requestWithOptions.transition(BitmapTransitionOptions.withCrossFade())
                .listener(new BitmapLoadCallback(QImageView.this, model, bitmapCallback))
                .into(imageView);
    }

    /**
     * Shows the placeholder first through setImageBitmap, which also masks it and hides the
     * spinner; a null or empty URL stops there with the spinner hidden.
     */
    public final void loadUrl(String url, e4_2 bitmapCallback) {
        if (placeholder != null) {
            setImageBitmap(QImageView.toBitmap(placeholder));
        } else {
            imageView.setImageBitmap(null);
        }

        if (url != null && !url.isEmpty() && imageView.getContext() != null)
        {
            boolean isNetworkUrl = Patterns.WEB_URL.matcher(url).matches();
            // Web URLs, and strings that ListUtils does not report as local files, go to Glide as
            // strings; any other value is wrapped in a File, so "/a/b.jpg" becomes a File only
            // when isLocalFile returns true for it.
            final Object dataModel = isNetworkUrl || !ListUtils.isLocalFile(url) ? url : new File(url);
            progressBar.setVisibility(View.VISIBLE);
            loadModel(dataModel, bitmapCallback);
        }
    }

    /**
     * The key becomes Glide's signature, so a different key forces a fresh load of the same URL.
     * An empty key is replaced with the thread's CPU time in milliseconds, so such calls rarely
     * share cached results.
     */
    public final void loadUrlWithKey(String url, String key) {
        // The placeholder is set raw, then passed through setImageBitmap so it is masked to the
        // shape.
        imageView.setImageDrawable(placeholder);

        if (placeholder != null) {
            setImageBitmap(QImageView.toBitmap(placeholder));
        } else {
            imageView.setImageBitmap(null);
        }

        if (url != null && !url.isEmpty() && imageView.getContext() != null) {
            if (key == null || key.isEmpty()) {
                long token = SystemClock.currentThreadTimeMillis();
                key = String.valueOf(token);
            }

            progressBar.setVisibility(View.VISIBLE);

            Context context = imageView.getContext();
            Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a " +
                    "Fragment where getActivity() returns null (which usually occurs when " +
                    "getActivity() is called before the Fragment is attached or after the " +
                    "Fragment is destroyed).");

            Glide
                    .with(context)
                    .asBitmap().load(url)
                    .apply(((RequestOptions) new RequestOptions()
                            .placeholder(placeholder))
                            .signature(new ObjectKey(key)))
                    .listener(new ImageLoadCallback(QImageView.this))
                    .into(imageView);
        } else {
            // Only this method shows the fallback image for a null or empty URL; loadUrl leaves it
            // hidden.
            fallbackView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also runs on later resizes; because masking outputs a bitmap of the old size, the reshaped
     * image is then built from that already-masked bitmap.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0 || shape == null || imageView.getDrawable() == null)
            return;

        // Only reached with a non-null drawable. Drawables other than BitmapDrawable are first
        // rendered into a bitmap. The shape is then applied to the bitmap as currently
        // drawn.
        Drawable current = imageView.getDrawable();
        Bitmap image = current instanceof BitmapDrawable
                ? ((BitmapDrawable) current).getBitmap() : toBitmap(current);
        // Shape strings other than "circular" and "rounded" leave the current drawable as it is.
        if (shape.equals("circular") && image != null) {
            imageView.setImageBitmap(cropCircle(image));
        } else if (shape.equals("rounded") && image != null) {
            imageView.setImageBitmap(roundCorners(image));
        }
    }

    /**
     * Only changes opacity, to 0.3 or 1.0; a null Boolean throws NullPointerException on unboxing.
     */
    public void setBlur(Boolean isBlur) {
        if (isBlur) {
            imageView.setAlpha(0.3f);
        } else {
            imageView.setAlpha(1.0f);
        }
    }

    /**
     * Affects only bitmaps masked after this call; the image already shown is not redrawn.
     */
    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setImageAdjustViewBounds(boolean resize) {
        imageView.setAdjustViewBounds(resize);
    }

    /**
     * Applies the shape only to a non-null bitmap; null clears the image. Every call hides the
     * spinner and the alert, which is how the placeholder path in loadUrl keeps the spinner hidden
     * until a load starts.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (shape != null && shape.equals("circular") && bitmap != null) {
            imageView.setImageBitmap(cropCircle(bitmap));
        } else if (shape != null && shape.equals("rounded") && bitmap != null) {
            imageView.setImageBitmap(roundCorners(bitmap));
        } else {
            imageView.setImageBitmap(bitmap);
        }
        progressBar.setVisibility(View.INVISIBLE);
        alertText.setVisibility(View.INVISIBLE);
    }

    /**
     * Null or empty paths and missing files are ignored; a file that BitmapFactory cannot decode
     * yields null, which clears the image.
     */
    public void setImageBitmap(String imageFilePath) {
        if (imageFilePath == null || imageFilePath.equals(""))
            return;
        File imageFile = new File(imageFilePath);
        if (imageFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            setImageBitmap(myBitmap);
        }
    }

}
