/*
 * Shows, in a plain list built in code, the display names of everyone who liked one comment,
 * fetched once when the activity is created. start packs the post id and comment id into the
 * intent. onCreate reads them back and queues one CommentsApi request. On success each name is
 * appended to the ArrayAdapter, which refreshes the list; on failure a message is shown and the
 * list stays empty.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.abbvie.abbviemobilenews.R;
import com.garlevio.android.voicestorm.ApiRequest;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.BaseActivity;
import com.garlevio.android.voicestorm.util.ErrorMessageHelper;
import com.garlevio.android.voicestorm.v1.ViewHelper;
import com.garlevio.dsapi.v1.CommentsApi;
import com.garlevio.dsapi.v1.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.List;

/**
 * Lists the names of the users who liked a comment.
 */
public class ViewDiscussionCommentLikesActivity extends BaseActivity {
    private static final String EXTRA_POST_ID = "com.garlevio.android.voicestorm.PostId";
    private static final String EXTRA_COMMENT_ID = "com.garlevio.android.voicestorm.CommentId";

    /** A comment's id names it within its post, with or without a parent. */
    public static void start(Context context, String postId, long parentCommentId, long commentId) {
        context.startActivity(new Intent(context, ViewDiscussionCommentLikesActivity.class)
                .putExtra(EXTRA_POST_ID, postId)
                .putExtra(EXTRA_COMMENT_ID, commentId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.comment_likes_title);
        // Each row is the platform's single-text layout, so the adapter shows one string per row.
        ArrayAdapter<String> names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(names);
        // There is no layout resource: the ListView itself is the whole content.
        setContentView(list);
        String postId = getIntent().getStringExtra(EXTRA_POST_ID);
        // A missing extra reads as 0, and that 0 is sent to the server as is.
        long commentId = getIntent().getLongExtra(EXTRA_COMMENT_ID, 0);
        VoiceStormApp.getInstance().getRequestManager().enqueue(new ApiRequest<List<DsApiUserOverview>>() {
            @Override
            public DsApiResponse<List<DsApiUserOverview>> call() {
                return CommentsApi.getCommentLikers(postId, commentId);
            }

            @Override
            protected void onSuccess() {
                // Names are appended in the order the server returns them; two users with the same
                // name show as two rows.
                for (DsApiUserOverview user : getResponse().result) {
                    names.add(user.displayName);
                }
            }

            @Override
            protected void onFailure() {
                ViewHelper.showMessage(ViewDiscussionCommentLikesActivity.this, ErrorMessageHelper.getErrorMessage(
                        ViewDiscussionCommentLikesActivity.this, R.string.comment_likes_error, getResponse().error));
            }
        });
    }
}
