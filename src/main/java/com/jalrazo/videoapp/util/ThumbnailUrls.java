/*
 * Builds the i.ytimg.com thumbnail URL for a video id; a null or empty id gives an empty string.
 */
package com.jalrazo.videoapp.util;

import android.text.TextUtils;

public class ThumbnailUrls {

	public static String fromVideoId(String videoId) {
		if (TextUtils.isEmpty(videoId)) {
			return "";
		}
		return "https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg";
	}
}
