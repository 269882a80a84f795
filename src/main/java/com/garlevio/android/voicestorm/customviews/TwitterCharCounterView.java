package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows how many characters a Twitter text has left; while it governs a share button, that button
 * is enabled only for a text that is not empty and within the limit.
 */
public class TwitterCharCounterView extends AppCompatTextView implements TextWatcher {
    private int limit = 280;
    private EditText editText;
    private View shareButton;

    public TwitterCharCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachEditText(EditText text) {
        if (editText != null) {
            editText.removeTextChangedListener(this);
        }
        editText = text;
        editText.addTextChangedListener(this);
        update();
    }

    public void setTwitterCharLimit(int limit) {
        this.limit = limit;
    }

    /** The button that follows the text as it is edited; null for none. */
    public void setShareButton(View shareButton) {
        this.shareButton = shareButton;
    }

    private int update() {
        int left = limit - editText.length();
        setText(String.valueOf(left));
        setTextColor(left < 0 ? Color.RED : Color.GRAY);
        return left;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int left = update();
        if (shareButton != null) {
            shareButton.setEnabled(s.length() > 0 && left >= 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
