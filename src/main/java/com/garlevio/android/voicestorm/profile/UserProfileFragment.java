/*
 * Shows one user's display name and profile pictures by filling a comment-suggestion layout from
 * the user that CommentRepository returns for the id in the fragment's arguments.
 */
package com.garlevio.android.voicestorm.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garlevio.android.voicestorm.CommentRepository;
import com.garlevio.android.voicestorm.databinding.CommentSuggestionBinding;
import com.garlevio.dsapi.v1.UserNameFormatter;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

/**
 * A user's profile: their name and picture.
 */
public class UserProfileFragment extends Fragment {
    public static final String TAG = UserProfileFragment.class.getName();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here, because the fragment manager attaches the
        // returned root view itself.
        CommentSuggestionBinding binding = CommentSuggestionBinding.inflate(inflater, container, false);
        // requireArguments throws when the fragment was created without arguments, and a missing
        // id key reads as 0.
        DsApiUserOverview user = CommentRepository.getUser(requireArguments().getLong("com.garlevio.android.voicestorm.UserId"));
        binding.setName(UserNameFormatter.getDisplayName(getContext(), user));
        binding.setImages(user.profilePictureImages);
        return binding.getRoot();
    }
}
