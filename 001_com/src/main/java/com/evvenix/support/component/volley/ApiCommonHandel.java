package com.evvenix.support.component.volley;

/**
 * Limits shared by the api clients; the remote config sets them.
 */
public class ApiCommonHandel {
    /** Longest secret in bytes (the config gives KB). */
    public static int f_secret_max_length = 1024;
}
