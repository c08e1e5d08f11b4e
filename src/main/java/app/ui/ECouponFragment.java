/*
 * A fragment that hands view creation to ECouponPresenter and refreshes the member's e-coupons. It
 * sends a shop bundle request each time it resumes and each time a PickECouponSuccessEvent
 * arrives. A type 3000 response either fills the presenter and posts an ECouponLoginEvent with a
 * coupon count, or shows the empty state. EventBus delivery happens only between onStart and
 * onStop.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.event.ECouponLoginEvent;
import com.torlanix.event.PickECouponSuccessEvent;

import de.greenrobot.event.EventBus;

public final class ECouponFragment extends BaseFragment
{

    private ECouponPresenter presenter;
    private ECouponMemberList memberList;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The presenter is created here, so any response handled later uses the presenter from the
        // most recent view.
        presenter = new ECouponPresenter(this);

        return presenter.createView(inflater, container);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Registers with priority 0. Pairing this with the unregister in onStop means events are
        // received only while the fragment is started.
        EventBus.getDefault().register(this, 0);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Repeated on every resume so the coupon list reflects changes made while the fragment was
        // in the background.
        executeRequest(NotifyActionFactory.createShopBundleRequest(428));
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle responseData)
    {
        // requests holds the requests this fragment has started; any other request is ignored.
        if (!requests.contains(request))
            return;

        requests.remove(request);

        switch (request.getRequestType())
        {
            case 3000:
            {
                this.memberList = responseData.getParcelable("com.torlanix.extra.membercouponlist");
                if (memberList != null && memberList.ECouponList != null)
                {
                    this.presenter.setMemberList(memberList);
                    ECouponLoginEvent event = new ECouponLoginEvent();
                    if (memberList.ECouponList.size() > 0)
                    {
                        // The count is the size of the first group's coupon list. For example,
                        // groups holding 3 and 2 coupons post "3".
                        event.setEcouponNumber(String.valueOf(memberList.ECouponList.get(0).ECouponList.size()));
                    }
                    else
                    {
                        event.setEcouponNumber("0");
                    }

                    EventBus.getDefault().post(event);
                }
                else
                {
                    // Reached when the parcel is missing or its ECouponList is null. An empty but
                    // non-null list still goes through the branch above and posts "0".
                    presenter.showEmpty();
                }

                break;
            }
            default:
                break;
        }

    }

    /**
     * By greenrobot EventBus naming, this handler runs on the main thread after a coupon is
     * picked, and it reloads the list.
     */
    public final void onEventMainThread(PickECouponSuccessEvent data)
    {
        executeRequest(NotifyActionFactory.createShopBundleRequest(428));
    }
}
