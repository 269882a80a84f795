package com.garlevio.android.voicestorm.sharepost;

import android.view.View;
import android.widget.EditText;

import com.garlevio.android.voicestorm.databinding.SharePostBinding;

import java.util.List;

/**
 * One network group on the share screen (Twitter, Facebook or the other networks): its text, its
 * suggested texts, which its switch steps through, and the channel filter of its group.
 */
public class ShareTarget {
    private final View section;
    private final View iconContainer;
    private final EditText editText;
    private final View switchButton;
    private final int filterType;
    private List<String> suggestedTexts;
    private String defaultText;

    private ShareTarget(View section, View iconContainer, EditText editText, View switchButton, int filterType) {
        this.section = section;
        this.iconContainer = iconContainer;
        this.editText = editText;
        this.switchButton = switchButton;
        this.filterType = filterType;
        switchButton.setOnClickListener(v -> showNextSuggestion());
    }

    /** type: TWITTER, FACEBOOK or OTHER. */
    public static ShareTarget create(SharePostBinding binding, String type) {
        switch (type) {
            case "TWITTER":
                return new ShareTarget(binding.twitterSection, binding.twitterIconContainer, binding.twitterEditText, binding.twitterSwitchButton, 1);
            case "FACEBOOK":
                return new ShareTarget(binding.facebookSection, binding.facebookIconContainer, binding.facebookEditText, binding.facebookSwitchButton, 3);
            default:
                return new ShareTarget(binding.otherSection, binding.otherIconContainer, binding.otherEditText, binding.otherSwitchButton, 2);
        }
    }

    /** Its text is the one being edited. */
    public boolean isSelected() {
        return section.getVisibility() == View.VISIBLE;
    }

    /** Some selected channel is in its group. */
    public boolean isEnabled() {
        return iconContainer.getVisibility() == View.VISIBLE;
    }

    public EditText getEditText() {
        return editText;
    }

    /** The filterChannels type of its group: 1 Twitter, 3 Facebook, 2 the others. */
    public int getFilterType() {
        return filterType;
    }

    public String getShareText() {
        return editText.getText().toString().trim();
    }

    /** Starts the text at the default suggestion; the switch shows only with suggestions. */
    public void setSuggestedShareTexts(List<String> texts, String defaultText) {
        suggestedTexts = texts;
        this.defaultText = defaultText;
        editText.setText(defaultText);
        switchButton.setVisibility(texts != null && !texts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** onEnabled runs when the switch becomes usable. */
    public void setSuggestionSwitchEnabled(boolean enabled, Runnable onEnabled) {
        boolean becameEnabled = enabled && !switchButton.isEnabled();
        switchButton.setEnabled(enabled);
        if (becameEnabled && switchButton.getVisibility() == View.VISIBLE) {
            onEnabled.run();
        }
    }

    public void reset() {
        editText.setText(defaultText);
    }

    private void showNextSuggestion() {
        int next = (suggestedTexts.indexOf(editText.getText().toString()) + 1) % suggestedTexts.size();
        editText.setText(suggestedTexts.get(next));
    }
}
