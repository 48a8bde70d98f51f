/*
 * Creates WeatherUpdateService, casts the binder it returns to the AIDL interface, and registers a
 * callback that records each answer as its kind, request key and payload. Each checkCityName call
 * returns a key. The test waits for the answer list to grow by one, then checks that the answer
 * carries that key. Shanghai succeeds with a result containing its city id; an unknown name
 * answers null_result.
 */
package com.meizu.flyme.weather.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meizu.flyme.weather.plugin.HostSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Another app bound to WeatherUpdateService, asking about a city and hearing back through its
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherUpdateServiceTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void checkCityNameAnswersThroughTheCallback() throws Exception {
        HostSetup.start();
        IWeatherInformationService service = (IWeatherInformationService)
                Robolectric.buildService(WeatherUpdateService.class).create().get().onBind(new Intent());
        List<String[]> answers = new ArrayList<>();
        service.setWeatherInfomationCallback(new IWeatherInformationCallback.Stub() {
            @Override
            public void onSuccess(int type, String requestKey, String result) {
                answers.add(new String[]{"success", requestKey, result});
            }

            @Override
            public void onError(int type, String requestKey, String error) {
                answers.add(new String[]{"error", requestKey, error});
            }
        });

        String key = service.checkCityName("上海");
        // Answers arrive after the call returns, so the test waits on the count instead of
        // checking at once.
        HostSetup.waitFor(() -> answers.size() == 1);
        assertEquals("success", answers.get(0)[0]);
        assertEquals(key, answers.get(0)[1]);
        assertTrue(answers.get(0)[2], answers.get(0)[2].contains("101020100"));

        String unknown = service.checkCityName("无名");
        HostSetup.waitFor(() -> answers.size() == 2);
        assertEquals(unknown, answers.get(1)[1]);
        // For the unknown name only the key and payload are checked, not which callback method
        // delivered them.
        assertEquals("null_result", answers.get(1)[2]);
    }
}
