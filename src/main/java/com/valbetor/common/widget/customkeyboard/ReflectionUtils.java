/*
 * Reflection helpers that look up a field or method by name on an object's class and then on each
 * superclass in turn, stopping before Object. They make the member accessible and then read, write
 * or invoke it. Lookups return null when nothing matches; reflective failures during access are
 * printed and swallowed rather than thrown.
 */
package com.valbetor.common.widget.customkeyboard;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * 利用反射获取对象类层级中声明的属性
     *
     * @param owner 获取对象
     * @param name  获取对象名称
     * @return 当前对象的Field
     */
    public static Field getDeclaredField(Object owner, String name) {
        Class<?> clazz = owner.getClass();
        while (clazz != Object.class) {
            // getDeclaredField finds only members declared in that exact class, so a miss falls
            // through to the superclass. The declaration nearest the runtime class therefore wins
            // when a name is shadowed.
            try {
                return clazz.getDeclaredField(name);
            } catch (Exception e) {
            }
            clazz = clazz.getSuperclass();
        }
        // Reached when no class below Object declares the name.
        return null;
    }

    /**
     * 利用反射获取对象类层级中声明的方法
     *
     * @param owner          获取对象
     * @param name           获取对象名称
     * @param parameterTypes 参数类型
     * @return 当前对象的Method
     */
    public static Method getDeclaredMethod(Object owner, String name,
                                           Class<?>... parameterTypes) {
        Class<?> clazz = owner.getClass();
        while (clazz != Object.class) {
            try {
                // Parameter types must match the declared signature exactly; a method declared
                // with a supertype parameter is not found through a subtype here.
                return clazz.getDeclaredMethod(name, parameterTypes);
            } catch (Exception e) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }


    /**
     * 根据属性名称获取属性当前的值
     *
     * @param owner 获取对象
     * @param name  获取名称
     * @return 对象属性的值
     */
    public static Object getFieldValue(Object owner, String name) {
        Field field = getDeclaredField(owner, name);
        field.setAccessible(true);
        Object ret = null;
        try {
            // Primitive field values come back boxed, for example an int field as Integer.
            ret = field.get(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @param owner          执行对象
     * @param name           方法名
     * @param parameterTypes 参数类型value
     * @param parameters     参数
     * @return 返回执行后的结果
     */
    public static Object invokeMethod(Object owner, String name,
                                      Class<?>[] parameterTypes, Object[] parameters) {
        Method method = getDeclaredMethod(owner, name, parameterTypes);
        if (method != null) {
            method.setAccessible(true);
            try {
                // A void method and a failed invocation both yield null, so a caller cannot tell
                // them apart from the return value.
                return method.invoke(owner, parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置对象当前属性的值
     * @param owner     设置对象
     * @param name      设置对象key的名称
     * @param value     设置对象属性的值
     */
    public static void setFieldValue(Object owner, String name, Object value) {
        Field field = getDeclaredField(owner, name);
        field.setAccessible(true);
        try {
            // Primitive fields accept the matching boxed value, which is unwrapped; a value of the
            // wrong type raises IllegalArgumentException, which is printed.
            field.set(owner, value);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
