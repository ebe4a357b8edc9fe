/*
 * Keeps ad impression times (epoch milliseconds) in one SharedPreferences file, each value a JSON
 * array stored as a string. recordImpression appends either to a per-ad key, made of an "A-" or
 * "I-" prefix plus ad.b(), or to one of the shared keys "MRAID" and "RI". readTimes and writeTimes
 * do every single-key read and write. collectByPrefix loads all per-ad lists of one prefix for
 * getImpressionJson and trimAdImpressions, and the trim methods cap the stored counts.
 */
package com.purplebrain.adbuddiz.sdk.i.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.purplebrain.adbuddiz.sdk.f.a.a_2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImpressionStore {
	/**
	 * Every method opens this file with mode 0 (Context.MODE_PRIVATE), so each one sees what the
	 * others wrote.
	 */
	private static final String IMPRESSIONS_FILE = "ABZ-impr";

	/**
	 * Keeps the key whose list holds the single largest time, then returns it only if that time is
	 * at most 10000 ms old. Example: {"x": [100], "y": [9500]} at now 15000 gives "y", since 15000
	 * − 9500 = 5500. An empty map leaves newest at 0 and returns null.
	 */
	private static String latestImpressionKey(Map<String, JSONArray> adImpressions)
			throws JSONException {
		String latestAdKey = null;
		long newest = 0;
		for (Map.Entry<String, JSONArray> entry : adImpressions.entrySet()) {
			JSONArray times = entry.getValue();
			for (int j = 0; j < times.length(); j++) {
				if (times.getLong(j) > newest) {
					latestAdKey = entry.getKey();
					newest = times.getLong(j);
				}
			}
		}
		if (System.currentTimeMillis() - newest <= 10000) {
			return latestAdKey;
		}
		return null;
	}

	private static String typePrefix(boolean interstitial) {
		return interstitial ? "I-" : "A-";
	}

	public static JSONArray getImpressionTimes(Context c, a_2 ad, boolean interstitial) {
		SharedPreferences prefs = c.getSharedPreferences(IMPRESSIONS_FILE, 0);
		return readTimes(prefs, typePrefix(interstitial) + ad.b());
	}

	public static JSONArray getTypeImpressionTimes(Context c, boolean interstitial) {
		SharedPreferences prefs = c.getSharedPreferences(IMPRESSIONS_FILE, 0);
		return readTimes(prefs, typeKey(interstitial));
	}

	private static JSONArray readTimes(SharedPreferences prefs, String key) {
		// A missing key reads as "[]", and text that does not parse gives an empty array, so
		// callers always get an array they can append to.
		String raw = prefs.getString(key, "[]");
		JSONArray array;
		try {
			array = new JSONArray(raw);
		} catch (JSONException e) {
			array = new JSONArray();
		}
		return array;
	}

	/**
	 * The current time is added to ad.b()'s list unless the newest impression from the last 10 s
	 * already belongs to that ad. The addition exists only in the returned object and is never
	 * written back.
	 */
	public static JSONObject getImpressionJson(Context context, boolean interstitial, a_2 ad)
			throws JSONException {
		JSONObject json = new JSONObject();
		SharedPreferences prefs = context.getSharedPreferences(IMPRESSIONS_FILE, 0);
		Map<String, JSONArray> adImpressions = collectByPrefix(prefs, typePrefix(interstitial));
		if (ad != null && ad.e().f) {
			String impressionKey = latestImpressionKey(adImpressions);
			if ((impressionKey == null) || (!impressionKey.equals(ad.b()))) {
				JSONArray times = adImpressions.get(ad.b());
				if (times == null) {
					times = new JSONArray();
					adImpressions.put(ad.b(), times);
				}
				times.put(System.currentTimeMillis());
			}
		}
		for (Map.Entry<String, JSONArray> entry : adImpressions.entrySet()) {
			json.put(entry.getKey(), entry.getValue());
		}
		return json;
	}

	public static void clearImpressions(Context c) {
		SharedPreferences prefs = c.getSharedPreferences(IMPRESSIONS_FILE, 0);
		SharedPreferences.Editor editor = prefs.edit();
		// Only "A-"/"I-" keys and the exact keys "MRAID" and "RI" are removed; other entries in
		// the file stay.
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if ((entry.getKey().startsWith("A-"))
					|| (entry.getKey().startsWith("I-"))
					|| (entry.getKey().equals("MRAID"))
					|| (entry.getKey().equals("RI"))) {
				editor.remove(entry.getKey());
			}
		}
		editor.commit();
	}

	/**
	 * ADBUDDIZ and ADBUDDIZ_VIDEO ads are logged under their own prefixed key. Any other ad.e()
	 * value goes to the one shared key chosen by ad.b, so those impressions are not kept per ad.
	 */
	public static void recordImpression(Context c, a_2 ad) {
		if ((ad.e() == com.purplebrain.adbuddiz.sdk.f.a.e.ADBUDDIZ)
				|| (ad.e() == com.purplebrain.adbuddiz.sdk.f.a.e.ADBUDDIZ_VIDEO)) {
			Date utcNow = new Date();
			SharedPreferences prefs = c.getSharedPreferences(IMPRESSIONS_FILE, 0);
			String prefix = typePrefix(ad.b);
			JSONArray times = readTimes(prefs, typePrefix(ad.b) + ad.b());
			times.put(utcNow.getTime());
			writeTimes(prefs, prefix + ad.b(), times);
		} else {
			Date utcNow = new Date();
			SharedPreferences prefs = c.getSharedPreferences(IMPRESSIONS_FILE, 0);
			JSONArray times = readTimes(prefs, typeKey(ad.b));
			times.put(utcNow.getTime());
			writeTimes(prefs, typeKey(ad.b), times);
		}
	}

	// Drops the oldest per-ad impressions while the total count exceeds max.
	static void trimAdImpressions(Context c, String prefix, int max) {
		SharedPreferences prefs = c.getSharedPreferences(IMPRESSIONS_FILE, 0);
		Map<String, JSONArray> adImpressions = collectByPrefix(prefs, prefix);
		int total = 0;
		for (Map.Entry<String, JSONArray> entry : adImpressions.entrySet()) {
			total += entry.getValue().length();
		}
		// Each pass removes the smallest first element across the lists, deleting the key when
		// that was its only element. Example: max 1 with {x: [5, 9], y: [7]} (total 3) drops 5
		// from x, then removes y. total also falls on passes that remove nothing.
		for (; total > max; total--) {
			try {
				long oldestTime = Long.MAX_VALUE;
				Map.Entry<String, JSONArray> oldest = null;
				for (Map.Entry<String, JSONArray> candidate : adImpressions.entrySet()) {
					if (candidate.getValue().length() > 0
							&& candidate.getValue().getLong(0) < oldestTime) {
						oldestTime = candidate.getValue().getLong(0);
						oldest = candidate;
					}
				}
				if (oldest != null) {
					String key = oldest.getKey();
					if (oldest.getValue().length() == 1) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.remove(prefix + key);
						editor.commit();
						adImpressions.remove(key);
					} else {
						JSONArray remaining = new JSONArray();
						for (int j = 1; j < oldest.getValue().length(); j++) {
							remaining.put(oldest.getValue().getLong(j));
						}
						writeTimes(prefs, prefix + key, remaining);
						// Keeps the in-memory entry in step so the next pass compares the new
						// first element.
						oldest.setValue(remaining);
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	private static void writeTimes(SharedPreferences prefs, String key, JSONArray times) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, times.toString());
		editor.commit();
	}

	private static String typeKey(boolean interstitial) {
		return interstitial ? "RI" : "MRAID";
	}

	static Map<String, JSONArray> collectByPrefix(SharedPreferences prefs, String filter) {
		Map<String, JSONArray> ans = new HashMap<String, JSONArray>();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			try {
				// The prefix is stripped from returned keys, and values that are not valid JSON
				// arrays are skipped.
				if (entry.getKey().startsWith(filter)) {
					ans.put(entry.getKey().substring(filter.length()), new JSONArray(
							entry.getValue().toString()));
				}
			} catch (JSONException e) {
			}
		}
		return ans;
	}

	// Keeps only the newest max entries of the list stored under key.
	static void trimTypeImpressions(Context c, String key, int max) {
		SharedPreferences prefs = c.getSharedPreferences(IMPRESSIONS_FILE, 0);
		try {
			JSONArray times = readTimes(prefs, key);
			if (times.length() > max) {
				JSONArray kept = new JSONArray();
				// Keeps indices length − max onward; 5 times with max 3 keeps indices 2 to 4. A
				// read error resets the key to an empty array.
				for (int j = times.length() - max; j < times.length(); j++) {
					kept.put(times.getLong(j));
				}
				writeTimes(prefs, key, kept);
			}
		} catch (JSONException e) {
			writeTimes(prefs, key, new JSONArray());
		}
	}

	@SuppressLint("NewApi")
	public static final class Limit {
		Context context;
		int limit;
		int interval;

		public Limit(Context context, int limit, int interval) {
			this.context = context;
			this.limit = limit;
			this.interval = interval;
		}
	}
}
