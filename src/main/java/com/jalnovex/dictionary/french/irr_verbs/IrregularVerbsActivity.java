/*
 * Loads tab-separated verb rows from a raw resource into a list and opens the tapped verb's
 * dictionary entry. Each line's first field goes into verbs as the lookup word, and the whole
 * line, with tabs shown as dashes, goes into the list rows. Both lists therefore share positions,
 * so onItemClick can index verbs by the row position.
 */
package com.jalnovex.dictionary.french.irr_verbs;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.WordItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The irregular verbs (infinitive and past participle, from raw/irregular_verbs); a tap opens
 * the verb in the dictionary.
 */
public class IrregularVerbsActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {
    private List verbs = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irregular_verbs);
        getSupportActionBar().setTitle(R.string.drawer_irregular_verbs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List rows = new ArrayList();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.irregular_verbs), "UTF-8"));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Example: a\tb\tc becomes the row "a – b – c" with the lookup word a; an
                    // empty line, or one starting with a tab, has an empty first field and is
                    // skipped.
                    String[] forms = line.split("\t");
                    if (forms[0].length() > 0) {
                        verbs.add(forms[0]);
                        rows.add(line.replace("\t", " – "));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // On a read error the rows read so far are still shown.
            e.printStackTrace();
        }
        ListView list = (ListView) findViewById(R.id.irregular_verbs_list);
        list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The word is looked up in the session's current dictionary; a null result or a negative
        // index means it is not there, and a toast says so.
        WordItem item = LaunchApplication.getInstance().getSession().getDictionary().getWordItemByTextFull((String) verbs.get(position), -1, false, false);
        if (item == null || item.getIndex() < 0) {
            Toast.makeText(this, R.string.absence_word, Toast.LENGTH_SHORT).show();
        } else {
            CoreUtils.openWord(this, item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up simply closes the screen, without a dialog.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
