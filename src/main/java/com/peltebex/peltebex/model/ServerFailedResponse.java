/*
 * Holds a report of a failed server call for serializing with Gson: device brand, model and OS
 * version, app version, the API URL, error status and message, the screen, language, user id and
 * the user's input as a raw JSON object. Every field is @Expose and has no @SerializedName, so
 * each is written under its Java field name, even by a Gson set to keep only exposed fields. It is
 * filled through setters and has no logic beyond toString.
 */
package com.peltebex.peltebex.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

public class ServerFailedResponse{

	/**
	 * The String fields start as empty strings, so a report written before a setter runs carries
	 * "" for that key. Gson drops null fields by default, so a null here would leave the key out
	 * instead.
	 */
	@Expose
	private String phoneBrand="";
	@Expose
	private String phoneModel="";
	@Expose
	private String phoneVersion="";
	@Expose
	private String appVersion="";
	@Expose
	private String apiUrl="";
	@Expose
	private String errorStatus="";
	@Expose
	private String errorMsg="";
	@Expose
	private String screenName="";
	@Expose
	private String language="";
	@Expose
	private String userId="";
	/**
	 * Stays null until set, so by default Gson omits this key; toString prints it as null.
	 */
	@Expose
	private JsonObject userInput;

	@Override
	public String toString() {
		return "ServerFailedResponse{" +
				"phoneBrand='" + phoneBrand + '\'' +
				", phoneModel='" + phoneModel + '\'' +
				", phoneVersion='" + phoneVersion + '\'' +
				", appVersion='" + appVersion + '\'' +
				", apiUrl='" + apiUrl + '\'' +
				", errorStatus='" + errorStatus + '\'' +
				", errorMsg='" + errorMsg + '\'' +
				", screenName='" + screenName + '\'' +
				", language='" + language + '\'' +
				", userId='" + userId + '\'' +
				", userInput=" + userInput +
				'}';
	}

	public String getPhoneBrand() {
		return phoneBrand;
	}

	public void setPhoneBrand(String phoneBrand) {
		this.phoneBrand = phoneBrand;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getPhoneVersion() {
		return phoneVersion;
	}

	public void setPhoneVersion(String phoneVersion) {
		this.phoneVersion = phoneVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getErrorStatus() {
		return errorStatus;
	}

	public void setErrorStatus(String errorStatus) {
		this.errorStatus = errorStatus;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public JsonObject getUserInput() {
		return userInput;
	}

	public void setUserInput(JsonObject userInput) {
		this.userInput = userInput;
	}
}
