/*
 * Static helpers that add synthetic sections to a response's list of spaces and turn date and time
 * strings into display labels. Each section helper builds one placeholder box whose item carries
 * the section type. Parse failures give an empty string or null instead of an exception, except
 * formatTimeCode, which needs three colon-separated fields.
 */
package app.ui;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ik.ApiResponse;
import ik.BoxItem;
import ik.NewsItem;
import ik.SpaceItem;

public final class ScheduleUtils {
  /**
   * Puts a new live on-air section first. It copies the existing spaces after it into a new list
   * and assigns that list back; a null spaces list makes addAll throw.
   */
  public static void addLiveOnAirSection(ApiResponse response) {
    final ArrayList<SpaceItem> liveSpaces = new ArrayList<>();
    final ArrayList<BoxItem> boxes = new ArrayList<>();
    final SpaceItem onAirSection = new SpaceItem();
    onAirSection.type = "live_on_air_android";
    final BoxItem box = new BoxItem();
    final NewsItem empty = new NewsItem();
    // The placeholder item repeats the section type, so it can be matched to its section.
    empty.spaceType = onAirSection.type;
    box.box = empty;
    boxes.add(box);
    onAirSection.boxes = boxes;
    liveSpaces.add(onAirSection);
    liveSpaces.addAll(response.data.spaces);
    response.data.spaces = liveSpaces;
  }

  /**
   * Appends an "other editions" section at the end of the existing list, in place, which therefore
   * must be modifiable. A null response, data or spaces list leaves the response unchanged.
   */
  public static void addOtherEditionsSection(ApiResponse response) {
    if (response != null && response.data != null) {
      final List<SpaceItem> items = response.data.spaces;
      if (items != null) {
        final SpaceItem listItem = new SpaceItem();
        listItem.type = "otheredictions_android";
        final ArrayList<BoxItem> boxes = new ArrayList<>();
        final BoxItem box = new BoxItem();
        final NewsItem empty = new NewsItem();
        empty.spaceType = listItem.type;
        empty.title = "ALTRE EDIZIONI";
        box.box = empty;
        boxes.add(box);
        listItem.boxes = boxes;
        items.add(listItem);
        response.data.spaces = items;
      }
    }
  }

  /**
   * Turns a day/month/year string into a weekday, day and month label with its first letter
   * capitalized. Null or empty input gives an empty string.
   */
  public static String formatDateLabel(final String input) {
    if (input == null || input.isEmpty()) return "";
    final DateFormat ext = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);
    // No locale is given here, so weekday and month names follow the device's default locale,
    // while input parsing uses Italian.
    final DateFormat usr = new SimpleDateFormat("EEEE dd MMMM");
    String formatted = "";
    try {
      // A ParseException leaves formatted empty.
      formatted = usr.format(ext.parse(input));
    } catch (ParseException ignore) {}

    // An unparsable date leaves nothing to capitalize.
    if (formatted.isEmpty()) return formatted;

    return new StringBuilder(formatted.substring(0, 1).toUpperCase()).append(formatted.substring(1)).toString();
  }

  public static Date parseDateTime(String input) {
    if (input == null) return null;
    // Returns null for null input or text that does not match the pattern.
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    Date parsed = new Date();
    try {
      parsed = dateFormat.parse(input);
    } catch (ParseException ignore) {
      parsed = null;
    }
    return parsed;
  }

  public static String formatTimeCode(String timecode) {
    if (timecode == null || timecode.isEmpty()) return null;
    // Drops any fraction after the first dot, e.g. "01:02:03.500" becomes "01:02:03".
    final String[] split = timecode.split("[.]");
    final String[] parts = (split.length > 0 ? split[0] : timecode).split(":");
    // Fewer than three colon-separated fields throws ArrayIndexOutOfBoundsException.
    final String hh = parts[0];
    final String mm = parts[1];
    final String ss = parts[2];

    // Hours are dropped only when they are exactly "00": "00:04:05" gives "04:05", while
    // "01:04:05" stays whole.
    return (hh != null && !hh.equals("00"))
      ? (hh + ":" + mm + ":" + ss)
      : (mm + ":" + ss);
  }
}
