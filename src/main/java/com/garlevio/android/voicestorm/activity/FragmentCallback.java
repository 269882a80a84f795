/*
 * Calls a method of a target by reflection, chosen by name and by how many arguments it takes.
 * setTarget must supply a target before call, and withArgs fixes leading arguments. call searches
 * the target's class, then each superclass in turn, and invokes the first match, private or not;
 * when nothing matches it only logs a warning.
 */
package com.garlevio.android.voicestorm.activity;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Calls a target's method found by name, with the arguments bound by withArgs followed by those
 * the caller passes to call().
 */
public class FragmentCallback {
    private final String methodName;
    private Object target;
    private Object[] boundArgs = new Object[0];

    private FragmentCallback(String methodName) {
        this.methodName = methodName;
    }

    public static FragmentCallback forMethod(String methodName) {
        return new FragmentCallback(methodName);
    }

    public FragmentCallback setTarget(Object target) {
        this.target = target;
        return this;
    }

    public FragmentCallback withArgs(Object... args) {
        // Replaces any earlier bound arguments rather than adding to them.
        boundArgs = args;
        return this;
    }

    public void call(Object... args) {
        // Bound [x] plus call arguments (7, y) give [x, 7, y], so only methods with three
        // parameters match.
        Object[] all = Arrays.copyOf(boundArgs, boundArgs.length + args.length);
        System.arraycopy(args, 0, all, boundArgs.length, args.length);
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == all.length) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, all);
                    } catch (ReflectiveOperationException e) {
                        // Reflection failures, including an exception thrown inside the method
                        // itself (InvocationTargetException), surface here unchecked.
                        throw new IllegalStateException("callback " + methodName + " failed", e);
                    }
                    return;
                }
            }
        }
        Log.w("FragmentCallback", "no method " + methodName + " with " + all.length + " args on " + target);
    }
}
