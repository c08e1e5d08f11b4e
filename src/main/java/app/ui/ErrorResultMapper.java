/*
 * An Rx Func1 that wraps a Throwable in Retrofit's Result.error, so a failure continues down the
 * stream as a value instead of as an error.
 */
package app.ui;

import retrofit2.adapter.rxjava.Result;

import rx.functions.Func1;

final class ErrorResultMapper implements Func1
{
    private ApiService.ApiErrorHandler errorHandler;

    ErrorResultMapper(ApiService.ApiErrorHandler errorHandler)
    {
        this.errorHandler = errorHandler;
    }

    @Override
    public final Object call(Object o)
    {
        return Result.error((Throwable) o);
    }
}
