// Stand-in for AMap's search SDK: the served jar (com.amap.api:search) asks AMap's hosts, which no run
// reaches, so the search asks the server of the app's setting (system property xkt.server) instead.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A place search around a point, asked of AMap's web place search (GET /v3/place/around) at the
 * host the system property xkt.server gives (scheme://host[:port], as the app's server setting),
 * or at AMap's host when it is unset. The answer comes back on the main thread.
 */
public class PoiSearch {
    /** The result code of a search that succeeded. */
    private static final int CODE_SUCCESS = 1000;
    /** The network could not be reached. */
    private static final int CODE_NETWORK = 1804;
    /** The service refused the search. */
    private static final int CODE_UNKNOWN = 1900;

    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    /** Searches on a worker thread and answers the listener on the main thread. */
    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code;
                try {
                    JSONObject answer = new JSONObject(fetch());
                    if ("1".equals(answer.optString("status"))) {
                        result = new PoiResult(mQuery, pois(answer.optJSONArray("pois")));
                        code = CODE_SUCCESS;
                    } else {
                        code = CODE_UNKNOWN;
                    }
                } catch (IOException e) {
                    code = CODE_NETWORK;
                } catch (Exception e) {
                    code = CODE_UNKNOWN;
                }
                final PoiResult answered = result;
                final int answeredCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onPoiSearched(answered, answeredCode);
                        }
                    }
                });
            }
        }).start();
    }

    private String fetch() throws IOException {
        String server = System.getProperty("xkt.server");
        String url = "https://restapi.amap.com/v3/place/around";
        if (server != null) {
            url = url.replaceFirst("^\\w+://[^/]+", server);
        }
        StringBuilder query = new StringBuilder("?keywords=").append(URLEncoder.encode(mQuery.getQueryString(), "UTF-8"))
                .append("&types=").append(URLEncoder.encode(mQuery.getCategory(), "UTF-8"))
                .append("&city=").append(URLEncoder.encode(mQuery.getCity(), "UTF-8"))
                .append("&offset=").append(mQuery.getPageSize())
                .append("&page=").append(mQuery.getPageNum() + 1);
        if (mBound != null) {
            query.append("&location=").append(mBound.getCenter().getLongitude()).append(',')
                    .append(mBound.getCenter().getLatitude())
                    .append("&radius=").append(mBound.getRange());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static ArrayList<PoiItem> pois(JSONArray array) throws Exception {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject poi = array.getJSONObject(i);
            String[] location = poi.getString("location").split(",");
            pois.add(new PoiItem(poi.optString("name"), poi.optString("address"), poi.optString("adname"),
                    new LatLonPoint(Double.parseDouble(location[1]), Double.parseDouble(location[0])),
                    poi.optInt("distance")));
        }
        return pois;
    }

    /** What to search: a keyword, a category, a city, and the page (from 0) and its size. */
    public static class Query {
        private final String mQueryString;
        private final String mCategory;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum;

        public Query(String query, String ctgr, String city) {
            mQueryString = query == null ? "" : query;
            mCategory = ctgr == null ? "" : ctgr;
            mCity = city == null ? "" : city;
        }

        public void setPageSize(int size) {
            mPageSize = size;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        public String getQueryString() {
            return mQueryString;
        }

        public String getCategory() {
            return mCategory;
        }

        public String getCity() {
            return mCity;
        }

        public int getPageSize() {
            return mPageSize;
        }

        public int getPageNum() {
            return mPageNum;
        }
    }

    /** Where to search: within range metres of the centre. */
    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRange;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            mCenter = center;
            mRange = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return mCenter;
        }

        public int getRange() {
            return mRange;
        }
    }

    /** Receives the answers of a search. */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
