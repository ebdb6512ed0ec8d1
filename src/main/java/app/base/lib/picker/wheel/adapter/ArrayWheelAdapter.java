package app.base.lib.picker.wheel.adapter;

import java.util.List;

/**
 * The items of a WheelView, in order. A wheel shows Integers with two digits and anything else
 * through toString().
 */
public class ArrayWheelAdapter<T> {

    public List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }
}
