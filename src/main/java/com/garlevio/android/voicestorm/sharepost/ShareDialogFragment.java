/*
 * Does the share screen's network work. share queues one request that posts the post to every
 * channel of every group at every date and gathers the answers into a ShareResult. submitReaction
 * queues one request that sends a reaction channel by channel. Both hand their outcome to a
 * FragmentCallback. The other instance methods build Intents for a network's app or web share
 * page, a mail app or the system chooser, or copy the link. They use startActivity or
 * requireContext, so the fragment must be attached.
 */
package com.garlevio.android.voicestorm.sharepost;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.v1.LocaleStore;
import com.garlevio.android.voicestorm.v1.ViewHelper;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.SharesApi;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostShare;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The share screen's headless worker: it sends shares and reactions to the server and hands a
 * post to other apps (the networks' apps or web pages, mail, the clipboard, the system chooser).
 */
public class ShareDialogFragment extends Fragment {
    public static final String TAG = ShareDialogFragment.class.getName();
    public static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";

    /**
     * Returns null when no fragment was added under TAG. The cast assumes that anything under TAG
     * is this class.
     */
    public static ShareDialogFragment find(FragmentManager fragmentManager) {
        return (ShareDialogFragment) fragmentManager.findFragmentByTag(TAG);
    }

    /** Channels that get the same text. */
    public static class ShareTargetGroup {
        final List<DsApiUserChannel> channels;
        final String text;

        public ShareTargetGroup(List<DsApiUserChannel> channels, String text) {
            this.channels = channels;
            this.text = text;
        }
    }

    /** The server's answer for each channel (and date) of a share. */
    public static class ShareResult {
        /**
         * Holds one response per channel and date, in the group, channel, date order in which
         * share fills them.
         */
        public final DsApiResponse<?>[] responses;
        public final int successCount;
        public final int totalCount;
        /**
         * True only for ScheduleTypeEnum.Now. Any other schedule type counts as scheduled.
         */
        private final boolean now;

        ShareResult(DsApiResponse<?>[] responses, DsApiEnums.ScheduleTypeEnum scheduleType) {
            int successes = 0;
            for (DsApiResponse<?> response : responses) {
                // A response counts as a success when its error is null.
                successes += response.error == null ? 1 : 0;
            }
            this.responses = responses;
            successCount = successes;
            totalCount = responses.length;
            now = scheduleType == DsApiEnums.ScheduleTypeEnum.Now;
        }

        public boolean hasAnySuccess() {
            return successCount > 0;
        }

        /**
         * With no responses both counts are 0, so this check (or isAllScheduled when not now) is
         * true.
         */
        public boolean isAllShared() {
            return now && successCount == totalCount;
        }

        public boolean isAllScheduled() {
            return !now && successCount == totalCount;
        }

        /**
         * For example, 4 scheduled shares with 3 successes give true, while 4 of 4 or 0 of 4 give
         * false. A partly failed Now share matches none of the isAll or isPartially checks.
         */
        public boolean isPartiallyScheduled() {
            return !now && hasAnySuccess() && successCount < totalCount;
        }

        /** The first date that a channel's share is scheduled for. */
        public String getScheduledDateText() {
            // Responses are scanned in fill order and failed ones are skipped, so the date is that
            // of the first successful channel and date.
            for (DsApiResponse<?> response : responses) {
                if (response.error == null) {
                    Date date = ((DsApiPostShare) response.result).scheduledDate;
                    return LocaleStore.formatDate(VoiceStormApp.getInstance(), date.getTime());
                }
            }
            // When nothing succeeded, the result is an empty string.
            return "";
        }
    }

    /**
     * Shares the post to each group's channels with the group's text, now, automatically or at
     * each of the dates; then calls the callback with the ShareResult.
     */
    public void share(String postId, DsApiEnums.ScheduleTypeEnum scheduleType, DsApiEnums.UserActivityReasonEnum reason,
            String activityId, FragmentCallback callback, List<Date> dates, List<ShareTargetGroup> groups) {
        // A null dates list becomes one null date, so each channel gets exactly one sharePost call
        // with no date.
        List<Date> when = dates != null ? dates : Collections.singletonList(null);
        VoiceStormApp.getInstance().getRequestManager().enqueue(new ApiRequest<ShareResult>() {
            @Override
            public DsApiResponse<ShareResult> call() {
                // The array is sized up front. For example, 2 groups of 3 and 1 channels with 2
                // dates give (3 + 1) × 2 = 8 slots.
                int count = 0;
                for (ShareTargetGroup group : groups) {
                    count += group.channels.size() * when.size();
                }
                DsApiResponse<?>[] responses = new DsApiResponse<?>[count];
                int i = 0;
                for (ShareTargetGroup group : groups) {
                    for (DsApiUserChannel channel : group.channels) {
                        for (Date date : when) {
                            // The calls run one after another inside this request. A failed call
                            // is kept as its response, and the loop goes on.
                            responses[i++] = SharesApi.sharePost(postId, channel.userChannelId, group.text, scheduleType, date, reason, activityId);
                        }
                    }
                }
                // The wrapper always has a null error, so failures of single channels show only
                // through ShareResult.
                return new DsApiResponse<>(new ShareResult(responses, scheduleType), null);
            }

            @Override
            protected void onSuccess() {
                callback.call(getResponse().result);
            }
        });
    }

    /** Sends the reaction through each channel, stopping at a failure; then calls the callback with the type and the last answer. */
    public void submitReaction(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType, long userId,
            List<DsApiUserChannel> channels, String message, DsApiEnums.UserActivityReasonEnum reason, String activityId,
            FragmentCallback callback) {
        VoiceStormApp.getInstance().getRequestManager().enqueue(new ApiRequest<DsApiSuccess>() {
            @Override
            public DsApiResponse<DsApiSuccess> call() {
                // With an empty channel list no call is made, and the request's response is null.
                DsApiResponse<DsApiSuccess> response = null;
                for (DsApiUserChannel channel : channels) {
                    response = SharesApi.submitReaction(postId, reactionType, userId, channel.userChannelId, message);
                    // The first failing channel ends the loop, so later channels are not tried and
                    // that failure becomes the result.
                    if (response.error != null) {
                        break;
                    }
                }
                return response;
            }

            // Both outcomes give the callback the reaction type and the response, so the caller
            // checks the error itself.
            @Override
            protected void onSuccess() {
                callback.call(reactionType, getResponse());
            }

            @Override
            protected void onFailure() {
                callback.call(reactionType, getResponse());
            }
        });
    }

    public static String getPostDisplayName(DsApiPost post) {
        return post.title;
    }

    public static boolean isFacebookAppAvailable() {
        return isInstalled(VoiceStormApp.getInstance(), "com.facebook.katana");
    }

    /**
     * Checks only whether the Facebook SDK class is on the app's classpath, by loading it by name.
     */
    public static boolean isFacebookSdkAvailable() {
        try {
            Class.forName("com.facebook.FacebookSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void shareOnTwitter(DsApiPost post) {
        shareOnNetwork(post, "com.twitter.android", "https://twitter.com/intent/tweet?url=");
    }

    public void shareOnLinkedIn(DsApiPost post) {
        shareOnNetwork(post, "com.linkedin.android", "https://www.linkedin.com/sharing/share-offsite/?url=");
    }

    public void shareOnXing(DsApiPost post) {
        shareOnNetwork(post, "com.xing.android", "https://www.xing.com/spi/shares/new?url=");
    }

    /** Calls back onShareOnFacebookResult(success, errorMessage) once the share is handed over. */
    public void shareOnFacebook(DsApiPost post, FragmentCallback callback) {
        shareOnNetwork(post, "com.facebook.katana", "https://www.facebook.com/sharer/sharer.php?u=");
        // Reports success with a null error message as soon as the Intent has been started.
        callback.call(true, null);
    }

    public void shareByEmail(DsApiPost post) {
        // ACTION_SENDTO with a bare mailto: Uri lets only mail apps handle it, with the post's
        // title as subject and its URL as body.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, post.title)
                .putExtra(Intent.EXTRA_TEXT, post.url));
    }

    public void copyLink(DsApiPost post) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(post.title, post.url));
        ViewHelper.showMessage(requireContext(), getString(R.string.link_copied));
    }

    public void shareWithOtherApps(DsApiPost post) {
        // Always shows the system chooser, titled with the post's title, even when only one app
        // could handle the send.
        startActivity(Intent.createChooser(sendIntent(post), post.title));
    }

    private static Intent sendIntent(DsApiPost post) {
        // Sends plain text with the post's URL as the body. shareOnNetwork also uses this Intent
        // as its base and aims it at one package.
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, post.title)
                .putExtra(Intent.EXTRA_TEXT, post.url);
    }

    private static boolean isInstalled(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /** Through the network's app when it is installed, else the network's web share page. */
    private void shareOnNetwork(DsApiPost post, String packageName, String shareUrl) {
        // Uri.encode turns the URL's ':', '/', '?', '&' and '=' into percent escapes, so the whole
        // address stays one query value after shareUrl.
        startActivity(isInstalled(requireContext(), packageName) ? sendIntent(post).setPackage(packageName)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl + Uri.encode(post.url))));
    }
}
