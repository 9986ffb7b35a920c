/*
 * Wraps one WantedPostObj under the JSON key "wanted_post_obj" for Gson.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadDataForWantedAd{

	/**
	 * Null until set; while it is null, Gson leaves the key out by default.
	 */
	@Expose
	@SerializedName("wanted_post_obj")
	private WantedPostObj wantedPostObj;

	public WantedPostObj getWantedPostObj() {
		return wantedPostObj;
	}

	public void setWantedPostObj(WantedPostObj wantedPostObj) {
		this.wantedPostObj = wantedPostObj;
	}

	@Override
	public String toString() {
		return "UploadDataForWantedAd{" +
				"wantedPostObj=" + wantedPostObj +
				'}';
	}
}
