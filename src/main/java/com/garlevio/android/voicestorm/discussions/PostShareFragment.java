/*
 * Lists the users who shared one post, using the post id given in the fragment arguments, and has
 * a checkbox that opens the share screen for the current user. In onCreate it takes the post from
 * CommentRepository. onCreateView sets up ShareListAdapter and requests the first page of 10 users
 * as a reset load. Further pages come through loadNextPage as append loads, starting at the offset
 * returned by the previous response. While the view exists the fragment observes the post in the
 * repository to refresh the share counts. After the share screen returns, it reloads the list from
 * offset 0.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.CommentRepository;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.garlevio.android.voicestorm.PagingAdapter;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityRouter;
import com.garlevio.android.voicestorm.activity.BaseFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;
import com.garlevio.android.voicestorm.util.ErrorMessageHelper;
import com.garlevio.android.voicestorm.util.RecyclerItemClicks;
import com.garlevio.android.voicestorm.v1.ViewHelper;
import com.garlevio.dsapi.v1.DsApiCurrentUser;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.PostsApi;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostUsersShared;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.List;

public class PostShareFragment extends BaseFragment
    implements CommentRepository.PostObserver, PagingAdapter.OnLoadMoreListener {
  public static final String TAG = PostShareFragment.class
      .getName();
  private DsApiPost post;
  private int nextPageOffset;
  private ShareListAdapter shareAdapter;
  private AppCompatCheckBox shareCheckBox;


  /**
   * Both request outcomes are sent back with the caller's request id, which tells append loads
   * (456) from reset loads (789). A failure passes a null payload to onRequestError.
   */
  @CallbackKeep
  private void fetchUsers(String postId_, Integer offset_, Integer limit_,
                          int requestId_) {
    VoiceStormApp.getInstance().getRequestManager().enqueue(new ApiRequest<DsApiPostUsersShared>() {
      @Override
      public DsApiResponse<DsApiPostUsersShared> call() {
        return PostsApi.getUsersShared(postId_, offset_, limit_);
      }

      @Override
      protected void onFailure() {
        onRequestError(getResponse(), requestId_, null);
      }

      @Override
      protected void onSuccess() {
        // The response's next offset and total are passed on, so onUsersLoaded can decide whether
        // paging continues.
        onUsersLoaded(getResponse().result.users, getResponse().result.next,
            getResponse().result.total, requestId_);
      }
    });
  }


  private void startReaction(DsApiEnums.ProviderReactionTypeEnum selectedReactionType_, String postId_) {
    BundleBuilder builder_ = BundleBuilder.create();
    // The same PostId key that newInstance requires is used here to tell the share screen which
    // post to share.
    builder_.putString("com.garlevio.android.voicestorm.PostId", postId_);
    builder_.putEnum("com.garlevio.android.voicestorm.ReactionType", selectedReactionType_);
    Bundle args_ = builder_.build();
    // Request code 11446 is what onActivityResult checks to refresh the list and checkbox after
    // sharing.
    startActivityForResult(ActivityRouter.getSharePostIntent(getContext(), args_), 11446);
  }


  private void onUserClick(RecyclerView recyclerView_, int position_, View v_) {
    // Position 0 is the adapter's summary row; user rows start at 1, and their item id is the user
    // id.
    if (position_ > 0) {
      long userId_ = recyclerView_.getAdapter().getItemId(position_);
      ActivityRouter.openUserProfile(getContext(), userId_);
    }
  }

  private void onShareCheckClick(View view_) {
    // Puts the checkbox back to the post's actual shared state, so a tap does not toggle it. It
    // only changes after a share, in updateShareCheckBox.
    shareCheckBox.setChecked(post.isSharedByUser);
    // A null reaction type is passed, so the share screen opens without a preselected reaction.
    startReaction(null, post.postId);
  }


  public static PostShareFragment newInstance(Bundle args_) {
    // onCreate reads this key to find the post, so a missing key is rejected here.
    if (!args_.containsKey("com.garlevio.android.voicestorm.PostId")) {
      throw new RuntimeException(TAG + " args must have key com.garlevio.android.voicestorm.PostId");
    }
    PostShareFragment fragment_ = new PostShareFragment();
    fragment_.setArguments(args_);
    return fragment_;
  }

  private void onUsersLoaded(List<DsApiUserOverview> users_, int next_, int total_, int requestId_) {
    setProgressMessage(null, false);
    // A non-positive next offset stops paging. For example, next 10 lets loadNextPage fetch from
    // offset 10, while next 0 stores -1 and loadNextPage then does nothing.
    if (next_ > 0) {
      nextPageOffset = next_;
    } else {
      nextPageOffset = -1;
    }
    switch (requestId_) {
      case 456:
        // append
        shareAdapter.appendUsers(users_, total_);
        break;
      case 789:
        // reset
        shareAdapter.setUsers(users_, total_);
        break;
    }
  }

  private void updateShareCheckBox() {
    shareCheckBox.setChecked(post.isSharedByUser);
    shareCheckBox.setText(
        getString(post.isSharedByUser ? R.string.post_share_again : R.string.post_share));
  }

  @Override
  public void loadNextPage() {
    // Pages are 10 users each and use request id 456, so the result is appended rather than
    // replacing the list.
    if (nextPageOffset > 0) {
      fetchUsers(post.postId, nextPageOffset, 10, 456);
    }
  }

  @Override
  protected void hideKeyboardOnLeave() {
    super.hideKeyboardOnLeave();
    getBaseActivity().hideKeyboard(null);
  }

  @Override
  public void onRequestError(DsApiResponse response_, int requestId_, @Nullable  Object payload_) {
    // This text is used when the error carries no message of its own.
    String errorText_ = ErrorMessageHelper.getErrorMessageOrDefault(getContext(),
        getString(R.string.fragment_post_discussion_likes_error_default), response_.error);
    switch (requestId_) {
      case 456:
        // append
        if (!handleApiError(false, null, retryCall("fetchUsers")
            .withArgs(post.postId, nextPageOffset, 10, 456), response_.error)) {
          ViewHelper.showMessage(getContext(), errorText_);
        }
        break;
      case 789:
        // reset
        if (!handleApiError(false, null, retryCall("fetchUsers")
            .withArgs(post.postId, 0, 10, 789), response_.error)) {
          setProgressMessage(errorText_, false);
        }
        break;
    }
  }

  @Override
  public void onPostUpdated(@NonNull DsApiPost post_, int action_, @Nullable  Object... payload_) {
    // Only action code 1 is handled; it replaces the cached post, enables the checkbox and passes
    // the new share counts to the adapter.
    if (action_ == 1) {
      post = post_;
      shareCheckBox.setEnabled(true);
      shareAdapter
          .setShareStats((int)post_.statistics.shareCount, post_.userShareInfo.shareCount,
              post_.userShareInfo.mostRecentShareDate);
    }
  }


  @Override
  public void onPostShared(@NonNull DsApiPost post_) {

  }

  @Override
  public void onLiveStateChanged(@NonNull DsApiPost post_,
                                 @NonNull  DsApiEnums.LiveStreamStateEnum liveState_) {

  }

  @Override
  public void onSurveyResults(@NonNull DsApiPost post_,
                              @NonNull  DsApiSurveyResults results_) {

  }

  @Override
  public void onPostReacted(@NonNull DsApiPost post_) {

  }

  @Override
  public void onRefreshStarted() {

  }

  @Override
  public void onRefreshFinished() {

  }

  @Override
  public void onActivityResult(int requestCode_, int resultCode_, Intent data_) {
    if (requestCode_ == 11446) {
      // The share result is handled first. The list is then reloaded from offset 0 with the reset
      // id so it includes the new share, and the checkbox shows the post's current shared state.
      SharePostFragment.onShareResult(resultCode_, data_, getFragmentManager());
      setProgressMessage(getString(R.string.progress_bar_loading), true);
      fetchUsers(post.postId, 0, 10, 789);
      updateShareCheckBox();
    } else {
      super.onActivityResult(requestCode_, resultCode_, data_);
    }
  }

  @Override
  public void onCreate(@Nullable  Bundle savedInstanceState_) {
    super.onCreate(savedInstanceState_);
    String postId_ = getArguments().getString("com.garlevio.android.voicestorm.PostId");
    // Every later method reads fields of this post, so it must already be in the repository when
    // the fragment is created.
    post = CommentRepository.getPost(postId_);
  }

  @Override
  public View onCreateView(LayoutInflater inflater_, ViewGroup container_, Bundle savedInstanceState_) {
    super.onCreateView(inflater_, container_, savedInstanceState_);
    setContentLayout(R.layout.fragment_view_discussions_share);
    // disable the refresh view.
    refreshLayout.setEnabled(false);
    View rootView_ = getContentView();
    shareAdapter = new ShareListAdapter(DsApiCurrentUser.getInstance().getUserId(), getContext());
    // The share counts are set before the adapter is attached, so the summary row is correct on
    // its first bind.
    shareAdapter
        .setShareStats((int)post.statistics.shareCount, post.userShareInfo.shareCount,
            post.userShareInfo.mostRecentShareDate);
    RecyclerView recyclerview_ =
        rootView_.findViewById(R.id.fragment_view_discussion_shares_recycler);
    LinearLayoutManager linearLayoutManager_ =
        new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    shareCheckBox =
        rootView_.findViewById(R.id.fragment_view_discussion_share_checkbox);
    recyclerview_.setLayoutManager(linearLayoutManager_);
    recyclerview_.setAdapter(shareAdapter);
    RecyclerItemClicks.attach(recyclerview_)
        .setOnItemClickListener((recyclerView_, position_, v_)
            -> onUserClick(recyclerView_, position_, v_));


    CompoundButtonCompat.setButtonTintList(shareCheckBox,
        ViewHelper.createTintList(getContext(), VoiceStormApp.getAccentColor()));
    shareCheckBox.setOnClickListener(view_
        -> onShareCheckClick(view_));
    shareCheckBox.setTextColor(VoiceStormApp.getAccentColor());
    updateShareCheckBox();
    shareAdapter.setOnLoadMoreListener(this);
    // The first page is requested as a reset load (789). The observer registered next is removed
    // again in onDestroyView.
    fetchUsers(post.postId, 0, 10, 789);
    CommentRepository.getPostObservable(post.postId).registerObserver(this);
    setProgressMessage(getString(R.string.progress_bar_loading), true);
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregisters the observer added in onCreateView, so post updates stop once the view is gone.
    CommentRepository.getPostObservable(post.postId).unregisterObserver(this);
  }
}
