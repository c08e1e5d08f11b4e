/*
 * RxJava transformer: upstream work subscribes on the io scheduler, and emissions are delivered on
 * the Android main thread.
 */
package app.ui;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class IoMainTransformer implements Observable.Transformer {
    @Override
    public final Object call(Object observable) {
        return ((Observable) observable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
