/*
 * Shows a premium upsell page whose "see all" text and upgrade button both open the InAppPremium
 * activity through Library.openActivity. Unlike the question fragments, it requires no listener
 * from its host and keeps no selection.
 */
package com.telrevel.singles.Main.Tests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.R;

public class FragmentPremium extends Fragment {
    /**
     * Views are bound in onCreateView; the fields hold no other state.
     */
    View rootLayout; private TextView seeAll; private Button upgradeBtn;

    public FragmentPremium() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_premium, container, false);

        seeAll = rootLayout.findViewById(R.id.seeAll);
        upgradeBtn = rootLayout.findViewById(R.id.upgradeBtn);

        seeAll.setOnClickListener(view -> Library.openActivity(getActivity(), InAppPremium.class));
        upgradeBtn.setOnClickListener(view -> Library.openActivity(getActivity(), InAppPremium.class));
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * Only defers to Fragment.onAttach; no interface is required of the host, so any Context can
     * show this page.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
