/*
 * Holds the Intent extra key that MainActivity uses to hand its DData to ResultActivity.
 */
package com.lorledor.presence.calc;

public class Constants {

    public static final String KEY_DDATA = "KEY_DDATA";
}
