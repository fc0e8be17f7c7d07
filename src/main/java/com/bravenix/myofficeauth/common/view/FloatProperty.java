/*
 * Adapts Android's boxed Float Property to a primitive setter; subclasses implement setValue and
 * get.
 */
package com.bravenix.myofficeauth.common.view;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(Float.class, name);
    }
    
    @Override
    public final void set(T object, Float value) {
        // A null value throws NullPointerException on unboxing.
        setValue(object, value);
    }
    
    public abstract void setValue(T object, float value);
}
