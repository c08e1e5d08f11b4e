/*
 * When run, subscribes to the VIP info call with a fixed shop id and the binding flag from
 * ServerUrls. The call goes through IoMainTransformer and its results go to VipInfoSubscriber; the
 * subscription is held only in a local CompositeSubscription.
 */
package app.ui;

import com.torlanix.WelcomePageActivity;

import rx.subscriptions.CompositeSubscription;

public final class VipInfoRunnable implements Runnable {
    final WelcomePageActivity activity;

    public VipInfoRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CompositeSubscription subscription = new CompositeSubscription();
        boolean isBinding = ServerUrls.hasKeyKappa();
        subscription.add(ShoppingApi.instance.webApiService.getVipInfo(428, isBinding).compose(new IoMainTransformer()).subscribe(new VipInfoSubscriber(this)));
    }
}
