package com.RC.RadicalCourier;

/**
 * One shared instance holding the signed-in driver's rate increase, set at sign-in and read by
 * the job screens.
 */
public class Globals {
    private static final Globals instance = new Globals();
    private String value;

    public static Globals getInstance() {
        return instance;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
