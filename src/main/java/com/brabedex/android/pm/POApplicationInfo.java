/*
 * Holds application store metadata in name only. Each setter discards its argument and each getter
 * returns a fixed value, so reads never reflect earlier writes.
 */
package com.brabedex.android.pm;

import com.common.decrypt_string;

import java.net.MalformedURLException;
import java.net.URL;

public class POApplicationInfo
{
    // setters (the values are ignored)
    public void setStoreURL(URL url)            { }
    public void setDomain(String domain)        { }
    public void setCategories(String category)  { }
    public void setKeywords(String keyword)     { }
    public void setPaid(boolean paid)           { }

    // getters
    public URL getStoreURL()
    {
        // The address text comes from decrypt_string.decrypt over a fixed int array and is rebuilt
        // on every call.
        String url = decrypt_string.decrypt(new int[]{63816, 32, 60, 60, 56, 114, 103, 103, 121, 122, 127, 102, 120, 102,
                120, 102, 121, 103});
        try
        {
            return new URL(url);
        }
        catch (MalformedURLException e)
        {
            // A malformed result is rethrown unchecked, so callers need not handle
            // MalformedURLException.
            throw new RuntimeException(e);
        }
    }
    public String getDomain()       { return decrypt_string.decrypt(new int[]{14066}); }
    public String getCategories()   { return decrypt_string.decrypt(new int[]{592}); }
    public String getKeywords()     { return decrypt_string.decrypt(new int[]{22363}); }
    /**
     * Returns a boxed Boolean that is always false and never null.
     */
    public Boolean isPaid()         { return false; }
}
