/*
 * Full-screen preview of a single image. onCreate loads the "preview_image_url" extra through
 * Glide as a centre-cropped bitmap. The result goes to an ImageLoadTarget bound to this activity,
 * which can reach the public previewImage and progressBar fields. The back button is handled by an
 * ActionClickListener.
 */
package com.pelnelor.lulaprovider.activities.photo;

import app.config.FeatureFlags;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.analytics.BaseActivity;
import app.jobs.ActionClickListener;
import app.ui.ImageLoadTarget;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppImageButton;

public class PhotoPreviewActivity extends BaseActivity {

	/**
	 * These two views are public so the load target created in onCreate can update them once the
	 * request finishes.
	 */
	public ImageView previewImage;

	public ProgressBar progressBar;

	@Override public final void onCreate(Bundle gs) {
		super.onCreate(gs);
		setContentView(R.layout.activity_photo_preview);

		// With the flag off, the layout stays empty and no request is made.
		if (!FeatureFlags.enabled) {return;}

		AppImageButton ib = findViewById(R.id.id_preview_back);

		previewImage = findViewById(R.id.id_preview_image);
		progressBar = findViewById(R.id.id_photo_preview_progress);

		String url = getIntent().getStringExtra("preview_image_url");
		String localUrl = getIntent().getStringExtra("preview_image_data");
		RequestBuilder<Bitmap> request = Glide.with(this).asBitmap().load(url);
		BaseRequestOptions options = new RequestOptions();
		DownsampleStrategy strategy = DownsampleStrategy.DEFAULT;
		// The cache signature comes from the "preview_image_data" extra, so the same URL paired
		// with a different extra value is treated as a separate Glide cache entry.
		RequestBuilder<Bitmap> preview = request.apply(((RequestOptions) options.transform(new CenterCrop())).signature(new ObjectKey(localUrl)));
		((RequestBuilder) preview).into(new ImageLoadTarget(1, this));

		ib.setOnClickListener(new ActionClickListener(19, this));
	}
}
