/*
 * Shows the result of a home analysis: two counts plus the default home's rooms, each room flagged
 * when its id appears in the analysis's comfort or efficiency room ids. The analysis arrives only
 * as a parcelable extra that newIntent puts and onCreate reads back under the same key. The room
 * list is taken from the current user's default home when the screen is created. A shop button
 * opens an external web page in whichever app handles a view intent.
 */
package com.solralor.keen.features.analyze;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenAnalyticsManager;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.RoomAnalysisView;
import com.solralor.keen.datatypes.HomeAnalysis;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.features.BaseActivity;

public class AnalyzeMyHomeActivity extends BaseActivity {

    /**
     * Extra key shared by newIntent and onCreate; both sides must use this constant, or the
     * parcelable comes back as null.
     */
    private static final String HOME_ANALYSIS = "HomeAnalysis";

    public static Intent newIntent(Context context, HomeAnalysis homeAnalysis) {
        Intent intent = new Intent(context, AnalyzeMyHomeActivity.class);
        intent.putExtra(HOME_ANALYSIS, homeAnalysis);
        return intent;
    }

    private HomeAnalysis homeAnalysis;

    @BindView(R.id.analyzemyhome_textview_comfortventnumber)
    KeenTextView comfortVentNumberTextView;
    @BindView(R.id.analyzemyhome_textview_efficientventnumber)
    KeenTextView efficientVentNumberTextView;
    @BindView(R.id.analyzemyhome_layout_rooms)
    LinearLayout roomsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_my_home);
        ButterKnife.bind(this);
        KeenAnalyticsManager.trackScreenName("Analyze My Home");

        // Requires that the activity was started through newIntent; without the extra this is null
        // and the next two lines fail on it.
        this.homeAnalysis = getIntent().getParcelableExtra(HOME_ANALYSIS);

        this.comfortVentNumberTextView.setText(String.valueOf(this.homeAnalysis.getComfortNumber()));
        this.efficientVentNumberTextView.setText(String.valueOf(this.homeAnalysis.getEfficientNumber()));

        // Rooms come from the default home, not from the analysis, so the analysis only decides
        // which of these rooms get a marker; analysis ids that match no room are ignored.
        List<Room> roomArrayList = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRooms();
        for (Room room : roomArrayList) {
            RoomAnalysisView roomAnalysisView = new RoomAnalysisView(this);
            roomAnalysisView.configureView(room);

            // Ids are compared ignoring case, so "ab1" matches "AB1". A room listed in both id
            // lists gets both squares made visible, and one listed in neither gets none set here.
            for (String roomId : this.homeAnalysis.getComfortRoomIds()) {
                if (room.getId().equalsIgnoreCase(roomId)) {
                    roomAnalysisView.setLightGreenSquareVisibility(View.VISIBLE);
                }
            }
            for (String roomId : this.homeAnalysis.getEfficiencyRoomIds()) {
                if (room.getId().equalsIgnoreCase(roomId)) {
                    roomAnalysisView.setGreenSquareVisibility(View.VISIBLE);
                }
            }

            // Views are appended in the order of the home's room list.
            this.roomsLayout.addView(roomAnalysisView);
        }

    }

    @OnClick(R.id.analyzemyhome_button_shop)
    void onShopButtonClick() {
        KeenAnalyticsManager.trackScreenName("Shop For Smart Vents");
        // ACTION_VIEW with a web Uri lets the system pick a browser to show the page.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example"));
        startActivity(i);
    }

}
