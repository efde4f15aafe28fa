/*
 * Checks how the settings record moves between the "steady" preference and the in-memory database
 * over launches. The first start stores and pushes defaults, and an unchanged remote count leaves
 * local edits alone. A different count replaces the local record unless that count is 999.
 */
package com.belmeza.wallpaperhd;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;

public class SettingsTest extends AppTest {

    private tries remoteRecord() {
        tries[] read = new tries[1];
        // The in-memory reference calls onDataChange before this call returns, so read[0] is set
        // by the return below; it stays null when nothing is stored.
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                read[0] = dataSnapshot.getValue(tries.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return read[0];
    }

    @Test
    public void firstStartStoresAndPushesDefaultsAndTheNextStartAppliesTheStoredOnes() {
        launch();
        assertEquals(prefs.getString("golfing", ""), stored().fairfax);
        assertEquals(Long.parseLong(prefs.getString("boards", "")), stored().internet);
        tries pushed = remoteRecord();
        assertEquals(prefs.getLong("entered", 0), pushed.mithilesh);
        // The pushed record's settings serialize to exactly the stored JSON string.
        assertEquals(prefs.getString("steady", ""), new Gson().toJson(pushed.tenders));

        bonding settings = stored();
        settings.mihir22 = prefs.getString("morse", "") + ",id,5,5,0,1,101,0";
        String local = new Gson().toJson(settings);
        // This is changed only locally; the remote count still equals "entered", so the next
        // launch keeps it.
        prefs.edit().putString("steady", local).apply();
        launch();
        assertEquals(local, prefs.getString("steady", ""));
        assertEquals(prefs.getString("happened", ""), newsweek.winxp);
    }

    @Test
    public void remoteRecordWithAnotherCountReplacesTheLocalOneUnlessItIs999() {
        launch();
        bonding settings = stored();
        settings.pavitra = 3;
        publish(settings);
        launch();
        assertEquals(3, stored().pavitra);
        assertEquals(remoteRecord().mithilesh, prefs.getLong("entered", 0));

        tries record = remoteRecord();
        record.mithilesh = 999;
        record.tenders.pavitra = 4;
        // A count of 999 is not taken, even though it differs from the stored one.
        remote().setValue(record);
        launch();
        assertEquals(3, stored().pavitra);
    }
}
