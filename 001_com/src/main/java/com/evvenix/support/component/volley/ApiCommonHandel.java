package com.evvenix.support.component.volley;

import java.util.Map;

/**
 * Limits shared by the api clients (the remote config sets them), and the last step of a request
 * before it goes: the form (handelPost) or the address (handelGet). Requests go unsigned ("sign"
 * stays empty), as GameApiClient sends them.
 */
public class ApiCommonHandel {
    /** Longest secret in bytes (the config gives KB). */
    public static int f_secret_max_length = 1024;

    public static void handelPost(Map<String, String> form) {
    }

    public static String handelGet(String url) {
        return url;
    }
}
