/*
 * Builds reflective access to one class. You create it with of(Class), of(String) or of(Object),
 * optionally attach an instance with setObject and parameters with addParam, and then make exactly
 * one terminal call: getFiled, setField, invoke(name) or newInst. Field, constructor, method and
 * class lookups are cached in one static concurrent map that all instances and threads share, and
 * a miss is cached as well, so it is never looked up again. Failures are logged and come back as
 * null or false rather than thrown. The varargs invoke takes alternating type and value pairs,
 * ignores addParam and can be called repeatedly.
 */
package com.meizu.flyme.media.news.helper;

import android.support.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class NewsReflectHelper {
    private static final String TAG = "NewsReflectHelper";

    private static final int PARAM_INIT_SIZE = 4;
    /**
     * ConcurrentHashMap cannot hold null, so this marker tells "looked up and absent" apart from
     * "never looked up".
     */
    private static final Object NOT_FOUND = new Object();
    private static final Class[] EMPTY_CLASSES = new Class[0];
    /**
     * Keys look like "a.B#field", "a.B#([int])", "a.B#run([int])" or a bare class name, so members
     * with different signatures get separate entries.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private Class clazz;
    private Object inst;
    private boolean called;

    private ArrayList<Class> paramTypes;
    private ArrayList<Object> paramValues;

    private NewsReflectHelper(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * A null inst targets static members. When the class is still null, for example after
     * of(String) failed, the object's runtime class fills it in, and obj must then be non-null.
     */
    public NewsReflectHelper setObject(Object obj) {
        this.inst = obj;
        if (clazz == null) {
            clazz = obj.getClass();
        }
        return this;
    }

    /**
     * A second terminal call throws IllegalStateException, so each helper serves one operation.
     */
    private void setCalled() {
        if (called) {
            throw new IllegalStateException("setCalled only once");
        }
        called = true;
    }

    /**
     * The order of the calls fixes the signature. Types must match the declaration exactly, e.g.
     * int.class for an int parameter, because getDeclaredMethod does not widen or unbox.
     */
    public <T> NewsReflectHelper addParam(Class<T> type, T value) {
        if (paramTypes == null) {
            paramTypes = new ArrayList<>(PARAM_INIT_SIZE);
            paramValues = new ArrayList<>(PARAM_INIT_SIZE);
        }
        paramTypes.add(type);
        paramValues.add(value);
        return this;
    }

    /**
     * A null return means either the field's value is null or the lookup or read failed; reading
     * an instance field without setObject throws inside the try and also ends in null.
     */
    public Object getFiled(String name) {
        setCalled();
        if (clazz == null) {
            return null;
        }
        Field filed = getClassField(clazz, name);
        if (filed == null) {
            return null;
        }
        try {
            return filed.get(inst);
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "getFiled error=%s", e);
        }
        return null;
    }

    public void setField(String name, Object value) {
        setCalled();
        if (clazz == null) {
            return;
        }
        Field filed = getClassField(clazz, name);
        if (filed == null) {
            return;
        }
        try {
            filed.set(inst, value);
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "setField error=%s", e);
        }
    }

    public Object invoke(String name) {
        setCalled();
        if (clazz == null) {
            return null;
        }
        // Without addParam the types are null, which getDeclaredMethod treats as no parameters;
        // its cache key contains "null" rather than "[]".
        Class[] types = paramTypes == null ? null : paramTypes.toArray(EMPTY_CLASSES);
        // clazz is non-null here, because getClassMethod reads its name.
        Method method = getClassMethod(clazz, name, types);
        if (method == null) {
            return null;
        }
        try {
            return paramValues == null ? method.invoke(inst) : method.invoke(inst, paramValues.toArray());
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "invoke error=%s", e);
        }
        return null;
    }

    /**
     * Example: invoke("setSize", int.class, 5) looks up setSize(int) and passes 5. A void method
     * and a failure both give null; use the AtomicReference overload to tell them apart.
     */
    public Object invoke(String name, Object... paramsAndTypes) {
        AtomicReference<Object> ref = new AtomicReference<>();
        if (invoke(ref, name, paramsAndTypes)) {
            return ref.get();
        }
        return null;
    }

    /**
     * Returns true once the call ran, even when ref is null or the method is void. An odd-length
     * array throws IllegalArgumentException from getParamClasses, which is outside the try.
     */
    public boolean invoke(AtomicReference<Object> ref, String name, Object[] paramsAndTypes) {
        if (clazz == null) {
            return false;
        }
        Method method = getClassMethod(clazz, name, getParamClasses(paramsAndTypes));
        if (method == null) {
            return false;
        }
        try {
            Object result = method.invoke(inst, getParamValues(paramsAndTypes));
            if (ref != null) {
                ref.set(result);
            }
            return true;
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "invoke error=%s", e);
        }
        return false;
    }

    private static Class[] getParamClasses(@NonNull Object[] paramsAndTypes) {
        // The pairs are (type, value), so an odd length means a type with no value.
        if ((paramsAndTypes.length & 1) != 0) {
            throw new IllegalArgumentException(Arrays.toString(paramsAndTypes));
        }
        Class[] paramTypes = new Class[paramsAndTypes.length / 2];
        for (int i = 0; i < paramTypes.length; i++) {
            // Even indices hold the types; a non-Class there throws ClassCastException.
            paramTypes[i] = (Class) paramsAndTypes[i * 2];
        }
        return paramTypes;
    }

    private static Object[] getParamValues(@NonNull Object[] paramsAndTypes) {
        if ((paramsAndTypes.length & 1) != 0) {
            throw new IllegalArgumentException(Arrays.toString(paramsAndTypes));
        }
        Object[] paramValues = new Object[paramsAndTypes.length / 2];
        for (int i = 0; i < paramValues.length; i++) {
            paramValues[i] = paramsAndTypes[i * 2 + 1];
        }
        return paramValues;
    }

    public Object newInst() {
        setCalled();
        if (clazz == null) {
            return null;
        }
        // Same handling of types and values as invoke(name), but looked up among constructors; a
        // non-static inner class needs its outer instance added as the first parameter.
        Class[] types = paramTypes == null ? null : paramTypes.toArray(EMPTY_CLASSES);
        Constructor constructor = getClassConstructor(clazz, types);
        if (constructor == null) {
            return null;
        }
        try {
            return paramValues == null ? constructor.newInstance() : constructor.newInstance(paramValues.toArray());
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "invoke error=%s", e);
        }
        return null;
    }

    /**
     * getDeclaredField searches only this exact class, not its superclasses; setAccessible lets
     * private fields be read. Two threads may both resolve a miss, and both store the same field.
     */
    private static Field getClassField(Class<?> clazz, String name) {
        String key = clazz.getName() + '#' + name;
        Object ret = CACHE.get(key);
        if (ret == NOT_FOUND) {
            return null;
        }

        Field field = (Field) ret;
        if (field != null) {
            return field;
        }

        try {
            field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            CACHE.put(key, field);
        } catch (NoSuchFieldException e) {
            CACHE.put(key, NOT_FOUND);
            NewsLogHelper.e(TAG, "getClassField e=%s", e);
        }

        return field;
    }

    private static Constructor getClassConstructor(Class<?> clazz, Class[] paramTypes) {
        // For example, a constructor taking an int is keyed as "a.B#([int])", and one with no
        // parameters as "a.B#(null)".
        String key = clazz.getName() + "#(" + Arrays.toString(paramTypes) + ')';
        Object ret = CACHE.get(key);
        if (ret == NOT_FOUND) {
            return null;
        }

        Constructor constructor = (Constructor) ret;
        if (constructor != null) {
            return constructor;
        }

        // Catching Exception here, rather than only NoSuchMethodException, also caches security
        // failures as NOT_FOUND.
        try {
            constructor = clazz.getDeclaredConstructor(paramTypes);
            constructor.setAccessible(true);
            CACHE.put(key, constructor);
        } catch (Exception e) {
            CACHE.put(key, NOT_FOUND);
            NewsLogHelper.e(TAG, "getClassConstructor e=%s", e);
        }

        return constructor;
    }

    private static Method getClassMethod(Class<?> clazz, String name, Class[] paramTypes) {
        String key = clazz.getName() + '#' + name + '(' + Arrays.toString(paramTypes) + ')';
        Object ret = CACHE.get(key);
        if (ret == NOT_FOUND) {
            return null;
        }

        Method method = (Method) ret;
        if (method != null) {
            return method;
        }

        try {
            // As with fields, only methods declared on this class are found; inherited public
            // methods are not.
            method = clazz.getDeclaredMethod(name, paramTypes);
            method.setAccessible(true);
            CACHE.put(key, method);
        } catch (NoSuchMethodException e) {
            CACHE.put(key, NOT_FOUND);
            NewsLogHelper.e(TAG, "getClassMethod e=%s", e);
        }

        return method;
    }

    /**
     * A class already cached as missing is reported with a warning and never loaded again.
     */
    private static Class getClassForName(String className) {
        Object ret = CACHE.get(className);
        if (ret == NOT_FOUND) {
            NewsLogHelper.w(TAG, "getClassForName Not found class=%s", className);
            return null;
        }

        Class clazz = (Class) ret;
        try {
            clazz = Class.forName(className);
            CACHE.put(className, clazz);
        } catch (Exception e) {
            NewsLogHelper.e(TAG, "getClassForName e=%s", e);
            CACHE.put(className, NOT_FOUND);
        }

        return clazz;
    }

    public static NewsReflectHelper of(Class clazz) {
        return new NewsReflectHelper(clazz);
    }

    /**
     * An unknown class name gives a helper with a null class. getFiled, setField, invoke and
     * newInst then return without doing anything.
     */
    public static NewsReflectHelper of(String className) {
        return new NewsReflectHelper(getClassForName(className));
    }

    /**
     * The object's runtime class is used, so members declared only in a superclass of it are not
     * found.
     */
    public static NewsReflectHelper of(Object obj) {
        return new NewsReflectHelper(obj.getClass()).setObject(obj);
    }
}
