/*
 * Wraps a class and a current object so that reflective calls can be chained, with each step
 * returning a new wrapper. Every ReflectiveOperationException is rethrown as an
 * IllegalArgumentException.
 */
package com.quadania.mobileappsdk.utils;

import java.lang.reflect.Method;

/**
 * Chained reflection: reflect(className).newInstance().method(name).get(). A method that returns
 * nothing leaves the object it was called on as the result.
 */
public class ReflectUtils {
    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ReflectUtils newInstance() {
        try {
            // Needs a no-argument constructor. A missing or inaccessible constructor ends as
            // IllegalArgumentException.
            return new ReflectUtils(type, type.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ReflectUtils method(String name) {
        try {
            // Only public methods without parameters are found, including inherited ones.
            Method method = type.getMethod(name);
            Object result = method.invoke(object);
            if (method.getReturnType() == void.class) {
                return this;
            }
            // A null result keeps the previous class, so the next lookup still searches that
            // class; otherwise the runtime class of the result is used.
            return new ReflectUtils(result == null ? type : result.getClass(), result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }
}
