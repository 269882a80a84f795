/*
 * Holds the views of the new-comment screen, looked up once from the inflated root so callers
 * reach them as fields. The binding has no variables and no observable fields, so every
 * ViewDataBinding hook here does nothing and reports nothing pending or accepted.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.abbvie.abbviemobilenews.R;
import com.linkedin.android.spyglass.ui.RichEditorView;

/**
 * Written by hand (no data-binding compiler runs here) for layout fragment_new_comment: its views.
 */
public class FragmentNewCommentBinding extends ViewDataBinding {
    public final RichEditorView editor;
    public final View parentCommentLayout;
    public final ImageView parentCommentAvatar;
    public final TextView parentCommentText;

    public FragmentNewCommentBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, which is why
        // onFieldChange can always return false.
        super(component, root, 0);
        editor = root.findViewById(R.id.editor);
        parentCommentLayout = root.findViewById(R.id.parent_comment_layout);
        parentCommentAvatar = root.findViewById(R.id.parent_comment_avatar);
        parentCommentText = root.findViewById(R.id.parent_comment_text);
        // Tags the root with this binding so that DataBindingUtil.getBinding on the root view
        // returns it later.
        setRootTag(root);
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
