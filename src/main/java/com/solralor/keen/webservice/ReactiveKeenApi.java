/*
 * Wraps the callback-based sendCommandToDevice of KeenApi in an RxJava Observable.
 */
package com.solralor.keen.webservice;

import com.solralor.keen.datatypes.DeviceCommand;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReactiveKeenApi {

    private final KeenApi keenApi;

    public ReactiveKeenApi(KeenApi keenApi) {
        this.keenApi = keenApi;
    }

    public Observable<Object> sendCommandToDevice(String deviceId, DeviceCommand deviceCommand) {
        // Nothing is sent until subscription, and each new subscription sends the command again.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                keenApi.sendCommandToDevice(deviceId, deviceCommand, new Callback<Void>() {
                    @Override
                    public void success(Void aVoid, Response response) {
                        // The response is Void, so a placeholder Object is emitted once to signal
                        // success before completion.
                        e.onNext(new Object());
                        e.onComplete();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The RetrofitError reaches the subscriber's onError unchanged.
                        e.onError(error);
                    }
                });
            }
        });
    }

}
