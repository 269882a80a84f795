package com.garlevio.android.voicestorm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garlevio.android.voicestorm.v1.LanguageManager;

/**
 * The base of every screen: applies the app's interface language as it is created.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sees the screen's touch and key events before its views do; true consumes the event.
     */
    public interface InputEventListener {
        boolean onHostTouchEvent(BaseActivity activity, MotionEvent event);

        boolean onHostKeyEvent(BaseActivity activity, int keyCode, KeyEvent event);
    }

    private InputEventListener inputEventListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LanguageManager.updateActivityLocale(this);
        super.onCreate(savedInstanceState);
    }

    public void setInputEventListener(InputEventListener listener) {
        inputEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        InputEventListener listener = inputEventListener;
        return (listener != null && listener.onHostTouchEvent(this, event)) || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        InputEventListener listener = inputEventListener;
        return (listener != null && listener.onHostKeyEvent(this, event.getKeyCode(), event)) || super.dispatchKeyEvent(event);
    }

    /** Hides the soft keyboard; a null view means the focused view, else the window. */
    public void hideKeyboard(View view) {
        View target = view != null ? view : getCurrentFocus();
        if (target == null) {
            target = getWindow().getDecorView();
        }
        inputMethodManager().hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    /** Shows the soft keyboard for the view, or for the focused view when it is null. */
    public void showKeyboard(View view) {
        View target = view != null ? view : getCurrentFocus();
        if (target != null) {
            inputMethodManager().showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Rebuilds the action bar's menu. */
    public void updateToolbar() {
        invalidateOptionsMenu();
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
