/*
 * A string-keyed config bag whose typed getters parse the stored text each time they are called. A
 * missing key gives null from the boxed getters but 0 from getInt. Malformed numbers throw
 * NumberFormatException, while getBoolean never throws.
 */
package com.valtevio.rhsdk;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private Map<String, String> configs = new HashMap<>();

    public SDKParams() {
    }

    /**
     * The constructor copies each entry, so later changes to the caller's map do not show here; a
     * null map leaves the bag empty.
     */
    public SDKParams(Map<String, String> configs) {
        this();
        if (null != configs) {
            for (String key : configs.keySet()) {
                this.put(key, configs.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }


    public void put(String key, String value) {
        configs.put(key, value);
    }


    /**
     * A key stored with a null value also yields null, the same as an absent key.
     */
    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }


    /**
     * A missing key and a stored "0" both give 0; "42" gives 42, and "4.2" throws.
     */
    public int getInt(String key) {
        String str = getString(key);
        return str == null ? 0 : Integer.parseInt(str);
    }


    public Float getFloat(String key) {
        String str = getString(key);
        return str == null ? null : Float.parseFloat(str);
    }


    public Double getDouble(String key) {
        String str = getString(key);
        return str == null ? null : Double.parseDouble(str);
    }


    public Long getLong(String key) {
        String str = getString(key);
        return str == null ? null : Long.parseLong(str);
    }


    /**
     * Only "true", in any letter case, gives true, so "yes" and "1" give false.
     */
    public Boolean getBoolean(String key) {
        String str = getString(key);
        return str == null ? null : Boolean.parseBoolean(str);
    }

    public Short getShort(String key) {
        String str = getString(key);
        return str == null ? null : Short.parseShort(str);
    }


    /**
     * The stored value must fit -128 to 127; "200" throws NumberFormatException.
     */
    public Byte getByte(String key) {
        String str = getString(key);
        return str == null ? null : Byte.parseByte(str);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each pair is written as key, a separator string, the value and a terminator string, in
        // HashMap iteration order.
        for (String key : configs.keySet()) {
            sb.append(key).append(decrypt_string.decrypt(new int[]{62594, 191}))
                    .append(configs.get(key)).append(decrypt_string.decrypt(new int[]{5539, 169}));
        }
        return sb.toString();
    }
}
