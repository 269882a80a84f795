/*
 * Shows one button for each channel type the user may link, taken from a single BUNDLE_SHARE_TYPE
 * or else from the BUNDLE_CHANNEL_TYPES list. Tapping a button queues an add-channel request for
 * the signed-in user with the app's request manager. On success, the callback registry's
 * onAddChannel handlers get true, no error and the new id, and the activity finishes with that id
 * in a one-element array. On failure the response's error goes to handleApiError and the screen
 * stays open.
 */
package com.garlevio.android.voicestorm.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.SharesApi;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.Collections;
import java.util.List;

/**
 * Links a new channel of one of the types in BUNDLE_SHARE_TYPE or else BUNDLE_CHANNEL_TYPES; tells
 * the registered screens onAddChannel and answers RESULT_OK with BUNDLE_CHANNELS_ADDED.
 */
public class AddChannelFragment extends BaseFragment {
    public static final String TAG = AddChannelFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channels, container, false);
        ViewGroup list = view.findViewById(R.id.channels_list);
        // The layout is shared with the channel picker, and its Done button has no use here.
        view.findViewById(R.id.channels_done).setVisibility(View.GONE);
        String shareType = getArgs().getString("BUNDLE_SHARE_TYPE");
        List<String> types = shareType != null ? Collections.singletonList(shareType)
                : getArgs().getStringArrayList("BUNDLE_CHANNEL_TYPES");
        // One of the two keys must be present; with neither, types is null and the loop throws.
        for (String type : types) {
            Button button = new Button(getContext());
            button.setText(getString(R.string.add_channel_type, type));
            button.setOnClickListener(v -> addChannel(type));
            list.addView(button);
        }
        return view;
    }

    private void addChannel(String channelType) {
        // Read when the button is tapped, before the request is queued.
        long userId = DsApiCurrentUser.getInstance().getUser().userId;
        VoiceStormApp.getInstance().getRequestManager().enqueue(new ApiRequest<DsApiUserChannel>() {
            @Override
            public DsApiResponse<DsApiUserChannel> call() {
                return SharesApi.addChannel(userId, channelType);
            }

            @Override
            protected void onSuccess() {
                long userChannelId = getResponse().result.userChannelId;
                // Runs before the activity finishes, so listeners hear of the new channel while
                // this screen is still up.
                VoiceStormApp.getInstance().getCallbackRegistry().call("onAddChannel", true, null, userChannelId);
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("BUNDLE_CHANNELS_ADDED", new long[]{userChannelId}));
                getActivity().finish();
            }

            @Override
            protected void onFailure() {
                handleApiError(true, null, null, getResponse().error);
            }
        });
    }
}
