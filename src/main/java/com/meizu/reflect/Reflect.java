/*
 * Provides reflection with caching. The static from methods pass each call to one replaceable
 * IReflect held in sReflect. The default implementation keeps one DefaultReflectClass per class,
 * and each of those caches one handle per constructor signature, method signature and field name.
 * Callers go from class handle to member handle, then call newInstance, invoke or the field
 * accessors on that handle. Each member is made accessible when its handle is created, so private
 * members can be used.
 */
package com.meizu.reflect;

import com.meizu.reflect.IReflect.IReflectClass;
import com.meizu.reflect.IReflect.IReflectConstructor;
import com.meizu.reflect.IReflect.IReflectField;
import com.meizu.reflect.IReflect.IReflectMethod;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Reflect {

    /**
     * Shared by every static from call; it starts as a DefaultReflect and is replaced only through
     * setReflect.
     */
    private static IReflect sReflect = new DefaultReflect();

    /**
     * A null argument is ignored and the current implementation stays, so sReflect is never null.
     * Handles already returned by the old implementation keep working because each holds its own
     * Class, Constructor, Method or Field.
     */
    public static void setReflect(IReflect reflect) {
        if (reflect == null) {
            return;
        }
        sReflect = reflect;
    }

    public static IReflectClass from(Object obj) throws Exception {
        return sReflect.from(obj);
    }

    public static IReflectClass from(Class<?> clazz) throws Exception {
        return sReflect.from(clazz);
    }

    public static IReflectClass from(ClassLoader cl, String name) throws Exception {
        return sReflect.from(cl, name);
    }

    public static IReflectClass from(String name) throws Exception {
        return sReflect.from(name);
    }

    /**
     * Keeps its DefaultReflectClass wrappers in mClass, so repeated lookups of the same class name
     * through the same loader instance return the same wrapper and reuse its member caches.
     */
    public static class DefaultReflect implements IReflect {

        // cached per class loader type and class name
        private Map<String, IReflectClass> mClass = new HashMap<String, IReflectClass>();

        public DefaultReflect() {
        }

        @Override
        public IReflectClass from(Object obj) throws Exception {
            // getClass gives the runtime class, so a subclass instance yields the subclass, whose
            // declared members differ from its parent's; a null obj throws NullPointerException.
            return from(obj.getClass());
        }

        @Override
        public IReflectClass from(Class<?> clazz) throws Exception {
            // bootstrap classes have no class loader
            ClassLoader loader = clazz.getClassLoader();
            // The key joins the loader's class name and identity hash with the class name, so each
            // loader instance gets its own wrapper for a name.
            String key = (loader == null ? "" : loader.getClass().getName() + "@" + System.identityHashCode(loader) + "/") + clazz.getName();
            // This key has the same format as the one built in from(ClassLoader, String), so a
            // class reached by name through its own loader and later through its Class object
            // shares one wrapper.
            IReflectClass rc = mClass.get(key);
            if (rc == null) {
                rc = new DefaultReflectClass(clazz);
                mClass.put(key, rc);
            }
            return rc;
        }

        @Override
        public IReflectClass from(ClassLoader cl, String name) throws Exception {
            // The cache is checked before loading, so loadClass runs only on the first request for
            // a name through this loader. A ClassNotFoundException leaves the cache unchanged. The
            // key uses cl rather than the loader that defines the class, so asking through a
            // parent loader and through a child loader gives two wrappers.
            String key = cl.getClass().getName() + "@" + System.identityHashCode(cl) + "/" + name;
            IReflectClass rc = mClass.get(key);
            if (rc == null) {
                Class<?> clazz = cl.loadClass(name);
                rc = new DefaultReflectClass(clazz);
                mClass.put(key, rc);
            }
            return rc;
        }

        @Override
        public IReflectClass from(String name) throws Exception {
            // Uses the loader of this object's runtime class, not the caller's loader, so this
            // lookup cannot find classes that only another loader can see.
            return from(getClass().getClassLoader(), name);
        }
    }

    /**
     * Wraps one Class and caches member handles in three maps. Entries are added only after the
     * lookup succeeds, so a failed lookup is tried again on the next call.
     */
    public static class DefaultReflectClass implements IReflectClass {

        private Map<String, IReflectConstructor> mConstructors = new HashMap<String, IReflectConstructor>();
        private Map<String, IReflectMethod> mMethods = new HashMap<String, IReflectMethod>();
        private Map<String, IReflectField> mFields = new HashMap<String, IReflectField>();

        private Class<?> mClass;

        public DefaultReflectClass(Class<?> clazz) {
            mClass = clazz;
        }

        @Override
        public Class<?> clazz() {
            return mClass;
        }

        @Override
        public IReflectConstructor constructor(Class<?>... types) throws Exception {
            // The key is the parameter type names joined with no separator. No parameters give the
            // empty key, and (int, String) gives intjava.lang.String.
            String key = "";
            if (types != null && types.length > 0) {
                for (Class<?> clazz : types) {
                    key += clazz.getName();
                }
            }

            IReflectConstructor icc = mConstructors.get(key);
            if (icc == null) {
                // getDeclaredConstructor finds constructors of any access. A missing one throws
                // NoSuchMethodException and nothing is cached.
                Constructor<?> constructor = mClass.getDeclaredConstructor(types);
                // Lets newInstance reach private and protected constructors without an
                // IllegalAccessException.
                constructor.setAccessible(true);
                icc = new DefaultReflectConstructor(constructor);
                mConstructors.put(key, icc);
            }
            return icc;
        }

        @Override
        public IReflectMethod method(String name, Class<?>... types) throws Exception {
            // Uses the same scheme as constructor, with the method name in front: method("put",
            // Object.class, Object.class) gives the key putjava.lang.Objectjava.lang.Object.
            String key = name;
            if (types != null && types.length > 0) {
                for (Class<?> clazz : types) {
                    key += clazz.getName();
                }
            }

            IReflectMethod icm = mMethods.get(key);
            if (icm == null) {
                // getDeclaredMethod searches only the methods that mClass itself declares, of any
                // access. An inherited method throws NoSuchMethodException and is not cached.
                Method method = mClass.getDeclaredMethod(name, types);
                method.setAccessible(true);
                icm = new DefaultReflectMethod(method);
                mMethods.put(key, icm);
            }
            return icm;
        }

        @Override
        public IReflectField field(String name) throws Exception {
            IReflectField icf = mFields.get(name);
            if (icf == null) {
                // As with methods, only fields that mClass itself declares are found, and a
                // superclass field throws NoSuchFieldException.
                Field field = mClass.getDeclaredField(name);
                field.setAccessible(true);
                icf = new DefaultReflectField(field);
                mFields.put(name, icf);
            }
            return icf;
        }

    }

    public static class DefaultReflectConstructor implements IReflectConstructor {

        private Constructor<?> mConstructor;

        public DefaultReflectConstructor(Constructor<?> c) {
            mConstructor = c;
        }

        @Override
        public Object newInstance(Object... args) throws Exception {
            // The args must match the constructor's parameters in count and type. An exception
            // thrown by the constructor body arrives wrapped in InvocationTargetException.
            return mConstructor.newInstance(args);
        }

    }

    public static class DefaultReflectMethod implements IReflectMethod {

        private Method mMethod;

        public DefaultReflectMethod(Method m) {
            mMethod = m;
        }

        @Override
        public Object invoke(Object obj, Object... args) throws Exception {
            // obj is the target instance and may be null for a static method. A primitive return
            // value comes back boxed, and a void method gives null.
            return mMethod.invoke(obj, args);
        }

    }

    /**
     * Passes each call straight to the wrapped Field. The primitive getters allow widening, so
     * getLong on an int field works, while getInt on a long field throws IllegalArgumentException.
     */
    public static class DefaultReflectField implements IReflectField {

        private Field mField;

        public DefaultReflectField(Field f) {
            mField = f;
        }

        @Override
        public Object get(Object obj) throws Exception {
            return mField.get(obj);
        }

        @Override
        public boolean getBoolean(Object obj) throws Exception {
            return mField.getBoolean(obj);
        }

        @Override
        public byte getByte(Object obj) throws Exception {
            return mField.getByte(obj);
        }

        @Override
        public char getChar(Object obj) throws Exception {
            return mField.getChar(obj);
        }

        @Override
        public short getShort(Object obj) throws Exception {
            return mField.getShort(obj);
        }

        @Override
        public int getInt(Object obj) throws Exception {
            return mField.getInt(obj);
        }

        @Override
        public long getLong(Object obj) throws Exception {
            return mField.getLong(obj);
        }

        @Override
        public float getFloat(Object obj) throws Exception {
            return mField.getFloat(obj);
        }

        @Override
        public double getDouble(Object obj) throws Exception {
            return mField.getDouble(obj);
        }

        @Override
        public void set(Object obj, Object value) throws Exception {
            // For a primitive field, value is unboxed, and a null value throws
            // IllegalArgumentException.
            mField.set(obj, value);
        }

        @Override
        public void setBoolean(Object obj, boolean z) throws Exception {
            mField.setBoolean(obj, z);
        }

        @Override
        public void setByte(Object obj, byte b) throws Exception {
            mField.setByte(obj, b);
        }

        @Override
        public void setChar(Object obj, char c) throws Exception {
            mField.setChar(obj, c);
        }

        @Override
        public void setShort(Object obj, short s) throws Exception {
            mField.setShort(obj, s);
        }

        @Override
        public void setInt(Object obj, int i) throws Exception {
            mField.setInt(obj, i);
        }

        @Override
        public void setLong(Object obj, long l) throws Exception {
            mField.setLong(obj, l);
        }

        @Override
        public void setFloat(Object obj, float f) throws Exception {
            mField.setFloat(obj, f);
        }

        @Override
        public void setDouble(Object obj, double d) throws Exception {
            mField.setDouble(obj, d);
        }

    }

}
