/*
 * Static helpers for the video player: a device-picker dialog with per-type icons, date
 * formatting, Italian view-count formatting, a random 64-character bucket id, ViewPager fragment
 * lookup, and parsing of boolean flags and air dates. The only shared state is the two unit tables
 * used by getSuffixedNumberOfViews.
 */
package it.mediaset.archetype.videoplayer.utilities;

import android.content.Context;
import android.content.DialogInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import it.ixnenex.isstreaming.Device;
import it.mediaset.archetype.videoplayer.R;
import it.mediaset.archetype.videoplayer.view.adapter.SecondScreenAdapter;
import it.mediaset.archetype.videoplayer.view.model.RowItem;
import it.mediaset.rtisdk.modules.config.RTIConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class Utils {

	private static final String TAG = "Utils";

	/**
	 * Whitespace-only strings still count as valid.
	 */
	public static boolean isValidString(String stringToCheck){
		if (stringToCheck == null)
			return false;
		return stringToCheck.length() > 0;
	}

	/**
	 * Returns silently without a context or devices; otherwise it shows the dialog immediately.
	 */
	public static void createListDialog(Context context, Device[] devices, String dialogTitle,
										final DialogInterface.OnClickListener listener) {
		if (context == null || devices == null || devices.length <= 0)
			return;

		ArrayList<RowItem> rowItems = new ArrayList<>();

		for (int i = 0; i < devices.length; i++) {
			Device device = devices[i];
			// Because null devices are skipped, the which index given to the listener counts only
			// non-null devices.
			if (device != null) {
				int resourceId = getResourceForDevice(context, device, true);
				String deviceName = "";
				if (device.getName() != null)
					deviceName = device.getName();
				String deviceId = "";

				rowItems.add(new RowItem(resourceId, deviceName, deviceId));
			}
		}

		SecondScreenAdapter adapter = new SecondScreenAdapter(context, R.layout.rti_second_screen_dialog_item,
				rowItems);

		if (TextUtils.isEmpty(dialogTitle))
			dialogTitle = "Dispositivi";
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogDevices);
		builder.setTitle(dialogTitle);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(dialog, which);
				}
			}
		});
		builder.setPositiveButton("CANCELLA", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	/**
	 * Returns -1 for a null context or device; unlisted types get the DLNA icon.
	 */
	public static int getResourceForDevice(Context context, Device device, boolean black) {
		if (context == null || device == null)
			return -1;
		int resourceID;
		switch (device.getDeviceType()) {
			case CHROMECAST:
				resourceID = (black) ? R.drawable.rtivideoplayer_action_stream_chromecast : R.drawable.rtivideoplayer_action_stream_chromecast_black;
				break;
			case AIRPLAY:
				resourceID = (black) ? R.drawable.rtivideoplayer_action_stream_airplay : R.drawable.rtivideoplayer_action_stream_airplay_black;
				break;
			default:
				resourceID = (black) ? R.drawable.rtivideoplayer_action_stream_dlna : R.drawable.rtivideoplayer_action_stream_dlna_black;
				break;
		}
		return resourceID;
	}

	/**
	 * Each call makes a new formatter, so callers never share one; SimpleDateFormat is not
	 * thread-safe.
	 */
	public static SimpleDateFormat getBigDataDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
	}

	/**
	 * Formats in GMT rather than the device zone, and lowercases text such as month names.
	 */
	public static String getDateString (Date date, String format) {
		String dateString;
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		dateString = dateFormat.format(date);
		dateString = dateString.toLowerCase();
		return dateString;
	}

	/**
	 * Zero gives an empty string; values below 1000, negatives included, come back as plain
	 * digits.
	 */
	public static String getSuffixedNumberOfViews(int views) {
		if (views == 0)
			return "";
		if (views < 1000)
			return "" + views;
		String suffixedViews;
		// exp counts thousands groups, and the value is then scaled and rounded to one decimal:
		// 1500 gives exp 1 and 1.5, and 2000000 gives exp 2 and 2.0.
		int exp = (int) (Math.log10(Math.abs(views)) / 3);
		double roundedVal = Math.round(Math.abs(views) / Math.pow(1000, exp) * 10) / 10.0;

		// Whole values lose the decimal and the point becomes a comma, so these examples end as
		// 1,5 mila and 2 milioni.
		suffixedViews = (roundedVal == Math.round(roundedVal)) ? (int) roundedVal + "" : roundedVal + "";
		suffixedViews = suffixedViews.replace(".", ",");

		// Only an integer part of 1 takes the singular unit; both tables are indexed by exp minus
		// one.
		suffixedViews += ((int)roundedVal == 1) ? suffixedViewUnitsSingolar[exp - 1] : suffixedViewUnits[exp - 1];

		return suffixedViews;
	}
	private static String[] suffixedViewUnits = {" mila", " milioni", " miliardi", "T", "P", "E"};
	private static String[] suffixedViewUnitsSingolar = {" mila", " milione", " miliardo", "T", "P", "E"};

	/**
	 * Appends the decimal text of Math.abs of random ints until the string reaches 64 characters,
	 * then cuts it to exactly 64.
	 */
	public static String getBucketId() {
		String bucketId = "";
		Random randomGenerator = new Random();
		do {
			bucketId += Math.abs(randomGenerator.nextInt());
		}
		while(bucketId.length() < 64);
		bucketId = bucketId.substring(0,64);
		return bucketId;
	}

	/**
	 * Compares only year and day of year, in the default time zone.
	 */
	public static boolean isSameDate(Date firstDate, Date secondDate) {
		Calendar firstCalendar = Calendar.getInstance();
		Calendar secondCalendar = Calendar.getInstance();
		firstCalendar.setTime(firstDate);
		secondCalendar.setTime(secondDate);
		return (firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)
				&& firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR));
	}

	public static Fragment getPageFragment(FragmentManager fm, ViewPager pager, int i) {
		Fragment curFragment = null;
		PagerAdapter pa = pager.getAdapter();
		// Finds the fragment by the tag FragmentPagerAdapter assigns by default; returns null if
		// that page was never added.
		if (pa instanceof FragmentPagerAdapter) {
			curFragment = fm.findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
		} else if (pa instanceof FragmentStatePagerAdapter) {
			// instantiateItem returns the fragment already held or creates one; other adapter
			// types yield null.
			curFragment = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, i);
		}
		return curFragment;
	}

	/**
	 * Strings are true only when exactly "true"; Booleans are used as-is; missing keys or other
	 * types give the default.
	 */
	public static boolean getBooleanConfigurationForKey(String key, boolean defaultValue) {
		Boolean ret = defaultValue;
		Object value = RTIConfig.configuration.get(key);

		if (value != null) {
			if (value instanceof String) {
				ret = "true".equals(value.toString());

			} else if (value instanceof Boolean) {
				ret = (Boolean) value;
			}
		}
		return ret;
	}

	/**
	 * Parses "dd/MM/yyyy HH:mm" in the default zone; empty input or a parse failure is logged and
	 * returns null.
	 */
	public static Date getAirDate(String stringDate, String stringTime) {
		if (TextUtils.isEmpty(stringDate) || TextUtils.isEmpty(stringTime)) {
			Log.w(Utils.TAG, "Invalid String date");
			return null;
		}
		String dateTime = stringDate + " " + stringTime;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ITALY);
		Date date = null;
		try {
			date = sdf.parse(dateTime);
		}
		catch (ParseException e) {
			Log.w(Utils.TAG, "Unparseable date: " + dateTime);
		}
		return date;
	}
}
