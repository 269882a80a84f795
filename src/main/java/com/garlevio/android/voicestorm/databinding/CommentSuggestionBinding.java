/*
 * Binds a user row for the item_user layout: it finds the avatar, name and subtitle views once,
 * and its setters update those views at once rather than through pending bindings. A
 * DsApiUserOverview it owns collects the id, name and images as they are set. The avatar is
 * redrawn from that object after each name or image change, so it reflects whatever has been set
 * so far.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.v1.UserAvatars;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Map;

/**
 * Written by hand (no data-binding compiler runs here) for layout item_user, a user's row: each
 * value is shown as it is set.
 */
public class CommentSuggestionBinding extends ViewDataBinding {
    private final ImageView avatar;
    private final TextView name;
    private final TextView subtitle;
    /**
     * One object per row, reused on each bind. setUserId alone does not redraw the avatar, so it
     * should come before setName or setImages.
     */
    private final DsApiUserOverview user = new DsApiUserOverview();

    public CommentSuggestionBinding(DataBindingComponent component, View root) {
        // 0 means the binding observes no fields.
        super(component, root, 0);
        avatar = root.findViewById(R.id.user_avatar);
        name = root.findViewById(R.id.user_name);
        subtitle = root.findViewById(R.id.user_subtitle);
        setRootTag(root);
    }

    public static CommentSuggestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.item_user, parent, attach);
    }

    public void setUserId(long userId) {
        user.userId = userId;
    }

    public void setName(String name) {
        user.displayName = name;
        this.name.setText(name);
        UserAvatars.bindAvatar(avatar, user);
    }

    public void setImages(Map<String, DsApiImageInfo> images) {
        user.profilePictureImages = images;
        UserAvatars.bindAvatar(avatar, user);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.setText(subtitle);
        // A null subtitle hides the view and frees its space; any other value, an empty string
        // included, shows it.
        this.subtitle.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
