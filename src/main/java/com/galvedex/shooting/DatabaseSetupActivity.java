/*
 * Activity that, when created, makes sure the asset shooting_2.1.db has been copied under
 * AppPreferences.databasePath, then shows its layout and attaches ad views. onCreate works in a
 * fixed order: action bar, the scratch database Temp.db, the database copy, the inflated layout
 * with a font applied, and then ads, which need that layout to find their container. onPause,
 * onResume and onDestroy call into bannerAd when it exists, and onDestroy also closes Temp.db.
 */
package com.galvedex.shooting;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvedex.app.shooting.R;
import com.galvedex.shooting.util.AppPreferences;
import com.galvedex.shooting.util.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseSetupActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; it is public, so other code can use it between
     * those two calls.
     */
    public SQLiteDatabase tempDb;
    private com.google.android.gms.ads.f_2 bannerAd;
    private View layoutView;
    /**
     * The layout resource that initView inflates; only the constructors that take arguments set
     * it.
     */
    private int layoutId;
    private com.google.android.gms.ads.i interstitialAd;

    String label = "";

    public DatabaseSetupActivity() {
    }


    public DatabaseSetupActivity(
            int layoutResId
    ) {

        layoutId = layoutResId;

    }

    public DatabaseSetupActivity(
            int layoutResId,
            String lab
    ) {

        layoutId = layoutResId;
        label = lab;

    }

    /**
     * Writes the asset shooting_2.1.db to the same name under AppPreferences.databasePath. An
     * IOException is only printed, and a partly written file is deleted.
     */
    private void copyDatabase() {
        Log.d("Copy Datatabse", "Copy Datatabse");
        // The file name is joined by plain string concatenation, so databasePath must end with a
        // path separator.
        String outFileName = AppPreferences.databasePath + "shooting_2.1.db";
        InputStream myInput = null;
        FileOutputStream myOutput = null;
        try {
            myInput = this.getAssets().open("shooting_2.1.db");
            myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[2048];
            int length;
            // Only the first length bytes of the buffer are valid on each pass, and the loop stops
            // when read returns -1 at end of stream.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(myOutput);
            new File(outFileName).delete();
        } finally {
            closeQuietly(myOutput);
            closeQuietly(myInput);
        }

    }

    /**
     * Does nothing for null and swallows IOException, so it can run on streams that were never
     * opened or are already closed.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Runs after initView because it looks up R.id.adBannerLayout; without that container no
     * banner is added and interstitialAd is not created.
     */
    private void initializeAds() {
        bannerAd = new com.google.android.gms.ads.f_2(this);
        bannerAd.setAdSize(com.google.android.gms.ads.e_2.g);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        System.out.println("initializeAds");

        com.google.android.gms.ads.d_2 adRequest =
                new com.google.android.gms.ads.d_2.a_2()
                        .a();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bannerAd.a(adRequest);

        LinearLayout adbannerLayout = (LinearLayout) findViewById(R.id.adBannerLayout);

        if (adbannerLayout != null) {
            adbannerLayout.setVisibility(View.GONE);

            bannerAd.setAdListener(new AdLoadedListener(this, adbannerLayout));
            adbannerLayout.addView(bannerAd);
        }

        if (adbannerLayout != null) {
            interstitialAd = new com.google.android.gms.ads.i(this);
            interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");

            com.google.android.gms.ads.d_2 adRequestForAddLoad =
                    new com.google.android.gms.ads.d_2.a_2()
                            .a();
            interstitialAd.a(adRequestForAddLoad);

            interstitialAd.a(new AdListenerLoad(DatabaseSetupActivity.this));

        }
    }

    /**
     * Method to setup ActionBar
     */

    private void setupActionBar() {
        // Runs only when an action bar already exists. The toolbar inside the inflated custom view
        // then becomes the support action bar, so the later getSupportActionBar calls refer to it.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");

            LayoutInflater inflater = LayoutInflater.from(this);
            @SuppressLint("InflateParams") View customView = inflater.inflate(R.layout.action_bar_title, null);
            TextView textView = (TextView) customView.findViewById(R.id.tv_action_bar_title);
            Toolbar toolbar = (Toolbar) customView.findViewById(R.id.toolbar_main);
            toolbar.setTitle(getTitle());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(customView);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);

        }
    }


    /**
     * Checks for shooting.db under AppPreferences.databasePath, then removes it by name through
     * Context.deleteDatabase.
     */
    public void deleteOldDatabase() {
        Log.d("Delete Datatabse", "Delete Datatabse");
        File file = new File(AppPreferences.databasePath + "shooting.db");
        if (file.exists()) {
            deleteDatabase("shooting.db");
        }
    }

    @SuppressWarnings("unused")
    public void showInterstitialAd() {
        // interstitialAd is set only by initializeAds, and only when the banner container was
        // found, so this must not be called before that.
        Log.d("Is Loaded==>", String.valueOf(interstitialAd.a()));
        if (interstitialAd.a()) {
            System.out.println("Show ad");
            interstitialAd.b();
        }
    }

    public void initView() {
        Log.d("iniialize view", "iniialize view");
        // Inflated with no parent and kept in layoutView, so the font pass below walks the same
        // tree that is shown.
        layoutView = getLayoutInflater().inflate(layoutId, null);

        setContentView(layoutView);

        // apply font to activity

        UiUtils.applyFontRecursively(DatabaseSetupActivity.this, layoutView, "open_sans_reg.ttf");
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Setup action bar

        setupActionBar();

        tempDb = openOrCreateDatabase("Temp.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);

        // Copy existing database to file path if not created
        File file = new File(AppPreferences.databasePath);
        // A missing path, or one that is not a directory, leads to mkdirs and then a fresh copy of
        // the asset.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
            copyDatabase();
        } else {
            File dbFile = new File(AppPreferences.databasePath + "shooting_2.1.db");
            // An existing shooting_2.1.db is kept. Only when it is missing is shooting.db removed
            // and the asset copied.
            if (!dbFile.exists()) {
                deleteOldDatabase();
                copyDatabase();
            }
        }

        // Must come before initializeAds, which finds its container in this layout.
        initView();

        initializeAds();
    }



    @Override
    public void onDestroy() {
        // bannerAd stays null until initializeAds runs, which is why each lifecycle callback
        // checks it.
        if (bannerAd != null) {
            bannerAd.a();
        }
        if (tempDb != null) {
            tempDb.close();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.c();
        }
    }


    public void setParentViewObj(View viewObj) {
        // Only the stored reference changes; the content view on screen is not replaced.
        layoutView = viewObj;
    }

    /**
     * Static, so it is shared across instances. SighterButtonClickListener uses it to drop clicks
     * that come within a second of the previous one.
     */
    public static long lastClickTime = 0;

}
