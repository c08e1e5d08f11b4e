/*
 * Inflates the list screen and fires one request of type 7006, for a fixed shop id, as soon as the
 * view is built. When the result comes back, onRequestFinished either fills the RecyclerView with
 * a ConsumeAdapter or shows the empty message. The request goes out again each time the view is
 * recreated.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.memberzone.models.MemberConsumeRoot;

/**
 * The member card's consumption records (request 7006), at stores and online; a message when
 * there are none.
 */
public class MemberConsumeFragment extends RequestFragment {
    private RecyclerView list;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_consume, container, false);
        list = (RecyclerView) view.findViewById(R.id.member_consume_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = (TextView) view.findViewById(R.id.member_consume_empty);
        Request request = new Request(7006);
        request.put("shopId", "428");
        executeRequest(request);
        return view;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // remove returns false for a request this fragment does not track or has already handled,
        // so each result is applied only once.
        if (pendingRequests.remove(request)) {
            MemberConsumeRoot records = resultData.getParcelable("com.torlanix.extra.member.consume");
            // Only API0001 with at least one record fills the list. A success with an empty Data
            // list, or any other code, shows the empty message instead.
            if (ApiCode.API0001.toString().equals(records.ReturnCode) && !records.Data.isEmpty()) {
                list.setAdapter(new ConsumeAdapter(records.Data));
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
