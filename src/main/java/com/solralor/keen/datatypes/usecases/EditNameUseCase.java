/*
 * Runs a name edit as a chain of callbacks. It asks for a new name and cancels if that equals the
 * current name. Otherwise it sends the name through the update request and, once that succeeds,
 * through the store request before reporting success. The collaborators come from the constructor
 * and are called only from invoke.
 */
package com.solralor.keen.datatypes.usecases;

public class EditNameUseCase {

    public interface Error {
        String getLocalizedMessage();
    }

    public interface GetNameRequest {
        interface Callback {
            void onSuccess(String name);

            void onCancel();
        }

        void invoke(Callback callback);
    }

    public interface UpdateNameRequest {
        interface Callback {
            void onSuccess();

            void onError(Error error);
        }

        void invoke(String name, Callback callback);
    }

    public interface StoreNameRequest {
        interface Callback {
            void onSuccess();
        }

        void invoke(String name, Callback callback);
    }


    public interface NameProvider {
        String getName();
    }


    public interface Callback {
        void onSuccess();
        void onCancel();

        void onError(Error error);
    }

    private final NameProvider nameProvider;

    private final GetNameRequest getNameRequest;
    private final UpdateNameRequest updateNameRequest;
    private final StoreNameRequest storeNameRequest;

    public EditNameUseCase(NameProvider nameProvider, GetNameRequest getNameRequest, UpdateNameRequest updateNameRequest, StoreNameRequest storeNameRequest) {
        this.nameProvider = nameProvider;
        this.getNameRequest = getNameRequest;
        this.updateNameRequest = updateNameRequest;
        this.storeNameRequest = storeNameRequest;
    }

    /**
     * A cancelled name request and an unchanged name both end in onCancel; equals is
     * case-sensitive, so a change of case alone goes on to the update.
     */
    public void invoke(final Callback callback){
        getNameRequest.invoke(new GetNameRequest.Callback() {
            @Override
            public void onSuccess(final String name) {
                // if the name has not changed, cancel the operation

                if(nameProvider.getName().equals(name)){
                    callback.onCancel();
                    return;
                }

                updateNameRequest.invoke(name, new UpdateNameRequest.Callback() {
                    @Override
                    public void onSuccess() {
                        // The store step starts only after the update succeeds and has no error
                        // path, so callback.onSuccess fires only when the store reports success.
                        storeNameRequest.invoke(name, new StoreNameRequest.Callback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }
                        });
                    }

                    @Override
                    public void onError(Error error) {
                        // Update failures go straight to the caller and skip the store step.
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
