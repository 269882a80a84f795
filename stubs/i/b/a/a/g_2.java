// Stand-in for the tooltip library (obfuscated as i.b.a.a.g_2 in the app's build): a text bubble in a
// PopupWindow above or below an anchor view; j_2 is its builder.
package i.b.a.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class g_2 {
    private final PopupWindow popup;
    private final View anchor;
    private final int gravity;

    private g_2(j_2 builder) {
        View content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        ((TextView) content.findViewById(builder.textId)).setText(builder.textRes);
        popup = new PopupWindow(content, -2, -2, builder.modal);
        popup.setOutsideTouchable(builder.dismissOnOutsideTouch);
        if (!builder.animated) {
            popup.setAnimationStyle(0);
        }
        if (builder.dismissOnInsideTouch) {
            content.setOnClickListener(v -> M());
        }
        anchor = builder.anchor;
        gravity = builder.gravity;
    }

    /** Dismisses the tooltip. */
    public void M() {
        popup.dismiss();
    }

    /** Whether the tooltip is showing. */
    public boolean O() {
        return popup.isShowing();
    }

    /** Shows the tooltip below the anchor, or above it for Gravity.TOP. */
    public void P() {
        if (gravity == Gravity.TOP) {
            popup.getContentView().measure(0, 0);
            popup.showAsDropDown(anchor, 0, -anchor.getHeight() - popup.getContentView().getMeasuredHeight());
        } else {
            popup.showAsDropDown(anchor);
        }
    }

    public static class j_2 {
        private final Context context;
        private View anchor;
        private int layoutRes, textId, textRes, gravity = Gravity.BOTTOM;
        private boolean dismissOnInsideTouch, dismissOnOutsideTouch, modal, animated = true;

        public j_2(Context context) {
            this.context = context;
        }

        /** The view the tooltip points at. */
        public j_2 B(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /** The tooltip's layout and the id of its text view. */
        public j_2 E(int layoutRes, int textId) {
            this.layoutRes = layoutRes;
            this.textId = textId;
            return this;
        }

        public j_2 I(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public j_2 H(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Dismissed by a touch on the tooltip. */
        public j_2 J(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /** Dismissed by a touch outside it. */
        public j_2 G(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        /** Takes the focus while it shows. */
        public j_2 F(boolean modal) {
            this.modal = modal;
            return this;
        }

        /** Fades in and out. */
        public j_2 C(boolean animated) {
            this.animated = animated;
            return this;
        }

        public g_2 D() {
            return new g_2(this);
        }
    }
}
