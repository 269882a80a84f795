/*
 * Builds and holds the share screen's row for one user channel, showing its icon, name and
 * provider. Its selected flag tracks whether that channel takes part in a share or reaction.
 * SharePostFragment creates the row and is called back when the row is tapped. setReactionProvider
 * then limits selection to channels of the post's network.
 */
package com.garlevio.android.voicestorm.sharepost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

/**
 * One selected channel's row on the share screen; a tap opens the channel picker.
 */
public class ChannelItem {
    public final View view;
    public final DsApiUserChannel channel;
    /** Whether the share or reaction goes to this channel. */
    public final ObservableBoolean selected = new ObservableBoolean(true);
    private final TextView message;
    /**
     * False until setReactionProvider runs.
     */
    private boolean providerChannel;

    public ChannelItem(SharePostFragment fragment, ViewGroup parent, DsApiUserChannel channel) {
        Context context = parent.getContext();
        this.channel = channel;
        // Inflated without attaching, so the caller adds view to its parent. The icon uses its
        // active form only for an Active channel.
        view = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
        ((ImageView) view.findViewById(R.id.channel_item_icon)).setImageResource(ProviderUtils.getIconResId(
                context, channel.provider, channel.getStatus() == DsApiEnums.UserChannelStatusEnum.Active));
        ((TextView) view.findViewById(R.id.channel_item_name)).setText(
                context.getString(R.string.channel_name, channel.name, channel.provider));
        message = view.findViewById(R.id.channel_item_message);
        view.setOnClickListener(v -> fragment.onClickChannelList());
    }

    /** A reaction goes only through a channel of the post's network (providerType); others say so. */
    public void setReactionProvider(String providerType) {
        // Case is ignored, so provider "Twitter" matches providerType "twitter", and a null
        // providerType never matches.
        providerChannel = channel.provider.equalsIgnoreCase(providerType);
        selected.set(providerChannel);
        message.setText(view.getContext().getString(R.string.reaction_channel_only, providerType));
        // The explanation is set on every row but shown only on rows that cannot carry the
        // reaction.
        message.setVisibility(providerChannel ? View.GONE : View.VISIBLE);
    }

    public boolean isProviderChannel() {
        return providerChannel;
    }
}
