/*
 * Loads the promoted-app list lazily and hands out one ad at a time through a process-wide
 * instance. The first nextAd call starts a download of apps.json from Firebase Storage and returns
 * null until the download has been parsed. Parsing posts AdsLoadedEvent on the default EventBus,
 * so listeners can ask again. nextAd rotates through the list after the ad currently shown and
 * skips this app's own package.
 */
package com.jalrazo.videoapp.ad;

import com.jalrazo.videoapp.MyApp;
import com.jalrazo.videoapp.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class AdRepository {

    public static class AdsLoadedEvent {

    }
	
	private static AdRepository instance;
	
	public static AdRepository getInstance() {
		if (instance == null) {
			instance = new AdRepository();
		}
        return instance;
	}
	
	private ArrayList<AdInfo> ads;
	
	private void fetchAds() {
		if (ads != null) {
			return;
		}
		StorageReference gsReference = FirebaseStorage.getInstance().getReference().child("apps.json");
		// Firebase fails the task for files larger than 10240 bytes; on failure ads stays null, so
		// the next nextAd call downloads again.
		gsReference.getBytes(10240L).addOnSuccessListener(new OnSuccessListener<byte[]>() {
			@Override
			public void onSuccess(byte[] bytes) {
				parseAds(bytes);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
			}
		});
	}

	private synchronized void parseAds(byte[] bytes) {
		try {
			String json = new String(bytes);
			// Gson returns null for empty input and null for JSON null entries, hence the check
			// and the removal loop.
			ads = new Gson().fromJson(json, new TypeToken<ArrayList<AdInfo>>() {
			}.getType());
			if (ads != null) {
				Iterator<AdInfo> iterator = ads.iterator();
				while (iterator.hasNext()) {
					AdInfo ad = iterator.next();
					if (ad == null) {
						iterator.remove();
					}
				}
			}
			// The event is posted even when parsing gave a null list.
			EventBus.getDefault().post(new AdsLoadedEvent());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Returns the ad after the given one (wrapping around), skipping this app itself.
	public synchronized AdInfo nextAd(AdInfo showingAd) {
		fetchAds();
		
		if (ads == null || ads.isEmpty()) {
			return null;
		}
		int index = -1;
		for (int i = 0; i < ads.size(); i++) {
			AdInfo ad = ads.get(i);
			if (showingAd != null && StringUtils.equal(ad.packetName, showingAd.packetName)) {
				index = i;
				break;
			}
		}

		// Example: with ads [A, B, C] and B showing, index 1 gives i from 2 to 4, so C, A, B are
		// tried in that order; with no match, A, B, C are tried.
		int start = index == -1 ? 0 : index + 1;
		int end = index == -1 ? ads.size() : index + 1 + ads.size();

		for (int i = start; i < end; i++) {
			AdInfo ad = ads.get(i % ads.size());
			if (!StringUtils.equal(ad.packetName, MyApp.appContext.getPackageName())) {
				return ad;
			}
		}
		
		// Reached when every entry is this app's own package.
		return null;
	}
}
