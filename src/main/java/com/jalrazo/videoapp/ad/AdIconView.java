/*
 * Shows one promoted app as an icon and a title inside a FrameLayout, inflated from a layout.
 * setData queues the binding on the view, and bindData hides the view for null data or loads the
 * icon from Firebase Storage with Glide. A click anywhere on the view passes the current AdInfo to
 * the registered listener.
 */
package com.jalrazo.videoapp.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.hot.video.tiktok.R;
import com.jalrazo.videoapp.MyApp;
import com.jalrazo.videoapp.util.StringUtils;
import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class AdIconView extends FrameLayout {

    public interface OnAdClickListener {
        void onAdClick(AdInfo ad);
    }
	
	private OnAdClickListener clickListener;
	
	/**
	 * This overload takes a different listener type, so it does not replace the View click handler
	 * set in initViews.
	 */
	public void setOnClickListener(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ImageView iconView;
    private TextView titleView;

    public AdIconView(Context context) {
        this(context, null, 0);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with a non-null root attaches the layout to this view and returns this view,
        // so the click handler below covers the whole ad.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_ad_icon, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onAdClick(data);
                }
            }
        });
    }
	
	private AdInfo data;
	
	public void setData(final AdInfo data) {
        // Binding runs later through post, so getData returns the previous value until the queued
        // runnable runs.
        post(new Runnable() {
			@Override
			public void run() {
				AdIconView.this.data = data;
				bindData();
			}
		});
    }
	
	public AdInfo getData() {
		return data;
	}
	
	private void bindData() {
        if (data == null) {
			this.setVisibility(View.GONE);
			return;
		}
        if (!StringUtils.isEmpty(data.icon)) {
			// The icon string is used as a path under the storage root, not as a URL.
			StorageReference gsReference = FirebaseStorage.getInstance().getReference().child(data.icon);
			// The application context keeps the load from depending on an activity; the launcher
			// icon shows while loading and on error.
			Glide.with(MyApp.appContext)
					.using(new FirebaseImageLoader())
					.load(gsReference)
			        .placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher)
					.into(iconView);
		} else {
			// An ad without an icon shows the placeholder, not the previous ad's icon.
			Glide.clear(iconView);
			iconView.setImageResource(R.mipmap.ic_launcher);
		}
        titleView.setText(data.name);
		this.setVisibility(VISIBLE);
	}
}
