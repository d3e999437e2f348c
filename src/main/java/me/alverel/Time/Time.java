/*
 * Formats the current time as year/month/day hour:minute:second in the zone named by the
 * Options.AddKickList.Timezone.Zone config entry.
 */
package me.alverel.Time;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import me.alverel.main;

public class Time {
    public static String Date() {
        return DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss").format(ZonedDateTime.now(ZoneId.of(TimeZone())));
    }

    public static String TimeZone() {
        return main.getInstance().getConfig().getString("Options.AddKickList.Timezone.Zone");
    }
}
