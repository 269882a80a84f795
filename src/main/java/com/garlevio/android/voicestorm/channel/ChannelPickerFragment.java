/*
 * Lists the signed-in user's channels whose provider is among BUNDLE_CHANNEL_TYPES as check boxes,
 * checking in advance those whose ids are in BUNDLE_SELECTED_CHANNEL_IDS. Each box carries its
 * channel id in its tag. Done reads the ids back from the checked boxes in list order and finishes
 * the activity with them under the same key it was given.
 */
package com.garlevio.android.voicestorm.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.v1.IdUtils;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.SharesApi;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's channels of the types in BUNDLE_CHANNEL_TYPES, checked as in
 * BUNDLE_SELECTED_CHANNEL_IDS; Done answers RESULT_OK with the checked ids.
 */
public class ChannelPickerFragment extends BaseFragment {
    public static final String TAG = ChannelPickerFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channels, container, false);
        ViewGroup list = view.findViewById(R.id.channels_list);
        List<String> types = getArgs().getStringArrayList("BUNDLE_CHANNEL_TYPES");
        List<Long> selected = IdUtils.toList(getArgs().getLongArray("BUNDLE_SELECTED_CHANNEL_IDS"));
        for (DsApiUserChannel channel : SharesApi.getUserChannels(DsApiCurrentUser.getInstance().getUser().userId).result) {
            // The provider must equal a type name exactly, case included.
            if (types.contains(channel.provider)) {
                CheckBox box = new CheckBox(getContext());
                box.setText(getString(R.string.channel_name, channel.name, channel.provider));
                // The tag holds a Long that the Done handler casts back, so the list must contain
                // only these boxes.
                box.setTag(channel.userChannelId);
                // contains compares Long values, so an id of 42 in the array checks the channel
                // whose userChannelId is 42.
                box.setChecked(selected.contains(channel.userChannelId));
                list.addView(box);
            }
        }
        view.findViewById(R.id.channels_done).setOnClickListener(v -> {
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((CheckBox) list.getChildAt(i)).isChecked()) {
                    ids.add((Long) list.getChildAt(i).getTag());
                }
            }
            // Unchecked boxes are left out, so an empty array means the user cleared every
            // channel.
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("BUNDLE_SELECTED_CHANNEL_IDS", IdUtils.toArray(ids)));
            getActivity().finish();
        });
        return view;
    }
}
