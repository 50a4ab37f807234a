/*
 * Finds and calls a static method by class name and method name through reflection, considering
 * only methods with exactly four parameters. Each argument is matched by its runtime class, or by
 * the type declared in a TypedArg wrapper, with wrapper classes matching their primitives. The
 * search starts with the named class and moves up through its superclasses. Any exception is
 * logged and null is returned.
 */
package com.ralnevan.insight.nativelib;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectionUtils
{

    /**
     * Maps each wrapper class and each primitive to its primitive, so an Integer argument can
     * match an int parameter.
     */
    private static final Map<Class<?>, Class<?>> primitiveTypes = new HashMap<Class<?>, Class<?>>();

    static {
        primitiveTypes.put(Boolean.class, boolean.class);
        primitiveTypes.put(Byte.class, byte.class);
        primitiveTypes.put(Character.class, char.class);
        primitiveTypes.put(Short.class, short.class);
        primitiveTypes.put(Integer.class, int.class);
        primitiveTypes.put(Float.class, float.class);
        primitiveTypes.put(Long.class, long.class);
        primitiveTypes.put(Double.class, double.class);
        primitiveTypes.put(boolean.class, boolean.class);
        primitiveTypes.put(byte.class, byte.class);
        primitiveTypes.put(char.class, char.class);
        primitiveTypes.put(short.class, short.class);
        primitiveTypes.put(int.class, int.class);
        primitiveTypes.put(float.class, float.class);
        primitiveTypes.put(long.class, long.class);
        primitiveTypes.put(double.class, double.class);
    }

    /**
     * Pairs a value with the type used for matching, for example to match a null or to aim at a
     * supertype parameter; value is what gets passed to the method.
     */
    public static final class TypedArg<T>
    {
        public Class<? extends T> type;
        public T                  value;
    }

    /**
     * args must hold at least four elements, and any beyond the fourth are ignored. A null return
     * means either a failure or a method that returned null.
     */
    public static <T> T invokeStaticMethod(String className, String methodName, Object...args)
    {
        try
        {
            Class<?> clazz = Class.forName(className);
            // 仅按四个参数匹配方法
            Class<?>[] argTypes = new Class[4];
            // A plain null leaves its type null, and isAssignableFrom throws NullPointerException
            // for it, so null arguments must be wrapped in TypedArg.
            for (int i = 0; i < 4; i++) {
                if ((args[i] != null) && ((args[i] instanceof TypedArg))) {
                    argTypes[i] = ((TypedArg<?>)args[i]).type;
                } else if (args[i] != null) {
                    argTypes[i] = args[i].getClass();
                } else {
                    argTypes[i] = null;
                }
            }
            // getDeclaredMethods includes private methods, and the first match in the returned
            // order wins before any superclass is searched.
            for (;;) {
                Method[] methods = clazz.getDeclaredMethods();
                int m = methods.length;
                Method found = null;
                for (int j = 0; j < m; j++)
                {
                    Method method = methods[j];
                    if (!method.getName().equals(methodName)) {
                        continue;
                    }
                    Class<?>[] paramTypes = method.getParameterTypes();
                    boolean matches;
                    if ((paramTypes != null) && (paramTypes.length == 4))
                    {
                        matches = true;
                        for (int k = 0; k < paramTypes.length; k++) {
                            // For example, parameter int with argument Integer:
                            // int.isAssignableFrom(Integer) is false, but both map to int, so they
                            // match. Parameter long with argument Integer maps to long and int, so
                            // there is no widening.
                            if ((!paramTypes[k].isAssignableFrom(argTypes[k])) &&
                                    ((!primitiveTypes.containsKey(paramTypes[k])) || (!primitiveTypes.get(paramTypes[k]).equals(primitiveTypes.get(argTypes[k]))))) {
                                matches = false;
                                break;
                            }
                        }
                    }
                    else
                    {
                        matches = false;
                    }
                    if (matches)
                    {
                        found = method;
                        break;
                    }
                }

                if (found == null) {
                    if (clazz.getSuperclass() != null) {
                        clazz = clazz.getSuperclass();
                    } else {
                        // The exception thrown after the superclass chain runs out is caught
                        // below, logged, and null is returned.
                        throw new NoSuchMethodException();
                    }
                } else {
                    // Makes private methods callable too.
                    found.setAccessible(true);
                    Object[] callArgs = new Object[4];
                    for (int j = 0; j < 4; j++) {
                        if ((args[j] != null) && ((args[j] instanceof TypedArg))) {
                            callArgs[j] = ((TypedArg<?>)args[j]).value;
                        } else {
                            callArgs[j] = args[j];
                        }
                    }
                    // The null receiver makes this a static call. The cast to T is unchecked, so a
                    // wrong T fails with ClassCastException in the caller, outside this try.
                    return (T)found.invoke(null, callArgs);
                }
            }
        } catch (Exception e) {
            // The log message includes the method name and class name.
            Log.w(decrypt_string.decrypt(new int[]{34839, 93, 118, 97, 118, 84, 118, 123, 123, 100}),
                    decrypt_string.decrypt(new int[]{16649, 68, 108, 108, 125, 41, 108, 113, 106, 108, 121, 125, 96, 102, 103, 41, 126, 97, 108, 103, 41, 106, 104, 101, 101, 41, 68, 108, 125, 97, 102, 109, 41, 46})
                            + methodName + decrypt_string.decrypt(new int[]{30713, 222, 217, 144, 151, 217}) + className, e);
        }
        return null;
    }
}
