/*
 * Declares the reflection API the library is built on. A lookup turns an object, a class, or a
 * loader plus class name into a class handle. That handle gives out handles for one constructor,
 * method or field, and those handles do the construction, invocation or field access. Reflect's
 * static from methods pass each call to an implementation of this interface.
 */
package com.meizu.reflect;

public interface IReflect {

    /**
     * The typed getters and setters mirror java.lang.reflect.Field, so primitives are read and
     * written without boxing. obj is the target instance, which Field ignores for static fields.
     */
    interface IReflectField {
        Object get(Object obj) throws Exception;

        boolean getBoolean(Object obj) throws Exception;

        byte getByte(Object obj) throws Exception;

        char getChar(Object obj) throws Exception;

        short getShort(Object obj) throws Exception;

        int getInt(Object obj) throws Exception;

        long getLong(Object obj) throws Exception;

        float getFloat(Object obj) throws Exception;

        double getDouble(Object obj) throws Exception;

        void set(Object obj, Object value) throws Exception;

        void setBoolean(Object obj, boolean z) throws Exception;

        void setByte(Object obj, byte b) throws Exception;

        void setChar(Object obj, char c) throws Exception;

        void setShort(Object obj, short s) throws Exception;

        void setInt(Object obj, int i) throws Exception;

        void setLong(Object obj, long l) throws Exception;

        void setFloat(Object obj, float f) throws Exception;

        void setDouble(Object obj, double d) throws Exception;

    }

    interface IReflectMethod {
        Object invoke(Object obj, Object... args) throws Exception;
    }

    interface IReflectConstructor {
        Object newInstance(Object... args) throws Exception;
    }

    interface IReflectClass {
        Class<?> clazz();

        IReflectConstructor constructor(Class<?>... types) throws Exception;

        IReflectMethod method(String name, Class<?>... types) throws Exception;

        IReflectField field(String name) throws Exception;
    }

    IReflectClass from(Object obj) throws Exception;

    IReflectClass from(Class<?> clazz) throws Exception;

    IReflectClass from(ClassLoader cl, String name) throws Exception;

    IReflectClass from(String name) throws Exception;

}
