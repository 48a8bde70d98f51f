/*
 * Common fields of a server reply, with a static check that turns any non-200 code into a
 * NewsException.
 */
package com.meizu.flyme.media.news.base;

import com.meizu.flyme.media.news.helper.NewsException;

public abstract class BaseNewsResponse extends BaseNewsBean {

    public int code;

    public String message;

    public String redirect;

    @Override
    public String toString() {
        return "BaseNewsResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", redirect='" + redirect + '\'' +
                '}';
    }

    public static void throwIfNeeded(BaseNewsResponse baseNewsResponse) throws NewsException {
        // A null response passes without throwing.
        if (baseNewsResponse == null) {
            return;
        }
        // Only exactly 200 counts as success; a code of 404 throws a NewsException built from 404
        // and the message.
        if (baseNewsResponse.code != 200) {
            throw NewsException.of(baseNewsResponse.code, baseNewsResponse.message);
        }
    }
}
