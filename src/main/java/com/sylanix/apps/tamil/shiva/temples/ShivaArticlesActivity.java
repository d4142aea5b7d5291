/*
 * Shows a list of article titles above a banner ad and opens the chosen article in
 * HTMLViewActivity. onCreate inflates the layout, sets up the ad, fills the title list and only
 * then binds it to the ListView through CommonAdapter, so the list must exist before the adapter
 * is built. A row tap turns the row's position into the path of an HTML file under shiva_articles
 * and passes that path as the HTML_URL extra.
 */
package com.sylanix.apps.tamil.shiva.temples;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sylanix.apps.tamil.shiva.temples.view.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShivaArticlesActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Null until inits runs, then holds 65 titles in display order; each title's index is the row
     * position that onItemClick maps to a file.
     */
    List<String> articleTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initializeAds and the findViewById below, since both look up views in
        // this layout; without it those lookups would not find the views.
        setContentView(R.layout.layout_shiva_articles);

        initializeAds();

        // Has to run before the adapter is built on the next lines, otherwise CommonAdapter would
        // be given a null list.
        inits();

        ListView listView = findViewById(R.id.listView_shiva_articles);
        CommonAdapter commonAdapter = new CommonAdapter(this, articleTitles, new int[]{0});
        listView.setAdapter(commonAdapter);
        // The activity itself handles the taps, in onItemClick.
        listView.setOnItemClickListener(this);
    }

    /**
     * Initialises the Mobile Ads SDK, creates a smart banner in code, starts loading one request
     * into it and adds it to the container from the layout, so the content view must already be
     * set.
     */
    private void initializeAds() {
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        LinearLayout linearLayout = findViewById(R.id.adbanner_shiva_articles);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // A default request built with no extra options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        linearLayout.addView(adView);
    }

    /**
     * Adds the titles in the order the article files are numbered: one heading entry followed by
     * 64 article entries, so row n (n ≥ 1) pairs with file n-1. Inserting, removing or reordering
     * an entry shifts every later pairing unless the files are renumbered to match.
     */
    private void inits() {
        articleTitles = new ArrayList<String>();
        articleTitles.add("63 நாயன்மார்கள் வரலாறு");
        articleTitles.add("முன்னுரை");
        articleTitles.add("அதிபத்த நாயனார்");
        articleTitles.add("அப்பூதியடிகள் நாயனார்");
        articleTitles.add("அமர்நீதி நாயனார்");
        articleTitles.add("அரிவாட்டாய நாயனார்");
        articleTitles.add("ஆனாய நாயனார்");
        articleTitles.add("இசைஞானியார் நாயனார்");
        articleTitles.add("இடங்கழி நாயனார்");
        articleTitles.add("இயற்பகை நாயனார்");
        articleTitles.add("இளையான்குடி மாறநாயனார்");
        articleTitles.add("உருத்திர பசுபதி நாயனார்");
        articleTitles.add("எறிபத்த நாயனார்");
        articleTitles.add("ஏயர்கோன் கலிக்காம நாயனார்");
        articleTitles.add("ஏனாதி நாத நாயனார்");
        articleTitles.add("ஐயடிகள் காடவர்கோன் நாயனார்");
        articleTitles.add("கணநாத நாயனார்");
        articleTitles.add("கணம்புல்ல நாயனார்");
        articleTitles.add("கண்ணப்ப நாயனார்");
        articleTitles.add("கலிய நாயனார்");
        articleTitles.add("கழறிற்றறிவார் நாயனார்");
        articleTitles.add("கழற்சிங்க நாயனார்");
        articleTitles.add("காரி நாயனார்");
        articleTitles.add("காரைக்கால் அம்மையார்");
        articleTitles.add("குங்கிலியக்கலய நாயனார்");
        articleTitles.add("குலச்சிறை நாயனார்");
        articleTitles.add("கூற்றுவ நாயனார்");
        articleTitles.add("கலிக்கம்ப நாயனார்");
        articleTitles.add("கோச் செங்கட் சோழ நாயனார்");
        articleTitles.add("கோட்புலி நாயனார்");
        articleTitles.add("டைய நாயனார்");
        articleTitles.add("சண்டேசுவர நாயனார்");
        articleTitles.add("சத்தி நாயனார்");
        articleTitles.add("சாக்கிய நாயனார்");
        articleTitles.add("சிறப்புலி நாயனார்");
        articleTitles.add("சிறுத்தொண்ட நாயனார்");
        articleTitles.add("சுந்தரமூர்த்தி நாயனார்");
        articleTitles.add("செருத்துணை நாயனார்");
        articleTitles.add("சோமாசிமாற நாயனார்");
        articleTitles.add("தண்டியடிகள் நாயனார்");
        articleTitles.add("திருக்குறிப்புத் தொண்ட நாயனார்");
        articleTitles.add("திருஞானசம்பந்தமூர்த்தி நாயனார்");
        articleTitles.add("திருநாவுக்கரசு நாயனார்");
        articleTitles.add("திருநாளைப் போவார் நாயனார்");
        articleTitles.add("திருநீலகண்ட நாயனார்");
        articleTitles.add("திருநீலகண்ட யாழ்ப்பாண நாயனார்");
        articleTitles.add("திருநீலநக்க நாயனார்");
        articleTitles.add("திருமூலர்");
        articleTitles.add("நமிநந்தியடிகள் நாயனார்");
        articleTitles.add("நரசிங்கமுனையரையர் நாயனார்");
        articleTitles.add("நின்றசீர் நெடுமாற நாயனார்");
        articleTitles.add("நேச நாயனார்");
        articleTitles.add("புகழ்ச்சோழ நாயனார்");
        articleTitles.add("புகழ்த்துணை நாயனார்");
        articleTitles.add("பூசலார் நாயனார்");
        articleTitles.add("பெருமிழலைக் குறும்ப நாயனார்");
        articleTitles.add("மங்கையர்க்கரசியார் நாயனார்");
        articleTitles.add("மானக்கஞ்சாற நாயனார்");
        articleTitles.add("முருக நாயனார்");
        articleTitles.add("முனையடுவார் நாயனார்");
        articleTitles.add("மூர்க்க நாயனார்");
        articleTitles.add("மூர்த்தி நாயனார்");
        articleTitles.add("மெய்ப்பொருள் நாயனார்");
        articleTitles.add("வாயிலார் நாயனார்");
        articleTitles.add("விறன்மிண்ட நாயனார்");
    }

    /**
     * Positions count from zero. For example, tapping the second row (position 1) opens
     * shiva_articles/0.html, the last row (position 64) opens 63.html, and position 0 starts
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first row is a heading; article files are numbered from the second row
        if( position != 0 ) {
            Intent intent = new Intent(this, HTMLViewActivity.class);
            // The key HTML_URL and this relative path format are what the receiving activity gets,
            // so any change here has to be matched on that side.
            intent.putExtra("HTML_URL","shiva_articles/"+(position-1)+".html");
            startActivity(intent);
        }
    }
}
