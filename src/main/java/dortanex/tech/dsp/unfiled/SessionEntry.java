/*
 * Mutable pair of an integer priority and a text label with plain accessors.
 */
package dortanex.tech.dsp.unfiled;

import com.common.decrypt_string;

public final class SessionEntry {
    private int priority;
    private String label;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Joins decoded text pieces with priority and label; a null label prints as the text null,
        // and priority shows 0 until set.
        return decrypt_string.decrypt(new int[]{ 16943,110,75,125,74,92,95,64,65,92,74,106,93,93,64,93,84,70,75,18 }) + priority + decrypt_string.decrypt(new int[]{ 7397,201,197,136,128,150,150,132,130,128,216,194 }) + label + decrypt_string.decrypt(new int[]{ 14436,67,25 });
    }
}
