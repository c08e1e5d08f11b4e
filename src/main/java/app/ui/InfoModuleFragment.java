/*
 * Builds a vertical layout holding a list, a hidden text view and a detail container. On resume,
 * while the list is still empty, it sends one info-module request built from the fragment's
 * arguments. The answer arrives in onRequestFinished, which fills the adapter made in
 * onCreateView. When arguments were given and exactly one module came back, it also shows that
 * module's text and adds the detail fragment once into the container. createArguments writes the
 * three keys that onResume reads back, so callers should build the arguments with it.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

import java.util.ArrayList;

/**
 * The shop's info modules as the server gives them (request 206): all of them, or the one its
 * arguments name, with that module's text and its entry's page (InfoModuleDetailFragment). A tap
 * opens a module's page.
 */
public class InfoModuleFragment extends BaseRequestFragment3 {
    /**
     * Made in onCreateView; onResume sends the request only while it has no items, so a list
     * already filled is not asked for again when the screen returns.
     */
    private HomeRecyclerAdapter adapter;
    private TextView contentView;

    public static Bundle createArguments(String typeDesc, int moduleId, String title) {
        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.infoModuleType", typeDesc);
        args.putInt("com.torlanix.extra.infoModuleId", moduleId);
        args.putString("com.torlanix.extra.title", title);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeRecyclerAdapter(recyclerView);
        adapter.activity = getActivity();
        recyclerView.setAdapter(adapter);
        // Wrap-content height lets the list take only its rows' room, leaving the rest to the
        // detail container below, which matches the parent.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new TextView(getActivity());
        // Hidden until a single named module arrives in onRequestFinished.
        contentView.setVisibility(View.GONE);
        root.addView(contentView);
        FrameLayout detail = new FrameLayout(getActivity());
        // The id lets the child fragment manager fill this container, and onRequestFinished looks
        // it up to avoid adding the detail page twice.
        detail.setId(R.id.info_module_detail);
        root.addView(detail, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        // Only a ContentRedirectActivity takes its title from the arguments; other hosts keep
        // their own title.
        if (args != null && getActivity() instanceof ContentRedirectActivity) {
            getActivity().setTitle(args.getString("com.torlanix.extra.title"));
        }
        if (adapter.getItemCount() == 0) {
            InfoModuleOfficialValues values = new InfoModuleOfficialValues();
            values.shopId = 428;
            // Without arguments no module is named, and the server gives them all.
            if (args != null) {
                InfoModuleClientOfficial client = new InfoModuleClientOfficial();
                // The id is sent as a string; Bundle.getInt gives 0 when the key is missing, so
                // arguments without an id ask for module 0.
                client.InfoModuleId = String.valueOf(args.getInt("com.torlanix.extra.infoModuleId"));
                client.InfoModuleType = args.getString("com.torlanix.extra.infoModuleType");
                values.infoModuleClients.add(client);
            }
            sendRequest(NotifyActionFactory.createInfoModuleRequest(values));
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // The request leaves pendingRequests first, so it is removed even when the answer holds no
        // modules.
        pendingRequests.remove(request);
        ArrayList<InfoModuleItemOfficial> modules = data.getParcelableArrayList("com.torlanix.extra.infoModuleOfficial");
        // getActivity() is null once the fragment is detached, and the answer is then dropped.
        if (modules != null && getActivity() != null) {
            // Rows are appended to whatever the adapter already holds, then the whole list is
            // redrawn.
            adapter.items.addAll(HomeLayoutFilter.toInfoModuleItems(modules, ""));
            adapter.notifyDataSetChanged();
            // Only a request for a named module (arguments set) that returns exactly one module
            // shows text and detail; the list of all modules shows rows only.
            if (getArguments() != null && modules.size() == 1) {
                contentView.setText(modules.get(0).ModuleContent);
                contentView.setVisibility(View.VISIBLE);
                // If an answer is handled again, this check keeps a single detail fragment in the
                // container.
                if (getChildFragmentManager().findFragmentById(R.id.info_module_detail) == null) {
                    getChildFragmentManager().beginTransaction().add(R.id.info_module_detail,
                            InfoModuleDetailFragment.newInstance(modules.get(0).InfoModuleTypeDesc, modules.get(0).ModuleId)).commit();
                }
            }
        }
    }
}
