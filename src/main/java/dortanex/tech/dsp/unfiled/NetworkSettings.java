/*
 * Mutable holder for a connection's address, port, timeout, username and password, with plain
 * getters and setters and a toString that lists every field.
 */
package dortanex.tech.dsp.unfiled;

import com.common.decrypt_string;

public final class NetworkSettings{
    private String address;
    /**
     * port and timeout stay 0 until set, and neither setter checks the range of its value.
     */
    private int port;
    private int timeout;
    private String username;
    private String password;

    public String getAddress() {
        return address;
    }

    public void setTimeout(int i) {
        this.timeout = i;
    }

    /**
     * Null and empty strings are both stored as null, so getAddress never returns an empty string.
     */
    public void setAddress(String s) {
        if (s == null || s.isEmpty()) {
            this.address = null;
        } else {
            this.address = s;
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public void setPort(int i) {
        port = i;
    }

    public void setPassword(String s) {
        password = s;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String s) {
        username = s;
    }

    @Override
    public String toString() {
        // Joins decoded text pieces with the field values in the order address, port, timeout,
        // username, password; a null field appears as the text null and the password appears as
        // stored.
        return decrypt_string.decrypt(new int[]{ 22445,236,201,255,200,222,221,194,195,222,200,238,194,192,221,204,195,196,194,195,214,204,201,192,144,138 }) + address + decrypt_string.decrypt(new int[]{ 36634,61,54,58,109,115,126,110,114,39 }) + port + decrypt_string.decrypt(new int[]{ 3562,198,202,130,143,131,141,130,158,215 }) + timeout + decrypt_string.decrypt(new int[]{ 25456,92,80,4,2,17,19,27,21,2,38,25,21,7,77,87 }) + username + decrypt_string.decrypt(new int[]{ 5984,71,76,64,20,18,1,3,11,5,18,35,12,9,3,11,93,71 }) + password + decrypt_string.decrypt(new int[]{ 4386,5,95 });
    }

    public int getPort() {
        return port;
    }
}
