/*
 * Shows the stored user's email and a logout button. onCreateView injects PrefsManager and
 * Analytics, binds the views and reads the user once from prefsManager. A click logs an analytics
 * event, then attemptLogout acts on that same user object. If the user is logged in, the spinner
 * shows while user.logout runs; when the reply arrives the spinner hides and onLogoutListener is
 * notified. The listener is called without a null check, so setOnLogoutListener must be called
 * before a logout completes.
 */
package com.symevia.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.model.PrefsManager;
import com.symevia.model.User;
import com.symevia.util.Analytics;

import javax.inject.Inject;

/**
 * This sets up views for a logout flow.
 */
public class LogoutFragment extends Fragment {

    @Inject PrefsManager prefsManager;
    @Inject Analytics analytics;

    @InjectView(R.id.logout_button) Button button;
    @InjectView(R.id.logout_email) TextView email;
    @InjectView(R.id.logout_spinner_layout) LinearLayout spinner;

    private OnLogoutListener onLogoutListener;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        ApartmentListModule.getContext().inject(this);

        View layout = inflater.inflate(R.layout.fragment_logout, container, false);
        ButterKnife.inject(this, layout);

        // The user is read once, when the view is created; the click handler keeps using this
        // captured object.
        final User user = prefsManager.getUser();
        this.email.setText(user.getEmail());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.sendEvent(Analytics.LOGIN, Analytics.LOGOUT_PRESSED);
                attemptLogout(user);
            }
        });

        return layout;
    }

    private void attemptLogout(User user) {
        // If the user is not logged in, a click only sends the analytics event and nothing else
        // happens.
        if (user.isLoggedIn()) {
            spinner.setVisibility(View.VISIBLE);
            Response.Listener<User> listener = new Response.Listener<User>() {
                @Override
                public void onResponse(User user) {
                    spinner.setVisibility(View.GONE);
                    onLogoutListener.onLogout();
                }
            };
            user.logout(listener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden every time the fragment resumes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    public void setOnLogoutListener(OnLogoutListener onLogoutListener) {
        this.onLogoutListener = onLogoutListener;
    }

}
