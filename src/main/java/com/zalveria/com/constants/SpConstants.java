/*
 * Key under which a successful one-key login stores the user token; the tests read it back from
 * the box_sp preferences.
 */
package com.zalveria.com.constants;

public class SpConstants {
    public static final String TOKEN = "token";
}
