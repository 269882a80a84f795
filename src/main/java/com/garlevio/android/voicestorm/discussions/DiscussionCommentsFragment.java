/*
 * Shows one post's comments in a list, fetched from CommentsApi ten at a time and stored in
 * CommentRepository. The adapter observes the repository's observable for the post. onCreateView
 * builds the list and registers the adapter, and it loads the first page only on the first
 * creation; onDestroyView unregisters the adapter again. The loading and hasMore flags let
 * loadNextPage ask for another page only when the last page was full and no request is in flight.
 * The fragment also opens the comment editor on top of itself for new comments, replies and edits,
 * and passes a comment's text to a share chooser.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.android.voicestorm.PagingAdapter;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.BaseFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.ShareDialogFragment;
import com.garlevio.android.voicestorm.util.ErrorMessageHelper;
import com.garlevio.dsapi.v1.CommentsApi;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

import org.parceler.Parcels;

import java.util.List;

/**
 * A post's comments (the com.garlevio.android.voicestorm.PostId argument), loaded page by page as
 * the list scrolls.
 */
public class DiscussionCommentsFragment extends BaseFragment
        implements PagingAdapter.OnLoadMoreListener, DiscussionCommentsAdapter.Listener {
    /**
     * DiscussionCommentViewHolder.startEditing looks the fragment up by this tag, so the fragment
     * must be added under it for editing to open.
     */
    public static final String TAG = DiscussionCommentsFragment.class.getName();
    /**
     * Also the fullness test: a page of exactly 10 means more may follow.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Marks a failed comment fetch in onRequestError, which ignores every other id.
     */
    private static final int REQUEST_COMMENTS = 3761;

    /** The filter of the list: 0 shows all comments, 1 only the signed-in user's own. */
    int mode;
    private String postId;
    private DiscussionCommentsAdapter adapter;
    /**
     * This flag lives on the fragment instance, not the view, so a recreated view does not reload
     * the first page.
     */
    private boolean started;
    private boolean loading;
    private boolean hasMore;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.fragment_discussion_comments);
        // Pull-to-refresh is off, so the list reloads only through setMode.
        refreshLayout.setEnabled(false);
        postId = getArguments().getString("com.garlevio.android.voicestorm.PostId");
        // The cast throws unless the host activity is a ShareDialogFragment.
        adapter = new DiscussionCommentsAdapter((ShareDialogFragment) getActivity());
        adapter.setSource(postId, 0L);
        adapter.setListener(this);
        adapter.setOnLoadMoreListener(this);
        RecyclerView list = getContentView().findViewById(R.id.comments_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        getContentView().findViewById(R.id.comments_write)
                .setOnClickListener(view -> openEditor(NewCommentFragment.CommentMode.NEW, null));
        // Registered on every view creation and undone in onDestroyView, so the adapter is
        // observed only while its view exists.
        CommentRepository.getPostObservable(postId).registerObserver(adapter);
        if (!started) {
            started = true;
            // The first page loads with whatever mode already holds: 0 unless a caller set it
            // before the view was made.
            setMode(mode);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        CommentRepository.getPostObservable(postId).unregisterObserver(adapter);
        super.onDestroyView();
    }

    /** Reloads the list for the filter. */
    public void setMode(int mode_) {
        // A new mode always restarts at offset 0, which also brings back the first-page progress
        // message.
        mode = mode_;
        fetchComments(0);
    }

    @Override
    public void loadNextPage() {
        // hasMore starts false, so no further page is requested until a full first page has
        // arrived.
        if (hasMore && !loading) {
            // The offset is the count of comments already stored for the post. After two full
            // pages it is 20, and the request asks for the next 10 from there.
            fetchComments(CommentRepository.getComments(postId, 0).size());
        }
    }

    /**
     * onRequestError retries this method by the name "fetchComments" with the offset as its
     * argument. The name and the single int parameter must therefore stay as they are.
     */
    @CallbackKeep
    private void fetchComments(int offset) {
        loading = true;
        // Copies the mode now, so a setMode made while the request is queued doesn't change what
        // this request asks for.
        int filter = mode;
        if (offset == 0) {
            // Only a first page shows the progress message; later pages load without it.
            setProgressMessage(null, true);
        }
        VoiceStormApp.getInstance().getRequestManager().enqueue(new ApiRequest<List<DsApiDiscussionComment>>() {
            @Override
            public DsApiResponse<List<DsApiDiscussionComment>> call() {
                return CommentsApi.getComments(postId, 0, filter, offset, PAGE_SIZE);
            }

            @Override
            protected void onSuccess() {
                loading = false;
                // A short page ends paging: with 10 results hasMore is true, with 7 it becomes
                // false.
                hasMore = getResponse().result.size() == PAGE_SIZE;
                setProgressMessage(null, false);
                // The repository is told whether this was the first page, and its observers update
                // the list.
                CommentRepository.addComments(postId, 0, offset == 0, getResponse().result);
            }

            @Override
            protected void onFailure() {
                loading = false;
                // The offset goes along as the payload, so a retry fetches the same page again.
                onRequestError(getResponse(), REQUEST_COMMENTS, offset);
            }
        });
    }

    @Override
    public void onRequestError(DsApiResponse response, int requestId, @Nullable Object payload) {
        if (requestId == REQUEST_COMMENTS) {
            showError(true, ErrorMessageHelper.getErrorMessage(getContext(), R.string.comments_load_error, response.error),
                    retryCall("fetchComments").withArgs(payload), response.error);
        }
    }

    public void replyToComment(DsApiDiscussionComment comment) {
        openEditor(NewCommentFragment.CommentMode.REPLY, comment);
    }

    /** Opens the editor of a new comment (no comment), of a reply to the comment or of an edit of it. */
    void openEditor(NewCommentFragment.CommentMode commentMode, @Nullable DsApiDiscussionComment comment) {
        Bundle args = new Bundle();
        args.putString("com.garlevio.android.voicestorm.PostId", postId);
        // The mode travels as its ordinal, so reordering CommentMode changes the meaning of
        // arguments already handed out.
        args.putInt(NewCommentFragment.COMMENT_TYPE_ARG, commentMode.ordinal());
        if (commentMode == NewCommentFragment.CommentMode.REPLY) {
            // REPLY and EDIT read the comment, so it must not be null for them; only NEW may pass
            // null.
            args.putLong("com.garlevio.android.voicestorm.ParentCommentId", comment.commentId);
            args.putParcelable(NewCommentFragment.REPLY_TO_USER_ARG, Parcels.wrap(comment.creatorInfo));
        } else if (commentMode == NewCommentFragment.CommentMode.EDIT) {
            // An edit keeps the comment's own parent as ParentCommentId, while a reply makes the
            // replied-to comment the parent.
            args.putLong("com.garlevio.android.voicestorm.ParentCommentId", comment.parentCommentId);
            args.putLong("com.garlevio.android.voicestorm.CurrentCommentId", comment.commentId);
        }
        // The editor is added over this fragment rather than replacing it, and goes on the back
        // stack so Back removes it and reveals the list again.
        getParentFragmentManager().beginTransaction()
                .add(R.id.fragment_container, NewCommentFragment.newInstance(args), NewCommentFragment.FRAGMENT_TAG)
                .addToBackStack(null)
                .commit();
    }

    /** Offers the comment's text to other apps. */
    public void shareComment(DsApiDiscussionComment comment) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, comment.commentText);
        // The chooser lets the user pick the receiving app each time instead of a default.
        startActivity(Intent.createChooser(send, getString(R.string.comment_share_title)));
    }

    @Override
    public void onItemAction(RecyclerView.ViewHolder viewHolder, int itemCount) {
        // this screen shows no count to update
    }

    @Override
    public void onEmpty() {
        // the placeholder row tells the user
    }
}
