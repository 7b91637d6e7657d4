package app.bootstrap;

import android.util.Property;

/**
 * Property whose values are {@code float}; the boxed setter is routed to a primitive one.
 *
 * @param <T> The class on which the property is
 */
public abstract class FloatPropertyAdapter<T> extends
        Property<T, Float> {

    public FloatPropertyAdapter(String propertyName) {
        super(Float.class, propertyName);
    }

    /**
     * Implementation of {@link Property#set(Object, Object)}.
     */
    @Override
    public final void set(T object, Float value) {
        setFloatValue(object, value);
    }

    /**
     * Sets the float value of the property with an input object.
     */
    public abstract void setFloatValue(T object, float value);
}
