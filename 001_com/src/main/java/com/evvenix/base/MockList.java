package com.evvenix.base;

import java.util.HashSet;
import java.util.Set;

/**
 * The apis that the mock server answers in mock mode (GlobalDefine.MOCK_MODE).
 */
public class MockList {
    private static final Set<String> MOCK_APIS = new HashSet<String>();

    public static boolean isMockApi(String api) {
        return MOCK_APIS.contains(api);
    }
}
