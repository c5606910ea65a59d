package com.calravel.rbm.data;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * One block of a station's live screen (a feed, a playlist, an underwriting, ...). Layouts sort by
 * their position on the screen.
 */
public class StationLayout implements Comparable<StationLayout> {

    private static final List<String> LAYOUT_TYPES = Arrays.asList("RSS", "Playlist", "Underwriting", "Favorite");

    private int position;
    private String layoutType;
    private String headerTitle;
    private String displayStyle;
    private String feedUrl;
    private boolean newsRivers;
    private AuthenticateMode authenticateMode;
    private String selection;
    private int selectionQuantity;
    private Integer underwritingId;
    private Integer underwritingAdFrequency;
    private Integer underwritingAdInitial;
    private transient int parentStationId;

    public static boolean isValidLayoutType(String layoutType) {
        return LAYOUT_TYPES.contains(layoutType);
    }

    @Override
    public int compareTo(StationLayout other) {
        return Integer.compare(position, other.position);
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public boolean isNewsRivers() {
        return newsRivers;
    }

    /**
     * 0 or null: any banner underwriting of the station.
     */
    public Integer getUnderwritingId() {
        return underwritingId;
    }

    /**
     * Null: shown to every user.
     */
    public AuthenticateMode getAuthenticateMode() {
        return authenticateMode;
    }

    /**
     * Feed items whose parent has this title are selected and listed first.
     */
    public String getSelection() {
        return selection;
    }

    public int getSelectionQuantity() {
        return selectionQuantity;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public SlDisplayStyle getDisplayStyle() {
        return displayStyle == null ? null : new SlDisplayStyle(displayStyle);
    }

    public void setDisplayStyle(SlDisplayStyle displayStyle) {
        this.displayStyle = displayStyle == null ? null : displayStyle.getValue();
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public Integer getUnderwritingAdFrequency() {
        return underwritingAdFrequency;
    }

    /**
     * Index of the first ad among the layout's segments; 0 or null: no ads.
     */
    public Integer getUnderwritingAdInitial() {
        return underwritingAdInitial;
    }

    public void setParentStationId(int parentStationId) {
        this.parentStationId = parentStationId;
    }

    public enum AuthenticateMode {
        displayAuthenticated, displayUnAuthenticated
    }

    /**
     * A display style is a size and an aspect ratio, e.g. "med4x3", "small16x9", "largeRect".
     */
    public static class DisplayStyle {
        public final AspectRatio aspectRatio;

        private DisplayStyle(AspectRatio aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        /**
         * A style with no known ratio is square.
         */
        public static DisplayStyle parse(String value) {
            String style = value == null ? "" : value.toLowerCase(Locale.US);
            for (AspectRatio aspectRatio : AspectRatio.values()) {
                if (style.endsWith(aspectRatio.suffix)) {
                    return new DisplayStyle(aspectRatio);
                }
            }
            return new DisplayStyle(AspectRatio.RATIO_1x1);
        }

        /**
         * Width to height. RECT is a 2:1 banner-like rectangle.
         */
        public enum AspectRatio {
            RECT("rect", 2f),
            RATIO_16x9("16x9", 16f / 9),
            RATIO_4x3("4x3", 4f / 3),
            RATIO_1x1("1x1", 1f);

            private final String suffix;
            private final float ratio;

            AspectRatio(String suffix, float ratio) {
                this.suffix = suffix;
                this.ratio = ratio;
            }

            /**
             * 0 when the height is 0.
             */
            public static float ratio(int width, int height) {
                return height == 0 ? 0f : (float) width / height;
            }

            /**
             * The items whose ratio is nearest to this one (all of them on a tie); items without a
             * ratio are left out.
             */
            public <T> Collection<T> closestTo(Collection<T> items, Function<T, Float> ratioOf) {
                List<T> result = new ArrayList<>();
                float best = Float.MAX_VALUE;
                for (T item : items) {
                    Float itemRatio = ratioOf.apply(item);
                    if (itemRatio == null) {
                        continue;
                    }
                    float difference = Math.abs(itemRatio - ratio);
                    if (difference < best) {
                        best = difference;
                        result.clear();
                    }
                    if (difference == best) {
                        result.add(item);
                    }
                }
                return result;
            }
        }
    }
}
