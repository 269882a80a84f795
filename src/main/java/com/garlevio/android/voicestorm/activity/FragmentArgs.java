package com.garlevio.android.voicestorm.activity;

import android.os.Bundle;

/**
 * Reads typed values from a fragment's arguments.
 */
public final class FragmentArgs {
    private FragmentArgs() {
    }

    /** The enum stored under the key, or null. */
    public static <E extends Enum<E>> E getEnum(Class<E> type, Bundle args, String key) {
        return type.cast(args.getSerializable(key));
    }
}
