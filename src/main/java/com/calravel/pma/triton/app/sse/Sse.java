/*
 * Reads a server-sent event stream over OkHttp and turns it into a Flowable of parsed messages.
 * RxSse sends a request with an Accept header of text/event-stream, checks the status, and exposes
 * the body as a source that is read one line at a time. Line.parse splits each line into a field
 * and a value, and scan folds the lines into one Buffer that is created per connectTo call and
 * mutated in place. Only states that complete an event pass the filter, and buildMessage copies
 * each one into a MessageEvent.
 */
package com.calravel.pma.triton.app.sse;

import android.util.Log;

import com.annimon.stream.Exceptional;
import com.annimon.stream.Objects;
import com.google.common.base.MoreObjects;
import com.calravel.commons.lang.LangUtils;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Source;

public class Sse {

    private static final String TAG = "ServerSentEvents";

    public static class Line {

        private static final char COLON = ':';
        private static final char SPACE = ' ';

        /**
         * Compared by identity in Buffer.put; parse returns this exact instance for every empty
         * line.
         */
        public static final Line BLANK = new Line("", "");

        static final String FIELD_ID = "id";
        static final String FIELD_EVENT = "event";
        static final String FIELD_RETRY = "retry";
        static final String FIELD_DATA = "data";

        private final String field;
        private final String value;

        private Line(String field, String value) {
            this.field = field;
            this.value = value;
        }

        public String field() {
            return field;
        }

        public String value() {
            return value;
        }

        /**
         * Only the first colon splits: "data:a:b" gives field "data" and value "a:b", while
         * "retry" with no colon gives value "". A line like ": note" gives an empty field, which
         * Buffer ignores.
         */
        public static Line parse(String line) {
            Log.d(TAG, "parse() called with: line = [" + line + "]");
            if (line.isEmpty()) {
                return BLANK;
            }

            int colonIndex = line.indexOf(COLON);
            boolean hasColon = colonIndex != -1;
            String field = hasColon ? line.substring(0, colonIndex) : line;
            String value = hasColon ? removeSpaceAtBeginning(line.substring(colonIndex + 1)) : "";
            return new Line(field, value);
        }

        /**
         * Strips every leading space, not just one, so "  x" becomes "x".
         */
        private static String removeSpaceAtBeginning(String value) {
            int firstSpace = 0;
            while (firstSpace < value.length() && value.charAt(firstSpace) == SPACE) {
                firstSpace++;
            }

            return value.substring(firstSpace);
        }
    }

    static class Buffer {

        private static final String DEFAULT_EVENT = "";
        private static final String DEFAULT_ID = "";
        private static final long DEFAULT_RETRY = 3000L;

        /**
         * lastEventId and retry carry over across messages; only data and eventType are reset
         * after a message completes.
         */
        private String lastEventId = DEFAULT_ID;
        private String eventType = DEFAULT_EVENT;
        private StringBuffer data = new StringBuffer();
        private long retry = DEFAULT_RETRY;

        private boolean messageComplete = false;

        boolean isMessageComplete() {
            return messageComplete;
        }

        Buffer put(Line line) {

            // The reset is delayed until the next line, so the finished state stays readable while
            // scan emits it to filter and buildMessage.
            if (messageComplete) {
                data = new StringBuffer();
                eventType = DEFAULT_EVENT;
                messageComplete = false;
            }

            // A blank line dispatches the accumulated event
            if (line == Line.BLANK) {
                // A blank line with no data completes nothing. Otherwise the trailing newline is
                // dropped, so "data: a", "data: b", blank gives "a\nb".
                if (!messageComplete && data.length() > 0) {
                    int lastNewLineIndex = data.length() - 1;
                    if (data.charAt(lastNewLineIndex) == '\n') {
                        data.deleteCharAt(lastNewLineIndex);
                    }
                    messageComplete = true;
                }
                return this;
            }

            String value = line.value();
            // Unknown fields, including the empty field of comment lines, fall through without
            // effect.
            switch (line.field()) {
                case Line.FIELD_EVENT:
                    eventType = value;
                    break;
                case Line.FIELD_ID:
                    lastEventId = value;
                    break;
                case Line.FIELD_RETRY:
                    retry = LangUtils.check(LangUtils.parseLongQuietly(value), Long.valueOf(DEFAULT_RETRY));
                    break;
                case Line.FIELD_DATA:
                    data.append(value).append('\n');
                    break;
            }

            return this;
        }

        MessageEvent buildMessage() {

            if (!messageComplete) {
                throw new IllegalStateException("event is not ready");
            }

            return new MessageEvent(lastEventId, retry, eventType, data.toString());
        }
    }

    public static class MessageEvent {

        public final String lastId;
        public final Long retry;
        public final String event;
        public final String data;

        MessageEvent(String lastId, Long retry, String event, String data) {
            this.lastId = lastId;
            this.retry = retry;
            this.event = event;
            this.data = data;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("lastId", lastId)
                    .add("retry", retry)
                    .add("event", event)
                    .add("data", data)
                    .toString();
        }
    }

    public static class RxSse {

        private static final String SSE_MIME_TYPE = "text/event-stream";
        private static final String ACCEPT_HEADER = "Accept";

        private final Call.Factory callFactory;

        public RxSse(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Flowable<MessageEvent> connectTo(String url) {
            return start(prepare(url));
        }

        private Flowable<MessageEvent> start(Request request) {
            // Each emitted line goes through parse, the shared Buffer, and the completeness
            // filter, so one MessageEvent is produced per dispatched event.
            return perform(request)
                    .flatMapPublisher(RxSse::readLines)
                    .map(Line::parse)
                    .scan(new Buffer(), Buffer::put)
                    .filter(Buffer::isMessageComplete)
                    .map(Buffer::buildMessage);
        }

        private Single<BufferedSource> perform(Request request) {

            // call.execute blocks on the subscribing thread, and disposing the Single cancels the
            // HTTP call.
            return Single.create(emitter -> {
                Call call = callFactory.newCall(request);

                emitter.setCancellable(call::cancel);

                Exceptional.of(call::execute)
                        .map(RxSse::handle)
                        .ifPresent(emitter::onSuccess)
                        .ifException(e -> {
                            // Skips reporting when already disposed, for example after a
                            // cancellation made execute fail.
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        });
            });
        }

        private static BufferedSource handle(Response response) {
            ResponseBody body = Objects.requireNonNull(response.body(), "response's body is null");
            // On a failed status the body is closed before throwing, and the message reads like
            // "HTTP/1.1 503 Service Unavailable" because %S upper-cases the protocol.
            if (!response.isSuccessful()) {
                body.close();
                throw LangUtils.error(statusLine(response));
            }
            return body.source();
        }

        private static Flowable<String> readLines(BufferedSource source) {
            // using closes the source on completion, error, or cancellation.
            return Flowable.using(() -> source, RxSse::generateLines, Source::close);
        }

        private static Flowable<String> generateLines(BufferedSource source) {
            // Each downstream request reads one line; readUtf8LineStrict throws if the stream ends
            // without a final newline, which ends the Flowable with an error.
            return Flowable.generate(emitter -> {
                if (source.isOpen()) {
                    emitter.onNext(source.readUtf8LineStrict());
                } else {
                    emitter.onComplete();
                }
            });
        }

        private static String statusLine(Response response) {
            return String.format(Locale.US, "%S %d %s", response.protocol(), response.code(),
                    response.message());
        }

        private static Request prepare(String url) {
            return new Request.Builder()
                    .url(url)
                    .header(ACCEPT_HEADER, SSE_MIME_TYPE)
                    .build();
        }
    }
}
