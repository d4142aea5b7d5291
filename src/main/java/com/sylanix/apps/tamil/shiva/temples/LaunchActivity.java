/*
 * Launch screen that shows a grid of heading buttons and, when one is tapped, reads a "key~~value"
 * asset file into parallel lists and shows the keys in a list view. onClick records which heading
 * was tapped in position, and onItemClick later uses it to pick a second data file for headings 7
 * to 10 and to pick which value list supplies temple IDs to TempleDetailsActivity. Back toggles
 * from the list to the grid. On creation it also follows app_url or http_url extras, loads a
 * banner ad and may show a rating dialog.
 */
package com.sylanix.apps.tamil.shiva.temples;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sylanix.apps.tamil.shiva.temples.view.TemplesLVAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Index into shivaTitles of the heading last tapped, from 1 to 10; it stays 0 until a heading
	 * button is tapped.
	 */
	private int position;
	/**
	 * Filled by loadData, then given a heading at index 0, so keys.get(i) pairs with values.get(i
	 * - 1).
	 */
	private List<String> keys;
	private List<String> values;
	private String headLine;
	private boolean isHeadingsShown = false;
	/**
	 * True while rows are category names from headings 7 to 10, so a tap drills into temples
	 * instead of opening details.
	 */
	private boolean isCategoryShown = false;
	private List<String> shivaTitles;
	/**
	 * Drilled-down rows for a category: categoryKeys has the heading at 0 and categoryValues is
	 * aligned as values is, by index minus one.
	 */
	private List<String> categoryKeys;
	private List<String> categoryValues;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temples_launch_layout);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// An app_url extra opens a store URL built from a string resource plus that value;
		// otherwise an http_url extra is opened as given. Setup below continues either way.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String app_url = getIntent().getStringExtra("app_url");
			if (app_url != null) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_direct_url) + app_url)));
			} else {
				String http_url = getIntent().getStringExtra("http_url");
				if (http_url != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(http_url)));
				}
			}
		}

		initializeAds();

		loadHeadings();

		// TempleApplication decides whether the rating dialog is due.
		TempleApplication app = (TempleApplication) getApplication();
		if(app.canRatingNowShown()) {
			showRateNowPopup();
		}
	}

	/**
	 * Each button logs an event and updates TempleApplication's rating state (rated, reset open
	 * count, denied); dismissing the dialog only logs.
	 */
	private void showRateNowPopup() {
		final TempleApplication app = (TempleApplication) getApplication();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.rta_dialog_title));
		builder.setMessage(R.string.rta_dialog_message);
		builder.setPositiveButton("Rate Now",new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				sendFirebaseEvent("ratenow_popup_rate");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(intent);
				app.setUserRated();
			}
		});

		builder.setNeutralButton("Remind Later",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendFirebaseEvent("ratenow_popup_later");
				app.resetTotalTimesOpened();
			}
		});

		builder.setNegativeButton("Not Interested", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				sendFirebaseEvent("ratenow_popup_no");
				app.setUserDenied();
			}
		});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				sendFirebaseEvent("ratenow_popup_cancel");
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();

	}


	/**
	 * Builds a smart banner ad in code and adds it to the launch layout's ad container.
	 */
	private void initializeAds() {
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

		LinearLayout lLayout = findViewById(R.id.adbanner_temple_launch);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		lLayout.addView(adView);
	}

	/**
	 * Every screen action is logged under the one SELECT_CONTENT event, told apart only by the
	 * content type string.
	 */
	private void sendFirebaseEvent(String contentType) {
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
	}

	/**
	 * Title indexes match the position values set in onClick; index 0 is the overall title, which
	 * no button selects. The values list is also replaced with an empty one.
	 */
	private void loadHeadings() {
		shivaTitles = new ArrayList<String>();
		values = new ArrayList<String>();

		shivaTitles.add("தமிழகத்தில் உள்ள சிவத்தலங்கள்");
		shivaTitles.add("தல வரிசைப்படி");
		shivaTitles.add("மக்கள் வரிசைப்படி");
		shivaTitles.add("மாவட்ட வரிசைப்படி");
		shivaTitles.add("ஊர்களின் வரிசைப்படி");
		shivaTitles.add("தல பழமை வரிசைப்படி");
		shivaTitles.add("தலம் பற்றி பாடியவர்கள் வரிசைப்படி");
		shivaTitles.add("திருவிழாக்கள் வரிசைப்படி");
		shivaTitles.add("தல சிறப்பு வரிசைப்படி");
		shivaTitles.add("தல பிரார்த்தனை வரிசைப்படி");
		shivaTitles.add("நேர்த்திகடன் வரிசைப்படி");

		isHeadingsShown = true;
	}

	/**
	 * Heading button handler; each case logs, loads that heading's asset file and sets position.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shiva_place:
				sendFirebaseEvent("by_place");
				loadData("data/TempleTitleData.txt");
				position = 1;
				break;
			case R.id.shiva_people:
				sendFirebaseEvent("by_people");
				loadData("data/TemplePeopleData.txt");
				position = 2;
				break;
			case R.id.shiva_district:
				sendFirebaseEvent("by_district");
				loadData("data/TempleDistrictData.txt");
				position = 3;
				break;
			case R.id.shiva_place_name:
				sendFirebaseEvent("by_place_name");
				loadData("data/TemplePlaceData.txt");
				position = 4;
				break;
			case R.id.shiva_ancient:
				sendFirebaseEvent("by_ancient");
				loadData("data/TempleOldAgeData.txt");
				position = 5;
				break;
			case R.id.shiva_singers:
				sendFirebaseEvent("by_singer");
				loadData("data/TempleSingersData.txt");
				position = 6;
				break;
			case R.id.shiva_festival:
				sendFirebaseEvent("by_festival");
				loadData("data/category_festivals.txt");
				position = 7;
				break;
			case R.id.shiva_famous:
				sendFirebaseEvent("by_famous");
				loadData("data/category_thalasirappu.txt");
				position = 8;
				break;
			case R.id.shiva_prayer:
				sendFirebaseEvent("by_prayer");
				loadData("data/category_pirarthanai.txt");
				position = 9;
				break;
			case R.id.shiva_nerthikadan:
				sendFirebaseEvent("by_nerthikadan");
				loadData("data/category_nerthikadan.txt");
				position = 10;
				break;
		}

		// For example, the district button sets position 3 and shows the fourth title as the list
		// heading.
		headLine = shivaTitles.get(position);

		// The heading takes row 0 while values only gets an extra empty entry at the end, so row
		// pos still maps to values.get(pos - 1); a 3-line file gives 4 rows.
		keys.add(0, headLine);
		values.add("");

		ListView listView = findViewById(R.id.temple_lv);
		TemplesLVAdapter commonAdapter = new TemplesLVAdapter(this, keys);
		listView.setAdapter(commonAdapter);
		listView.setOnItemClickListener(this);

		isHeadingsShown = false;

		// Headings 7 to 10 load category files whose values are lists of row numbers into a second
		// file, read in onItemClick.
		if (position > 6) {
			isCategoryShown = true;
		} else {
			isCategoryShown = false;
		}

		findViewById(R.id.table_container).setVisibility(View.GONE);
		findViewById(R.id.temple_lv).setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// From the list, back restores the grid instead of leaving; only from the grid does the
		// default back run, and a drilled-down category also returns straight to the grid.
		if (isHeadingsShown) {
			super.onBackPressed();
		} else {
			findViewById(R.id.table_container).setVisibility(View.VISIBLE);
			findViewById(R.id.temple_lv).setVisibility(View.GONE);

			loadHeadings();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		headLine = keys.get(pos);

		// Category row tapped: its value is a ", "-separated list of 1-based row numbers into the
		// matching temple file.
		if (isCategoryShown && pos != 0) {
			String str = values.get(pos - 1);

			String[] arr = str.split(", ");

			switch (position) {
				case 7:
					loadData("data/TempleFestiveData.txt");
					break;
				case 8:
					loadData("data/TempleThalaSirappuData.txt");
					break;
				case 9:
					loadData("data/TemplePirarthanaiData.txt");
					break;
				case 10:
					loadData("data/TempleNerthikadanData.txt");
					break;
			}

			// Inserting the heading first makes a 1-based row number index keys directly; for "3,
			// 7", keys.get(3) names the third data line and values.get(2) holds its value.
			keys.add(0, headLine);

			categoryKeys = new ArrayList<String>();
			categoryValues = new ArrayList<String>();

			categoryKeys.add(0, headLine);
			for (int i = 0; i < arr.length; i++) {
				categoryKeys.add(keys.get(Integer.valueOf(arr[i])));
				categoryValues.add(values.get(Integer.valueOf(arr[i]) - 1));
			}

			ListView listView = findViewById(R.id.temple_lv);
			TemplesLVAdapter commonAdapter = new TemplesLVAdapter(this, categoryKeys);
			listView.setAdapter(commonAdapter);
			listView.setOnItemClickListener(this);

			// Cleared so the next tap on a drilled-down row opens details instead of drilling
			// again.
			isCategoryShown = false;
		} else if (pos > 0) {
			Intent intent = new Intent(this, TempleDetailsActivity.class);
			// For category headings keys and values now hold the whole second file, so IDs come
			// from categoryValues, which matches the rows shown.
			if (position > 6) {
				intent.putExtra("TEMPLE_IDS", categoryValues.get(pos - 1));
			} else {
				intent.putExtra("TEMPLE_IDS", values.get(pos - 1));
			}
			startActivity(intent);
		}
	}


	public void callArticleActivity(View v) {

		Intent intent = new Intent(this, ShivaArticlesActivity.class);
		startActivity(intent);
	}

	public void callShivaSearchActivity(View v) {

		Intent intent = new Intent(this, ShivaThalangalSearchActivity.class);
		startActivity(intent);
	}

	/**
	 * Each non-blank trimmed line is split on "~~" into key and value. Any exception, such as a
	 * missing file or a line without "~~", stops reading silently and keeps the rows read so far.
	 */
	private void loadData(String file) {
		keys = new ArrayList<String>();
		values = new ArrayList<String>();

		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader br = null;
		try {
			inputStream = getResources().getAssets().open(file, AssetManager.ACCESS_RANDOM);
			inputStreamReader = new InputStreamReader(inputStream);
			br = new BufferedReader(inputStreamReader);

			String line;
			while ((line = br.readLine()) != null) {
				if (line.trim().length() > 0) {
					String[] temp = line.trim().split("~~");
					keys.add(temp[0]);
					values.add(temp[1]);
				}
			}
		} catch (Exception e) {
			//ignore
		} finally {
			try {
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (Exception e) {
				//ignore
			}
		}
	}

}
