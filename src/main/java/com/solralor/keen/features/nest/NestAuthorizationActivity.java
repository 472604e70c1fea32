/*
 * Runs the Nest OAuth connection screen: with no saved token it loads the Nest login page in a
 * WebView, catches the redirect that carries an authorization code, and swaps that code for an
 * access token on a background loader. A saved or freshly obtained token is passed to NestAPI for
 * authentication, and on success the WebView is hidden and a thermostat list fills from structure
 * and thermostat update callbacks. Choosing a thermostat stores it on the current user, sends home
 * and user updates to the Keen server and logs analytics events. mClientMetadata and mCode are
 * shared by the redirect client and the loader, so the code has to be set before the loader is
 * restarted.
 */
package com.solralor.keen.features.nest;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.UpdateHomeRequestClass;
import com.solralor.keen.datatypes.UpdateUserRequestClass;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.nest.API.AccessToken;
import com.solralor.keen.features.nest.API.Listener;
import com.solralor.keen.features.nest.API.NestAPI;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.features.nest.API.Structure;
import com.solralor.keen.features.nest.API.Thermostat;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.WebViewUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the loader callbacks for the token exchange and the NestAPI authentication and update
 * listeners, so this one instance receives every asynchronous result of the flow.
 */
public class NestAuthorizationActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<AccessToken>,
        NestAPI.AuthenticationListener,
        Listener.StructureListener,
        Listener.ThermostatListener {

	public static final String TAG = "NestAuthorizationActivity";

	/**
	 * Extra key under which newIntent stores the ClientMetadata parcelable and getClientMetadata
	 * reads it back.
	 */
	private static final String CLIENT_METADATA_KEY = "client_metadata_key";

	/**
	 * Extra key checked by hasAccessToken and getAccessToken on a result Intent.
	 */
	private static final String ACCESS_TOKEN_KEY = "access_token_key";

	/**
	 * Set only on the no-token path in onCreate; the redirect client and the loader both read it.
	 */
	private ClientMetadata mClientMetadata;

	/**
	 * Authorization code taken from the redirect URL; it is cleared on any other navigation and
	 * handed to the loader when the loader is created.
	 */
	private String mCode;

    @BindView(R.id.nestauthorization_webview)
    WebView clientWebView;

    @BindView(R.id.nestauthorization_layout_thermostats)
    LinearLayout thermostatsLayout;

    @BindView(R.id.nestauthorization_recyclerview_thermostats)
    RecyclerView thermostatsRecyclerView;

    @BindView(R.id.nestauthorization_layout_success)
    RelativeLayout successLayout;

    /**
     * Created in onAuthenticationSuccess; the update callbacks and the select button all call into
     * it.
     */
    private ThermostatsAdapter thermostatsAdapter;

    /**
     * Non-null only after fetchData has run, which onStop uses to decide whether a listener has to
     * be removed.
     */
    private NestAPI mNestApi;

    private Listener nestUpdateListener;

	/**
	 * The metadata travels as a parcelable extra, so onCreate can read it back through
	 * getClientMetadata.
	 */
	public static Intent newIntent(Context context, @Nullable ClientMetadata clientMetadata) {
		Intent intent = new Intent(context, NestAuthorizationActivity.class);
		intent.putExtra(CLIENT_METADATA_KEY, clientMetadata);
		return intent;
	}

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nest_authorization);

        ButterKnife.bind(this);

        KeenAnalyticsManager.trackScreenName("Connect Thermostat");

        // A stored token skips the login page entirely and goes straight to NestAPI
        // authentication.
        AccessToken token = Settings.loadAuthToken(this);
        if (token == null) {
            WebViewUtils.deleteWebViewCookies();
            mClientMetadata = getClientMetadata();
            // An empty redirect URL, client ID or state value cancels the activity with
            // RESULT_CANCELED before any page loads.
            if (!hasValidArgs(
                    mClientMetadata.getRedirectURL(), mClientMetadata.getClientID(), mClientMetadata.getStateValue())) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // Partner redirects to nest to auth flow
            clientWebView.setWebViewClient(new RedirectClient());
            final String url = String.format(
                    System.getProperty("keen.nest.home.url", "https://home.nest.com") + "/login/oauth2?client_id=%s&state=%s",
                    mClientMetadata.getClientID(), mClientMetadata.getStateValue());
            // JavaScript is enabled for the login page, which the SuppressLint annotation on
            // onCreate acknowledges.
            clientWebView.getSettings().setJavaScriptEnabled(true);
            clientWebView.loadUrl(url);
        } else {
            authenticate(token);
        }
	}

    /**
     * Authentication is asynchronous; NestAPI reports back through onAuthenticationSuccess or
     * onAuthenticationFailure on this activity.
     */
    private void authenticate(AccessToken token) {
        NestAPI.getInstance().authenticate(token, this);
	}

    /**
     * Registers one Listener that routes structure and thermostat updates to this activity; the
     * instance is kept in a field so onStop can remove the same one.
     */
    private void fetchData() {
        mNestApi = NestAPI.getInstance();

        nestUpdateListener = new Listener.Builder()
                .setStructureListener(this)
                .setThermostatListener(this)
                .build();
        mNestApi.addUpdateListener(nestUpdateListener);
    }

    @Override
    public void onStructuresUpdated(@NonNull List<Structure> structures) {
        // Structures and thermostats arrive in separate callbacks and are handed to the adapter
        // independently.
        thermostatsAdapter.setStructures(structures);
    }

    @Override
    public void onThermostatsUpdated(@NonNull List<Thermostat> thermostats) {
        thermostatsAdapter.setThermostats(thermostats);
    }

    @Override
	public void onAuthenticationFailure(int responseCode) {

	}

    @Override
    public void onAuthenticationSuccess() {
        fetchData();

        // Stopping and hiding the WebView swaps the login page for the thermostat list; on the
        // saved-token path the WebView never loaded a page.
        clientWebView.stopLoading();
        clientWebView.setVisibility(View.GONE);

        thermostatsLayout.setVisibility(View.VISIBLE);

        // The list is configured only once authentication succeeds, and each call here adds a
        // further divider decoration to the RecyclerView.
        thermostatsAdapter = new ThermostatsAdapter(this);

        DividerItemDecoration divider = new DividerItemDecoration(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        thermostatsRecyclerView.setLayoutManager(layoutManager);
        thermostatsRecyclerView.addItemDecoration(divider);
        thermostatsRecyclerView.setAdapter(thermostatsAdapter);
    }

    @Override
    public void onStop() {
        // mNestApi stays null when fetchData never ran, in which case no listener was registered.
        if (mNestApi != null) {
            mNestApi.removeUpdateListener(nestUpdateListener);
        }
        super.onStop();
    }

    @OnClick(R.id.nestauthorization_button_select)
    void onSelectButtonClick() {
        // A selected index of -1 means no row is chosen, so a warning dialog is shown instead of
        // saving.
        if (thermostatsAdapter.getSelectedItemIndex() == -1) {
            DialogUtil.showErrorAlertDialog(this, getString(R.string.warning), getString(R.string.please_select_a_thermostat));
        } else {
            saveSelectedThermostat();
        }
    }

    @OnClick(R.id.nestauthorization_button_done)
    void onDoneButtonClick() {
        finish();
    }

    /**
     * The success view is shown once the server has saved the home's thermostat; a failure shows
     * its error and keeps the list. A failed user update shows its error too.
     */
    private void saveSelectedThermostat() {
        // The NestHome is built from the selected row's structure and thermostat and stored on the
        // current user before any server call, so the local user keeps the choice even if the
        // requests fail.
        NestHome nestHome = NestHome.newNestHome(thermostatsAdapter.getSelectedThermostatStructure());
        nestHome.setThermostat(thermostatsAdapter.getSelectedThermostat());

        User user = KeenApplication.getInstance().getCurrentUser();
        Home home = user.getDefaultHome();
        KeenApplication.getInstance().getCurrentUser().updateNestHome(nestHome);

        // The home and user updates are sent independently and can finish in either order; only
        // the home update's success switches to the success view.
        UpdateHomeRequestClass updateHomeRequest = new UpdateHomeRequestClass.Builder()
                .nestHomeId(nestHome.getStructureId())
                .nestThermostatId(nestHome.getThermostat().getDeviceID())
                .build();
        KeenApplication.getInstance().getApi().updateHome(home.getId(), updateHomeRequest,
                new Callback<Home>() {
                    @Override
                    public void success(Home home, Response response) {
                        successLayout.setVisibility(View.VISIBLE);
                        thermostatsLayout.setVisibility(View.GONE);
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        DialogUtil.showErrorAlertDialog(NestAuthorizationActivity.this, getString(R.string.error), error.getLocalizedMessage());
                    }
                });

        // The stored token, saved by onLoadFinished or found in onCreate, is sent to the server as
        // the user's Nest token.
        AccessToken accessToken = Settings.loadAuthToken(this);
        UpdateUserRequestClass updateUserRequest = new UpdateUserRequestClass.Builder()
                .nestToken(accessToken.getToken())
                .build();
        KeenApplication.getInstance().getApi().updateUser(user.getId(), updateUserRequest,
                new Callback<User>() {
                    @Override
                    public void success(User user, Response response) {}
                    @Override
                    public void failure(RetrofitError error) {
                        DialogUtil.showErrorAlertDialog(NestAuthorizationActivity.this, getString(R.string.error), error.getLocalizedMessage());
                    }
                });

        // One map serves both analytics calls; it is cleared after the Nest Added event so the
        // user registration carries only the nest_owner flag.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("nest_home_id", nestHome.getStructureId());
        parameters.put("nest_thermostat_id", nestHome.getThermostat().getDeviceID());
        parameters.put("home_id", home.getId());
        KeenAnalyticsManager.trackEvent("Nest Added", parameters);

        parameters.clear();
        parameters.put("nest_owner", true);
        KeenAnalyticsManager.registerUser(user.getId(), parameters);
    }

    /**
     * Returns null when the URL has no code query parameter, which the redirect client treats as
     * the end of the flow.
     */
    private String parseCodeQuery(final String url) {
        final Uri uri = Uri.parse(url);
        return uri.getQueryParameter("code");
    }

    @Override
    public Loader<AccessToken> onCreateLoader(int i, Bundle bundle) {
        // The loader captures the current mCode and mClientMetadata; restartLoader in the redirect
        // client builds a new one each time a code arrives.
        return new ObtainAccessTokenTask(this, mClientMetadata, mCode);
    }

    @Override
    public void onLoadFinished(Loader<AccessToken> loader, AccessToken token) {
        // The token is persisted before authenticating, so later launches take the saved-token
        // path in onCreate.
        if (token != null) {
            Settings.saveAuthToken(this, token);
            authenticate(token);
        } else {
            // The error dialog appears only while the WebView is still visible, that is, before
            // authentication has switched the screen to the thermostat list.
            if (clientWebView.getVisibility() == View.VISIBLE) {
                DialogUtil.showErrorAlertDialog(this, getString(R.string.error), getString(R.string.an_error_occurred));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<AccessToken> loader) {

    }

    /**
     * A WebViewClient that detects the redirect and completes the flow by
     * obtaining an access token.
     */
    private class RedirectClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Navigation that does not start with the redirect URL is ordinary login traffic and
            // clears any earlier code.
            if (!url.startsWith(mClientMetadata.getRedirectURL())) {
                mCode = null;
                // The Works with Nest authorization page is handed to an external viewer through
                // ACTION_VIEW, and the WebView stops loading it.
                if (url.startsWith("https://nest.com/-apps/works-with-nest-authorization")) {
                    clientWebView.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Returning false lets the WebView load the page itself.
                return false;
            } else {
                // On the redirect URL, a present code restarts the token exchange loader, while a
                // missing code finishes the activity.
                mCode = parseCodeQuery(url);
                if (mCode == null) {
                    finish();
                    return true;
                }
                getLoaderManager().restartLoader(0, null, NestAuthorizationActivity.this);
                return true;
            }
        }
    }

    /**
     * A loader that uses the code obtained from authorization to obtain
     * an access token.
     */
    private static class ObtainAccessTokenTask extends AsyncTaskLoader<AccessToken> {

        /**
         * The response stream is read in 4096-byte chunks.
         */
        private static final int BUFFER_SIZE = 1024 * 4;

        private ClientMetadata mClientMetadata;
        private String mCode;

        public ObtainAccessTokenTask(Context context, ClientMetadata clientMetadata, String code) {
            super(context);
            mClientMetadata = clientMetadata;
            mCode = code;
        }

        @Override
        protected void onStartLoading() {
            // No result is cached, so every start of the loader triggers a fresh network exchange.
            forceLoad();
        }

        @Override
        public AccessToken loadInBackground() {
            AccessToken token = null;
            try {
                // The code, client ID and client secret go in the query string of a POST with no
                // body, and the JSON reply is turned into an AccessToken.
                final String url = String.format(
                        NestAPI.apiUrl() + "/oauth2/access_token?code=%s&client_id=%s&client_secret=%s&grant_type=authorization_code",
                        mCode, mClientMetadata.getClientID(), mClientMetadata.getClientSecret());
                final HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setRequestMethod("POST");
                final InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                final JSONObject jsonObject = new JSONObject(readStream(in));
                return AccessToken.fromJSON(jsonObject);
            } catch (JSONException | IOException e) {
            }
            return token; //This will be null.
        }

        /**
         * Create a string from an input stream.
         *
         * @param stream a stream
         * @return a string
         * @throws IOException
         */
        private static String readStream(InputStream stream) throws IOException {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[BUFFER_SIZE];
            // read returns -1 at end of stream; each pass appends only the bytes actually read, so
            // a short final read of 300 bytes adds 300, not 4096.
            for (int count; (count = stream.read(buffer, 0, buffer.length)) != -1; ) {
                out.write(buffer, 0, count);
            }
            // The bytes are decoded with the platform's default charset.
            return new String(out.toByteArray());
        }

    }

    /**
     * Returns null when there is no launching Intent or no metadata extra.
     */
    private ClientMetadata getClientMetadata() {
        final Intent intent = getIntent();
        return intent == null ? null : (ClientMetadata) intent.getParcelableExtra(
                CLIENT_METADATA_KEY);
    }

    /**
     * True only if every argument is non-empty; a null varargs array counts as valid, while
     * ("url", "", "s") fails on the empty second value.
     */
    private boolean hasValidArgs(final String... args) {
        if (args == null) return true;
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) return false;
        }
        return true;
    }

    /**
     * Used by AuthManager to look for a token parcelable in a result Intent; a null Intent gives
     * false here and null in getAccessToken.
     */
    static boolean hasAccessToken(Intent intent) {
        return intent != null && intent.hasExtra(ACCESS_TOKEN_KEY);
    }

    static AccessToken getAccessToken(Intent intent) {
        return intent == null ? null : (AccessToken) intent.getParcelableExtra(ACCESS_TOKEN_KEY);
    }

}
