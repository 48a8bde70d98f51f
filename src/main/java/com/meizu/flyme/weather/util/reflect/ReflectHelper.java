package com.meizu.flyme.weather.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls methods found by name, also hidden ones.
 */
public class ReflectHelper {

    public static Object invoke(Object obj, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = findMethod(obj.getClass(), methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    /**
     * Calls the static method of the class that takes args (none when null), by their classes.
     */
    public static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Class<?>[] types = null;
        if (args != null) {
            types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i].getClass();
            }
        }
        Method method = getMethod(className, methodName, types, null);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /**
     * Finds the method of the class, loaded by loader or by this class's loader when null.
     */
    public static Method getMethod(String className, String methodName, Class<?>[] parameterTypes, ClassLoader loader)
            throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = loader == null ? Class.forName(className) : Class.forName(className, true, loader);
        return findMethod(clazz, methodName, parameterTypes);
    }

    private static Method findMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes)
            throws NoSuchMethodException {
        Class<?> c = clazz;
        while (c != null) {
            try {
                return c.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }
}
