/*
 * Turns a layout id into the binding object for an inflated view by comparing the id against four
 * layouts in turn. An unknown layout yields null, and the other lookups answer null or 0 for every
 * input.
 */
package androidx.databinding;

import android.view.View;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.databinding.ChannelRowBinding;
import com.garlevio.android.voicestorm.databinding.SharePostBinding;
import com.garlevio.android.voicestorm.databinding.CommentSuggestionBinding;
import com.garlevio.android.voicestorm.databinding.FragmentNewCommentBinding;

/**
 * Written by hand in place of the class the data-binding annotation processor generates:
 * DataBindingUtil instantiates it to map each layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.share_post) {
            return new SharePostBinding(component, view);
        }
        if (layoutId == R.layout.channel_row) {
            return new ChannelRowBinding(component, view);
        }
        if (layoutId == R.layout.fragment_new_comment) {
            return new FragmentNewCommentBinding(component, view);
        }
        // The item_user layout is bound with CommentSuggestionBinding, not with a class named
        // after the layout.
        if (layoutId == R.layout.item_user) {
            return new CommentSuggestionBinding(component, view);
        }
        // Any layout id not matched above, 0 included, falls through to null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts whose root is several views get no binding here, whatever the id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 for every tag, so no layout is found by tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
