// Stand-in for the mentions editor library's mention span config: the colour of a mention's text.
package com.linkedin.android.spyglass.mentions;

import android.graphics.Color;

public class a {
    final int color;

    a(int color) {
        this.color = color;
    }

    /** Builds a config; the colour is blue unless set. */
    public static class a_2 {
        private int color = Color.BLUE;

        public a_2 c(int color) {
            this.color = color;
            return this;
        }

        public a a() {
            return new a(color);
        }
    }
}
