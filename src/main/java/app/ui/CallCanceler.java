/*
 * An Rx Action0 whose call() cancels the Retrofit Call it was constructed with.
 */
package app.ui;

import retrofit2.Call;

import rx.functions.Action0;

final class CallCanceler implements Action0
{
    private ApiService.ApiCall apiCall;
    private Call retrofitCall;

    CallCanceler(ApiService.ApiCall apiCall, Call retrofitCall)
    {
        this.apiCall = apiCall;
        this.retrofitCall = retrofitCall;
    }

    @Override
    public final void call()
    {
        this.retrofitCall.cancel();
    }
}
