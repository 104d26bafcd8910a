package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's answer (an outside service).
 */
public class UpdateResponse {
}
