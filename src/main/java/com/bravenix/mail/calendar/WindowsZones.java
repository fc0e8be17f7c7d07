/*
 * Builds a lookup table from Windows time zone display names to IANA zone IDs and answers single
 * lookups. The static block registers each pair through addMapping, which stores the Windows name
 * as key and the IANA ID as value, so each source line reads IANA first even though the table is
 * keyed the other way. Several IANA IDs share one Windows name, and HashMap.put replaces the old
 * value, so the last registration of a name wins and the order of the lines is part of the result.
 * getStandardId is the only reader, and only the static block writes to the map.
 */
package com.bravenix.mail.calendar;

import java.util.HashMap;
import java.util.Map;

public final class WindowsZones {

    /**
     * Keyed by Windows name and valued by IANA ID. The map is filled completely during class
     * initialization, which finishes before any static method of the class can run, so every call
     * to getStandardId sees the whole table.
     */
    private static final Map<String, String> WINDOWS_TO_STANDARD = new HashMap<>();

    static {
        // Lines in this block are not independent, because a later line with the same Windows name
        // overwrites an earlier one. Here "W. Central Africa Standard Time" is first set to
        // Africa/Bangui and then replaced at the Africa/Lagos line, so a lookup returns
        // Africa/Lagos.
        addMapping("Africa/Bangui", "W. Central Africa Standard Time");

        addMapping("Africa/Cairo", "Egypt Standard Time");
        addMapping("Africa/Casablanca", "Morocco Standard Time");
        addMapping("Africa/Harare", "South Africa Standard Time");
        // The same overwrite rule applies: Harare is registered first and Johannesburg replaces
        // it, so "South Africa Standard Time" resolves to Africa/Johannesburg.
        addMapping("Africa/Johannesburg", "South Africa Standard Time");
        addMapping("Africa/Lagos", "W. Central Africa Standard Time");
        addMapping("Africa/Monrovia", "Greenwich Standard Time");
        addMapping("Africa/Nairobi", "E. Africa Standard Time");
        addMapping("Africa/Windhoek", "Namibia Standard Time");
        addMapping("America/Anchorage", "Alaskan Standard Time");
        addMapping("America/Argentina/San_Juan", "Argentina Standard Time");
        addMapping("America/Asuncion", "Paraguay Standard Time");
        addMapping("America/Bahia", "Bahia Standard Time");
        addMapping("America/Bogota", "SA Pacific Standard Time");
        addMapping("America/Buenos_Aires", "Argentina Standard Time");
        addMapping("America/Caracas", "Venezuela Standard Time");
        addMapping("America/Cayenne", "SA Eastern Standard Time");
        addMapping("America/Chicago", "Central Standard Time");
        addMapping("America/Chihuahua", "Mountain Standard Time (Mexico)");
        addMapping("America/Cuiaba", "Central Brazilian Standard Time");
        addMapping("America/Denver", "Mountain Standard Time");
        addMapping("America/Fortaleza", "SA Eastern Standard Time");
        addMapping("America/Godthab", "Greenland Standard Time");
        addMapping("America/Guatemala", "Central America Standard Time");
        addMapping("America/Halifax", "Atlantic Standard Time");
        addMapping("America/Indianapolis", "US Eastern Standard Time");
        addMapping("America/La_Paz", "SA Western Standard Time");
        // Los_Angeles is not the final value for "Pacific Standard Time", because the
        // America/Tijuana line further down registers the same name and a lookup returns
        // America/Tijuana. "Pacific Standard Time (Mexico)" is a separate key.
        addMapping("America/Los_Angeles", "Pacific Standard Time");
        addMapping("America/Mexico_City", "Mexico Standard Time");
        addMapping("America/Montevideo", "Montevideo Standard Time");
        addMapping("America/New_York", "Eastern Standard Time");
        // "UTC-02" is registered three times, by America/Noronha, Atlantic/South_Georgia and
        // Etc/GMT+2 in that order, so the lookup returns Etc/GMT+2.
        addMapping("America/Noronha", "UTC-02");
        addMapping("America/Phoenix", "US Mountain Standard Time");
        addMapping("America/Regina", "Canada Central Standard Time");
        addMapping("America/Santa_Isabel", "Pacific Standard Time (Mexico)");
        addMapping("America/Santiago", "Pacific SA Standard Time");
        addMapping("America/Sao_Paulo", "E. South America Standard Time");
        addMapping("America/St_Johns", "Newfoundland Standard Time");
        addMapping("America/Tijuana", "Pacific Standard Time");
        addMapping("Antarctica/McMurdo", "New Zealand Standard Time");
        addMapping("Atlantic/South_Georgia", "UTC-02");
        addMapping("Asia/Almaty", "Central Asia Standard Time");
        addMapping("Asia/Amman", "Jordan Standard Time");
        addMapping("Asia/Baghdad", "Arabic Standard Time");
        addMapping("Asia/Baku", "Azerbaijan Standard Time");
        addMapping("Asia/Bangkok", "SE Asia Standard Time");
        addMapping("Asia/Beirut", "Middle East Standard Time");
        // Asia/Kolkata registers the same name later, so "India Standard Time" resolves to
        // Asia/Kolkata, not Asia/Calcutta.
        addMapping("Asia/Calcutta", "India Standard Time");
        addMapping("Asia/Colombo", "Sri Lanka Standard Time");
        addMapping("Asia/Damascus", "Syria Standard Time");
        addMapping("Asia/Dhaka", "Bangladesh Standard Time");
        addMapping("Asia/Dubai", "Arabian Standard Time");
        addMapping("Asia/Irkutsk", "North Asia East Standard Time");

        addMapping("Asia/Jerusalem", "Israel Standard Time");
        addMapping("Asia/Kabul", "Afghanistan Standard Time");
        addMapping("Asia/Kamchatka", "Kamchatka Standard Time");
        addMapping("Asia/Karachi", "Pakistan Standard Time");
        addMapping("Asia/Katmandu", "Nepal Standard Time");
        addMapping("Asia/Kolkata", "India Standard Time");
        addMapping("Asia/Krasnoyarsk", "North Asia Standard Time");
        addMapping("Asia/Kuala_Lumpur", "Singapore Standard Time");
        addMapping("Asia/Kuwait", "Arab Standard Time");
        addMapping("Asia/Magadan", "Magadan Standard Time");
        addMapping("Asia/Muscat", "Arabian Standard Time");
        addMapping("Asia/Novosibirsk", "N. Central Asia Standard Time");
        addMapping("Asia/Oral", "West Asia Standard Time");
        addMapping("Asia/Rangoon", "Myanmar Standard Time");
        addMapping("Asia/Riyadh", "Arab Standard Time");
        addMapping("Asia/Seoul", "Korea Standard Time");
        addMapping("Asia/Shanghai", "China Standard Time");
        addMapping("Asia/Singapore", "Singapore Standard Time");
        addMapping("Asia/Taipei", "Taipei Standard Time");
        addMapping("Asia/Tashkent", "West Asia Standard Time");
        addMapping("Asia/Tbilisi", "Georgian Standard Time");
        addMapping("Asia/Tehran", "Iran Standard Time");
        addMapping("Asia/Tokyo", "Tokyo Standard Time");
        addMapping("Asia/Ulaanbaatar", "Ulaanbaatar Standard Time");
        addMapping("Asia/Vladivostok", "Vladivostok Standard Time");
        addMapping("Asia/Yakutsk", "Yakutsk Standard Time");
        addMapping("Asia/Yekaterinburg", "Ekaterinburg Standard Time");
        addMapping("Asia/Yerevan", "Armenian Standard Time");
        addMapping("Atlantic/Azores", "Azores Standard Time");
        addMapping("Atlantic/Cape_Verde", "Cape Verde Standard Time");
        addMapping("Atlantic/Reykjavik", "Greenwich Standard Time");
        addMapping("Australia/Adelaide", "Cen. Australia Standard Time");
        addMapping("Australia/Brisbane", "E. Australia Standard Time");
        addMapping("Australia/Darwin", "AUS Central Standard Time");
        addMapping("Australia/Hobart", "Tasmania Standard Time");
        addMapping("Australia/Perth", "W. Australia Standard Time");
        addMapping("Australia/Sydney", "AUS Eastern Standard Time");
        // The Windows name here is just "UTC", a different key from "UTC-11", "UTC-02" and
        // "UTC+12", because lookups match whole strings only.
        addMapping("Etc/GMT", "UTC");
        addMapping("Etc/GMT+11", "UTC-11");
        addMapping("Etc/GMT+12", "Dateline Standard Time");
        addMapping("Etc/GMT+2", "UTC-02");
        addMapping("Etc/GMT-12", "UTC+12");
        addMapping("Europe/Amsterdam", "W. Europe Standard Time");
        addMapping("Europe/Athens", "GTB Standard Time");
        // "Central Europe Standard Time" here and "Central European Standard Time" below are
        // separate keys. The first ends at Europe/Budapest, which replaces Belgrade. The second
        // ends at Europe/Warsaw, which replaces Sarajevo.
        addMapping("Europe/Belgrade", "Central Europe Standard Time");
        addMapping("Europe/Berlin", "W. Europe Standard Time");
        addMapping("Europe/Brussels", "Romance Standard Time");
        addMapping("Europe/Budapest", "Central Europe Standard Time");
        addMapping("Europe/Dublin", "GMT Standard Time");
        addMapping("Europe/Helsinki", "FLE Standard Time");
        addMapping("Europe/Istanbul", "GTB Standard Time");
        addMapping("Europe/Kiev", "FLE Standard Time");
        addMapping("Europe/London", "GMT Standard Time");
        addMapping("Europe/Minsk", "E. Europe Standard Time");
        addMapping("Europe/Moscow", "Russian Standard Time");
        addMapping("Europe/Paris", "Romance Standard Time");
        addMapping("Europe/Sarajevo", "Central European Standard Time");
        addMapping("Europe/Warsaw", "Central European Standard Time");
        addMapping("Indian/Mauritius", "Mauritius Standard Time");
        addMapping("Pacific/Apia", "Samoa Standard Time");
        addMapping("Pacific/Auckland", "New Zealand Standard Time");
        addMapping("Pacific/Fiji", "Fiji Standard Time");
        addMapping("Pacific/Guadalcanal", "Central Pacific Standard Time");
        addMapping("Pacific/Guam", "West Pacific Standard Time");
        addMapping("Pacific/Honolulu", "Hawaiian Standard Time");
        addMapping("Pacific/Pago_Pago", "UTC-11");
        addMapping("Pacific/Port_Moresby", "West Pacific Standard Time");
        addMapping("Pacific/Tongatapu", "Tonga Standard Time");
    }

    /**
     * Matches the whole Windows name exactly and is case-sensitive. Any name not in the table,
     * including null, yields null rather than an exception, so callers must handle a missing zone.
     * For example, "Eastern Standard Time" gives America/New_York, while "eastern standard time"
     * gives null.
     */
    public static String getStandardId(String windowsId) {
        return WINDOWS_TO_STANDARD.get(windowsId);
    }

    /**
     * Parameters arrive IANA ID first but are stored reversed, with the Windows name as key.
     * Swapping the two arguments at a call site would leave that pair unreachable through
     * getStandardId, and a repeated Windows name silently replaces the earlier IANA ID.
     */
    private static void addMapping(String standardId, String windowsId) {
        WINDOWS_TO_STANDARD.put(windowsId, standardId);
    }

}
