package com.valtevia.wuliuseller.Tools.Spinner;

/**
 * One choice of a spinner grid; its text is what toString gives.
 */
public class CustemObject {

    public String data = "";

    public CustemObject(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data;
    }
}
