/*
 * Converts an RSS or Atom feed, delivered as SAX events, into Segment objects and hands each one
 * to the Listener when its item or entry element closes. startElement clears the text buffer,
 * pushes the tag name and reads data carried in attributes (images, media enclosures, links,
 * parent records). characters collects text, and endElement copies that text into the segment. At
 * the end of an item, the per-item scratch fields are merged into the segment's description, short
 * description, image and selection flag. The current segment, text buffer, tag stack, scratch
 * fields and running counts are shared across callbacks, so one instance handles one document at a
 * time. Parsing stops early by throwing BreakParsingException once the item limit is reached.
 */
package com.calravel.news;

import android.text.Html;
import android.util.Log;

import com.annimon.stream.function.Supplier;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.net.MediaType;
import com.calravel.activity.SegmentDetailsActivity;
import com.calravel.commons.lang.LangUtils;
import com.calravel.commons.stream.annimon.Suppliers;
import com.calravel.player.util.Vimeo;
import com.calravel.player.util.Youtube;
import com.calravel.rbm.data.Program;
import com.calravel.rbm.data.Segment;
import com.calravel.rbm.impl.Converters;
import com.calravel.utils.LogUtils;

import java.io.IOException;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.threeten.bp.ZonedDateTime;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import static com.calravel.commons.lang.LangUtils.intValue;
import static com.calravel.commons.lang.LangUtils.isEmpty;
import static com.calravel.commons.lang.LangUtils.isNotEmpty;
import static com.calravel.commons.lang.LangUtils.parseIntegerQuietly;
import static java.lang.String.format;

/**
 * Parses RSS and Atom feeds. Internally isn't thread safe, so the same instance can't be used
 * to parse several feeds in parallel.
 */
public class NewsFeedHandler extends DefaultHandler {

    private static final String TAG = "NewsFeedHandler";

    /**
     * Maximum length of a short description built from the rendered full description when the feed
     * gives none.
     */
    private static final int SHORT_DESCRIPTION_LENGTH = 100;
    /**
     * Master switch read by Hacks; with it false, neither feed-specific description rewrite
     * applies.
     */
    private static final boolean USE_HACK = true;
    /**
     * Values of feedType, set by the root element: "rss" selects RSS and "feed" selects Atom. They
     * change how link, date and author elements are read.
     */
    private static final int FEED_TYPE_RSS = 0;
    private static final int FEED_TYPE_ATOM = 1;

    /**
     * Group 2 is the attribute value after src=, with any opening quote kept in group 1. For
     * src='pic.jpg' group 2 is pic.jpg.
     */
    private static final Pattern REGEX_IMG_SRC = Pattern.compile("(src=\"?'?)([^\"']*)(\"?'?)", Pattern.CASE_INSENSITIVE);
    /**
     * Matches "&" not followed by a named entity ("&amp;") or a numeric one with at most 4 digits
     * or hex digits. "a & b" becomes "a &amp; b", while "&#12345;" is escaped too.
     */
    private static final Pattern REGEX_UNESCAPED_AMP = Pattern.compile("&(?!(\\w*;)|(#(\\d{1,4}|x[\\da-fA-F]{1,4});))");

    /**
     * Stamped on every segment, and scanned for substrings to set mIsYoutubeFeed and Hacks. It
     * must be non-null because the constructor calls contains on it.
     */
    private final String mFeedUrl;
    /**
     * Upper limit on items parsed; 0 means no limit.
     */
    private final int mMaxSegmentsCount;
    /**
     * Parent title that marks a segment as selected; checkSelection compares it with each
     * collected parent's title.
     */
    private final String mSelection;
    /**
     * How many segments may be marked selected; zero or less means no limit.
     */
    private final int mSelectionQuantity;
    private final boolean mIsYoutubeFeed;
    private final Listener mListener;
    /**
     * Text seen since the most recent start tag. For <a>x<b>y</b>z</a> it holds "yz" when </a>
     * ends, because <b> clears it and "z" is appended afterwards.
     */
    private final StringBuilder mCurrentValue;
    /**
     * Memoized, so each converter is built on first use and then reused for every later item.
     */
    private final Supplier<Converters.SegmentNavigationConverter> navigationConverter;
    private final Supplier<Converters.DisplayMethodConverter> displayMethodConverter;
    /**
     * Names of the open elements, used to check an element's parent: the entry just below the top
     * is the enclosing element.
     */
    private final Stack<String> mTagStack;
    /**
     * Feed-specific description rewrites, decided once from the feed URL.
     */
    private final Hacks mHacks;
    /**
     * Per-item scratch values, reset to empty when an item ends and merged into the segment by
     * finalizeSegmentBuilding.
     */
    private String mMediaContentPlayer;
    private String mSegmentDescription;
    private String mSegmentShortDescription;
    /**
     * Segment being filled. It stays null until the first item or entry starts, so channel-level
     * elements before it are ignored.
     */
    private Segment currentSegment;
    /**
     * Attributes of the latest element started inside a segment; getCategory reads them.
     */
    private Attributes currentAttributes;
    /**
     * Area (width times height) of the image currently chosen for the segment, so larger images
     * can replace smaller ones. Integer.MAX_VALUE marks a "primary" image.
     */
    private int mCurrentMaxImageSquare;
    /**
     * Segments marked selected so far, compared with mSelectionQuantity.
     */
    private int mSelectedCount;
    private int mParsedCount;
    private int feedType;
    /**
     * Parents collected for the current item; null until its first nprml:parent closes.
     */
    private List<Segment.Parent> mCurrentParents;
    /**
     * Builder for the nprml:parent now open. A later nprml:title sets its title, and its closing
     * tag builds it.
     */
    private ParentBuilder mCurrentBuilder;

    public NewsFeedHandler(String feedUrl, String selection, int selectionQuantity, int maxSegmentsCount, Listener listener) {
        mFeedUrl = feedUrl;
        mSelection = selection;
        mSelectionQuantity = selectionQuantity;
        mMaxSegmentsCount = maxSegmentsCount;
        mListener = listener;
        mIsYoutubeFeed = feedUrl.contains("youtube.com");
        mCurrentValue = new StringBuilder(1024);
        mHacks = new Hacks(feedUrl);
        // Converters are created lazily and only once, on the first item that uses them.
        navigationConverter = Suppliers.memoize(Converters.SegmentNavigationConverter::new);
        displayMethodConverter = Suppliers.memoize(Converters.DisplayMethodConverter::new);
        mTagStack = new Stack<>();
    }

    /**
     * Clears the text buffer before each element, so endElement sees only this element's text and
     * any text after its children end.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attrs) throws BreakParsingException {
        mCurrentValue.setLength(0);
        mTagStack.push(qName);
        switch (qName.toLowerCase()) {
            // Thumbnail-style elements carry their image in a url, href or src attribute.
            // updateSegmentImageUrl decides whether it beats the image already chosen.
            case "featured-image":
            case "media:thumbnail":
            case "nprml:image": {
                if (currentSegment != null) {
                    updateSegmentImageUrl(attrs, obtainUrl(attrs));
                }
                break;
            }
            case "image":
                if (currentSegment != null) {
                    updateSegmentImageUrl(attrs, obtainUrl(attrs));
                }
                break;
            // The root element fixes the feed type for the rest of the document, so later date,
            // link and author handling depends on it.
            case "rss":
                feedType = FEED_TYPE_RSS;
                break;
            case "feed":
                feedType = FEED_TYPE_ATOM;
                break;
            // Enclosures are classified by MIME type into image, audio or video by
            // setupMediaContent.
            case "enclosure":
            case "media:content":
                if (currentSegment == null) {
                    break;
                }
                String url = obtainUrl(attrs);
                String type = attrs.getValue("type");
                setupMediaContent(url, type, qName, attrs);
                break;
            // iTunes images are used only as a fallback, when no other image has been set yet.
            case "itunes:image":
                if (currentSegment == null || isNotEmpty(currentSegment.getImageUrl())) {
                    break;
                }
                updateSegmentImageUrl(attrs, obtainUrl(attrs));
                break;
            // The limit is checked before the new segment is created. With a limit of 5, the sixth
            // item's start tag throws after five items have been parsed, and the parse ends.
            case "entry":
            case "item":
                if (mMaxSegmentsCount != 0 && (mParsedCount >= mMaxSegmentsCount)) {
                    throw new BreakParsingException();
                }
                currentSegment = new Segment();
                currentSegment.setFeedUrl(mFeedUrl);
                break;
            // Only attribute-based links are handled here: YouTube "alternate" links become the
            // video URL, and Atom links become either media or the page URL. RSS links carry the
            // URL as text and are read in endElement.
            case "link":
                if (currentSegment == null) {
                    break;
                }
                if (mIsYoutubeFeed && "alternate".equalsIgnoreCase(attrs.getValue("rel"))) {
                    currentSegment.setVideoUrl(attrs.getValue("href"));
                } else if (feedType == FEED_TYPE_ATOM) {
                    url = obtainUrl(attrs);
                    if ("enclosure".equalsIgnoreCase(attrs.getValue("rel"))) {
                        setupMediaContent(url, attrs.getValue("type"), qName, attrs);
                    } else {
                        currentSegment.setUrl(url);
                    }
                }
                break;
            case "media:player":
                currentSegment.setVideoUrl(obtainUrl(attrs));
                break;
            // Starts a parent record from the type and id attributes. parseInt throws
            // NumberFormatException when id is missing or blank.
            case "nprml:parent":
                ParentBuilder builder = new ParentBuilder();
                builder.setType(attrs.getValue("type"));
                builder.setId(parseInt(attrs.getValue("id")));
                mCurrentBuilder = builder;
                break;
            default:
        }
        // An element with type="category" gets its stack entry renamed to "category". A nested
        // nprml:title then sees "category" as its parent and is stored as the segment's category.
        if (currentSegment != null) {
            currentAttributes = attrs;
            if ("category".equalsIgnoreCase(attrs.getValue("type"))) {
                mTagStack.pop();
                mTagStack.push("category");
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one text node across several calls, so chunks are appended rather than
        // assigned.
        mCurrentValue.append(ch, start, length);
    }

    /**
     * Does nothing until the first item starts. Each tag that is handled copies the buffered text
     * into the segment or a scratch field.
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        if (currentSegment == null) {
            return;
        }
        final String tag = qName.toLowerCase();
        switch (tag) {
            // Finishes the segment before the listener sees it. The counts are updated after the
            // callback, so checkSelection in finalizeSegmentBuilding uses the count from before
            // this item. The scratch fields are then cleared for the next item.
            case "item":
            case "entry":
                finalizeSegmentBuilding();
                mListener.onSegmentParsed(currentSegment);
                mParsedCount++;
                if (currentSegment.isSelected()) {
                    mSelectedCount++;
                }
                mMediaContentPlayer = "";
                mSegmentDescription = "";
                mSegmentShortDescription = "";
                mCurrentMaxImageSquare = 0;
                mCurrentParents = null;
                break;
            case "link":
                // Only RSS links carry their URL as element text; YouTube and Atom links were read
                // from attributes in startElement.
                if (mIsYoutubeFeed || feedType == FEED_TYPE_ATOM) {
                    break;
                }
                String url = mCurrentValue.toString();
                currentSegment.setUrl(url);
                // A youtu.be URL, or one containing both "youtube" and "watch", also becomes the
                // video URL.
                if (url.contains("youtu.be") || (url.contains("youtube") && url.contains("watch"))) {
                    currentSegment.setVideoUrl(url);
                }
                break;
            case "updated":
            case "pubdate":
                // Parsed with patterns that depend on feedType; an unparseable date becomes null.
                currentSegment.setAirDate(parseDate(mCurrentValue.toString()));
                break;
            case "title":
                currentSegment.setTitle(mCurrentValue.toString());
                break;
            case "category":
                currentSegment.setCategory(mCurrentValue.toString());
                break;
            case "summary":
            case "itunes:summary":
            case "description":
                // A later summary-like tag overwrites an earlier one, so the last one in the item
                // wins.
                mSegmentShortDescription = mCurrentValue.toString();
                break;
            case "creator":
            case "dc:creator":
            case "nprml:name":
                currentSegment.addAuthor(mCurrentValue.toString());
                break;
            case "nprml:fulltext":
            case "content":
                mSegmentDescription = mCurrentValue.toString();
                break;
            case "guid":
                currentSegment.setGuid(mCurrentValue.toString());
                break;
            case "vimeoid":
                currentSegment.setVideoUrl(Vimeo.makeVimeoPlayerUrl(mCurrentValue.toString()));
                break;
            case "content:encoded":
                // For NPR API feeds, content:encoded is ignored and the description comes from
                // nprml:fulltext or content.
                if (mHacks.nprDescription) break;
                mSegmentDescription = mCurrentValue.toString();
                break;
            case "radiobookmark:programid":
                // A non-numeric program id leaves the program unset, while a bad segment id makes
                // parseInt throw.
                Integer programId = parseIntegerQuietly(mCurrentValue.toString());
                if (programId != null) {
                    currentSegment.setProgram(new Program(programId));
                }
                break;
            case "radiobookmark:segmentid":
                currentSegment.setId(parseInt(mCurrentValue.toString()));
                break;
            case "radiobookmark:starttime":
                // Start and end times are ISO zoned date-times. A malformed value is logged and
                // the field is left unset.
                try {
                    currentSegment.setStartDate(ZonedDateTime.parse(mCurrentValue.toString()));
                } catch (RuntimeException e) {
                    Log.w(TAG, "radiobookmark:starttime - parsing error", e);
                }
                break;
            case "radiobookmark:endtime":
                try {
                    currentSegment.setEndDate(ZonedDateTime.parse(mCurrentValue.toString()));
                } catch (RuntimeException e) {
                    Log.w(TAG, "radiobookmark:endtime - parsing error", e);
                }
                break;
            case "radiobookmark:selectnavigation":
                currentSegment.setSelectNavigation(navigationConverter.get().deserialize(mCurrentValue.toString()));
                break;
            case "radiobookmark:hideplayer":
                currentSegment.setHidePlayer(Boolean.parseBoolean(mCurrentValue.toString()));
                break;
            case "radiobookmark:selectdisplaymethod":
                currentSegment.setDisplayMethod(displayMethodConverter.get().deserialize(mCurrentValue.toString()));
                break;
            case "radiobookmark:ondemandsource":
                currentSegment.setOnDemandSource(mCurrentValue.toString());
                break;
            case "radiobookmark:pbsmmassetid": {
                // Empty text is stored as null rather than "".
                String pbsMmAssetId = Strings.emptyToNull(mCurrentValue.toString());
                currentSegment.setPbsMmAssetId(pbsMmAssetId);
                break;
            }
            case "radiobookmark:pbsmmshowid": {
                String pbsMmShowId = Strings.emptyToNull(mCurrentValue.toString());
                currentSegment.setPbsMmShowId(pbsMmShowId);
                break;
            }
            case "nprml:title":
                // Only a title directly inside a category-typed element sets the category. A title
                // also goes into any open parent builder.
                if(mTagStack.elementAt(mTagStack.size() - 2).equals("category")){
                    currentSegment.setCategory(mCurrentValue.toString());
                }
                if(mCurrentBuilder != null){
                    mCurrentBuilder.setTitle(mCurrentValue.toString());
                }
                break;
            case "nprml:parent":
                // Created on the first parent of an item and cleared to null when the item ends.
                if(mCurrentParents == null){
                    mCurrentParents = new ArrayList<>(3);
                }
                mCurrentParents.add(mCurrentBuilder.build());
                break;
            default:
                // Tags not listed above are matched by pattern in generalParsing.
                generalParsing(tag);
        }
        // Removes the entry startElement pushed for this element, after the switch so that parent
        // checks above still see it on the stack.
        mTagStack.pop();
    }

    /**
     * Only non-empty text counts. Any tag containing "thumbnail" fills a missing image. The author
     * comes from an RSS author element, or from an Atom name whose parent is author.
     */
    private void generalParsing(String tag) {
        String value = mCurrentValue.toString();
        if (isNotEmpty(value)) {
            if (tag.contains("thumbnail")) {
                if (currentSegment.getImageUrl() == null) {
                    LogUtils.d(TAG, format("found image for %s, value is %s", tag, value));
                    currentSegment.setImageUrl(value);
                }
            } else if ((tag.equals("author") && feedType == FEED_TYPE_RSS)
                    || (tag.equals("name") && feedType == FEED_TYPE_ATOM
                            && mTagStack.elementAt(mTagStack.size() - 2).equals("author"))) {
                currentSegment.addAuthor(value);
            }
        }
    }

    /**
     * Order matters. The video URL is settled first because prepareDescription and
     * legacy_getImageUrl read it. The description falls back to the short description, is
     * rewritten, gets its ampersands escaped, and is then searched for an image.
     */
    private void finalizeSegmentBuilding() {
        currentSegment.setNewsFeed(true);
        prepareVideoUrl(currentSegment, mMediaContentPlayer);
        mSegmentShortDescription = trimContent(mSegmentShortDescription, "");
        mSegmentDescription = trimContent(mSegmentDescription, mSegmentShortDescription);
        mSegmentDescription = prepareDescription(mSegmentDescription, currentSegment);
        mSegmentDescription = replaceAmpSymbols(mSegmentDescription);
        final String imageUrl = legacy_getImageUrl(currentSegment, mSegmentDescription, mIsYoutubeFeed);
        currentSegment.setImageUrl(imageUrl);

        currentSegment.setSegmentDescription(mSegmentDescription);

        // With no short description, one is made from the description's rendered text: a
        // 250-character text is cut to its first 100 characters.
        if (isEmpty(mSegmentShortDescription)) {
            mSegmentShortDescription = Html.fromHtml(mSegmentDescription).toString();
            mSegmentShortDescription = mSegmentShortDescription.substring(0, Math.min(SHORT_DESCRIPTION_LENGTH, mSegmentShortDescription.length()));
        }
        currentSegment.setShortDescription(mSegmentShortDescription);
        currentSegment.setSelected(checkSelection());
    }

    /**
     * Content that renders to no text, such as "<p></p>", counts as empty and is replaced by the
     * given fallback.
     */
    private static String trimContent(String content, String replacement) {
        return (isEmpty(content) || isEmpty(Html.fromHtml(content).toString())) ? replacement : content;
    }

    /**
     * True only when the item has parents, a selection is configured, and either the quantity is
     * unlimited or there is room left. With quantity 2 and two already selected, it returns false
     * without looking at parents.
     */
    private boolean checkSelection() {
        final boolean hasParentsAndSelection = isNotEmpty(mCurrentParents) && isNotEmpty(mSelection);
        final boolean unlimitedSelection = mSelectionQuantity <= 0;
        final boolean selectionNotFull = !unlimitedSelection && (mSelectedCount < mSelectionQuantity);
        final boolean shouldCheckSelection = hasParentsAndSelection && (unlimitedSelection || selectionNotFull);
        return shouldCheckSelection && containsInParents(mCurrentParents, mSelection);
    }

    /**
     * Tries url, then href, then src. Spaces become %20, so "a b.jpg" turns into "a%20b.jpg".
     * Returns null when none of the three is present.
     */
    private String obtainUrl(Attributes attrs) {
        String url = attrs.getValue("url");
        if (url == null) {
            url = attrs.getValue("href");
        }
        if (url == null) {
            url = attrs.getValue("src");
        }
        return url != null ? url.replace(" ", "%20") : url;
    }

    /**
     * The MIME type comes from the type attribute, or is guessed from the URL's file name. A
     * media:content with an unknown type is treated as an image. Only the first audio and first
     * video URL are kept.
     */
    private void setupMediaContent(String url, String type, String qName, Attributes attr) {
        MediaType mediaType = parseMediaType(isNotEmpty(type) ? type : isNotEmpty(url) ? URLConnection.guessContentTypeFromName(url) : null);
        if (mediaType == null) {
            if (qName.equals("media:content")) {
                updateSegmentImageUrl(attr, url);
            } else {
                Log.e(TAG, "Can't guess mime-type for type=[" + type + "]; and url=[" + url + "]");
            }
        } else if (mediaType.is(MediaType.ANY_IMAGE_TYPE)) {
            updateSegmentImageUrl(attr, url);
        } else if (mediaType.is(MediaType.ANY_AUDIO_TYPE)) {
            if (isEmpty(currentSegment.getAudioUrl())) {
                currentSegment.setAudioUrl(url);
            }
        } else if (mediaType.is(MediaType.ANY_VIDEO_TYPE) && isEmpty(currentSegment.getVideoUrl())) {
            currentSegment.setVideoUrl(url);
        }
    }

    /**
     * Returns null for an empty or unparseable MIME type; the parse error is logged rather than
     * thrown.
     */
    public static MediaType parseMediaType(String mimeType) {
        if (isEmpty(mimeType)) {
            return null;
        }
        MediaType mediaType = null;
        try {
            mediaType = MediaType.parse(mimeType);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Can't parse mime-type = [" + mimeType + "]");
        }
        return mediaType;
    }

    /**
     * A "primary" image always wins and records Integer.MAX_VALUE. Otherwise a missing width or
     * height counts as 0. A 100x50 image (area 5000) is replaced by a later 200x100 one (20000),
     * and equal areas let the later image win.
     */
    private void updateSegmentImageUrl(Attributes attrs, String url) {
        if ("primary".equalsIgnoreCase(attrs.getValue("type"))) {
            currentSegment.setImageUrl(url);
            mCurrentMaxImageSquare = Integer.MAX_VALUE;
        } else {
            String widthStr = attrs.getValue("width");
            String heightStr = attrs.getValue("height");
            int width = isEmpty(widthStr) ? 0 : intValue(parseIntegerQuietly(widthStr));
            int height = isEmpty(heightStr) ? 0 : intValue(parseIntegerQuietly(heightStr));
            int imageSquare = width * height;
            if ((currentSegment.getImageUrl() == null) || (mCurrentMaxImageSquare <= imageSquare)) {
                currentSegment.setImageUrl(url);
                mCurrentMaxImageSquare = imageSquare;
            }
        }
    }

    /**
     * Order is important. Dates are different for rss and atom.
     */
    private Date parseDate(String dateString) {
        if (isEmpty(dateString)) return null;
        if (feedType == FEED_TYPE_RSS) {
            // An RSS date ending in "UT" gets "C" appended, becoming "UTC", before the RFC
            // 822-style pattern is tried. A long-form "EEEE, MMMM d, y" date is the fallback.
            return parseBest(dateString.endsWith("UT") ? dateString + "C" : dateString, "EEE, dd MMM yyyy HH:mm:ss Z", "EEEE, MMMM d, y");
        } else {
            // The first pattern reads a "Z" (UTC) or +0200 zone, the second numeric offsets such as
            // +02:00.
            return parseBest(dateString, "yyyy-MM-dd'T'HH:mm:ssXX", "yyyy-MM-dd'T'HH:mm:ssXXX");
        }
    }

    /**
     * Tries each pattern in order and returns the first successful parse. Because of Locale.US,
     * English day and month names are expected. It logs and returns null when every pattern fails.
     */
    private Date parseBest(String dateString, String... datePatterns) {
        for (String datePattern : datePatterns) {
            try {
                return new SimpleDateFormat(datePattern, Locale.US).parse(dateString);
            } catch (ParseException ignored) {

            }
        }
        Log.w(TAG, "Can't parse date string: " + dateString);
        return null;
    }

    /**
     * Thrown from startElement to stop the parse once the item limit is hit; being a SAXException,
     * it leaves the parser's callbacks.
     */
    public static class BreakParsingException extends SAXException {
        private static final long serialVersionUID = 3709636514986543120L;
    }

    /**
     * Trims before parsing, and throws NumberFormatException for a null or empty string instead of
     * returning a default.
     */
    private static int parseInt(String s) {
        if (isEmpty(s)) {
            throw new NumberFormatException("String is " + s);
        }
        return Integer.parseInt(s.trim());
    }

    /**
     * Returns the url (or href) attribute of the latest element inside a segment when that element
     * has type="category", and null otherwise.
     */
    public String getCategory() {
        final String type = getAttributeType();
        return ((type != null) && type.equalsIgnoreCase("category")) ? getUrlAttribute() : null;
    }

    private String getAttributeType() {
        return currentAttributes != null ? currentAttributes.getValue("type") : null;
    }

    private String getUrlAttribute() {
        String value = currentAttributes.getValue("url");
        if (value == null) {
            value = currentAttributes.getValue("href");
        }
        return value;
    }

    /**
     * The FeedBurner rewrite drops everything from the feedflare div onward. The NPR rewrite drops
     * everything before the storytext div. A marker found at index 0 leaves the text unchanged in
     * both cases.
     */
    private String prepareDescription(String text, Segment segment) {
        if (mHacks.feedBurnerDescription) {
            final int index = text.indexOf("<div class=\"feedflare\">");
            if (index > 0) {
                text = text.substring(0, index);
            }
        }

        // For NPR feeds keep only the story text
        if (mHacks.nprDescription) {
            int index = text.indexOf("<div id=\"storytext\"");
            if (index > 0) {
                text = text.substring(index);
            }
        }

        // Replace YouTube links and iframes with video blocks
        try {
            if (text.length() > 0) {
                // Group 1 captures the 11-character video id. The lookaheads skip URLs inside an
                // attribute value or used as link text, and youtubeIframeRegex replaces a whole
                // YouTube iframe.
                final String youtubeLinkRegex = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w#;]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w#;]*";
                // Each match is replaced by a video block built from the captured id. Any
                // exception during the two replacements leaves the text as it was at that point.
                final String youtubeIframeRegex = "<iframe.*?https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*?[^\\w\\-\\s])([\\w\\-]{11}).*?(<\\/iframe>|\\/>)";
                text = replaceYoutube(text, youtubeLinkRegex);
                text = replaceYoutube(text, youtubeIframeRegex);
            }
        } catch (Exception e) {
        }

        // When the segment's own video is a Vimeo player URL, the iframe embedding that exact URL
        // is removed from the description.
        if ( Vimeo.isVimeoPlayerUrl(segment.getVideoUrl()) ) {
            // Remove the iframe of the segment's own Vimeo video
            text = text.replaceAll("<iframe.*?src=\"" + Pattern.quote(segment.getVideoUrl()) + "\".*?><\\/iframe>", "");
        }

        return text;
    }

    private static String replaceYoutube(String text, String regex) {
        final int flags = Pattern.CASE_INSENSITIVE;
        // $1 in the block's video and thumbnail URLs is filled with the 11-character id captured
        // by group 1 of the regex.
        final String repl = SegmentDetailsActivity.createVideoBlock("http://www.youtube.com/watch?v=$1", "http://img.youtube.com/vi/$1/mqdefault.jpg");
        return Pattern.compile(regex, flags).matcher(text).replaceAll(repl);
    }

    /**
     * Fallback order: the image already set, then a YouTube thumbnail for YouTube feeds, then the
     * first image src in the description, then a Vimeo thumbnail; null when all of these fail.
     */
    private static String legacy_getImageUrl(Segment news, String segmentDescription, boolean youtubeFeed) {
        String imageUrl = news.getImageUrl();
        if (imageUrl != null) {
            return imageUrl;
        }

        if (youtubeFeed) {
            String youtubeVideoId = Youtube.findYoutubeId(news.getVideoUrl());
            if (youtubeVideoId != null) {
                return "http://img.youtube.com/vi/" + youtubeVideoId + "/mqdefault.jpg";
            }
        }

        String url = searchImageInDescription(segmentDescription);

        if (url != null) {
            return url;
        }

        return searchForVimeoUri(news);
    }

    /**
     * Only the first src= match is examined. If it lacks a .png, .jpg, .jpeg or .gif substring,
     * null is returned even if a later src would qualify.
     */
    private static String searchImageInDescription(String segmentDescription) {
        Log.d(TAG, "searchImageInDescription() called");
        if (segmentDescription != null) {
            Matcher matcher = REGEX_IMG_SRC.matcher(segmentDescription);
            if (matcher.find()) {
                String url = matcher.group(2);
                String lowerCaseUrl = url.toLowerCase(Locale.getDefault());
                if (lowerCaseUrl.contains(".png") || lowerCaseUrl.contains(".jpg")
                        || lowerCaseUrl.contains(".jpeg") || lowerCaseUrl.contains(".gif")) {
                    Log.d(TAG, "searchImageInDescription() found & returned: " + url);
                    return url;
                }
            }
        }
        Log.d(TAG, "searchImageInDescription() din't find & returned: " + null);
        return null;
    }

    /**
     * Returns null when the video URL gives no Vimeo id or when the thumbnail lookup throws
     * IOException or JSONException.
     */
    private static String searchForVimeoUri(Segment news) {
        final String videoUrl = news.getVideoUrl();
        final String videoId = Vimeo.parseVideoId(videoUrl);
        if (videoId != null) {
            try {
                return Vimeo.fetchThumbnailUrl(videoId);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the segment's video URL only with a Vimeo player URL; any other value is ignored.
     */
    private static void prepareVideoUrl(Segment segment, String playerUrl) {
        if (isNotEmpty(playerUrl) && playerUrl.startsWith("https://player.vimeo.com/video/")) {
            segment.setVideoUrl(playerUrl);
        }
    }

    /**
     * True when at least one parent's title equals the selection string.
     */
    private static boolean containsInParents(Iterable<Segment.Parent> parents, String sel) {
        return FluentIterable.from(parents).firstMatch(new FilterOfSelected(sel)).isPresent();
    }

    private static class FilterOfSelected implements Predicate<Segment.Parent> {
        private final String mSelection;

        FilterOfSelected(String selection) {
            mSelection = selection;
        }

        @Override
        public boolean apply(Segment.Parent input) {
            return LangUtils.equals(input.title, mSelection);
        }
    }

    /**
     * "Q&A" becomes "Q&amp;A", while "&amp;" and "&#169;" stay as they are.
     */
    private static String replaceAmpSymbols(String str) {
        return REGEX_UNESCAPED_AMP.matcher(str).replaceAll("&amp;");
    }

    //### Hacks for particular cases
    private static final class Hacks {
        /**
         * Each flag is set when the non-empty feed URL contains that service's host name and
         * USE_HACK is on.
         */
        final boolean feedBurnerDescription;
        final boolean nprDescription;

        Hacks(String feedUrl) {
            final boolean feedNotEmpty = isNotEmpty(feedUrl);
            this.feedBurnerDescription = USE_HACK && feedNotEmpty && (feedUrl.contains("feeds.feedburner.com"));
            this.nprDescription = USE_HACK && feedNotEmpty && (feedUrl.contains("api.npr.org"));
        }
    }

    /**
     * Joins each attribute as name=value, with no separator between pairs.
     */
    private static String attr2str(Attributes attrs) {
        final int length = attrs.getLength();
        final StringBuilder sb = new StringBuilder(length * 20);
        for (int i = 0; i < length; ++i) {
            sb.append(attrs.getQName(i)).append('=').append(attrs.getValue(i));
        }
        return sb.toString();
    }

    /**
     * Collects one nprml:parent record while it is open. Fields that are never set stay null, or 0
     * for the id.
     */
    public static class ParentBuilder{
        private String mType;
        private long mId;
        private String mTitle;
        private String mApiLink;
        private String mHtmlLink;

        public ParentBuilder setType(String type){
            mType = type;
            return this;
        }

        public ParentBuilder setId(long id){
            mId = id;
            return this;
        }

        public ParentBuilder setTitle(String title){
            mTitle = title;
            return this;
        }

        public ParentBuilder setApiLink(String apiLink){
            mApiLink = apiLink;
            return this;
        }

        public ParentBuilder setHtmlLink(String htmlLink){
            mHtmlLink = htmlLink;
            return this;
        }

        public Segment.Parent build(){
            return new Segment.Parent(mType, mId, mTitle, mApiLink, mHtmlLink);
        }
    }

    /**
     * Called once per finished item or entry, in document order, on the thread running the parse.
     */
    public static interface Listener {
        public void onSegmentParsed(Segment segment);
    }
}
