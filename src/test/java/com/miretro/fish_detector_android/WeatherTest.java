/*
 * Checks the weather header on MainActivity. A city posted on the UtilMap.AMAP_CITY_LOCATION bus
 * key before the activity is built is sent to the server, and the answer fills the header. The
 * header text is saved in UtilSharedPreferences, so a later MainActivity shows the same text
 * without waiting. An unknown city only raises a toast. The bus keeps its last value across tests,
 * so the second test posts a valid city before it ends.
 */
package com.miretro.fish_detector_android;

import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.util.UtilMap;
import com.miretro.fish_detector_android.util.UtilSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page's weather header: the located city's weather from the server, kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    /**
     * Each test needs the server up and a signed-in user before MainActivity is built.
     */
    @Before
    public void server() throws Exception {
        TestServer.await();
        UserModel.setUserBean(MainActivityTest.signedInUser());
    }

    /**
     * The generic findViewById result is typed as TextView by this method's return type.
     */
    private static TextView header(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void locatedCityWeatherFillsHeaderAndIsKept() throws Exception {
        LiveEventBus.get(UtilMap.AMAP_CITY_LOCATION).post("深圳市"); // located while the splash showed
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView temperature = header(main, R.id.fragment_fish_detector_temperature);
        // The test polls until the exact text arrives, because the weather request answers off the
        // main thread. The expected text is what the server holds for this city.
        MapTest.waitUntil(() -> temperature.getText().toString().equals("小雨 28"));
        String greet = header(main, R.id.fragment_fish_detector_greet).getText().toString();
        // The greeting depends on the time of day, so the test only checks that it is one of the
        // known greetings.
        assertTrue(Arrays.asList("凌晨好", "早上好", "上午好", "中午好", "下午好", "傍晚好", "晚上好").contains(greet));
        String date = header(main, R.id.fragment_fish_detector_date).getText().toString();
        // The expected format is province and city, a weekday character, then year/month/day with
        // one- or two-digit month and day. The actual text is passed as the failure message.
        assertTrue(date, date.matches("广东省深圳市 星期. \\d{4}/\\d{1,2}/\\d{1,2}"));

        UtilSharedPreferences saved = new UtilSharedPreferences(main);
        assertEquals("小雨 28", saved.get("SHARED_TEMPERATURE"));
        // This second activity is read without waiting, so its header must come from the saved
        // values rather than from a new request.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(greet, header(next, R.id.fragment_fish_detector_greet).getText().toString());
        assertEquals("小雨 28", header(next, R.id.fragment_fish_detector_temperature).getText().toString());
        assertEquals(date, header(next, R.id.fragment_fish_detector_date).getText().toString());
    }

    @Test
    public void unknownCityWarnsAndLeavesHeader() throws Exception {
        LiveEventBus.get(UtilMap.AMAP_CITY_LOCATION).post("火星市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header is read right after setup, before the failing answer arrives, so the
        // comparison shows the answer left it unchanged.
        String before = header(main, R.id.fragment_fish_detector_temperature).getText().toString();
        MapTest.waitUntil(() -> "天气信息更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, header(main, R.id.fragment_fish_detector_temperature).getText().toString());
        LiveEventBus.get(UtilMap.AMAP_CITY_LOCATION).post("北京市"); // the bus keeps the last city for later tests' screens
    }
}
