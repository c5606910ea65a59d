/*
 * Shows one segment. start() copies the segment's title, description and page URL into intent
 * extras. onCreate reads them back, puts the title in the action bar and renders the description
 * as HTML in a web view. createVideoBlock builds an HTML snippet of a linked thumbnail for other
 * code to embed.
 */
package com.calravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calravel.App;
import com.calravel.commons.lang.LangUtils;
import com.calravel.databinding.LayoutWebBinding;
import com.calravel.rbm.data.Segment;

/**
 * One segment: its title in the action bar and its description in the web view.
 */
public class SegmentDetailsActivity extends AppCompatActivity {
    /**
     * Keys are built by App.keys.extra. start() writes and onCreate reads all three, so both sides
     * must use these same constants.
     */
    private static final String EXTRA_TITLE = App.keys.extra("SEGMENT_TITLE");
    private static final String EXTRA_DESCRIPTION = App.keys.extra("SEGMENT_DESCRIPTION");
    private static final String EXTRA_URL = App.keys.extra("SEGMENT_URL");

    public static void start(Context context, Segment segment) {
        // Only these three strings travel in the intent, not the Segment object itself.
        Intent intent = new Intent(context, SegmentDetailsActivity.class)
                .putExtra(EXTRA_TITLE, segment.getTitle())
                .putExtra(EXTRA_DESCRIPTION, segment.getSegmentDescription())
                .putExtra(EXTRA_URL, segment.getUrl());
        context.startActivity(intent);
    }

    /**
     * The video's thumbnail linked to the video. NewsFeedHandler uses the block as a regex
     * replacement with $1 in both URLs, so the fixed part holds no '$' or '\'.
     */
    public static String createVideoBlock(String videoUrl, String thumbUrl) {
        // Example: createVideoBlock("v", "t") gives <p><a href="v"><img src="t"
        // style="width:100%"/></a></p>, a thumbnail stretched to the page width that opens the
        // video when tapped.
        return "<p><a href=\"" + videoUrl + "\"><img src=\"" + thumbUrl
                + "\" style=\"width:100%\"/></a></p>";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutWebBinding vb = LayoutWebBinding.inflate(getLayoutInflater());
        setContentView(vb.getRoot());
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The progress bar is hidden at once because the HTML is already in the intent and nothing
        // is fetched first. A missing description is loaded as an empty page, through
        // LangUtils.check, rather than as null.
        vb.progressBar.setVisibility(View.GONE);
        // Relative links and images in the description resolve against the segment's page.
        vb.webView.loadDataWithBaseURL(getIntent().getStringExtra(EXTRA_URL),
                LangUtils.check(getIntent().getStringExtra(EXTRA_DESCRIPTION), ""),
                "text/html", "UTF-8", null);
    }
}
