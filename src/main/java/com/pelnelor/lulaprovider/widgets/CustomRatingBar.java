/*
 * Five-star rating view whose star images come from XML drawables. The constructor inflates five
 * star ImageViews, reads half-star support and the three drawables, gives every star one shared
 * click listener, and shows a rating of 0. setRating caps the value at 5 and calls
 * updateStarImages, which resets all stars to empty and then fills them upward from the current
 * rating.
 */
package com.pelnelor.lulaprovider.widgets;

import app.jobs.ActionClickListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.media3.AbstractBase;

import com.pelnelor.lulaprovider.R;

import app.styles.StyleAttrs;

public class CustomRatingBar extends FrameLayout {
    @Nullable
    public AbstractBase rateListener;

    /**
     * Upper bound for rating, set once to 5 in the constructor.
     */
    public final double maxRating;

    /**
     * Capped only from above, so a negative value is kept and shows five empty stars.
     */
    public double rating;
    public final boolean indicatorOnly;
    public final boolean halfStarEnabled;

    public final ImageView star1Image;
    public final ImageView star2Image;
    public final ImageView star3Image;
    public final ImageView star4Image;
    public final ImageView star5Image;

    public final Drawable emptyStar;
    public final Drawable fullStar;
    public final Drawable halfStar;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One listener instance is shared by all five stars.
        final View.OnClickListener rateClickListener = new ActionClickListener(6, this);


        // No parent is given, so the root's layout_ attributes are ignored; addView at the end
        // attaches the layout with this FrameLayout's default parameters.
        View contentView = LayoutInflater.from(context).inflate(R.layout.rating_bar_custom_layout, null);
        star1Image = contentView.findViewById(R.id.id_star_1_image);
        star2Image = contentView.findViewById(R.id.id_star_2_image);
        star3Image = contentView.findViewById(R.id.id_star_3_image);
        star4Image = contentView.findViewById(R.id.id_star_4_image);
        star5Image = contentView.findViewById(R.id.id_star_5_image);

        maxRating = 5;

        // Store the properties
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.RATING_BAR_STYLEABLE);

        // Indexes follow StyleAttrs.RATING_BAR_STYLEABLE; a missing drawable attribute yields
        // null, which leaves that star state blank.
        indicatorOnly = typedArray.getBoolean(4, false);
        halfStarEnabled = typedArray.getBoolean(0, false);
        emptyStar = typedArray.getDrawable(2);
        fullStar = typedArray.getDrawable(3);
        halfStar = typedArray.getDrawable(1);

        typedArray.recycle();

        // Set the listeners
        star1Image.setOnClickListener(rateClickListener);
        star2Image.setOnClickListener(rateClickListener);
        star3Image.setOnClickListener(rateClickListener);
        star4Image.setOnClickListener(rateClickListener);
        star5Image.setOnClickListener(rateClickListener);
        // Called only after the drawables are read, because updateStarImages uses them.
        setRating(0);
        addView(contentView);
    }

    /**
     * Later checks overwrite earlier ones, so a star shows half only until the rating reaches its
     * whole number. For example, 3.5 with half stars enabled gives three full stars, a half fourth
     * and an empty fifth; without half stars, 3.5 shows three full stars.
     */
    public final void updateStarImages() {
        star1Image.setImageDrawable(emptyStar);
        star2Image.setImageDrawable(emptyStar);
        star3Image.setImageDrawable(emptyStar);
        star4Image.setImageDrawable(emptyStar);
        star5Image.setImageDrawable(emptyStar);

        // The first star has no half state, so any rating below 1 shows all stars empty.
        if (rating >= 1) {
            star1Image.setImageDrawable(fullStar);
        }
        if (halfStarEnabled && rating >= 1.5) {
            star2Image.setImageDrawable(halfStar);
        }

        if (rating >= 2) {
            star2Image.setImageDrawable(fullStar);
        }
        if (halfStarEnabled && rating >= 2.5) {
            star3Image.setImageDrawable(halfStar);
        }

        if (rating >= 3) {
            star3Image.setImageDrawable(fullStar);
        }
        if (halfStarEnabled && rating >= 3.5) {
            star4Image.setImageDrawable(halfStar);
        }

        if (rating >= 4) {
            star4Image.setImageDrawable(fullStar);
        }
        if (halfStarEnabled && rating >= 4.5) {
            star5Image.setImageDrawable(halfStar);
        }

        if (rating >= 5) {
            star5Image.setImageDrawable(fullStar);
        }
    }

    public double getRating() {
        return this.rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
        if (this.rating > maxRating) {
            this.rating = maxRating;
        }
        updateStarImages();
    }

    public void setRateListener(@Nullable AbstractBase abstractBase) {
        this.rateListener = abstractBase;
    }
}
