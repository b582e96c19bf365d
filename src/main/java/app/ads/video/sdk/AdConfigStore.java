package app.ads.video.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** The ad config: one object of placement ids per network key ("facebook", "vungle", "web", ...). */
public class AdConfigStore extends JSONObject {
    public AdConfigStore(String json) throws JSONException {
        super(json);
    }
}
