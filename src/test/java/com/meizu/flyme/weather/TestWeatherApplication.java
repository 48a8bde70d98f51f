package com.meizu.flyme.weather;

import java.io.IOException;
import java.io.UncheckedIOException;

import standin.server.StandInServer;

/**
 * The app under test: Robolectric takes this class, named as the manifest's application with
 * "Test" before it, in its place. It starts the stand-in server before the app's start fetches its
 * ad config, as the servers are up before the app starts on a device.
 */
public class TestWeatherApplication extends WeatherApplication {

    @Override
    public void onCreate() {
        try {
            StandInServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.onCreate();
    }
}
