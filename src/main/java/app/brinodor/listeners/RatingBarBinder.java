/*
 * Holds the rating screen's activity.
 */
package app.brinodor.listeners;

import app.media3.AbstractBase;

import com.pelnelor.lulaprovider.activities.brinodor.RateCustomerActivity;
import com.pelnelor.lulaprovider.widgets.CustomRatingBar;

import java.util.Objects;

public final class RatingBarBinder extends AbstractBase {
	public final RateCustomerActivity activity;

	public RatingBarBinder(RateCustomerActivity activity, CustomRatingBar ratingBar) {
		this.activity = activity;
		// Throws NullPointerException for a null bar; the bar is not stored.
		Objects.requireNonNull(ratingBar);
	}
}
