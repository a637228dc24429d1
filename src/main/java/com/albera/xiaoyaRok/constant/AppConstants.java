/*
 * Holds one app-wide Boolean flag, enabled, fixed at true.
 */
package com.albera.xiaoyaRok.constant;

public class AppConstants {
    public static final Boolean enabled = true;
}
