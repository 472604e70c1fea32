/*
 * Gives the app's fragments a retained instance, the optional toolbar's sensor warning and weather
 * display, and loading dialogs forwarded to the host BaseActivity. Weather is fetched for the
 * default home's zip code and converted to the unit chosen by getWeatherUnit. It is stored on the
 * current user before the toolbar refreshes.
 */
package com.solralor.keen.features;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.CustomToolbar;
import com.solralor.keen.datatypes.Temperature;
import com.solralor.keen.datatypes.User;
import com.solralor.keen.datatypes.WeatherInfo;
import com.solralor.keen.utils.DialogUtil;
import com.solralor.keen.utils.UnitsMatcher;
import com.solralor.keen.utils.Utils;
import com.solralor.keen.webservice.weather.WeatherClient;

import retrofit.RetrofitError;

public class BaseFragment extends Fragment {

    private static final String US = "us";
    /**
     * Null when the layout has no view with this id; checkNoSensorState and updateWeatherInfo use
     * it without a check, so their layouts must include it.
     */
    @BindView(R.id.toolbar)
    @Nullable
    CustomToolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained, so it and its fields survive while the activity is recreated.
        setRetainInstance(true);
    }

    protected void checkNoSensorState() {
        if(KeenApplication.getInstance().getCurrentUser().getDefaultHome().isThereUnassociatedSensor()){
            toolbar.showWarning();
        } else{
            toolbar.hideWarning();
        }
    }

    /**
     * Shows the failed request's message under the error title.
     */
    protected void showError(RetrofitError error) {
        DialogUtil.showErrorAlertDialog(getActivity(), getString(R.string.error), error.getLocalizedMessage());
    }

    /**
     * The host activity must be a BaseActivity or the cast throws ClassCastException.
     */
    protected void showLoadingDialog(){
        ((BaseActivity)getActivity()).showLoadingDialog();
    }

    protected void hideLoadingDialog(){
        ((BaseActivity)getActivity()).hideLoadingDialog();
    }

    protected void updateWeatherInfo() {
        toolbar.updateWeatherInfo();
    }

    /**
     * Fetches the outdoor weather for the cached default home's zip code, stores it on the user and
     * shows it in the toolbar. On error the previously stored weather info is left unchanged.
     */
    protected void getWeather() {
        final String zipcode = KeenApplication.getInstance()
                .getCurrentUser()
                .getDefaultHome()
                .getZipcode();
        KeenApplication.getInstance().getWeatherClient().getCurrentWeatherByZipCode(zipcode,
                new WeatherClient.Callback() {
                    @Override
                    public void onSuccess(WeatherClient.Weather weather) {
                        // The matcher gets getWeatherUnit's string and builds the temperature from
                        // the Celsius reading in its metric branch or from the Fahrenheit reading
                        // in its imperial branch.
                        Temperature temperature = new UnitsMatcher<Temperature>(getWeatherUnit())
                                .match(new UnitsMatcher.MatchCallback<Temperature>() {
                                    @Override
                                    public Temperature metric() {
                                        return new Temperature(weather.getTemperatureCelsius());
                                    }

                                    @Override
                                    public Temperature imperial() {
                                        return new Temperature(weather.getTemperatureFahrenheit());
                                    }
                                });
                        final WeatherInfo weatherInfo = new WeatherInfo(null, temperature, zipcode);
                        KeenApplication.getInstance().getCurrentUser().setWeatherInfo(weatherInfo);
                        updateWeatherInfo();
                    }

                    @Override
                    public void onError(WeatherClient.Error error) {

                    }
                });
    }

    /**
     * Returns an empty string when detached, since getString needs an attached context. Otherwise
     * the user's scale wins: "C" or "c" gives metric, and any other non-null value such as "F"
     * gives imperial. With no scale set, Utils.isCelsius decides.
     */
    protected String getWeatherUnit() {
        if (!isAdded())
            return "";

        User user =  KeenApplication.getInstance().getCurrentUser();
        if(user.getTemperatureScale() != null)
            return user.getTemperatureScale().equalsIgnoreCase("C") ? getString(R.string.metric) : getString(R.string.imperial);
        if (!Utils.isCelsius(getContext()))
            return getString(R.string.imperial);

        return getString(R.string.metric);
    }
}
