package com.talsalin.http;

/**
 * How MiniHttpManager sends a JSON string: as the form field json3 or as a JSON body.
 */
public enum MiniHttpFormatType {
    FORM,
    JSON
}
