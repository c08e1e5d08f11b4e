/*
 * Forwards a click on a point view to PointClickHandler.onItemClick, passing the point fixed at
 * construction, so each instance serves exactly one point.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.reward.RewardPointList;

final class RewardPointClickListener implements View.OnClickListener {
    private RewardPointsView.PointListener pointListener;
    private RewardPointsView.PointClickHandler pointCallback;
    private RewardPointList point;

    RewardPointClickListener(final RewardPointsView.PointListener listener, final RewardPointsView.PointClickHandler callback, final RewardPointList point) {
        this.pointListener = listener;
        this.pointCallback = callback;
        this.point = point;
    }

    @Override
    public final void onClick(final View v) {
        // With a null handler, the click does nothing.
        if (this.pointCallback != null) {
            this.pointCallback.onItemClick(this.point);
        }
    }
}
