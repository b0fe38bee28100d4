/*
 * Home screen: after the base activity is created, it looks up the three menu entries and hands
 * each the same HomeClickListener. It also holds a helper that copies a named database file to
 * external storage.
 */
package com.galvedex.shooting;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galvedex.app.shooting.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class HomeActivity extends DatabaseSetupActivity {

    TextView sessionView;
    TextView finalMatchView;
    TextView isoMetricView;

    public HomeActivity() {
        super(R.layout.activity_home);
    }

    long clickTime = 0;
    View.OnClickListener clickListener = new HomeClickListener(this);


    //backup kar rahe se ek file us elem pe
    public void backupOldDatabase(String databaseName) {

        // Copies the file byte for byte with FileChannel.transferFrom into shootingOldDatabase.db
        // at the external storage root, overwriting any earlier copy. Nothing happens when storage
        // is not writable or the source file is missing.
        try {
            File sd = Environment.getExternalStorageDirectory();
            FileChannel source;
            FileChannel destination;

            if (sd.canWrite()) {
                String   backupDBPath = "shootingOldDatabase.db";

                // The database folder is the one setting that the copy at start writes to.
                File currentDB = new File(com.galvedex.shooting.util.AppPreferences.databasePath + databaseName);
                File backupDB = new File(sd, backupDBPath);

                // currentDB's path is databasePath with the name appended directly, so
                // databasePath needs a trailing separator for this check to find the file.
                if (currentDB.exists()) {
                    source = new FileInputStream(currentDB).getChannel();
                    // The nested finally blocks close the destination and then the source even
                    // when the transfer throws.
                    try {
                        destination = new FileOutputStream(backupDB).getChannel();
                        try {
                            destination.transferFrom(source, 0, source.size());
                        } finally {
                            destination.close();
                        }
                    } finally {
                        source.close();
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // copyDatabase assigns the three view fields, so it must run before the listeners are
        // attached below, or those calls would hit null.
        copyDatabase();
        sessionView.setOnClickListener(clickListener);
        finalMatchView.setOnClickListener(clickListener);
        isoMetricView.setOnClickListener(clickListener);
    }

    /**
     * Finds the session, final match and iso metric training text views in the inflated layout;
     * findViewById returns null for an id that is not there.
     */
    public void copyDatabase() {
        sessionView = (TextView) findViewById(R.id.tv_session);
        finalMatchView = (TextView) findViewById(R.id.tv_final_match);
        isoMetricView = (TextView) findViewById(R.id.tv_iso_metric_training);
    }

}
