/*
 * Start screen for users who are not signed in. onCreate first checks for a stored token; if one
 * exists, it registers the user with analytics, opens the main screen and finishes, without ever
 * setting the layout. Otherwise it inflates the intro layout, binds views and click handlers, and
 * logs the screen name. On each resume a bundled video is loaded into the VideoView and looped
 * once it is prepared. The remaining methods are click handlers that each open another screen
 * without finishing this one.
 */
package com.solralor.keen.features.intro;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.home.MainActivity;

import java.util.HashMap;

public class IntroActivity extends BaseActivity {

    private static final String TAG = "IntroActivity";

    public static Intent newIntent(Context context){
        return new Intent(context, IntroActivity.class);
    }

    @BindView(R.id.activityIntro_videoview)
    VideoView videoView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLoggedIn has side effects: when it returns true, it has already started MainActivity
        // and called finish, so no layout is set.
        if (!isLoggedIn()) {
            setContentView(R.layout.activity_intro);
            ButterKnife.bind(this);

            KeenAnalyticsManager.trackScreenName("Intro Home");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Load Video
        Uri uri= Uri.parse("android.resource://com.solralor.keen/" + R.raw.intro_video);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // Looping makes the intro video restart on its own each time it reaches the end.
                mediaPlayer.setLooping(true);
                videoView.start();
                // The background is cleared 100 ms after playback starts, and from then on the
                // video shows through the view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.setBackgroundColor(ContextCompat.getColor(IntroActivity.this, android.R.color.transparent));
                    }
                }, 100);
            }
        });
    }
    /**
     * A non-null token on the current user counts as signed in. In that case the user id is
     * registered with analytics with an empty property map, MainActivity is started through
     * newIntentNoFlag, and this activity finishes before returning true.
     */
    private boolean isLoggedIn(){
        if ((KeenApplication.getInstance().getCurrentUser().getToken() != null)){
            KeenAnalyticsManager.registerUser(KeenApplication.getInstance().getCurrentUser().getId(), new HashMap<String, Object>());
            startActivity(MainActivity.newIntentNoFlag(this));
            finish();
            return true;
        }
        return false;
    }

    /**
     * Create account and learn more open the same WelcomeActivity, and the boolean passed to
     * newIntent is the only difference: false here, true for learnMore.
     */
    @OnClick(R.id.activityIntro_button_CreateAccount)
    void createAccount(){
        startActivity(WelcomeActivity.newIntent(this, false));
    }

    @OnClick(R.id.activityIntro_button_learnMore)
    void learnMore(){
        startActivity(WelcomeActivity.newIntent(this, true));
    }

    @OnClick(R.id.activityIntro_button_signIn)
    void signIn(){
        startActivity(new Intent(this, SignInActivity.class));
    }

    @OnClick(R.id.activityIntro_textview_forgotPassword)
    void forgotPassword(){
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    /**
     * Privacy and terms each open a WebViewActivity with a localized title string and a fixed web
     * address.
     */
    @OnClick(R.id.activityIntro_textview_privacy)
    void openPrivacy(){
        startActivity(WebViewActivity.newIntent(this, getString(R.string.privacy), "http://www.vendor.example/privacy"));
    }

    @OnClick(R.id.activityIntro_textview_termsAndConditions)
    void openTermsAndConditions(){
        startActivity(WebViewActivity.newIntent(this, getString(R.string.terms_and_conditions), "http://www.vendor.example/terms"));
    }
}
