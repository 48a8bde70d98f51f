/*
 * Defines a checked exception that carries an int code next to its message and cause. The negative
 * codes are this library's own, and the positive ones equal the HTTP status numbers, mostly read
 * from HttpURLConnection. Each of the four of(...) factories goes through the private constructor,
 * which asks msgFrom for the message. That message is the explicit text if there is any, then the
 * cause's localized message, and last a fixed text for a few codes. toString prints the code, the
 * message and the cause together.
 */
package com.meizu.flyme.media.news.helper;

import android.support.annotation.IntDef;

import com.meizu.flyme.media.news.util.NewsTextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.HttpURLConnection;

public final class NewsException extends Exception {
    @IntDef({
            CODE_NEWS_UNKNOWN,
            CODE_NEWS_REFRESH,
            CODE_NEWS_NO_NEW_ARTICLES,

            CODE_OK,
            CODE_CREATED,
            CODE_ACCEPTED,
            CODE_NOT_AUTHORITATIVE,
            CODE_NO_CONTENT,
            CODE_RESET,
            CODE_PARTIAL,
            CODE_MULT_CHOICE,
            CODE_MOVED_PERM,
            CODE_MOVED_TEMP,
            CODE_SEE_OTHER,
            CODE_NOT_MODIFIED,
            CODE_USE_PROXY,
            CODE_BAD_REQUEST,
            CODE_UNAUTHORIZED,
            CODE_PAYMENT_REQUIRED,
            CODE_FORBIDDEN,
            CODE_NOT_FOUND,
            CODE_BAD_METHOD,
            CODE_NOT_ACCEPTABLE,
            CODE_PROXY_AUTH,
            CODE_CLIENT_TIMEOUT,
            CODE_CONFLICT,
            CODE_GONE,
            CODE_LENGTH_REQUIRED,
            CODE_PRECON_FAILED,
            CODE_ENTITY_TOO_LARGE,
            CODE_REQ_TOO_LONG,
            CODE_UNSUPPORTED_TYPE,
            CODE_INTERNAL_ERROR,
            CODE_NOT_IMPLEMENTED,
            CODE_BAD_GATEWAY,
            CODE_UNAVAILABLE,
            CODE_GATEWAY_TIMEOUT,
            CODE_VERSION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeEnum {
    }

    /**
     * Negative values keep these codes apart from the HTTP statuses below, which lie between 200
     * and 505.
     */
    public static final int CODE_NEWS_UNKNOWN = -100;
    public static final int CODE_NEWS_REFRESH = -101;
    public static final int CODE_NEWS_NO_NEW_ARTICLES = -102;

    public static final int CODE_OK = HttpURLConnection.HTTP_OK;
    public static final int CODE_CREATED = HttpURLConnection.HTTP_CREATED;
    public static final int CODE_ACCEPTED = HttpURLConnection.HTTP_ACCEPTED;
    public static final int CODE_NOT_AUTHORITATIVE = 203;
    public static final int CODE_NO_CONTENT = HttpURLConnection.HTTP_NO_CONTENT;
    public static final int CODE_RESET = 205;
    public static final int CODE_PARTIAL = HttpURLConnection.HTTP_PARTIAL;
    public static final int CODE_MULT_CHOICE = HttpURLConnection.HTTP_MULT_CHOICE;
    public static final int CODE_MOVED_PERM = HttpURLConnection.HTTP_MOVED_PERM;
    public static final int CODE_MOVED_TEMP = HttpURLConnection.HTTP_MOVED_TEMP;
    public static final int CODE_SEE_OTHER = HttpURLConnection.HTTP_SEE_OTHER;
    public static final int CODE_NOT_MODIFIED = HttpURLConnection.HTTP_NOT_MODIFIED;
    public static final int CODE_USE_PROXY = 305;
    public static final int CODE_BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST;
    public static final int CODE_UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED;
    public static final int CODE_PAYMENT_REQUIRED = 402;
    public static final int CODE_FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN;
    public static final int CODE_NOT_FOUND = HttpURLConnection.HTTP_NOT_FOUND;
    public static final int CODE_BAD_METHOD = HttpURLConnection.HTTP_BAD_METHOD;
    public static final int CODE_NOT_ACCEPTABLE = HttpURLConnection.HTTP_NOT_ACCEPTABLE;
    public static final int CODE_PROXY_AUTH = HttpURLConnection.HTTP_PROXY_AUTH;
    public static final int CODE_CLIENT_TIMEOUT = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
    public static final int CODE_CONFLICT = HttpURLConnection.HTTP_CONFLICT;
    public static final int CODE_GONE = HttpURLConnection.HTTP_GONE;
    public static final int CODE_LENGTH_REQUIRED = HttpURLConnection.HTTP_LENGTH_REQUIRED;
    public static final int CODE_PRECON_FAILED = HttpURLConnection.HTTP_PRECON_FAILED;
    public static final int CODE_ENTITY_TOO_LARGE = HttpURLConnection.HTTP_ENTITY_TOO_LARGE;
    public static final int CODE_REQ_TOO_LONG = HttpURLConnection.HTTP_REQ_TOO_LONG;
    public static final int CODE_UNSUPPORTED_TYPE = HttpURLConnection.HTTP_UNSUPPORTED_TYPE;
    public static final int CODE_INTERNAL_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR;
    public static final int CODE_NOT_IMPLEMENTED = HttpURLConnection.HTTP_NOT_IMPLEMENTED;
    public static final int CODE_BAD_GATEWAY = HttpURLConnection.HTTP_BAD_GATEWAY;
    public static final int CODE_UNAVAILABLE = HttpURLConnection.HTTP_UNAVAILABLE;
    public static final int CODE_GATEWAY_TIMEOUT = HttpURLConnection.HTTP_GATEWAY_TIMEOUT;
    public static final int CODE_VERSION = HttpURLConnection.HTTP_VERSION;

    /**
     * Set once in the constructor and public, so callers branch on it directly instead of parsing
     * the message.
     */
    @CodeEnum
    public final int code;

    @Override
    public String toString() {
        // nullToEmpty is needed because the message can be null when it came from a cause whose
        // own localized message is null; getCause() prints as "null" when there is no cause.
        return "NewsException{" +
                "code=" + code +
                " msg='" + NewsTextUtils.nullToEmpty(getLocalizedMessage()) + '\'' +
                " cause=" + getCause() +
                '}';
    }

    /**
     * The derived message is computed before super is called, because Exception keeps its message
     * only from the constructor.
     */
    private NewsException(@CodeEnum int code, String message, Throwable cause) {
        super(msgFrom(code, message, cause), cause);
        this.code = code;
    }

    /**
     * The shorter overloads below pass null for the missing message and/or cause, so every path
     * ends in msgFrom.
     */
    public static NewsException of(@CodeEnum int code, String message, Throwable cause) {
        return new NewsException(code, message, cause);
    }

    public static NewsException of(@CodeEnum int code, Throwable cause) {
        return new NewsException(code, null, cause);
    }

    public static NewsException of(@CodeEnum int code, String message) {
        return new NewsException(code, message, null);
    }

    public static NewsException of(@CodeEnum int code) {
        return new NewsException(code, null, null);
    }

    /**
     * Order of choice: of(CODE_OK, null, new IOException("x")) gives "x"; of(CODE_NEWS_REFRESH,
     * "") ignores the empty text and, with no cause, gives "Refreshing"; of(CODE_NOT_FOUND,
     * "gone") gives "gone". A present cause always wins over the code text, even when its message
     * is null.
     */
    private static String msgFrom(@CodeEnum int code, String message, Throwable cause) {
        if (message != null && !message.isEmpty()) {
            return message;
        }
        if (cause != null) {
            return cause.getLocalizedMessage();
        }
        switch (code) {
            case CODE_NEWS_REFRESH:
                return "Refreshing";
            case CODE_NOT_FOUND:
                return "Not Found";
            case CODE_ENTITY_TOO_LARGE:
                return "Request Entity Too Large";
            // Every other code, CODE_NEWS_UNKNOWN included, falls back to the same generic text.
            default:
                return "Unknown";
        }
    }
}
