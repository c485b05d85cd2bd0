package com.pelnelor.lulaprovider.activities.photo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.analytics.BaseActivity;
import app.image.key.ImageData;
import app.image.options.DefaultOptionsBuilder;
import app.image.options.OptionsBuilder;
import app.image.transform.FrameDecoder;
import app.image.transform.Transitions;
import app.jobs.ActionClickListener;
import app.ui.ImageLoadTarget;

import com.bumptech.glide.b_2;
import com.bumptech.glide.m;
import com.pelnelor.lulaprovider.R;
import com.pelnelor.lulaprovider.widgets.AppImageButton;

public class PhotoPreviewActivity extends BaseActivity {

	public ImageView previewImage;

	public ProgressBar progressBar;

	@Override public final void onCreate(Bundle gs) {
		super.onCreate(gs);
		setContentView(R.layout.activity_photo_preview);

		if (!FeatureFlags.enabled) {return;}

		AppImageButton ib = findViewById(R.id.id_preview_back);

		previewImage = findViewById(R.id.id_preview_image);
		progressBar = findViewById(R.id.id_photo_preview_progress);

		String url = getIntent().getStringExtra("preview_image_url");
		String localUrl = getIntent().getStringExtra("preview_image_data");
		m request = b_2.a(this).u0.c(this).l().C(url);
		OptionsBuilder options = new DefaultOptionsBuilder();
		Transitions strategy = Transitions.DEFAULT;
		m preview = request.a(((DefaultOptionsBuilder) options.transform(new FrameDecoder())).signature(new ImageData(localUrl)));
		preview.A(new ImageLoadTarget(1, this), preview);

		ib.setOnClickListener(new ActionClickListener(19, this));
	}
}
