/*
 * Base row view for a discovered device, showing its name and serial number and an identify button
 * for vents and sensors. Each constructor inflates the subclass's getLayout() into this
 * LinearLayout and binds the fields, so setDevice may only be called afterwards. Tapping identify
 * shows progress and sends an "identify" command through ReactiveKeenApi. It then shows success or
 * failure and, after a delay, restores the plain button; for a sensor it also opens
 * IdentifySensorDialogFragment. Results are observed on the main thread, so every button change
 * and Handler post happens there.
 */
package com.solralor.keen.customviews.founddevice;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.IdentifyDeviceButtonContainer;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.DeviceCommand;
import com.solralor.keen.datatypes.DeviceTypeMatcher;
import com.solralor.keen.datatypes.dto.DeviceDtoParcelImpl;
import com.solralor.keen.features.keenhome.IdentifySensorDialogFragment;
import com.solralor.keen.utils.ReactiveUtils;
import com.solralor.keen.webservice.ReactiveKeenApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class KeenFoundDeviceView extends LinearLayout {

    /**
     * In milliseconds. It is passed to ReactiveUtils.waitOnce with the identify command, and
     * reused as the shorter delay before the button returns for sensors.
     */
    private static final long IDENTIFY_ANIMATION_DURATION = 1000;
    private static final long OK_ICON_VISIBILITY_DURATION = 500;

    private FoundDeviceListener foundDeviceListener;
    /**
     * Last device passed to setDevice.
     */
    private Device device;

    @BindView(R.id.foundvents_textview_name)
    KeenTextView nameTextview;

    @BindView(R.id.foundvents_textview_serialnumber)
    KeenTextView serialNumberTextView;

    @BindView(R.id.identify_button_container)
    IdentifyDeviceButtonContainer identifyDeviceButtonContainer;

    public KeenFoundDeviceView(Context context) {
        super(context);
        initView(context);
    }

    public KeenFoundDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KeenFoundDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // getLayout runs from the constructor, before subclass instance fields are initialised, so
        // implementations must return a constant without reading their own fields.
        View view = inflate(context, getLayout(), this);
        // Each subclass binding extends KeenFoundDeviceView_ViewBinding, so this one call fills
        // both the shared fields and the subclass's own fields.
        ButterKnife.bind(this, view);
    }

    /**
     * device must be non-null. "vent".equals(...) makes a null type simply hide the button. The
     * click callback is set even when the button is hidden and captures this call's device; a
     * later setDevice replaces it.
     */
    public void setDevice(Device device) {
        this.device = device;
        nameTextview.setText(device.getName());

        serialNumberTextView.setText(device.getSerialNumber());
        if ("vent".equals(device.getType()) || "sensor".equals(device.getType())) {
            identifyDeviceButtonContainer.setVisibility(View.VISIBLE);
        } else {
            identifyDeviceButtonContainer.setVisibility(View.GONE);
        }
        identifyDeviceButtonContainer.setCallback(new IdentifyDeviceButtonContainer.Callback() {
            @Override
            public void onClick(IdentifyDeviceButtonContainer buttonContainer) {

                identifyDevice(identifyDeviceButtonContainer, device);
            }
        });
    }

    private void identifyDevice(final IdentifyDeviceButtonContainer buttonContainer,
                                final Device device) {
        // Progress appears at once, before the command is sent.
        buttonContainer.showProgress();

        ReactiveKeenApi reactiveKeenApi = new ReactiveKeenApi(KeenApplication.getInstance().getApi());

        // subscribeOn and observeOn both use the main thread, so onError and onComplete run there.
        // The no-argument Handler constructors below rely on that, since they attach to the
        // calling thread's Looper.
        ReactiveUtils.waitOnce(reactiveKeenApi.sendCommandToDevice(device.getId(), new DeviceCommand("identify")),
                               IDENTIFY_ANIMATION_DURATION)
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Object value) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On failure the failure state stays for 4 * 1000 = 4000
                                        // ms, then the normal button returns; no dialog is shown.
                                        buttonContainer.showFailure();

                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                buttonContainer.showButton();
                                            }
                                        }, 4 * 1000);
                                    }

                                    @Override
                                    public void onComplete() {
                                        // On success the button returns after 1000 ms for a sensor
                                        // and 4000 ms otherwise. Only sensors also get
                                        // IdentifySensorDialogFragment, added under its TAG in the
                                        // same delayed run.
                                        buttonContainer.showSuccess();

                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                buttonContainer.showButton();
                                                if(DeviceTypeMatcher.isSensor(device)) {
                                                    // Requires the view's context to be a
                                                    // FragmentActivity; any other context throws
                                                    // ClassCastException here. The user may have
                                                    // left the screen meanwhile: a stopped one
                                                    // shows the dialog when it comes back, and a
                                                    // destroyed one drops it.
                                                    ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                                                            .add(IdentifySensorDialogFragment.newInstance(new DeviceDtoParcelImpl(device)),
                                                                 IdentifySensorDialogFragment.TAG)
                                                            .commitAllowingStateLoss();
                                                }
                                            }
                                        }, DeviceTypeMatcher.isSensor(device) ?
                                           IDENTIFY_ANIMATION_DURATION : 4 * 1000);
                                    }
                                });
    }

    /**
     * Stores the listener on this row; setDevice and identifyDevice work whether or not one is
     * set.
     */
    public void setFoundDeviceListener(FoundDeviceListener foundDeviceListener) {
        this.foundDeviceListener = foundDeviceListener;
    }

    /**
     * Layout resource each subclass inflates; it must contain the name, serial-number and
     * identify-container ids that KeenFoundDeviceView_ViewBinding looks up.
     */
    protected abstract int getLayout();

    public interface FoundDeviceListener {

        void onIdentifyClick(String ventUUID);
    }
}
