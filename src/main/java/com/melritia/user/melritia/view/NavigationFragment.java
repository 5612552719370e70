package com.melritia.user.melritia.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melritia.user.melritia.R;
import com.melritia.user.melritia.utils.OnclickPage;
import com.melritia.user.melritia.view.courtesy.CourtesyActivity;

/**
 * Side panel that HomeActivity adds into its frame_home on the back stack. Its entries open change
 * password and the credits; its close entry pops it. Whenever the panel goes (close, back or a
 * swipe) it tells the host with backClick("close"), the value that clears the host's dim overlay.
 */
public class NavigationFragment extends Fragment {

    private OnclickPage onclickPage;

    // The framework re-creates fragments through this one; such a panel has no host callback.
    public NavigationFragment() {
    }

    public NavigationFragment(OnclickPage onclickPage) {
        this.onclickPage = onclickPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);

        root.findViewById(R.id.nav_change_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ResetPassword shows the old password field for this page name.
                Intent intent = new Intent(getActivity(), ResetPassword.class);
                intent.putExtra("pageName", "NavigationFragment");
                startActivity(intent);
            }
        });

        root.findViewById(R.id.nav_credits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CourtesyActivity.class));
            }
        });

        root.findViewById(R.id.nav_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (onclickPage != null) {
            onclickPage.backClick("close");
        }
    }
}
