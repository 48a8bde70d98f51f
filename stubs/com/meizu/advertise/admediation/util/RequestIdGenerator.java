// Stand-in for the ad mediation SDK's request id source: a random UUID without dashes.
package com.meizu.advertise.admediation.util;

import java.util.UUID;

public final class RequestIdGenerator {
    private RequestIdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
