/*
 * Searches bundled temple text files for the typed word, lists the matching titles and opens a
 * detail screen for a tapped result. onSearchClick rescans all sixteen files through loadData,
 * which appends matches to two parallel lists shared as fields. onItemClick uses the tapped
 * position to read the matching value from the second list. A search must run before any tap,
 * since that is what creates these lists.
 */
package com.sylanix.apps.tamil.shiva.temples;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sylanix.apps.tamil.shiva.temples.view.CommonAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ShivaThalangalSearchActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Asset names under the data folder, scanned in this order, so results are grouped by file in
     * the same order.
     */
    private final String[] shivaData = {"TempleTitleData.txt",
            "TemplePeopleData.txt",
            "TempleDistrictData.txt",
            "TemplePlaceData.txt",
            "TempleMoolavarData.txt",
            "TempleUrchavarData.txt",
            "TempleAmmanData.txt",
            "TempleThalaVirutchamData.txt",
            "TempleTheerthamData.txt",
            "TempleAgamaPoojaData.txt",
            "TempleOldAgeData.txt",
            "TempleSingersData.txt",
            "TempleFestiveData.txt",
            "TempleThalaSirappuData.txt",
            "TemplePirarthanaiData.txt",
            "TempleNerthikadanData.txt"};

    private EditText searchText;
    private ListView searchListView;
    /**
     * Titles shown in the list; index i here pairs with index i in searchTitlesValues.
     */
    private List<String> searchTitles;
    private CommonAdapter adapter;
    /**
     * Values after the "~~" separator, handed on as TEMPLE_IDS when the matching title is tapped.
     */
    private List<String> searchTitlesValues;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shiva_thalangal_search);
        initializeAds();

        searchTitles = new ArrayList<>();

        searchListView = findViewById(R.id.listView_shiva_search);
        searchText = findViewById(R.id.edtxt_shiva_search);
    }

    private void initializeAds() {
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        LinearLayout linearLayout = findViewById(R.id.adbanner_shiva_search);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        linearLayout.addView(mAdView);
    }


    public void onSearchClick(View view) {
        boolean isPresent= false;
        // Fresh lists on each click so results from an earlier search are dropped.
        searchTitles = new ArrayList<>();
        searchTitlesValues = new ArrayList<>();
        for(int i=0;i<shivaData.length;i++) {
            // loadData is called before the || so every file is still scanned after an earlier
            // match.
            isPresent = loadData(shivaData[i]) || isPresent;
        }
        adapter = new CommonAdapter(this, searchTitles,new int[]{-1});
        searchListView.setAdapter(adapter);
        searchListView.setOnItemClickListener(this);
        // No file matched, so the list is now empty and the user is told to try another word.
        if(!isPresent){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please search With another Word...");
            builder.setTitle("Not Found!");
            builder.setPositiveButton("Ok", null);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }



    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
        Intent intent = new Intent(this,TempleDetailsActivity.class);
        // Position indexes searchTitlesValues, which stays parallel to the adapter's searchTitles.
        intent.putExtra("TEMPLE_IDS", searchTitlesValues.get(position));
        startActivity(intent);
    }


    /**
     * Reads one asset line by line and appends each line containing the search text; returns true
     * if at least one line matched.
     */
    private boolean loadData(String fileName) {
        boolean isPresent = false;
        InputStream inputStream = null;
        InputStreamReader streamReader  = null ;
        BufferedReader inputReader = null;
        try{
            inputStream = getResources().getAssets().open("data/"+fileName, AssetManager.ACCESS_RANDOM);
            streamReader  = new InputStreamReader(inputStream);
            inputReader  = new BufferedReader(streamReader);
            String temp;
            while ((temp = inputReader.readLine()) != null) {
                // Blank or whitespace-only lines are skipped before splitting.
                if (temp.trim().length() <= 0) { //check empty line
                    continue;
                }
                // For example "Title~~12" gives "Title" as the shown title and "12" as the value.
                String[] titleIDSplit = temp.trim().split("~~");
                // Case-sensitive match against the whole line, separator and value included; an
                // empty search matches every nonblank line.
                if(temp.contains(searchText.getText().toString())){
                    searchTitles.add(titleIDSplit[0]);
                    searchTitlesValues.add(titleIDSplit[1]);
                    isPresent = true;
                }
            }
        }catch (Exception e){
            //ignore
        }finally {
            // Closing runs even after a failed read; any close error is swallowed.
            try {
                if (streamReader != null)
                    streamReader.close();
                if (inputStream != null)
                    inputStream.close();
                if (inputReader != null)
                    inputReader.close();
            } catch (Exception e) {
                //ignore
            }
        }
        return isPresent;
    }

}
