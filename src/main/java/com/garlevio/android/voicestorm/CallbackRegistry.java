package com.garlevio.android.voicestorm;

import com.garlevio.android.voicestorm.activity.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Objects that want to hear of app-wide events; call() invokes a method by name on each of them.
 */
public class CallbackRegistry {
    private final List<Object> targets = new ArrayList<>();

    public void register(Object target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    public void unregister(Object target) {
        targets.remove(target);
    }

    public void call(String methodName, Object... args) {
        for (Object target : new ArrayList<>(targets)) {
            FragmentCallback.forMethod(methodName).setTarget(target).call(args);
        }
    }
}
