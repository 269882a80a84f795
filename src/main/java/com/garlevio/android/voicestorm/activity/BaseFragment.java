package com.garlevio.android.voicestorm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.util.ErrorMessageHelper;
import com.garlevio.android.voicestorm.v1.ViewHelper;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiError;

/**
 * The base of the app's fragments: a pull-to-refresh content area with a progress and error
 * area over it, callbacks by method name, and the errors of the requests the fragment started.
 */
public class BaseFragment extends Fragment {
    protected SwipeRefreshLayout refreshLayout;
    private FrameLayout contentFrame;
    private View contentView;
    private View progressLayout;
    private View progressBar;
    private TextView progressMessage;
    private Button retryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        contentView = root;
        refreshLayout = root.findViewById(R.id.base_refresh_layout);
        contentFrame = root.findViewById(R.id.base_content);
        progressLayout = root.findViewById(R.id.base_progress_layout);
        progressBar = root.findViewById(R.id.base_progress_bar);
        progressMessage = root.findViewById(R.id.base_progress_message);
        retryButton = root.findViewById(R.id.base_retry_button);
        return root;
    }

    protected void setContentLayout(int layoutRes) {
        contentFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, contentFrame, true);
    }

    /** The fragment's whole view: the base layout with the content in it. */
    protected View getContentView() {
        return contentView;
    }

    /** Shows the message, with a spinner when show is true; no message and no spinner hide the area. */
    protected void setProgressMessage(String message, boolean show) {
        progressLayout.setVisibility(show || message != null ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        progressMessage.setText(message);
        retryButton.setVisibility(View.GONE);
    }

    /**
     * Shows an error: the message, else the error's own text, in the fragment's progress area with
     * a retry button when a retry is given, or as a message where the fragment has no such area.
     */
    protected void showError(boolean show, String message, FragmentCallback retry, DsApiError error) {
        if (!show || getContext() == null) {
            return;
        }
        String text = message != null ? message
                : ErrorMessageHelper.getErrorMessage(getContext(), R.string.error_default, error);
        if (progressLayout == null) {
            ViewHelper.showMessage(getContext(), text);
            return;
        }
        setProgressMessage(text, false);
        if (retry != null) {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(v -> {
                setProgressMessage(null, true);
                retry.call();
            });
        }
    }

    /** Shows the error when show is true; returns whether the error was dealt with. */
    protected boolean handleApiError(boolean show, String message, FragmentCallback retry, DsApiError error) {
        if (show) {
            showError(true, message, retry, error);
        }
        return show;
    }

    public FragmentCallback createCallback(String methodName) {
        return FragmentCallback.forMethod(methodName).setTarget(this);
    }

    protected FragmentCallback retryCall(String methodName) {
        return createCallback(methodName);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /** A failed request that this fragment started. */
    public void onRequestError(DsApiResponse response, int requestId) {
    }

    public void onRequestError(DsApiResponse response, int requestId, @Nullable Object payload) {
        onRequestError(response, requestId);
    }

    protected void hideKeyboardOnLeave() {
        if (getView() != null) {
            getBaseActivity().hideKeyboard(getView());
        }
    }

    @Override
    public void onPause() {
        hideKeyboardOnLeave();
        super.onPause();
    }
}
