package org.ralmevel.v3.model.conversion;

/**
 * A value that ListConversion.convert flattens into a float array.
 */
public interface FloatArrayConvertible {

    Float[] getFloatValues();
}
