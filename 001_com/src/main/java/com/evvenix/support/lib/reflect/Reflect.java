package com.evvenix.support.lib.reflect;

/**
 * Reflection in a line: Reflect.on(className).create().get() makes an instance by the class's
 * no-argument constructor.
 */
public class Reflect {
    private final Object mObject;

    private Reflect(Object object) {
        mObject = object;
    }

    public static Reflect on(String className) {
        try {
            return new Reflect(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Reflect create() {
        try {
            return new Reflect(((Class<?>) mObject).newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) mObject;
    }
}
