/*
 * Shows a cancelable list of stored sites in a window sized to 90% of the screen width and 53% of
 * its height. onCreateView binds the views, attaches a StoredSiteAdapter and asks SiteManager for
 * all sites. The callback fills the adapter and, 500 ms later, shows either the list or the empty
 * view depending on the item count.
 */
package com.garraro.adi.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.views.ExtendedRecycleView;

import app.callback.ListConsumer;
import app.ui.adapters.StoredSiteAdapter;

import java.util.List;

public class AdiSelectControllerListDialog extends DialogFragment {
    StoredSiteAdapter adapter;
    /**
     * When true, the fetch callback adds three demo entries instead of the fetched sites. Nothing
     * in this class sets it to true.
     */
    private boolean finished = false;

    @BindView(R.id.rv_select_list)
    ExtendedRecycleView rvSelectList;
    @BindView(R.id.no_site_view)
    View vNoSitesView;

    public static AdiSelectControllerListDialog newInstance() {
        final AdiSelectControllerListDialog fragment = new AdiSelectControllerListDialog();
        fragment.setStyle(STYLE_NO_TITLE, 0);

        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    //region Events
    @Override
    public void onResume() {
        super.onResume();

        try {
            android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);

            int width = size.x;
            int height = size.y;

            // For example, a 1080 × 1920 display gives 972 × 1017 px. Any exception here is
            // swallowed.
            getDialog().getWindow().setLayout((int) (width * 0.9f), (int) (height * 0.53f));

            getDialog().getWindow().setGravity(android.view.Gravity.CENTER);
        } catch (Exception e) {

        }
    }


    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        final android.view.Window window = getDialog().getWindow();
        if (window != null)
            window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Unlike the action and notice dialogs, this one closes on an outside tap or the back
        // button.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        super.onActivityCreated(savedInstanceState);
    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_controller_list_dialog, container, false);
        ButterKnife.bind(this, view);

        adapter = new StoredSiteAdapter(getContext());
        rvSelectList.useLinearLayout().withAdapter(adapter);

        SiteManager.getInstance().fetchAll(new ListConsumer<SiteModel>() {
            private void scheduleRefresh() {
                updateEmptyView();
            }

            @Override
            public void accept(List<SiteModel> siteModels) {
                if (finished) {
                    addDemoSites();
                } else {
                    adapter.setSites(siteModels);
                }
                // A Handler built with no arguments uses the calling thread's Looper, so accept
                // must run on a thread that has one. The delayed call touches the views 500 ms
                // later.
                new Handler().postDelayed(() -> scheduleRefresh(), 500);
            }
        });

        return view;
    }

    /**
     * Appends three entries named "Site Demo 1" to "Site Demo 3" to the adapter.
     */
    private void addDemoSites() {
        adapter.addSite(new SiteModel("Site Demo 1"));
        adapter.addSite(new SiteModel("Site Demo 2"));
        adapter.addSite(new SiteModel("Site Demo 3"));
    }

    private void updateEmptyView() {
        // With 0 items the empty view shows and the list is hidden; with any items it is the other
        // way round.
        vNoSitesView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        rvSelectList.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
