/*
 * Shows MoPub banner and interstitial ads for one activity. load() creates the banner inside the
 * given container and creates and loads the interstitial, the lifecycle methods forward to MoPub,
 * and destroy() releases both. showInterstitial stores a callback, and notifyCallback later runs
 * it on the UI thread and clears it. That happens when the interstitial is dismissed or fails, or
 * is missing or not ready. The showWhenLoaded flag lets a load that finishes later show the ad.
 */
package com.jalrazo.videoapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.LinearLayout;

import com.jalrazo.hot.video.tiktok.R;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MoPubAdManager {
	
	protected LinearLayout container;
	protected MoPubView banner;
	protected MoPubInterstitial interstitial;
	protected Activity activity;
	protected AdCallback callback;
	
	private String bannerAdUnitId;
	private String interstitialAdUnitId;

	/**
	 * Set by showInterstitial; while true, the next onInterstitialLoaded clears it and shows the
	 * ad at once.
	 */
	protected boolean showWhenLoaded;
	
	public interface AdCallback {
		void onFinished();
	}
	
	public MoPubAdManager(Activity activity, LinearLayout container, String bannerAdUnitId, String interstitialAdUnitId) {
		this.activity = activity;
		this.container = container;
		this.bannerAdUnitId = bannerAdUnitId;
		this.interstitialAdUnitId = interstitialAdUnitId;
	}
	
	protected void load() {
		loadAds();
	}
	
	protected void resume() {
		MoPub.onResume(activity);
	}
	
	protected void pause() {
		MoPub.onPause(activity);
	}
	
	protected void stop() {
		MoPub.onStop(activity);
	}
	
	/**
	 * Nulling the fields lets a later load() build fresh objects through the null checks in
	 * loadAds.
	 */
	protected void destroy() {
		if (banner != null) {
			banner.destroy();
			banner = null;
		}
		if (interstitial != null) {
			interstitial.destroy();
			interstitial = null;
		}
	}
	
	private void loadAds() {
		
		StartAppSDK.init(activity, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
		
		// The banner is built once per manager and only when a container was given; an exception
		// while building or attaching it is logged, and the interstitial setup below still runs.
		if (banner == null && container != null) {

			try {
				banner = new MoPubView(activity);
				banner.setAdUnitId(bannerAdUnitId);
				banner.setBannerAdListener(new MoPubView.BannerAdListener() {
					
					@Override
					public void onBannerLoaded(MoPubView banner) {
						
					}
					
					@Override
					public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
						Log.i("mopub", "onBannerFailed " + errorCode);
					}
					
					@Override
					public void onBannerClicked(MoPubView banner) {
						Log.i("mopub", "onBannerClicked ");
					}
					
					@Override
					public void onBannerExpanded(MoPubView banner) {
						Log.i("mopub", "onBannerExpanded ");
					}
					
					@Override
					public void onBannerCollapsed(MoPubView banner) {
						Log.i("mopub", "onBannerCollapsed ");
					}
				});
				
				container.addView(banner, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				banner.loadAd();
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (interstitial == null) {
			interstitial = new MoPubInterstitial(activity, interstitialAdUnitId);
			interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
				
				@Override
				public void onInterstitialLoaded(MoPubInterstitial interstitial) {
					Log.i("mopub", "onInterstitialLoaded ");
					if (showWhenLoaded) {
						showWhenLoaded = false;
						showLoadedInterstitial();
					}
				}
				
				@Override
				public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
					
					notifyCallback();
					
					Log.i("mopub", "onInterstitialFailed " + errorCode);
				}
				
				@Override
				public void onInterstitialShown(MoPubInterstitial interstitial) {
					Log.i("mopub", "onInterstitialShown ");
				}
				
				@Override
				public void onInterstitialClicked(MoPubInterstitial interstitial) {
					Log.i("mopub", "onInterstitialClicked ");
				}
				
				@Override
				public void onInterstitialDismissed(MoPubInterstitial interstitial) {
					
					// Loading the next interstitial before the callback runs lets a later show
					// find it ready.
					loadInterstitialIfNeeded();
					
					notifyCallback();
					
					Log.i("mopub", "onInterstitialDismissed ");
				}
			});
		}
		// The listener is attached only when the interstitial is created, but load() runs on every
		// call.
		interstitial.load();
	}
	
	/**
	 * Returns without running the callback when the activity is null or finishing; otherwise the
	 * callback is stored for notifyCallback.
	 */
	protected void showInterstitial(final AdCallback callback, boolean showDialog, boolean showWhenLoaded) {
		
		if (activity == null || activity.isFinishing()) {
			return;
		}
		
		this.showWhenLoaded = showWhenLoaded;
		this.callback = callback;
		
		if (interstitial == null) {
			notifyCallback();
			return;
		}
		
		if (showDialog) {
			showInterstitialWithDialog();
		} else {
			showLoadedInterstitial();
		}
	}
	
	private void showLoadedInterstitial() {
		if (interstitial == null) {
			notifyCallback();
			return;
		}
		// When the ad is not ready, a load starts and the callback runs right away; with
		// showWhenLoaded set, the ad can still appear later once it loads.
		if (interstitial.isReady()) {
			try {
				interstitial.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			loadInterstitialIfNeeded();
			notifyCallback();
		}
	}

	private void showInterstitialWithDialog() {
		// The loading dialog appears only for an ad that is already ready, stays up 2000 ms and
		// cannot be cancelled, then the ad is shown; otherwise showLoadedInterstitial reports back
		// at once.
		if (interstitial == null || !interstitial.isReady()) {
			showLoadedInterstitial();
		} else {
			final AlertDialog dialog = new AlertDialog.Builder(activity)
					.setMessage(R.string.ad_loading)
					.setCancelable(false)
					.create();
			dialog.show();
			MyApp.mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					showLoadedInterstitial();
				}
			}, 2000);
		}
	}
	
	protected void loadInterstitialIfNeeded() {
		if (interstitial == null) {
			return;
		}
		// A ready ad is kept rather than reloaded.
		if (interstitial.isReady()) {
			return;
		}
		try {
			interstitial.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void notifyCallback() {
		if (callback == null) {
			return;
		}
		// The callback field is read when the runnable runs, not when it is posted, and cleared
		// afterwards.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onFinished();
				callback = null;
			}
		});
		
	}
}
