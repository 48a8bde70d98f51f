// Stand-in for the maker's UI library ReflectUtils: finds a class by name and makes instances of it.
package com.meizu.common.util;

import java.lang.reflect.Constructor;

public class ReflectUtils {

    private final Class<?> mClass;

    private ReflectUtils(Class<?> clazz) {
        mClass = clazz;
    }

    public static ReflectUtils from(String className) throws ClassNotFoundException {
        return new ReflectUtils(Class.forName(className));
    }

    public ReflectConstructor constructor(Class<?>... parameterTypes) throws NoSuchMethodException {
        Constructor<?> c = mClass.getDeclaredConstructor(parameterTypes);
        c.setAccessible(true);
        return new ReflectConstructor(c);
    }

    public static class ReflectConstructor {
        private final Constructor<?> mConstructor;

        ReflectConstructor(Constructor<?> constructor) {
            mConstructor = constructor;
        }

        public Object newInstance(Object... args) throws Exception {
            return mConstructor.newInstance(args);
        }
    }
}
