/*
 * Holds one picture of an underwriting, with its picture and click-through URLs, style,
 * orientation and pixel size. It can turn itself into a row that sits among feed segments.
 */
package com.calravel.rbm.data;

/**
 * One picture of an underwriting. Its style says where it goes (e.g. "BannerMedium", "FullMedium",
 * "RSSThumbnail").
 */
public class VisualAd {
    private String visualUrl;
    private String clickThroughUrl;
    private String style;
    private String orientation;
    private int width;
    private int height;

    public void setVisualUrl(String visualUrl) {
        this.visualUrl = visualUrl;
    }

    /**
     * Package-private, so only classes in this package, such as Underwriting, read the style.
     */
    String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * An ad row among feed segments: internal id 0 marks it, and its summary carries the
     * click-through URL that the model opens in the browser.
     */
    public Segment.ShortInfo toSegmentShortInfo() {
        // Builds a new row on each call; only the picture URL and click-through URL differ from
        // one ad to another.
        return new Segment.ShortInfo(0, "", visualUrl, false, false, null, false, clickThroughUrl, null, null);
    }
}
