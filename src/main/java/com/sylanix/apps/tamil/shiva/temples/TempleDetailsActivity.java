/*
 * Shows the details of one Shiva temple at a time, taken from a list of temple ids passed in the
 * launching intent, with previous and next buttons that cycle through that list. Each move updates
 * the current index and id, shows a progress dialog and starts a background task. That task scans
 * a bundled asset file of fixed 22-line records for the id and fills a shared Temple object. On
 * the UI thread it then writes the Temple's fields into the layout's text views and closes the
 * dialog. A banner ad is set up once when the screen is created.
 */
package com.sylanix.apps.tamil.shiva.temples;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sylanix.apps.tamil.shiva.temples.data.Temple;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TempleDetailsActivity extends Activity implements View.OnClickListener {

    /**
     * Numeric id of the temple being shown, always parsed from templeIDs[currentTempleIndex]; the
     * background task reads it to pick the asset file and the record.
     */
    private int currentTempleId;

    /**
     * Replaced with a new Temple at the start of each load on the background thread, then read in
     * onPostExecute on the UI thread, which AsyncTask runs only after doInBackground has returned.
     */
    private Temple temple;

    /**
     * Ids in the order the caller gave them; currentTempleIndex is a position in this array, so it
     * must stay between 0 and length - 1.
     */
    private String[] templeIDs;
    private int currentTempleIndex;

    /**
     * Each load makes a new dialog and overwrites this field, so onPostExecute dismisses whichever
     * dialog was created most recently.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temples_details_layout);

        // Ads are set up before the extras are read, so the banner is requested even while the
        // first temple is still loading.
        initializeAds();

        // The extra must be a single string of ids separated by a comma and a space, e.g. "5, 120,
        // 301" gives three entries; each entry must parse as an int.
        templeIDs = getIntent().getStringExtra("TEMPLE_IDS").split(", ");
        Log.d("INTADS", "templeIDs: "+getIntent().getStringExtra("TEMPLE_IDS"));
        currentTempleIndex = 0;
        currentTempleId = Integer.parseInt(templeIDs[currentTempleIndex]);

        findViewById(R.id.prev_temple_btn).setOnClickListener(this);
        findViewById(R.id.next_temple_btn).setOnClickListener(this);

        loadTemple();
    }

    /**
     * Initialises the Mobile Ads SDK with the app id, then builds a smart banner in code and adds
     * it to the placeholder layout once its load has been requested.
     */
    private void initializeAds() {
        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

        LinearLayout adLayout = findViewById(R.id.adbanner_temple_details);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adLayout.addView(mAdView);
    }

    /**
     * Called once from onCreate and again on every button press; loads always run against the id
     * set just before the call.
     */
    private void loadTemple() {
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Please Wait while we load the shiva temple data!..");
        progress.show();
        // The string argument is not read by the task, which takes its id from currentTempleId
        // instead.
        new TempleDataLoaderTask().execute("");
    }

    @Override
    public void onClick(View view) {
        // Both buttons wrap around: with 3 ids, prev at index 0 goes to index 2 and next at index
        // 2 goes back to 0.
        switch (view.getId()) {
            case R.id.prev_temple_btn:
                if (currentTempleIndex == 0) {
                    currentTempleIndex = templeIDs.length - 1;
                } else {
                    currentTempleIndex--;
                }
                currentTempleId = Integer.parseInt(templeIDs[currentTempleIndex]);
                loadTemple();
                break;

            case R.id.next_temple_btn:
                if (currentTempleIndex >= templeIDs.length - 1) {
                    currentTempleIndex = 0;
                } else {
                    currentTempleIndex++;
                }
                currentTempleId = Integer.parseInt(templeIDs[currentTempleIndex]);
                loadTemple();
                break;
        }
    }


    /**
     * Builds a web search URL from the loaded temple's title and opens it in whatever app handles
     * ACTION_VIEW, so it needs temple to have been set by a load.
     */
    public void getTempleInformation(View view) {
        Uri uri = Uri.parse("http://www.google.com/#q="+temple.title);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private class TempleDataLoaderTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            temple = new Temple();
            Log.d("INTADS", "currentTempleId: "+ currentTempleId);

            // currentID is the id of the record the scan is standing on; each branch below sets it
            // to the id of the first record in its file.
            int currentID = 0;
            String filepath;
            // Ids are split into blocks of 100 per file: 150 selects temple2.dat starting at 101,
            // and anything above 500 goes to temple6.dat. The first record of temple1.dat is
            // counted as id 0.
            if (currentTempleId <= 100) {
                filepath = "data/temple1.dat";
                currentID = 0;
            } else if (currentTempleId <= 200) {
                filepath = "data/temple2.dat";
                currentID = 101;
            } else if (currentTempleId <= 300) {
                filepath = "data/temple3.dat";
                currentID = 201;
            } else if (currentTempleId <= 400) {
                filepath = "data/temple4.dat";
                currentID = 301;
            } else if (currentTempleId <= 500) {
                filepath = "data/temple5.dat";
                currentID = 401;
            } else {
                filepath = "data/temple6.dat";
                currentID = 501;
            }

            Log.d("INTADS", "fileName: "+ filepath);
            
            InputStream inputStream = null;
            InputStreamReader reader = null;
            BufferedReader br = null;
            String line;
            try {
                // Reads from the APK's assets folder; if the file cannot be opened, the catch
                // below leaves temple as a fresh, unfilled Temple.
                inputStream = getResources().getAssets().open(filepath,
                        AssetManager.ACCESS_RANDOM);

                reader = new InputStreamReader(inputStream);
                br = new BufferedReader(reader);

                int count = 0;
                boolean idFound = false;
                while (((line = br.readLine()) != null)) {
                    int i = count % 22;

                    // Fields are filled only while the scan is on the record whose id matches;
                    // lines of every other record are just counted.
                    if (currentID == currentTempleId) {
                        switch (i) {
                            case 1:
                                temple.title = line;
                                break;

                            case 2:
                                temple.district = line;
                                break;

                            case 3:
                                temple.place = line;
                                break;

                            case 4:
                                temple.oldname = line;
                                break;

                            case 5:
                                temple.oldage = line;
                                break;

                            case 6:
                                temple.moolavar = line;
                                break;

                            case 7:
                                temple.urchavar = line;
                                break;

                            case 8:
                                temple.amman = line;
                                break;

                            case 9:
                                temple.virutcham = line;
                                break;

                            case 10:
                                temple.theertham = line;
                                break;

                            case 11:
                                temple.agamamPoojai = line;
                                break;

                            case 12:
                                temple.festiavals = line;
                                break;

                            case 13:
                                temple.singers = line;
                                break;

                            case 14:
                                temple.thalaSirappu = line;
                                break;

                            case 15:
                                temple.pirarthanai = line;
                                break;

                            case 16:
                                temple.nerthiKadan = line;
                                break;

                            case 17:
                                temple.openTime = line;
                                break;

                            case 18:
                                temple.address = line;
                                break;

                            case 19:
                                temple.commonInfo = line;
                                break;

                            case 20:
                                temple.thalaPerumai = line;
                                break;

                            case 21:
                                temple.speciality = line;
                                // The last line of the matching record ends the scan, so the rest
                                // of the file is never read.
                                idFound = true;
                                break;
                        }
                    }

                    if (idFound) {
                        break;
                    }
                    // currentID advances only after a record's final line, which keeps it equal to
                    // the id of the record that the next line belongs to.
                    if (i == 21) {
                        currentID++;
                    }

                    count++;
                }
            } catch (Exception e) {
                //ignore
            } finally {
                // Closes every stream that was opened, and errors during closing are ignored as
                // well.
                try {
                    if (reader != null) {
                        reader.close();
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

            return null;
        }

        /**
         * Title, old name, district and place are always written, each with a Tamil label in
         * front.
         */
        @Override
        protected void onPostExecute(String response) {
            ((TextView) findViewById(R.id.temple_title)).setText(temple.title);
            ((TextView) findViewById(R.id.temple_oldname)).setText("புராதன பெயர்: " + temple.oldname);
            ((TextView) findViewById(R.id.temple_district)).setText("மாவட்டம்: " + temple.district);
            ((TextView) findViewById(R.id.temple_place)).setText("ஊர்: " + temple.place);

            // The remaining fields are shown only if they are longer than one character. A view
            // whose field is skipped keeps whatever text it already had, which can be text from a
            // temple shown earlier.
            if (temple.oldage.length() > 1) {
                ((TextView) findViewById(R.id.temple_oldage)).setText("பழமை: " + temple.oldage);
            }
            if (temple.moolavar.length() > 1) {
                ((TextView) findViewById(R.id.temple_moolavar)).setText("மூலவர்: " + temple.moolavar);
            }
            if (temple.urchavar.length() > 1) {
                ((TextView) findViewById(R.id.temple_urchavar)).setText("உற்சவர்: " + temple.urchavar);
            }
            if (temple.amman.length() > 1) {
                ((TextView) findViewById(R.id.temple_amman)).setText("அம்மன்: " + temple.amman);
            }
            if (temple.virutcham.length() > 1) {
                ((TextView) findViewById(R.id.temple_virutcham)).setText("விருட்சம்:" + temple.virutcham);
            }
            if (temple.theertham.length() > 1) {
                ((TextView) findViewById(R.id.temple_theertham)).setText("தீர்த்தம்: " + temple.theertham);
            }
            if (temple.agamamPoojai.length() > 1) {
                ((TextView) findViewById(R.id.temple_agamam_poojai)).setText("ஆகம பூஜை: " + temple.agamamPoojai);
            }
            if (temple.festiavals.length() > 1) {
                ((TextView) findViewById(R.id.temple_festival)).setText("திருவிழா: " + temple.festiavals);
            }
            if (temple.singers.length() > 1) {
                ((TextView) findViewById(R.id.temple_singers)).setText("தலம் பாடியவர்கள்:  " + temple.singers);
            }
            // The longer text fields put their label on its own line, followed by a newline and
            // then the text.
            if (temple.thalaSirappu.length() > 1) {
                ((TextView) findViewById(R.id.temple_thala_sirappu)).setText("தலசிறப்பு: \n" + temple.thalaSirappu);
            }
            if (temple.pirarthanai.length() > 1) {
                ((TextView) findViewById(R.id.temple_pirarthanai)).setText("பிரார்த்தனை: \n" + temple.pirarthanai);
            }
            if (temple.nerthiKadan.length() > 1) {
                ((TextView) findViewById(R.id.temple_nerthi_kadan)).setText("நேர்த்திகடன்: \n" + temple.nerthiKadan);
            }
            if (temple.thalaPerumai.length() > 1) {
                ((TextView) findViewById(R.id.temple_thala_perumai)).setText("தல பெருமை: \n" + temple.thalaPerumai);
            }

            ((TextView) findViewById(R.id.header_text)).setText(templeIDs.length + "ல் " + (currentTempleIndex+1) + "ம் திருக்கோவில்");

            // The header above shows the list size and the 1-based position, e.g. index 0 of 3
            // appears as position 1 of 3. The dialog is dismissed only if it is still showing.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }
}
