/*
 * Holds config strings by key; lookups go straight to the map given, which is stored as is.
 */
package com.dorvafen.unisdk;

import java.util.Map;

public class SDKParams {

    private Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    public String getString(String key) {
        return configs.get(key);
    }
}
