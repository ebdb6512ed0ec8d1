/*
 * Lists the Integers from min to max in order, one apart, as the items of a wheel adapter.
 */
package app.base.lib.picker.wheel.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers from min to max, both included.
 */
public class NumericWheelAdapter extends ArrayWheelAdapter<Integer> {

    public NumericWheelAdapter(int min, int max) {
        super(range(min, max));
    }

    public static List<Integer> range(int min, int max) {
        List<Integer> values = new ArrayList<>();
        // min above max gives an empty list; range(3, 5) gives 3, 4, 5.
        for (int v = min; v <= max; v++) {
            values.add(v);
        }
        return values;
    }
}
