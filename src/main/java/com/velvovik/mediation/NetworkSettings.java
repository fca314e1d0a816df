package com.velvovik.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings JSON of one network, for example {"GameID": "123"}.
 */
public final class NetworkSettings extends JSONObject {
    public NetworkSettings(String json) throws JSONException {
        super(json);
    }
}
