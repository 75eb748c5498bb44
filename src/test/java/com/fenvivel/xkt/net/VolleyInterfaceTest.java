/*
 * Serves an HTML page from the test cloud and checks what VolleyRequest.requestGet does when asked
 * for a BaseData: it hands the page text to onSuccess instead of calling onFail.
 */
package com.fenvivel.xkt.net;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.fenvivel.xkt.AppRun;
import com.fenvivel.xkt.net.bean.BaseData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The callers' rule: an answer Gson can't read as the bean reaches onSuccess as the raw string.
 */
public class VolleyInterfaceTest extends AppRun {

    @Test
    public void anAnswerThatIsNotTheBeanReachesTheCallerAsTheRawString() {
        // The page's address comes back as the version's cDownloadUrl, which the request then
        // fetches.
        String page = intake("/intake/version", "versionCode", "2", "apk", "<html>maintenance</html>")
                .getAsJsonObject("biz").get("cDownloadUrl").getAsString();
        List<Object> results = new ArrayList<>();
        VolleyRequest.requestGet(mApp, page, "raw", BaseData.class, null, new VolleyInterface() {
            @Override
            public void onSuccess(Object result) {
                results.add(result);
            }

            @Override
            protected void onFail(VolleyError error) {
                results.add(error);
            }
        });
        await(() -> !results.isEmpty());
        // The first callback result is the body itself, not a VolleyError.
        assertEquals("<html>maintenance</html>", results.get(0));
    }
}
