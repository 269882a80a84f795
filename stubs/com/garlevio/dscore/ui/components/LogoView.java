// Stand-in for the maker's UI library's logo view: shows a community logo from a drawable, or from
// a local (file: or content:) URL; a remote URL can't be fetched here, so it leaves the logo as is.
package com.garlevio.dscore.ui.components;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class LogoView extends ImageView {
    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setLogoUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                setLogoDrawable(new BitmapDrawable(getResources(), bitmap));
            }
        } catch (IOException e) {
            // unreadable: the current logo stays
        }
    }
}
