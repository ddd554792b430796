/*
 * Loads a province/city/area tree on a background thread and then shows three linked NumberPickers
 * in a dialog on the main thread. doInBackground keeps the execute arguments in defaults and
 * returns the tree, or null on any read or JSON error. onPostExecute preselects the entries whose
 * names match those defaults, falling back to index 0, and refills the lower pickers whenever a
 * higher one changes. The static fields are shared by the whole app and are written only when the
 * user confirms.
 */
package com.calderio.doufushop.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择：后台读取 assets/address_data.json（省 → city → area，每级有 id 和 name），
 * 然后弹出三列的选择框。execute 的参数是默认选中的省、市、区名称。
 * 确定后把所选的 id 和 "省 市 区" 文字放进下面的静态字段，并显示在传入的 TextView 上。
 */
public class AddressInitTask extends AsyncTask<String, Void, List<AddressInitTask.Node>> {

	/**
	 * Path relative to the app's assets folder.
	 */
	private static final String DATA_FILE = "address_data.json";

	/**
	 * Static, so they keep the last confirmed choice across dialogs and screens.
	 */
	public static String proviceId = "";
	public static String cityId = "";
	public static String area_id = "";
	/**
	 * Province, city and area names joined by single spaces, e.g. "北京 北京 东城区".
	 */
	public static String addressText = "";

	private final Activity activity;
	private final TextView textView;
	/**
	 * Default names handed to execute, in the order province, city, area.
	 */
	private String[] defaults = new String[0];

	public AddressInitTask(Activity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	/**
	 * One province, city or area.
	 */
	static class Node {
		String id;
		String name;
		List<Node> children = new ArrayList<Node>();
	}

	@Override
	protected List<Node> doInBackground(String... params) {
		// Saved here and read in onPostExecute; AsyncTask makes what doInBackground writes visible
		// to onPostExecute.
		defaults = params;
		try {
			InputStream in = activity.getAssets().open(DATA_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			// Decoded only after every byte is read, so a multi-byte character is never split
			// across two buffers.
			JSONArray provinces = new JSONArray(out.toString("UTF-8"));
			List<Node> result = new ArrayList<Node>();
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject p = provinces.getJSONObject(i);
				Node province = node(p);
				// getJSONArray throws when "city" is missing, so one bad entry fails the whole
				// load and the task returns null.
				JSONArray cities = p.getJSONArray("city");
				for (int j = 0; j < cities.length(); j++) {
					JSONObject c = cities.getJSONObject(j);
					Node city = node(c);
					JSONArray areas = c.getJSONArray("area");
					for (int k = 0; k < areas.length(); k++) {
						city.children.add(node(areas.getJSONObject(k)));
					}
					province.children.add(city);
				}
				result.add(province);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// null makes onPostExecute show nothing.
			return null;
		}
	}

	private static Node node(JSONObject json) throws org.json.JSONException {
		Node n = new Node();
		n.id = json.getString("id");
		n.name = json.getString("name");
		return n;
	}

	@Override
	protected void onPostExecute(final List<Node> provinces) {
		// No dialog on a failed load, on empty data, or when the activity is finishing and a
		// dialog would have no live window.
		if (provinces == null || provinces.isEmpty() || activity.isFinishing()) {
			return;
		}
		final NumberPicker provincePicker = new NumberPicker(activity);
		final NumberPicker cityPicker = new NumberPicker(activity);
		final NumberPicker areaPicker = new NumberPicker(activity);

		// With no defaults, defaultAt gives null, indexOf finds no match, and each picker starts
		// at index 0.
		int p = indexOf(provinces, defaultAt(0));
		int c = indexOf(provinces.get(p).children, defaultAt(1));
		int a = indexOf(provinces.get(p).children.get(c).children, defaultAt(2));
		fill(provincePicker, provinces, p);
		fill(cityPicker, provinces.get(p).children, c);
		fill(areaPicker, provinces.get(p).children.get(c).children, a);

		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// A new province resets the city picker to its first city and the area picker to
				// that city's areas, both at index 0.
				List<Node> cities = provinces.get(newVal).children;
				fill(cityPicker, cities, 0);
				fill(areaPicker, cities.get(0).children, 0);
			}
		});
		cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Only the city index arrives here, so the province comes from provincePicker's
				// current value.
				fill(areaPicker, provinces.get(provincePicker.getValue()).children.get(newVal).children, 0);
			}
		});

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// Width 0 with weight 1 gives the three pickers equal widths.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		layout.addView(provincePicker, lp);
		layout.addView(cityPicker, lp);
		layout.addView(areaPicker, lp);

		new AlertDialog.Builder(activity)
				.setTitle("选择地区")
				.setView(layout)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Picker values are indices into the same lists that fill built their
						// names from.
						Node province = provinces.get(provincePicker.getValue());
						Node city = province.children.get(cityPicker.getValue());
						Node area = city.children.get(areaPicker.getValue());
						proviceId = province.id;
						cityId = city.id;
						area_id = area.id;
						addressText = province.name + " " + city.name + " " + area.name;
						textView.setText(addressText);
					}
				})
				.show();
	}

	/**
	 * null when fewer than i + 1 names were given; null never equals a name, so indexOf then
	 * returns 0.
	 */
	private String defaultAt(int i) {
		return defaults != null && defaults.length > i ? defaults[i] : null;
	}

	/**
	 * Index of the entry called name, or 0.
	 */
	private static int indexOf(List<Node> nodes, String name) {
		// If two entries share a name, the first one wins.
		for (int i = 0; i < nodes.size(); i++) {
			if (nodes.get(i).name.equals(name)) {
				return i;
			}
		}
		return 0;
	}

	private static void fill(NumberPicker picker, List<Node> nodes, int selected) {
		String[] names = new String[nodes.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = nodes.get(i).name;
		}
		// Clearing the old names first keeps the picker from pairing the previous names array with
		// the new range while the range changes.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(names.length - 1);
		picker.setDisplayedValues(names);
		picker.setValue(selected);
		// Stops at the ends instead of wrapping from the last entry back to the first.
		picker.setWrapSelectorWheel(false);
	}
}
