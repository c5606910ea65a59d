/*
 * Downloads a news feed with the shared Httpx client and parses it with SAX, collecting segments
 * through a NewsFeedHandler callback. The callback fills the result list and also forwards each
 * segment to the caller's listener, so the listener sees segments before the method returns. The
 * handler can end parsing early by throwing BreakParsingException, and the partial list is then
 * the result. Any other failure, or a non-2xx status, gives null.
 */
package com.calravel.model;

import android.util.Log;

import com.calravel.commons.connection.http.Httpx;
import com.calravel.commons.lang.LangUtils;
import com.calravel.news.NewsFeedHandler;
import com.calravel.rbm.data.Segment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.Request;
import okhttp3.Response;

public final class LiveFeeds {

    private static final String TAG = "LiveFeeds";

    private LiveFeeds() {
    }

    /**
     * Fetches and parses an RSS or Atom feed, handing each segment to the listener (which may be null) as it is
     * parsed. A null maxSegments means no limit. Gives null when the feed can't be fetched or parsed.
     */
    public static List<Segment> fetchNews(URL url, String selection, int selectionQuantity, Integer maxSegments,
                                          String basicAuth, NewsFeedHandler.Listener listener) {
        final List<Segment> segments = new ArrayList<>();
        NewsFeedHandler handler = new NewsFeedHandler(url.toString(), selection, selectionQuantity,
                LangUtils.intValue(maxSegments), segment -> {
                    segments.add(segment);
                    if (listener != null) {
                        listener.onSegmentParsed(segment);
                    }
                });
        Request.Builder request = new Request.Builder().url(url);
        // basicAuth is sent unchanged as the Authorization value, so the caller supplies the
        // complete header value.
        if (basicAuth != null) {
            request.header("Authorization", basicAuth);
        }
        // try-with-resources closes the response and its body on every path, including the early
        // return and the exceptions thrown while parsing.
        try (Response response = Httpx.client().newCall(request.build()).execute()) {
            // isSuccessful covers status codes 200 to 299. Any other code is logged and gives null
            // before parsing starts.
            if (!response.isSuccessful()) {
                Log.w(TAG, "Can't fetch " + url + ": HTTP " + response.code());
                return null;
            }
            // The body is passed as bytes, so the XML parser works out the text encoding from the
            // document itself.
            SAXParserFactory.newInstance().newSAXParser().parse(response.body().byteStream(), handler);
        } catch (NewsFeedHandler.BreakParsingException e) {
            // the item limit is reached: what was parsed so far is the result
        } catch (Exception e) {
            // Catches network errors and malformed XML alike. Segments already passed to the
            // listener stay delivered even though the method returns null.
            Log.w(TAG, "Can't read " + url, e);
            return null;
        }
        return segments;
    }
}
