/*
 * Flattens lists of FloatArrayConvertible objects into one float array, and unboxes Float, Integer
 * and Short lists into primitive arrays. convert gathers each element's float values, in list
 * order, and passes them to toPrimitiveFloat. The three unboxing methods share one pattern that
 * drops nulls and keeps the order of the rest.
 */
package org.ralmevel.v3.model.conversion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

//Used to convert a List<T> where T is FloatArrayConvertible to a float[]
public class ListConversion {

    public static float[] convert(List<? extends FloatArrayConvertible> list) {
        Iterator<? extends FloatArrayConvertible> iterator = list.iterator();
        List<Float> asList = new ArrayList<>();
        while (iterator.hasNext()) {
            asList.addAll(Arrays.asList(iterator.next().getFloatValues()));
        }
        return toPrimitiveFloat(asList);
    }

    public static float[] toPrimitiveFloat(List<Float> floatList) {
        float[] result = new float[floatList.size()];
        // skip counts nulls seen so far, and each non-null value is written at i-skip to close the
        // gaps. For [1, null, 2], this writes 1 at 0 and 2 at 1, and skip ends at 1.
        int skip = 0;
        for (int i = 0; i < floatList.size(); i++) {
            Float value = floatList.get(i);
            if (value == null) {
                skip++;
            } else {
                result[i-skip] = value.floatValue();
            }
        }
        // After nulls are dropped, the tail of result is unused, so the first length-skip entries
        // are copied into an exact-size array: [1, null, 2] becomes [1, 2]. An empty list gives an
        // empty array.
        if (skip > 0) {
            float[] temp = result;
            result = new float[result.length - skip];
            System.arraycopy(temp, 0, result, 0, result.length);
        }
        return result;
    }


    public static int[] toPrimitiveInteger(List<Integer> integerList) {
        int[] result = new int[integerList.size()];
        int skip = 0;
        for (int i = 0; i < integerList.size(); i++) {
            Integer value = integerList.get(i);
            if (value == null) {
                skip++;
            } else {
                result[i-skip] = value.intValue();
            }
        }
        if (skip > 0) {
            int[] temp = result;
            result = new int[result.length - skip];
            System.arraycopy(temp, 0, result, 0, result.length);
        }
        return result;
    }

    public static short[] toPrimitiveShort(List<Short> shortList) {
        short[] result = new short[shortList.size()];
        int skip = 0;
        for (int i = 0; i < shortList.size(); i++) {
            Short value = shortList.get(i);
            if (value == null) {
                skip++;
            } else {
                result[i-skip] = value.shortValue();
            }
        }
        if (skip > 0) {
            short[] temp = result;
            result = new short[result.length - skip];
            System.arraycopy(temp, 0, result, 0, result.length);
        }
        return result;
    }
    
}
