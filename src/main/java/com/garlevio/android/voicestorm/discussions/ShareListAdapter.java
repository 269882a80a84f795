/*
 * Backs the share list with a summary row at position 0 and one row per user id after it. Users
 * are looked up in CommentRepository when each row is bound. setUsers replaces the id list and
 * appendUsers adds a further page to it. setShareStats stores the post-wide and current-user share
 * figures used by the summary and by the current user's subtitle. Each of these calls
 * notifyDataSetChanged.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.android.voicestorm.PagingAdapter;
import com.garlevio.android.voicestorm.databinding.CommentSuggestionBinding;
import com.garlevio.android.voicestorm.v1.IdUtils;
import com.garlevio.android.voicestorm.v1.LocaleStore;
import com.garlevio.android.voicestorm.v1.ViewHelper;
import com.garlevio.dsapi.v1.UserNameFormatter;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Date;
import java.util.List;

public class ShareListAdapter extends PagingAdapter {
  private final long currentUserId;
  private Context context;
  private List<Long> userIds;
  private int totalUsers;
  private Date mostRecentShareDate;
  private int totalShares, currentUserShares;

  class UserViewHolder extends RecyclerView.ViewHolder {
    CommentSuggestionBinding binding;

    public UserViewHolder(CommentSuggestionBinding binding_) {
      super(binding_.getRoot());
      binding = binding_;
    }
  }

  class SummaryViewHolder extends RecyclerView.ViewHolder {
    private TextView summaryText;

    public SummaryViewHolder(TextView view_) {
      super(view_);
      summaryText = view_;
      // Text size and colour are set once when the holder is created, so they stay the same when
      // the holder is rebound.
      view_.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      summaryText.setTextColor(
          ContextCompat.getColor(view_.getContext(), R.color.primary_gray));
    }

    public void bindSummary(int totalUsers_, int totalShares_) {
      // Zero shares shows the empty-list text. With one sharing user, the plural string is picked
      // by the share count. Otherwise, for example 3 users and 5 shares, the description is
      // formatted with both numbers.
      if (totalShares_ == 0) {
        summaryText.setText(context.getString(R.string.empty_share_list_text));
        summaryText.setPadding(IdUtils.dpToPx(context, 8f),
            IdUtils.dpToPx(context, 18f), 0, 0);
      } else {
        if (totalUsers_ == 1) {
          summaryText.setText(context.getResources().getQuantityString(
              R.plurals.share_list_single_user_description, totalShares_, totalShares_));
        } else {
          summaryText.setText(context.getString(R.string.share_list_description,
              totalUsers_, totalShares_));
        }
        summaryText.setPadding(IdUtils.dpToPx(context, 8f),
            IdUtils.dpToPx(context, 18f), 0, 0);
      }
    }
  }

  public ShareListAdapter(@NonNull long currentUserId_, @NonNull Context context_) {
    currentUserId = currentUserId_;
    context = context_;
  }

  @Override
  public int getItemCount() {
    // The extra row is the summary; before the first page it is the only row.
    return (userIds == null ? 0 : userIds.size()) + 1;
  }

  @Override
  public long getItemId(int position_) {
    if (position_ == 0) {
      // The summary row uses id 0; each other row uses its user id, which the fragment reads to
      // open profiles.
      return 0;
    }
    // Item ids are offset by one, because the user list starts after the summary row.
    return userIds.get(position_ - 1);
  }

  void appendUsers(List<DsApiUserOverview> userList, int totalUsers_) {
    totalUsers = totalUsers_;
    userIds.addAll(CommentRepository.toUserIds(userList));
    notifyDataSetChanged();
  }

  void setUsers(List<DsApiUserOverview> userList, int totalUsers_) {
    totalUsers = totalUsers_;
    // Only ids are kept; user details are looked up in CommentRepository when a row is bound.
    userIds = CommentRepository.toUserIds(userList);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder_, int position_) {
    super.onBindViewHolder(viewHolder_, position_);
    if (viewHolder_ instanceof SummaryViewHolder) {
      SummaryViewHolder summaryViewHolder = (SummaryViewHolder)viewHolder_;
      summaryViewHolder.bindSummary(totalUsers, totalShares);
    } else if (viewHolder_ instanceof UserViewHolder) {
      // The same one-row offset applies here, to skip the summary.
      DsApiUserOverview user_ = CommentRepository.getUser(userIds.get(position_ - 1));
      String userName_ = UserNameFormatter.getDisplayName(context, user_);
      // The current user's row gets a self mark, plus a subtitle with their share count and the
      // date of their latest share when they have shared at least once. Every other row has its
      // subtitle cleared.
      if (user_.userId == currentUserId) {
        userName_ += " " + context.getString(R.string.share_list_self_mark);
        if (currentUserShares > 0) {
          String youShared_ =
              context.getResources().getQuantityString(R.plurals.share_list_self_description,
                  currentUserShares, currentUserShares);
          String sharedOnAt_ = context.getString(R.string.post_byline_posted_date, "",
              LocaleStore.formatDate(context, mostRecentShareDate.getTime()));
          ((UserViewHolder)viewHolder_).binding.setSubtitle(youShared_ + " " + sharedOnAt_);
        }
      } else {
        ((UserViewHolder)viewHolder_).binding.setSubtitle(null);
      }
      final UserViewHolder userViewHolder_ =
          ((UserViewHolder)viewHolder_);
      userViewHolder_.binding.setName(userName_);
      userViewHolder_.binding.setImages(user_.profilePictureImages);
      userViewHolder_.binding.setUserId(user_.userId);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup_,
                                                    int viewType_) {
    switch (viewType_) {
      // Both view types must match the values returned by getItemViewType; any other type throws.
      case 999999:
        LayoutInflater layoutInflater_ = LayoutInflater.from(context);
        CommentSuggestionBinding binding_ =
            DataBindingUtil.inflate(layoutInflater_, R.layout.item_user, viewGroup_, false);
        return new UserViewHolder(binding_);
      case 11110:
        return new SummaryViewHolder(ViewHelper.createLabel(context, ""));
      default:
        throw new RuntimeException("No match for " + viewType_);
    }
  }

  void setShareStats(int totalShares_, int currentUserShares_, Date mostRecentShareDate_) {
    totalShares = totalShares_;
    currentUserShares = currentUserShares_;
    // A full refresh is needed because these values change both the summary row and the current
    // user's row.
    mostRecentShareDate = mostRecentShareDate_;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position_) {
    if (position_ == 0) {
      return 11110;
    }
    return 999999;
  }
}
