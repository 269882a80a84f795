/*
 * Shows the comments of one source, chosen by a key and an id through setSource, in a paging
 * RecyclerView adapter that reads every row straight from CommentRepository. The row count is
 * cached and recomputed after any full reload, and an empty source is shown as a single
 * placeholder row. As a repository observer it turns added, loaded and changed comments into
 * item-level notifications, or into a full reload while the placeholder is showing. View holders
 * set themselves as the view tag, so click callbacks can find the comment. The callbacks then send
 * like and delete requests through the request manager, pass reply and share on to
 * DiscussionCommentsFragment, and report failures in onError by request id.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.android.voicestorm.PagingAdapter;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ShareDialogFragment;
import com.garlevio.android.voicestorm.customviews.ProgressView;
import com.garlevio.android.voicestorm.customviews.StyledAlertDialogBuilder;
import com.garlevio.android.voicestorm.requests.DeleteDiscussionCommentRequest;
import com.garlevio.android.voicestorm.requests.LikeDiscussionCommentRequest;
import com.garlevio.android.voicestorm.util.ErrorMessageHelper;
import com.garlevio.android.voicestorm.v1.ViewHelper;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An {@link RecyclerView.Adapter} that reads from the {@link CommentRepository} for comment data.
 */
public class DiscussionCommentsAdapter extends PagingAdapter
    implements CommentMarkup.CommentClickListener, CommentRepository.CommentsObserver {
  private static final String TAG = "q";
  /**
   * Kept only for callers through the setter, getter and clear methods; nothing inside the adapter
   * reads it.
   */
  private DsApiDiscussionComment selectedComment;
  private String sourceKey;
  private long sourceId;
  /**
   * Cached item count. If this is -1 it is recomputed from the repository on next use.
   */
  private int itemCount;
  /**
   * Used to check whether the empty placeholder item is currently shown.
   */
  private boolean emptyShown;
  /**
   * Comments marked pending; passed to the view holder when it is bound.
   */
  private Set<DsApiDiscussionComment> pendingComments = new HashSet<>();
  private ShareDialogFragment context;
  int insertCount;
  private Listener listener;
  private ProgressView progressView;

  /**
   * Stable ids must be switched on here, before the adapter is attached, because RecyclerView
   * rejects the change once observers are registered.
   */
  public DiscussionCommentsAdapter(ShareDialogFragment context_) {
    context = context_;
    setHasStableIds(true);
  }

  /**
   * Entries are added here when editing starts and removed again in onViewRecycled, so the set
   * only holds comments whose holder has not yet been recycled.
   */
  private void markPending(DsApiDiscussionComment comment_) {
    pendingComments.add(comment_);
  }

  /**
   * Runs only from the dialog's positive button; the request id 4855 is what onError matches to
   * show the delete error.
   */
  private void onDeleteConfirmed(DsApiDiscussionComment comment_, DialogInterface dialogInterface_, int which_) {
    VoiceStormApp.getInstance().getRequestManager()
        .enqueue(new DeleteDiscussionCommentRequest(getActivityHost(), 4855, comment_));
  }

  /**
   * Returns "" when there are no payloads or when the first one is not a String, because the cast
   * then throws and is caught. Any payloads after the first are ignored.
   */
  private String firstOrEmpty(@NonNull List payloads_) {
    if (payloads_.size() < 1) {
      return "";
    }
    try {
      return (String)payloads_.get(0);
    } catch (Exception e) {
      return "";
    }
  }

  @Override
  public void onCommentAdded(DsApiDiscussionComment comment_, int position_) {
    // While the placeholder holds row 0, inserting at position_ would misalign rows, so the count is
    // recomputed and the list fully reloaded instead.
    if (emptyShown) {
      onCommentsChanged();
    } else {
      // Keeps the cached count in step with the single insert, so getItemCount does not need to
      // query the repository.
      ++itemCount;
      notifyItemInserted(position_);
    }
  }

  @Override
  public void onLikesClick(@NonNull View view_) {
    if (view_.getTag() instanceof DiscussionCommentViewHolder) {
      DsApiDiscussionComment comment_ =
          ((DiscussionCommentViewHolder)view_.getTag()).getComment();
      // Opens the likes list using the post, parent comment and comment ids of the tapped comment.
      ViewDiscussionCommentLikesActivity
          .start(getActivityHost(), comment_.postId, comment_.parentCommentId, comment_.commentId);
    }
  }

  @Override
  public void onReplyClick(@NonNull View view_) {
    if (view_.getTag() instanceof DiscussionCommentViewHolder) {
      DsApiDiscussionComment comment_ =
          ((DiscussionCommentViewHolder)view_.getTag()).getComment();
      // The reply is handled by the comments fragment found by its tag; when that fragment is not
      // attached, only the listener below is told.
      DiscussionCommentsFragment fragment_ = (DiscussionCommentsFragment)getActivityHost().getSupportFragmentManager()
          .findFragmentByTag(DiscussionCommentsFragment.TAG);
      if (fragment_ != null) {
        fragment_.replyToComment(comment_);
      }
      if (listener != null) {
        // The -1 is passed as the count argument for every item action sent from this adapter.
        listener.onItemAction((DiscussionCommentViewHolder)view_.getTag(), -1);
      }
    }
  }

  @Override
  public void onEmptyClick(@NonNull View view_) {
    // switch the comments fragment back to mode 0
    DiscussionCommentsFragment fragment_ = (DiscussionCommentsFragment)getActivityHost().getSupportFragmentManager()
        .findFragmentByTag(DiscussionCommentsFragment.TAG);
    if (fragment_ != null) {
      // Calls setMode only when the fragment is not already in mode 0.
      if (fragment_.mode != 0) {
        fragment_.setMode(0);
      }
    }
  }

  @Override
  public void onError(DsApiResponse response_, int requestId_) {
    // Request ids match those given when the requests were enqueued: 4855 for delete and 9857 for
    // like. Any other id is ignored.
    switch (requestId_) {
      case 4855:
        ViewHelper.showMessage(getContext(),
            ErrorMessageHelper.getErrorMessage(getContext(),
                R.string.delete_discussion_comment_error, response_.error));
        break;
      case 9857:
        ViewHelper.showMessage(getContext(),
            ErrorMessageHelper.getErrorMessage(getContext(),
                R.string.like_discussion_comment_error, response_.error));
        // hide the like progress.
        if (progressView != null) {
          progressView.showProgress(false);
        }
        break;
    }
  }

  @Override
  public void onLikeClick(@NonNull View view_) {
    if (view_.getTag() instanceof DiscussionCommentViewHolder) {
      DsApiDiscussionComment comment_ =
          ((DiscussionCommentViewHolder)view_.getTag()).getComment();
      // The request asks for the opposite of the current like state, so one tap likes an unliked
      // comment and unlikes a liked one.
      VoiceStormApp.getInstance()
          .getRequestManager()
          .enqueue(new LikeDiscussionCommentRequest(getActivityHost(), 9857, comment_.postId,
              comment_.parentCommentId, comment_.commentId, !comment_.isLikedByUser));
      // the view should be the button so the parent progressview can be activated.
      if (view_.getParent() instanceof ProgressView) {
        // Only the most recently tapped like spinner is remembered, so onError can hide that one
        // only.
        progressView = (ProgressView)view_.getParent();
        progressView.showProgress(true);
      }
    }
  }

  @Override
  public void onDeleteClick(@NonNull View view_) {
    if (view_.getTag() instanceof DiscussionCommentViewHolder) {
      DsApiDiscussionComment comment_ =
          ((DiscussionCommentViewHolder)view_.getTag()).getComment();
      StyledAlertDialogBuilder builder_ = new StyledAlertDialogBuilder(getContext());
      builder_.setMessageText(getActivityHost().getString(R.string.submit_delete_comment));
      // The lambda captures the comment now, so the delete still targets it even if the row is
      // rebound while the dialog is open.
      builder_.setPositive(R.string.yes, (dialogInterface_, which_)
          -> onDeleteConfirmed(comment_, dialogInterface_, which_));
      // No handler is given for the No button, so declining does nothing in this code.
      builder_.setNegative(R.string.no, null);
      builder_.create().show();
    }
  }

  @Override
  public int getItemCount() {
    // A count of -1 marks the cache as stale; it is set by setSource and onCommentsChanged.
    if (itemCount < 0) {
      itemCount = CommentRepository.getComments(sourceKey, sourceId)
          .size();
    }
    // An empty source still reports one row, the placeholder. For example, with 0 comments this
    // returns 1 and sets emptyShown; after a reload with 3 comments it returns 3 and clears
    // emptyShown.
    if (itemCount == 0) {
      // the listener is only told when the adapter switches into the empty state.
      if (!emptyShown && listener != null) {
        listener.onEmpty();
      }
      emptyShown = true;
      return 1;
    } else {
      emptyShown = false;
    }
    return itemCount;
  }

  @Override
  public long getItemId(int position_) {
    if (emptyShown) {
      // The placeholder row has a fixed id, so the stable-id contract still holds when there are
      // no comments.
      return -2L;
    }
    return getComment(position_).commentId;
  }

  @Override
  public int getItemViewType(int position_) {
    // Type 0 must match the check in onCreateViewHolder; it is chosen from the cached count, which
    // is 0 only while the placeholder is the single row.
    if (itemCount == 0 && position_ == 0) {
      return 0;
    }
    return 5;
  }

  @Override
  public void onEditClick(@NonNull View view_) {
    if (view_.getTag() instanceof DiscussionCommentViewHolder) {
      DiscussionCommentViewHolder viewHolder_ = (DiscussionCommentViewHolder)view_.getTag();
      markPending(viewHolder_.getComment());
      viewHolder_.startEditing();
    }
  }

  @Override
  public void onShareClick(@NonNull View view_) {
    if (view_.getTag() instanceof DiscussionCommentViewHolder) {
      DsApiDiscussionComment comment_ =
          ((DiscussionCommentViewHolder)view_.getTag()).getComment();
      DiscussionCommentsFragment fragment_ = (DiscussionCommentsFragment)getActivityHost().getSupportFragmentManager()
          .findFragmentByTag(DiscussionCommentsFragment.TAG);
      if (fragment_ != null) {
        fragment_.shareComment(comment_);
      }
      if (listener != null) {
        listener.onItemAction((DiscussionCommentViewHolder)view_.getTag(), -1);
      }
    }
  }

  public DsApiDiscussionComment getSelectedComment() {
    return selectedComment;
  }

  public Context getContext() {
    return context;
  }

  @Override
  public void onCommentsChanged() {
    Log.d(TAG, "onDiscussionCommentsChanged()");
    // Marks the cached count stale so the next getItemCount reads the new size from the
    // repository.
    itemCount = -1;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder_,
                               int position_,
                               List payloads_) {
    super.onBindViewHolder(viewHolder_, position_, payloads_);
    if (viewHolder_ instanceof EmptyCommentsViewHolder) {
      EmptyCommentsViewHolder emptyViewHolder_ =
          (EmptyCommentsViewHolder)viewHolder_;
      emptyViewHolder_.bind();
    } else {
      // Row positions map one to one onto the repository list, because the placeholder exists only
      // when that list is empty.
      DsApiDiscussionComment comment_ = getComment(position_);
      String payload_ = firstOrEmpty(payloads_);
      // The payload strings come from onCommentChanged through notifyItemChanged. ADDED_REPLY and
      // LIKE refresh only part of the row, and anything else, including "", rebinds it fully
      // together with its pending flag.
      switch (payload_) {
        case "ADDED_REPLY":
          ((DiscussionCommentViewHolder)viewHolder_).updateReplies();
          break;
        case "LIKE":
          ((DiscussionCommentViewHolder)viewHolder_).updateLikes();
          break;
        default:
          ((DiscussionCommentViewHolder)viewHolder_).bind(comment_, pendingComments.contains(comment_));
          break;
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup_, int viewType_) {
    // type 0 is the empty-list placeholder.
    View view_;
    if (viewType_ == 0) {
      ViewHelper.EmptyViewBuilder builder = new ViewHelper.EmptyViewBuilder(getContext());
      return new EmptyCommentsViewHolder(this, builder.build());
    } else {
      view_ = LayoutInflater.from(getContext())
          .inflate(R.layout.item_internal_discussion_comment, viewGroup_, false);
      return new DiscussionCommentViewHolder(this, view_);
    }
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder_) {
    if (holder_ instanceof DiscussionCommentViewHolder) {
      DiscussionCommentViewHolder holder =
          (DiscussionCommentViewHolder)holder_;
      holder.recycle();
      // Removing the comment here keeps the pending set from growing with rows that scrolled away.
      pendingComments.remove(holder.getComment());
    }
  }

  public ShareDialogFragment getActivityHost() {
    return context;
  }

  public DsApiDiscussionComment getComment(int position_) {
    // Returns null for the placeholder position, so callers must not read fields from it while the
    // list is empty.
    if (itemCount == 0 && position_ == 0) {
      return null;
    }
    return CommentRepository.getComments(sourceKey, sourceId).get(position_);
  }

  public boolean matchesSource(@NonNull  String sourceKey_, @NonNull  Long sourceId_) {
    // sourceId is boxed for the comparison, so the match depends on the value only.
    return sourceKey_.equals(sourceKey) && sourceId_.equals(sourceId);
  }

  public boolean isEmptyShown() {
    return emptyShown;
  }

  public void clearSelectedComment() {
    selectedComment = null;
  }

  @Override
  public void onCommentsLoaded(String sourceKey_, Long sourceId_,
                               int startPosition_, List<DsApiDiscussionComment> list_) {
    // Updates for other sources are dropped. sourceId_ is unboxed, so the two ids are compared by
    // value.
    if (sourceKey.equals(sourceKey_) && sourceId == sourceId_) {
      if (isEmptyShown()) {
        // the placeholder is replaced, so the whole list is rebuilt.
        onCommentsChanged();
      } else {
        itemCount += list_.size();
        // For example, with 20 rows cached and 10 comments loaded at startPosition_ 20, the count
        // becomes 30 and rows 20 to 29 are inserted.
        notifyItemRangeInserted(startPosition_, list_.size());
      }
    }
  }

  public void setListener(Listener listener_) {
    listener = listener_;
  }

  public interface Listener {
    void onItemAction(RecyclerView.ViewHolder viewHolder_, int itemCount_);

    void onEmpty();
  }

  public void setSelectedComment(DsApiDiscussionComment comment_) {
    selectedComment = comment_;
  }

  /**
   * A null id is stored as 0. The count is reset so the next layout pass reads the new source's
   * list.
   */
  public void setSource(@NonNull String sourceKey_, Long id_) {
    itemCount = -1;
    sourceKey = sourceKey_;
    sourceId = id_ == null ? 0l : id_;
    notifyDataSetChanged();
  }

  @Override
  public void onCommentChanged(DsApiDiscussionComment comment_, int position_, String payload_) {
    // The payload string chosen by the repository decides in onBindViewHolder whether the row is
    // fully rebound or only partly refreshed.
    notifyItemChanged(position_, payload_);
  }
}
