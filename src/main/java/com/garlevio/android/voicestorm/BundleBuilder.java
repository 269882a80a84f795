/*
 * Builds an Android Bundle through chained put calls. Each put writes into the one Bundle made
 * with the builder and returns the same builder. build() hands back that Bundle itself, so puts
 * made after build() still change it.
 */
package com.garlevio.android.voicestorm;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putEnum(String key, Enum<?> value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putLongArray(String key, long[] value) {
        bundle.putLongArray(key, value);
        return this;
    }

    public BundleBuilder putStringList(String key, List<String> value) {
        // The list is copied because putStringArrayList takes only an ArrayList; a null list stays
        // null.
        bundle.putStringArrayList(key, value != null ? new ArrayList<>(value) : null);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
