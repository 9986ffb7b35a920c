/*
 * Signs a user in either with email and password or through the Facebook SDK, and offers a dialog
 * that asks the server to send a recovery password. onCreate reads the caller's routing extras
 * into comingFrom, tabPosition and postId, sets the labels for the current culture, and builds the
 * Retrofit service behind the login and reset calls, so it must run before any click or Facebook
 * result is handled. A successful login reply from either path is unpacked into TinyDB keys. It
 * then becomes an ItemListActivity intent whose go_to extra is picked from comingFrom. Errors the
 * server reports appear as a toast or an alert dialog, and transport failures go to
 * Utils.handleRetrofitError.
 */
package com.peltebex.peltebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.widget.ZawgyiEditText;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.AnalyticsService;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Besides comingFrom, tab_position and post_id, which are read once in onCreate, the response
 * callbacks read further caller extras straight from getIntent() at the moment they route onward,
 * so the launching intent must carry them for the matching comingFrom code.
 */
public class LogInActivity extends BaseActivity {

	/**
	 * Caller code taken from the "comingFrom" extra, or -1 when absent. It picks the go_to target
	 * after a login, decides the back behaviour (1400), and is passed on to RegisterActivity.
	 */
	private int comingFrom;
	/**
	 * Created in onCreate. Both login paths write the returned account fields into it.
	 */
	private TinyDB tinyDB;
	@BindView(R.id.mUserEmailEdit)
	ZawgyiEditText mUserEmailEdit;
	@BindView(R.id.mPasswordEdit)
	ZawgyiEditText mPasswordEdit;
	@BindView(R.id.mLogInBtn)
	ZawgyiTextView mLogInBtn;
	@BindView(R.id.mRegisterLink)
	ZawgyiTextViewWithBold mRegisterLink;
	@BindView(R.id.mForgotPswLink)
	ZawgyiTextViewWithBold mForgotPswLink;
	@BindView(R.id.cvLogin)
	MaterialCardView cvLogin;
	@BindView(R.id.cvRegister)
	MaterialCardView cvRegister;
	@BindView(R.id.cvForgotPsw)
	MaterialCardView cvForgotPsw;
	@BindView(R.id.lblEmail)
	ZawgyiTextView lblEmail;
	@BindView(R.id.lblPassword)
	ZawgyiTextView lblPassword;
	@BindView(R.id.lblFacebook)
	ZawgyiTextView lblFacebook;
	@BindView(R.id.loginLinearLayout)
	LinearLayout loginLinearLayout;
	@BindView(R.id.facebookLogin)
	LoginButton facebookLogin;
	@BindView(R.id.tvLoginWithOtherUser)
	ZawgyiTextViewWithBold tvLoginWithOtherUser;
	/**
	 * Shared by the email and Facebook login paths. resetPassword shows its own local dialog
	 * instead.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Both messages are set once in onCreate from the current culture and shown later by
	 * attemptLogIn.
	 */
	String emptyFieldsMessage;
	String noInternetMessage;
	/**
	 * Gets its certificate pinner in onCreate before the OkClient wraps it, so each call made
	 * through syncPostService goes through this client.
	 */
	private final OkHttpClient httpClient = new OkHttpClient();
	/**
	 * Starts at 100 and is overwritten in onCreate from "tab_position" with the same default. It
	 * is forwarded for codes 1500 and 1701 and to RegisterActivity.
	 */
	private int tabPosition = 100;
	/**
	 * Read from "post_id" in onCreate with a default of 0. It is forwarded the same way as
	 * tabPosition.
	 */
	private int postId = 0;
	
	/**
	 * Assigned only on the empty-fields path of attemptLogIn. Every other toast in this class is a
	 * local variable.
	 */
	ZgToast toast;

	/**
	 * Static, so all instances share one detector. It is only used when onCreate converts the
	 * non-English labels because Utils.isUnicodeFontNeeded() is true.
	 */
	private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
	/**
	 * Created in onCreate before the Facebook callback is registered, because onActivityResult
	 * passes every result to it.
	 */
	CallbackManager callbackManager;
	/**
	 * Built in onCreate from the RestAdapter. The email login, Facebook login and password reset
	 * calls all go through it.
	 */
	SyncPostService syncPostService;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the LoginButton result never reaches the callback registered in
		// onCreate, and onSuccess would not run.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// For code 1400, Back opens a fresh ItemListActivity and finishes this screen instead of
		// popping the stack. For example, comingFrom 1400 leads to ItemListActivity, while -1
		// falls through to the default handling.
		if (comingFrom == 1400) {
			Intent backToList = new Intent(LogInActivity.this, ItemListActivity.class);
			startActivity(backToList);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK gets its app id and is initialized before setContentView inflates the layout
		// that holds the LoginButton.
		FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
		FacebookSdk.sdkInitialize(getApplicationContext());

		setContentView(R.layout.activity_log_in);
		// ButterKnife fills the @BindView fields here, so no bound view may be touched above this
		// line.
		ButterKnife.bind(this);

		AnalyticsService analyticsService = new AnalyticsService(this);
		analyticsService.trackScreen("Log In Screen");

		// The -1 default matches no case in either routing switch, so a launch without this extra
		// gives an ItemListActivity intent with no go_to.
		comingFrom = getIntent().getIntExtra("comingFrom", -1);
		tabPosition = getIntent().getIntExtra("tab_position", 100);
		postId = getIntent().getIntExtra("post_id", 0);

		tinyDB = new TinyDB(getApplicationContext());
		// Drops any earlier Facebook session so that each visit to this screen starts a new
		// Facebook login.
		LoginManager.getInstance().logOut();

		callbackManager = CallbackManager.Factory.create();
		// Asks for the email permission so the Graph request later can return an email field.
		facebookLogin.setReadPermissions(Arrays.asList(new String[]{"email"}));

		// The banner appears only for code 1400 with a non-null, non-empty receiver_user_name. In
		// English the grey label comes before the red name, and in other cultures the red name
		// comes first, followed by the grey Zawgyi label.
		if (comingFrom == 1400 &&
				getIntent().getStringExtra("receiver_user_name") != null &&
				!getIntent().getStringExtra("receiver_user_name").equals("")) {

			String receiverUserName = Utils.zawgyiToUnicode(getIntent().getStringExtra("receiver_user_name"));
			tvLoginWithOtherUser.setVisibility(View.VISIBLE);
			if (Utils.isEnglishCulture(tinyDB)) {
				tvLoginWithOtherUser.setText(Html.fromHtml("<font color=\"#323232\">" + getString(R.string.login_with_other_user) + "</font>" + " " + "<font color=\"#ff4444\">" + receiverUserName + "</font>"));
			} else {
				tvLoginWithOtherUser.setText(Html.fromHtml("<font color=\"#ff4444\">" + receiverUserName + "</font>" + " " + "<font color=\"#323232\">" + getString(R.string.login_with_other_user_zawgyi) + "</font>"));
			}
		}

		// Callback registration
		facebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException e) {
			}

			@Override
			public void onSuccess(LoginResult loginResult) {
				final String facebookId = loginResult.getAccessToken().getUserId();
				// The Facebook id becomes fbLogIn's first argument and is reported as facebookID on
				// failure. The value read later from loginResult.getAccessToken().getToken() goes
				// out as the access token.
				requestFacebookProfile(loginResult, facebookId);
			}
		});

		// Returning true from hideKeyboardOnTouch consumes every touch on the layout, and each
		// touch hides the soft keyboard.
		loginLinearLayout.setOnTouchListener((view, motionEvent) -> hideKeyboardOnTouch(view, motionEvent));

		// Any current_culture value containing "en" picks the English resources. Otherwise the
		// Zawgyi resources are used, and the nested block overwrites them with converted text when
		// a Unicode font is needed. noInternetMessage is set only from the plain Zawgyi resource.
		if (tinyDB.getString("current_culture").contains("en")) {
			noInternetMessage = getString(R.string.no_internet_connection);
			lblEmail.setText(getString(R.string.email));
			lblPassword.setText(getString(R.string.password));
			mRegisterLink.setText(getString(R.string.create_account));
			mForgotPswLink.setText(getString(R.string.forgot_password));
			mLogInBtn.setText(getString(R.string.action_sign_in));
			emptyFieldsMessage = getString(R.string.error_empty_fields_log_in);

			lblFacebook.setText(getString(R.string.log_in_with_facebook));
		} else {
			noInternetMessage = getString(R.string.no_internet_connection_zawgyi);
			lblFacebook.setText(getString(R.string.log_in_with_facebook_zawgyi));
			lblEmail.setText(getString(R.string.email_zawgyi));
			lblPassword.setText(getString(R.string.password_zawgyi));
			mRegisterLink.setText(getString(R.string.create_account_zawgyi));
			mForgotPswLink.setText(getString(R.string.forgot_password_zawgyi));
			mLogInBtn.setText(getString(R.string.action_sign_in_zawgyi));
			emptyFieldsMessage = getString(R.string.error_empty_fields_log_in_zawgyi);

			if (Utils.isUnicodeFontNeeded()) {
				lblFacebook.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.log_in_with_facebook_zawgyi)));
				lblEmail.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.email_zawgyi)));
				lblPassword.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.password_zawgyi)));
				mRegisterLink.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.create_account_zawgyi)));
				mForgotPswLink.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.forgot_password_zawgyi)));
				mLogInBtn.setText(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.action_sign_in_zawgyi)));
				emptyFieldsMessage = Utils.unicodeToZawgyiWithDetector(zawgyiDetector, getString(R.string.error_empty_fields_log_in_zawgyi));
			}
		}

		cvRegister.setOnClickListener(view -> openRegister(view));

		// The same dialog instance and its fixed English message serve both login paths.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Logging in...");

		CertificatePinner certificatePinner = new CertificatePinner.Builder().add("https://www.house-portal.example/").build();
		httpClient.setCertificatePinner(certificatePinner);

		// Retrofit 1 adapter with logging turned off. Every service call here is asynchronous and
		// answers through a Callback on success or failure.
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setEndpoint("https://www.house-portal.example/apistable22596")
				.setLogLevel(RestAdapter.LogLevel.NONE)
				.setClient(new OkClient(httpClient))
				.build();

		syncPostService = restAdapter.create(SyncPostService.class);

		cvForgotPsw.setOnClickListener(view -> showForgotPasswordDialog(view));
		cvLogin.setOnClickListener(view -> attemptLogIn(view));
	}

	/**
	 * Sends an asynchronous Graph "me" request using the new access token. The lambda captures
	 * facebookId and loginResult, so onFacebookProfileReceived gets them together with the
	 * returned JSON.
	 */
	private void requestFacebookProfile(LoginResult loginResult, final String facebookId) {

		GraphRequest request = GraphRequest.newMeRequest(
				loginResult.getAccessToken(),
				(jsonObject, response) -> onFacebookProfileReceived(facebookId, loginResult, jsonObject, response)
		);

		Bundle parameters = new Bundle();
		// Limits the Graph response to these four profile fields.
		parameters.putString("fields", "last_name,first_name,middle_name,email");
		request.setParameters(parameters);
		request.executeAsync();
	}

	/**
	 * If graphResponse.getError() is non-null, the failure is reported with its getErrorMessage(), or
	 * with "" when that text is null, and nothing is sent to the server.
	 */
	private void onFacebookProfileReceived(String facebookId, LoginResult loginResult, JSONObject jsonObject, GraphResponse graphResponse) {

		if (graphResponse.getError() != null) {
			Utils.reportFailedResponse(this, "Log In Page With Facebook", graphResponse.getError().getErrorMessage() != null ? graphResponse.getError().getErrorMessage() : "", false, new JsonObject(), "");
			return;
		}

		// optString returns "" for a missing field, so userName always has two spaces. For
		// example, first "A", no middle name and last "B" give "A  B".
		String lastName = jsonObject.optString("last_name");
		String firstName = jsonObject.optString("first_name");
		String middleName = jsonObject.optString("middle_name");
		// The email comes from the response's own JSON object. optString yields "" when the field
		// is missing, for instance when the email permission was not granted.
		String fbEmail = graphResponse.getJSONObject().optString("email");
		String userName = firstName + " " + middleName + " " + lastName;

		String accessToken = loginResult.getAccessToken().getToken();

		// Checked before showing the progress dialog, so no dialog is opened for an activity that
		// is already going away.
		if (isFinishing()) {
			return;
		}
		progressDialog.show();

		// The profile values built above are sent with the Facebook user id and token. The failure
		// branch reports these same four values.
		syncPostService.fbLogIn(facebookId, userName, fbEmail, accessToken, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject jsonObject, Response response) {

				// Returns before any view or dialog is touched if the activity finished while the
				// request was in flight.
				if (isFinishing()) {
					return;
				}

				progressDialog.dismiss();
				// Both keys must be present. Gson's get returns null for an absent member, and
				// calling getAsInt on null throws.
				final int successFlag = jsonObject.get("success").getAsInt();
				final int error = jsonObject.get("error").getAsInt();

				// For code 1400, TinyDB is cleared through clearKeepingAppState and the drawer
				// flag is set again before the success flag is checked, so this also happens when
				// the server reports an error.
				if (comingFrom == 1400) {
					tinyDB.clearKeepingAppState();
					tinyDB.putBoolean("navigation_drawer_learned", true);
				}

				// When neither success is 1 nor error is 1, nothing further happens. The progress
				// dialog has already been dismissed.
				if (successFlag == 1) {
					final String user_api_key = jsonObject.get("user_api_key").getAsString();
					int user_id = jsonObject.get("user_id").getAsInt();
					final String user_name = jsonObject.get("user_name").getAsString();
					final String user_email = jsonObject.get("user_email").getAsString();
					final String user_agent = jsonObject.get("user_agent").getAsString();
					final String fb_user = jsonObject.get("fb_user_name").getAsString();
					final int user_type = jsonObject.get("user_type").getAsInt();

					// If the user is agent, save the permission as well.
					if (user_agent.contains("yes")) {
						final JsonObject accountPermissions = jsonObject.get("account_permission").getAsJsonObject();

						final int isSubUser = accountPermissions.get("is_subuser").getAsInt();
						final boolean all = accountPermissions.get("all").getAsBoolean();
						final boolean post = accountPermissions.get("post").getAsBoolean();
						final boolean usingAgencyAccountProfileDashboard = accountPermissions.get("usingAgencyAccountProfileDashboard").getAsBoolean();
						final boolean usingCreditFeature = accountPermissions.get("usingCreditFeature").getAsBoolean();
						final boolean usingFeaturedAd = accountPermissions.get("usingFeaturedAd").getAsBoolean();

						tinyDB.putInt("is_subuser", isSubUser);
						tinyDB.putBoolean("all", all);
						tinyDB.putBoolean("post", post);
						tinyDB.putBoolean("usingAgencyAccountProfileDashboard", usingAgencyAccountProfileDashboard);
						tinyDB.putBoolean("usingCreditFeature", usingCreditFeature);
						tinyDB.putBoolean("usingFeaturedAd", usingFeaturedAd);
					}

					// These keys are written for every successful login. The permission keys above
					// are written only for agents, so values from an earlier agent login stay in
					// place unless TinyDB was cleared.
					tinyDB.putString("user_api_key", user_api_key);
					tinyDB.putInt("user_id", user_id);
					tinyDB.putString("user_name", user_name);
					tinyDB.putString("fb_user", fb_user);
					tinyDB.putString("user_email", user_email);
					tinyDB.putBoolean("log_in", true);
					tinyDB.putBoolean("is_agent", user_agent.contains("yes"));
					tinyDB.putInt("comp_type", user_type);
					// Stored as a boolean by checking the server string for "yes".
					tinyDB.putBoolean("has_profile_pic", jsonObject.get("has_profile_pic").getAsString().contains("yes"));
					tinyDB.putString("profile_pic_link", jsonObject.get("profile_pic_link").getAsString());
					tinyDB.putString("user_url", jsonObject.get("user_url").getAsString());

					Intent it = new Intent(LogInActivity.this, ItemListActivity.class);
					// Maps the caller code to a go_to value, for example 300 gives 2, 1100 gives 9
					// and 1704 gives 18. Codes 1500 and 1701 share 4. A code with no case, such as
					// -1, adds no extras at all.
					switch (comingFrom) {
						case 200:
							it.putExtra("go_to", 1);
							break;
						case 300:
							it.putExtra("go_to", 2);
							break;
						case 400:
							it.putExtra("go_to", 3);
							break;
						case 600:
							it.putExtra("go_to", 8);
							break;
						case 800:
							it.putExtra("go_to", 5);
							break;
						case 900:
							it.putExtra("go_to", 6);
							break;
						case 1000:
							it.putExtra("go_to", 7);
							break;
						case 1100:
							it.putExtra("go_to", 9);
							// getExtras() cannot be null here, because comingFrom itself was read
							// from those extras.
							it.putExtra("tab_position", getIntent().getExtras().getInt("tab_position"));
							it.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
							it.putExtra("own_post", getIntent().getExtras().getBoolean("own_post"));
							break;
						case 1200:
							it.putExtra("go_to", 10);
							break;
						case 1300:
							it.putExtra("go_to", 11);
							it.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
							it.putExtra("own_agency", getIntent().getBooleanExtra("own_agency", false));
							// Unlike the tabPosition field, this read uses a default of -1.
							it.putExtra("tab_position", getIntent().getIntExtra("tab_position", -1));
							it.putExtra("from_item_detail", getIntent().getBooleanExtra("from_item_detail", false));
							break;
						case 1400:
							it.putExtra("go_to", 12);

							// Chat context is passed through unchanged from the launching intent.
							// Missing values arrive as null, or as 0 for the ids.
							it.putExtra("chatWith", getIntent().getSerializableExtra("chatWith"));
							it.putExtra("name", getIntent().getStringExtra("name"));
							it.putExtra("profile_url", getIntent().getStringExtra("profile_url"));
							it.putExtra("other_user_id", getIntent().getIntExtra("other_user_id", 0));

							it.putExtra("receiver_user_id", getIntent().getIntExtra("receiver_user_id", 0));
							it.putExtra("receiver_user_name", getIntent().getStringExtra("receiver_user_name"));
							break;
						case 1500:
						case 1701:
							it.putExtra("go_to", 4);
							// Uses the values captured in onCreate, so a caller that sent neither
							// gets tab_position 100 and post_id 0.
							it.putExtra("tab_position", tabPosition);
							it.putExtra("post_id", postId);
							it.putExtra("own_post", false);
							break;
						case 1600:
							it.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
							it.putExtra("go_to", 15);
							break;
						case 1700:
							it.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
							it.putExtra("go_to", 16);
							break;
						case 1702:
							it.putExtra("go_to", 14);
							it.putExtra("tab_position", getIntent().getExtras().getInt("tab_position"));
							it.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
							break;
						case 1703:
							// Only this branch reads and forwards post_id as a String, so a caller
							// using code 1703 must put a String. getStringExtra returns null when
							// the stored value has another type.
							it.putExtra("post_id", getIntent().getStringExtra("post_id"));
							it.putExtra("go_to", 17);
							break;
						case 1704:
							it.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
							// A post_type of 2 is the default, the same one openRegister uses.
							it.putExtra("post_type", getIntent().getIntExtra("post_type", 2));
							it.putExtra("go_to", 18);
							break;
					}

					// With FLAG_ACTIVITY_CLEAR_TOP, an ItemListActivity already in the task is
					// brought forward and the activities above it are closed. finish() then
					// removes this screen as well.
					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
					finish();
				} else if (error == 1) {
					// Logs out of Facebook so the next tap on the button starts a new login. The
					// server text passes through Utils.toDisplayText, and then Html.fromHtml turns
					// it into plain text for the toast.
					LoginManager.getInstance().logOut();
					progressDialog.dismiss();
					final String errorText = Utils.toDisplayText(jsonObject.get("error_msg").getAsString());
					String errorMessage = Html.fromHtml(errorText).toString();

					ZgToast toast = new ZgToast(LogInActivity.this);
					toast.setDefaultStyle();
					toast.setMessage(errorMessage);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (isFinishing()) {
					return;
				}
				// The four values sent to the server are attached to the error report.
				LoginManager.getInstance().logOut();
				progressDialog.dismiss();

				JsonObject fields = new JsonObject();
				fields.addProperty("facebookID", facebookId);
				fields.addProperty("userName", userName);
				fields.addProperty("userEmail", fbEmail);
				fields.addProperty("token", accessToken);

				Utils.handleRetrofitError(LogInActivity.this, error, "Facebook Login", fields);
			}
		});
	}


	/**
	 * Bound to the login layout's touch listener. Returning true marks the touch as handled.
	 */
	private boolean hideKeyboardOnTouch(View view, MotionEvent motionEvent) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		return true;
	}

	/**
	 * Passes on the same routing context this screen received, so RegisterActivity can route the
	 * user the same way. This screen is not finished, so Back from registration comes back here.
	 */
	private void openRegister(View view) {
		Intent it = new Intent(this, RegisterActivity.class);
		it.putExtra("comingFrom", comingFrom);
		it.putExtra("tab_position", tabPosition);
		it.putExtra("post_id", postId);
		it.putExtra("own_post", false);
		it.putExtra("post_type", getIntent().getIntExtra("post_type", 2));
		startActivity(it);
		overridePendingTransition(R.anim.to_top, 0);
	}

	/**
	 * Builds the recovery prompt around a plain EditText. The OK button hands the text to
	 * resetPassword, and Cancel only dismisses the dialog.
	 */
	private void showForgotPasswordDialog(View view) {
		final EditText editText = new EditText(this);

		editText.setHint(Utils.createSizedSpannable(getString(R.string.email)));
		editText.setHintTextColor(getResources().getColor(R.color.table_border));
		editText.setPadding(50, 50, 50, 50);
		editText.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		final AlertDialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog)
				.setTitle("We'll send a recovery password to your email")
				.setView(editText)
				.setPositiveButton(android.R.string.ok, (dialog1, which) -> resetPassword(editText, dialog1, which))
				.setNegativeButton(android.R.string.cancel, (dialog1, which) -> dialog1.dismiss()).create();

		// show() has to come first, because the dialog's buttons and title views only exist once
		// it is shown, and getButton returns null before that.
		dialog.show();

		// Update title's divider line's color.
		int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(dividerId);
		if (divider != null) {
			divider.setBackgroundColor(getResources().getColor(R.color.base_color));
		}

		// Cancel button
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.base_plus_color)));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.zg_text_color));

		// OK button
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.base_plus_color)));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.zg_text_color));

		// Set the window background color to transparent.
		dialog.getWindow().getDecorView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	/**
	 * Sends whatever the user typed, even an empty string, as the email. The local progressDialog
	 * hides the field of the same name, so login's dialog is not touched here.
	 */
	private void resetPassword(final EditText editText, final DialogInterface dialog1, int which) {

		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(R.string.send_email_message));
		progressDialog.show();

		syncPostService.ResetPassword(editText.getText().toString(), new Callback<JsonObject>() {
			@Override
			public void success(JsonObject jsonObject, Response response) {
				if (isFinishing()) {
					return;
				}
				// As with login, success and error must both be present, or getAsInt throws.
				final int success = jsonObject.get("success").getAsInt();
				final int error = jsonObject.get("error").getAsInt();

				if (success == 1) {
					progressDialog.dismiss();
					ZawgyiTextView msgTextView = new ZawgyiTextView(LogInActivity.this);
					msgTextView.setGravity(Gravity.CENTER);
					msgTextView.setPadding(100, 100, 100, 100);
					msgTextView.setTextColor(getResources().getColor(R.color.base_color));

					String resultMessage = Utils.toDisplayText(jsonObject.get("success_msg").getAsString());
					msgTextView.setText(resultMessage);

					// Checked again right before the alert is built, since the activity may have
					// started finishing after the first check.
					if (isFinishing()) {
						return;
					}
					new AlertDialog.Builder(LogInActivity.this).setView(msgTextView).show();

				} else if (error == 1) {
					progressDialog.dismiss();
					ZawgyiTextView msgTextView = new ZawgyiTextView(LogInActivity.this);
					msgTextView.setGravity(Gravity.CENTER);
					msgTextView.setPadding(100, 100, 100, 100);
					msgTextView.setTextColor(getResources().getColor(R.color.red));

					String resultMessage = Utils.toDisplayText(jsonObject.get("error_msg").getAsString());
					String errorMessage = Html.fromHtml(resultMessage).toString();
					msgTextView.setText(errorMessage);

					if (isFinishing()) {
						return;
					}
					new AlertDialog.Builder(LogInActivity.this).setView(msgTextView).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {

				if (isFinishing()) {
					return;
				}
				// On a transport failure, both the progress dialog and the input dialog are
				// closed. The typed email is reported.
				progressDialog.dismiss();
				dialog1.dismiss();

				JsonObject fields = new JsonObject();
				fields.addProperty("email", editText.getText().toString());

				Utils.handleRetrofitError(LogInActivity.this, error, "Reset Password", fields);
			}
		});
	}

	/**
	 * Stops at a toast when no network is available or either field is empty. Only then does it
	 * show the progress dialog and send the credentials.
	 */
	private void attemptLogIn(View view) {

		if (!NetService.isNetworkAvailable(this)) {
			ZgToast toast = new ZgToast(this);
			toast.setDefaultStyle();
			toast.setMessage(noInternetMessage);
			toast.show();
			return;
		}

		final String email = mUserEmailEdit.getText().toString();
		String password = mPasswordEdit.getText().toString();

		if (!Utils.allNonEmpty(new String[]{email, password})) {
			// This path stores the toast in the field, unlike the other toasts in this class.
			toast = new ZgToast(this);
			toast.setMessage(emptyFieldsMessage);
			toast.setDefaultStyle();
			toast.show();
			return;
		}

		progressDialog.show();

		syncPostService.logIn(email, password, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject jsonObject, Response response) {
				if (isFinishing()) {
					return;
				}
				progressDialog.dismiss();
				// A null body only dismisses the progress dialog. Nothing is stored and no message
				// is shown.
				if (jsonObject == null) {
					return;
				}

				// As in the Facebook path, the code-1400 clear runs before success is checked.
				if (comingFrom == 1400) {
					tinyDB.clearKeepingAppState();
					tinyDB.putBoolean("navigation_drawer_learned", true);
				}

				final int successFlag = jsonObject.get("success").getAsInt();
				final int error = jsonObject.get("error").getAsInt();

				String user_api_key;
				String user_name;
				String user_email;
				String user_agent;
				int user_type;
				int user_id;

				if (successFlag == 1) {
					user_api_key = jsonObject.get("user_api_key").getAsString();
					user_id = jsonObject.get("user_id").getAsInt();
					// If user_name is missing from a success reply, the email, the raw response
					// and the request URL are reported, and the method returns before any TinyDB
					// key is written.
					if (jsonObject.get("user_name") == null) {
						JsonObject details = new JsonObject();
						details.addProperty("email", email);
						details.addProperty("serverResponseData", jsonObject.toString());
						String serverURL = response.getUrl();
						Utils.reportFailedResponse(LogInActivity.this, "Register Activity", "User key is null", true, details, serverURL);
						return;
					}
					user_name = jsonObject.get("user_name").getAsString();
					user_email = jsonObject.get("user_email").getAsString();
					user_agent = jsonObject.get("user_agent").getAsString();
					user_type = jsonObject.get("user_type").getAsInt();

					// If the user is agent, save the permission as well.
					if (user_agent.contains("yes")) {
						final JsonObject accountPermissions = jsonObject.get("account_permission").getAsJsonObject();

						final int isSubUser = accountPermissions.get("is_subuser").getAsInt();
						final boolean all = accountPermissions.get("all").getAsBoolean();
						final boolean post = accountPermissions.get("post").getAsBoolean();
						final boolean usingAgencyAccountProfileDashboard = accountPermissions.get("usingAgencyAccountProfileDashboard").getAsBoolean();
						final boolean usingCreditFeature = accountPermissions.get("usingCreditFeature").getAsBoolean();
						final boolean usingFeaturedAd = accountPermissions.get("usingFeaturedAd").getAsBoolean();

						tinyDB.putInt("is_subuser", isSubUser);
						tinyDB.putBoolean("all", all);
						tinyDB.putBoolean("post", post);
						tinyDB.putBoolean("usingAgencyAccountProfileDashboard", usingAgencyAccountProfileDashboard);
						tinyDB.putBoolean("usingCreditFeature", usingCreditFeature);
						tinyDB.putBoolean("usingFeaturedAd", usingFeaturedAd);
					}

					tinyDB.putString("user_api_key", user_api_key);
					tinyDB.putInt("user_id", user_id);
					tinyDB.putString("user_name", user_name);
					tinyDB.putString("user_email", user_email);
					tinyDB.putBoolean("log_in", true);
					tinyDB.putBoolean("is_agent", user_agent.contains("yes"));
					tinyDB.putInt("comp_type", user_type);
					tinyDB.putBoolean("has_profile_pic", jsonObject.get("has_profile_pic").getAsString().contains("yes"));
					tinyDB.putString("profile_pic_link", jsonObject.get("profile_pic_link").getAsString());
					tinyDB.putString("user_url", jsonObject.get("user_url").getAsString());

					// The routing below is the same mapping as in the Facebook success path, so a
					// change to one copy needs the same change in the other.
					Intent it = new Intent(LogInActivity.this, ItemListActivity.class);

					switch (comingFrom) {
						case 200:
							it.putExtra("go_to", 1);
							break;
						case 300:
							it.putExtra("go_to", 2);
							break;
						case 400:
							it.putExtra("go_to", 3);
							break;
						case 600:
							it.putExtra("go_to", 8);
							break;
						case 800:
							it.putExtra("go_to", 5);
							break;
						case 900:
							it.putExtra("go_to", 6);
							break;
						case 1000:
							it.putExtra("go_to", 7);
							break;
						case 1100:
							it.putExtra("go_to", 9);
							it.putExtra("tab_position", getIntent().getExtras().getInt("tab_position"));
							it.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
							it.putExtra("own_post", getIntent().getExtras().getBoolean("own_post"));
							break;
						case 1200:
							it.putExtra("go_to", 10);
							break;
						case 1300:
							it.putExtra("go_to", 11);
							it.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
							it.putExtra("own_agency", getIntent().getBooleanExtra("own_agency", false));
							it.putExtra("tab_position", getIntent().getIntExtra("tab_position", -1));
							it.putExtra("from_item_detail", getIntent().getBooleanExtra("from_item_detail", false));
							break;
						case 1400:
							it.putExtra("go_to", 12);

							it.putExtra("chatWith", getIntent().getSerializableExtra("chatWith"));
							it.putExtra("name", getIntent().getStringExtra("name"));
							it.putExtra("profile_url", getIntent().getStringExtra("profile_url"));
							it.putExtra("other_user_id", getIntent().getIntExtra("other_user_id", 0));

							it.putExtra("receiver_user_id", getIntent().getIntExtra("receiver_user_id", 0));
							it.putExtra("receiver_user_name", getIntent().getStringExtra("receiver_user_name"));
							break;
						case 1500:
						case 1701:
							it.putExtra("go_to", 4);
							it.putExtra("tab_position", tabPosition);
							it.putExtra("post_id", postId);
							it.putExtra("own_post", false);
							break;
						case 1600:
							it.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
							it.putExtra("go_to", 15);
							break;
						case 1700:
							it.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
							it.putExtra("go_to", 16);
							break;
						case 1702:
							it.putExtra("go_to", 14);
							it.putExtra("tab_position", getIntent().getExtras().getInt("tab_position"));
							it.putExtra("post_id", getIntent().getExtras().getInt("post_id"));
							break;
						case 1703:
							it.putExtra("post_id", getIntent().getStringExtra("post_id"));
							it.putExtra("go_to", 17);
							break;
						case 1704:
							it.putExtra("tab_position", getIntent().getIntExtra("tab_position", 0));
							it.putExtra("post_type", getIntent().getIntExtra("post_type", 2));
							it.putExtra("go_to", 18);
							break;
					}

					it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(it);
					finish();
				} else if (error == 1) {
					// Reached only when success is not 1 and error is 1. The server message is
					// stripped of HTML before the toast shows it.
					if (isFinishing()) {
						return;
					}
					progressDialog.dismiss();

					String resultMessage = Utils.toDisplayText(jsonObject.get("error_msg").getAsString());
					String errorMessage = Html.fromHtml(resultMessage).toString();

					ZgToast toast = new ZgToast(LogInActivity.this);
					toast.setDefaultStyle();
					toast.setMessage(errorMessage);
					toast.show();
				}
			}

			@Override
			public void failure(RetrofitError error) {

				// Only the email goes into the error report. The password is left out.
				if (isFinishing()) {
					return;
				}
				progressDialog.dismiss();

				JsonObject fields = new JsonObject();
				fields.addProperty("email", email);

				Utils.handleRetrofitError(LogInActivity.this, error, "Login", fields);
			}
		});
	}

}
