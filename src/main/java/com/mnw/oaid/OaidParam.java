package com.mnw.oaid;

/**
 * The device's OAID; empty when the device gives none.
 */
public class OaidParam {
    private final String oaid;

    public OaidParam(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    @Override
    public String toString() {
        return "OaidParam{oaid='" + oaid + "'}";
    }
}
