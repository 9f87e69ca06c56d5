// Stand-in for the One Call 2.5 weather service that WeatherApi asks (no such service can be
// reached here). It answers GET /data/2.5/onecall?lat=&lon=&exclude=&units=&appid= in the
// service's JSON shape, computed from the coordinates and the clock by a plain model: the sun's
// declination gives sunrise and sunset, latitude, season and hour of day give the temperature,
// and a smooth function of place and time gives clouds, rain and wind. A request without appid
// gets 401, one with a bad lat or lon 400, as the real service answers.
//
// Run: java -cp target/classes weatherserver.WeatherServer [port]   (default port 8080)
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {
    static final long DAY = 86400, HOUR = 3600;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Weather server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts on 127.0.0.1 (port 0 = any free port); stop it with server.stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data/2.5/onecall", WeatherServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        String appid = q.get("appid");
        double lat = number(q.get("lat")), lon = number(q.get("lon"));
        // Any non-empty appid is accepted here, whereas the real service answers 401 to every key
        // it does not recognise. Only a missing or empty appid gets this 401 body.
        if (appid == null || appid.isEmpty()) {
            status = 401;
            body = "{\"cod\":401,\"message\":\"Invalid API key.\"}";
        } else if (Double.isNaN(lat) || lat < -90 || lat > 90) {
            status = 400;
            body = "{\"cod\":\"400\",\"message\":\"wrong latitude\"}";
        } else if (Double.isNaN(lon) || lon < -180 || lon > 180) {
            status = 400;
            body = "{\"cod\":\"400\",\"message\":\"wrong longitude\"}";
        } else {
            String exclude = q.getOrDefault("exclude", "");
            body = answer(lat, lon, q.getOrDefault("units", "standard"), exclude, System.currentTimeMillis() / 1000);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** The whole One Call answer for a place at epoch second now. */
    static String answer(double lat, double lon, String units, String exclude, long now) {
        Place p = new Place(lat, lon, units);
        StringBuilder sb = new StringBuilder("{");
        sb.append(String.format(Locale.ROOT, "\"lat\":%.4f,\"lon\":%.4f,\"timezone\":\"%s\",\"timezone_offset\":%d",
                lat, lon, p.zoneName(), p.offset));
        if (!exclude.contains("current")) {
            sb.append(",\"current\":").append(p.hour(now, true));
        }
        if (!exclude.contains("minutely")) {
            sb.append(",\"minutely\":[");
            long start = now / 60 * 60;
            for (int i = 0; i <= 60; i++) {
                long t = start + i * 60L;
                sb.append(i > 0 ? "," : "").append(String.format(Locale.ROOT, "{\"dt\":%d,\"precipitation\":%.2f}", t, p.rain(t)));
            }
            sb.append("]");
        }
        if (!exclude.contains("hourly")) {
            sb.append(",\"hourly\":[");
            long start = now / HOUR * HOUR;
            for (int i = 0; i < 48; i++) {
                sb.append(i > 0 ? "," : "").append(p.hour(start + i * HOUR, false));
            }
            sb.append("]");
        }
        if (!exclude.contains("daily")) {
            sb.append(",\"daily\":[");
            // Local midnight of today, then noon of each of 8 days.
            long midnight = Math.floorDiv(now + p.offset, DAY) * DAY - p.offset;
            for (int i = 0; i < 8; i++) {
                sb.append(i > 0 ? "," : "").append(p.day(midnight + i * DAY));
            }
            sb.append("]");
        }
        // The answer never carries an alerts list, unlike the real service, which adds one when a
        // weather warning covers the place.
        return sb.append("}").toString();
    }

    static class Place {
        final double lat, lon;
        final String units;
        /** Seconds east of UTC: one hour for each 15 degrees of longitude. */
        final int offset;

        Place(double lat, double lon, String units) {
            this.lat = lat;
            this.lon = lon;
            this.units = units;
            // The real service reports the place's actual time zone offset, including daylight
            // saving. Here the offset comes from longitude alone and never changes with the
            // season: lon 100 gives round(6.67) = 7, so 25200 seconds.
            offset = (int) Math.round(lon / 15) * 3600;
        }

        /**
         * The real service returns the place's own zone name, such as America/Chicago. Here the
         * name is Etc/GMT with the sign reversed, so an offset of +7 hours gives Etc/GMT-7.
         */
        String zoneName() {
            int h = offset / 3600;
            return h == 0 ? "Etc/GMT" : "Etc/GMT" + (h > 0 ? "-" : "+") + Math.abs(h);
        }

        /** Day of the year (0-based) of epoch second t. */
        static double dayOfYear(long t) {
            return Math.floorMod(t, (long) (365.2422 * DAY)) / (double) DAY;
        }

        /** Sun's declination in radians on the day of t. */
        static double declination(long t) {
            return Math.toRadians(-23.44) * Math.cos(2 * Math.PI / 365.2422 * (dayOfYear(t) + 10));
        }

        /** Half the day length in hours: 0 in polar night, 12 in polar day. */
        double halfDay(long t) {
            double x = -Math.tan(Math.toRadians(lat)) * Math.tan(declination(t));
            return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, x)))) / 15;
        }

        /** Solar noon (epoch seconds) of the local day that holds t. */
        long noon(long t) {
            long midnight = Math.floorDiv(t + offset, DAY) * DAY - offset;
            return midnight + (long) ((12 + offset / 3600.0 - lon / 15) * HOUR);
        }

        long sunrise(long t) {
            return noon(t) - (long) (halfDay(t) * HOUR);
        }

        long sunset(long t) {
            return noon(t) + (long) (halfDay(t) * HOUR);
        }

        /** Sine of the sun's height at t (below 0 at night). */
        double sunHeight(long t) {
            double hourAngle = Math.toRadians((t - noon(t)) / (double) HOUR * 15);
            double phi = Math.toRadians(lat), d = declination(t);
            return Math.sin(phi) * Math.sin(d) + Math.cos(phi) * Math.cos(d) * Math.cos(hourAngle);
        }

        /** Celsius: warm at the equator, colder toward the poles, seasonal, warmest at 15:00. */
        double celsius(long t) {
            double mean = 30 - 0.35 * Math.abs(lat);
            double season = 8 * Math.abs(lat) / 90 * Math.signum(lat) * Math.sin(2 * Math.PI / 365.2422 * (dayOfYear(t) - 81));
            double solarHour = ((t + lon / 15 * HOUR) % DAY + DAY) % DAY / (double) HOUR;
            double daily = 5 * Math.cos(2 * Math.PI * (solarHour - 15) / 24);
            return mean + season + daily - clouds(t) / 40.0;
        }

        /** Cloud cover %, slowly changing with place and time. */
        int clouds(long t) {
            double h = t / (double) HOUR;
            double v = Math.sin(lat * 0.13 + lon * 0.07 + h / 17) * 0.6 + Math.sin(lat * 0.05 - lon * 0.11 + h / 7.3) * 0.4;
            return (int) Math.round(50 + 50 * v);
        }

        /** Chance of rain 0..1, from the cloud cover above 60 %. */
        double pop(long t) {
            return Math.max(0, (clouds(t) - 60) / 40.0);
        }

        /** Rain in mm for the hour of t. */
        double rain(long t) {
            double pop = pop(t);
            return pop > 0.5 ? (pop - 0.5) * 6 : 0;
        }

        double windSpeed(long t) {
            return 1.5 + 6 * Math.abs(Math.sin(lat * 0.09 + lon * 0.04 + t / (double) HOUR / 11));
        }

        int windDeg(long t) {
            return (int) Math.floorMod(Math.round(lon * 2 + lat * 3 + t / (double) HOUR * 7), 360);
        }

        int humidity(long t) {
            return 35 + clouds(t) / 2 + (int) (rain(t) * 3);
        }

        int pressure(long t) {
            return 1013 + (int) Math.round(12 * Math.cos(lat * 0.07 + t / (double) DAY * 1.9) - clouds(t) / 10.0);
        }

        /** Dew point (Celsius) by the Magnus formula. */
        double dewPoint(double c, int humidity) {
            double g = Math.log(humidity / 100.0) + 17.62 * c / (243.12 + c);
            return 243.12 * g / (17.62 - g);
        }

        /** Felt temperature (Celsius): wind chill when cold, humidity when hot. */
        double feels(double c, double wind, int humidity) {
            if (c < 10) return c - wind * 0.7;
            if (c > 26) return c + (humidity - 40) / 10.0;
            return c;
        }

        double uvi(long t) {
            double h = Math.max(0, sunHeight(t));
            return 12 * h * h * (1 - clouds(t) * 0.006);
        }

        String temp(double c) {
            double v;
            if (units.equals("metric")) v = c;
            else if (units.equals("imperial")) v = c * 1.8 + 32;
            else v = c + 273.15;
            return String.format(Locale.ROOT, "%.2f", v);
        }

        String speed(double ms) {
            return String.format(Locale.ROOT, "%.2f", units.equals("imperial") ? ms * 2.237 : ms);
        }

        /** The weather[] list (one entry) for t; day tells the icon's d or n. */
        String condition(long t, double c, boolean day) {
            int clouds = clouds(t);
            double rain = rain(t);
            int id;
            String main, description, icon;
            if (rain > 0 && c < 0) {
                id = rain > 1.5 ? 601 : 600; main = "Snow"; description = rain > 1.5 ? "snow" : "light snow"; icon = "13";
            } else if (rain > 0) {
                id = rain > 1.5 ? 501 : 500; main = "Rain"; description = rain > 1.5 ? "moderate rain" : "light rain"; icon = "10";
            } else if (clouds < 12) {
                id = 800; main = "Clear"; description = "clear sky"; icon = "01";
            } else if (clouds < 25) {
                id = 801; main = "Clouds"; description = "few clouds"; icon = "02";
            } else if (clouds < 50) {
                id = 802; main = "Clouds"; description = "scattered clouds"; icon = "03";
            } else if (clouds < 85) {
                id = 803; main = "Clouds"; description = "broken clouds"; icon = "04";
            } else {
                id = 804; main = "Clouds"; description = "overcast clouds"; icon = "04";
            }
            return String.format(Locale.ROOT, "[{\"id\":%d,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s%s\"}]",
                    id, main, description, icon, day ? "d" : "n");
        }

        /** One hour: the current block (with sunrise/sunset) or an hourly entry. */
        String hour(long t, boolean current) {
            double c = celsius(t), wind = windSpeed(t), rain = rain(t);
            int humidity = humidity(t), clouds = clouds(t);
            StringBuilder sb = new StringBuilder("{\"dt\":").append(t);
            if (current) {
                sb.append(",\"sunrise\":").append(sunrise(t)).append(",\"sunset\":").append(sunset(t));
            }
            sb.append(",\"temp\":").append(temp(c))
                    .append(",\"feels_like\":").append(temp(feels(c, wind, humidity)))
                    .append(",\"pressure\":").append(pressure(t))
                    .append(",\"humidity\":").append(humidity)
                    .append(",\"dew_point\":").append(temp(dewPoint(c, humidity)))
                    .append(String.format(Locale.ROOT, ",\"uvi\":%.2f", uvi(t)))
                    .append(",\"clouds\":").append(clouds)
                    .append(",\"visibility\":").append(rain > 0 ? 10000 - (int) (rain * 1500) : 10000)
                    .append(",\"wind_speed\":").append(speed(wind))
                    .append(",\"wind_deg\":").append(windDeg(t));
            if (!current) {
                sb.append(",\"wind_gust\":").append(speed(wind * 1.6));
            }
            sb.append(",\"weather\":").append(condition(t, c, sunHeight(t) > 0));
            if (!current) {
                sb.append(String.format(Locale.ROOT, ",\"pop\":%.2f", pop(t)));
            }
            if (rain > 0) {
                sb.append(String.format(Locale.ROOT, ",\"rain\":{\"1h\":%.2f}", rain));
            }
            return sb.append("}").toString();
        }

        /** One day given its local midnight: values at noon, extremes over its 24 hours. */
        String day(long midnight) {
            long noon = midnight + 12 * HOUR;
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, rain = 0, pop = 0, uvi = 0;
            for (long t = midnight; t < midnight + DAY; t += HOUR) {
                min = Math.min(min, celsius(t));
                max = Math.max(max, celsius(t));
                rain += rain(t);
                pop = Math.max(pop, pop(t));
                uvi = Math.max(uvi, uvi(t));
            }
            double c = celsius(noon), wind = windSpeed(noon);
            int humidity = humidity(noon);
            double rainMm = celsius(noon) >= 0 ? rain : 0, snowMm = celsius(noon) < 0 ? rain : 0;
            // Moon: new moon at 2000-01-06 18:14 UTC, 29.53-day cycle; rises about 50 min later a day.
            double phase = ((noon - 947182440L) / (29.530588 * DAY)) % 1;
            long moonrise = sunrise(noon) + (long) (phase * DAY);
            return "{\"dt\":" + noon + ",\"sunrise\":" + sunrise(noon) + ",\"sunset\":" + sunset(noon)
                    + ",\"moonrise\":" + moonrise + ",\"moonset\":" + (moonrise + 12 * HOUR)
                    + String.format(Locale.ROOT, ",\"moon_phase\":%.2f", phase)
                    + ",\"temp\":{\"day\":" + temp(c) + ",\"min\":" + temp(min) + ",\"max\":" + temp(max)
                    + ",\"night\":" + temp(celsius(midnight + 22 * HOUR)) + ",\"eve\":" + temp(celsius(midnight + 18 * HOUR))
                    + ",\"morn\":" + temp(celsius(midnight + 6 * HOUR)) + "}"
                    + ",\"feels_like\":{\"day\":" + temp(feels(c, wind, humidity))
                    + ",\"night\":" + temp(feels(celsius(midnight + 22 * HOUR), wind, humidity))
                    + ",\"eve\":" + temp(feels(celsius(midnight + 18 * HOUR), wind, humidity))
                    + ",\"morn\":" + temp(feels(celsius(midnight + 6 * HOUR), wind, humidity)) + "}"
                    + ",\"pressure\":" + pressure(noon) + ",\"humidity\":" + humidity
                    + ",\"dew_point\":" + temp(dewPoint(c, humidity))
                    + ",\"wind_speed\":" + speed(wind) + ",\"wind_deg\":" + windDeg(noon)
                    + ",\"weather\":" + condition(noon, c, true) + ",\"clouds\":" + clouds(noon)
                    + String.format(Locale.ROOT, ",\"pop\":%.2f", pop)
                    + (rainMm > 0 ? String.format(Locale.ROOT, ",\"rain\":%.2f", rainMm) : "")
                    + (snowMm > 0 ? String.format(Locale.ROOT, ",\"snow\":%.2f", snowMm) : "")
                    + String.format(Locale.ROOT, ",\"uvi\":%.2f", uvi) + "}";
        }
    }
}
