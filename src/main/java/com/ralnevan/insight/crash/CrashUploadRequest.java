package com.ralnevan.insight.crash;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stored report ready to be sent: its target URL, JSON body, save option and flag as written by
 * FileUtils.saveInfo, or the text fields of a parsed report.
 */
public final class CrashUploadRequest {
    private String target;
    private JSONObject body;
    private String option;
    private boolean flag;
    private String mainText;
    private String label;
    private String description;
    private List<String> stringList;

    public void setTarget(String target) { this.target = target; }
    public void setBody(JSONObject body) { this.body = body; }
    public void setOption(String option) { this.option = option; }
    public void setFlag(boolean flag) { this.flag = flag; }
    public void setMainText(String mainText) { this.mainText = mainText; }
    public void setLabel(String label) { this.label = label; }
    public void setDescription(String description) { this.description = description; }
    public void setStringList(List<String> stringList) { this.stringList = stringList; }

    public String getUrl() { return target; }
    public JSONObject getJson() { return body; }
    public void setJson(JSONObject json) { this.body = json; }

    /** The body as sent: its JSON text. */
    public byte[] getBody() { return body == null ? new byte[0] : body.toString().getBytes(); }

    public boolean isEncrypted() { return flag; }

    public boolean isCompressed() { return Boolean.parseBoolean(option); }

    /** Headers from the list items written as "name: value". */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        for (int i = 0; stringList != null && i < stringList.size(); i++) {
            String item = stringList.get(i);
            int colon = item.indexOf(':');
            if (colon > 0) {
                headers.put(item.substring(0, colon).trim(), item.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** The file sent along with the report, if any. */
    public String getAttachPath() { return mainText; }
}
