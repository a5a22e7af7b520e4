package com.valnenex.sdk.net.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad event for the server's ad log: the slot, the ad format, and the show id, eCPM and ad
 * info of a show, or the error info and event of a failure.
 */
public class DywADSlot {
    private final Map<String, String> fields = new HashMap<String, String>();

    public void setSlotID(String slotID) {
        fields.put("slotId", slotID);
    }

    public void setAdFormat(String adFormat) {
        fields.put("adFormat", adFormat);
    }

    public void setShowID(String showID) {
        fields.put("showId", showID);
    }

    public void setEcpm(String ecpm) {
        fields.put("ecpm", ecpm);
    }

    public void setExtension(String extension) {
        fields.put("extension", extension);
    }

    public void setInfo(String info) {
        fields.put("info", info);
    }

    public void setEvent(String event) {
        fields.put("event", event);
    }

    /**
     * The fields that were set, as the values posted to the server.
     */
    public Map<String, String> getFields() {
        return fields;
    }
}
