/*
 * Grid screen listing 20 multiplication tables. Each tile tap starts the detail screen for that
 * table, passing the table number in the tbl_no extra.
 */
package com.renroza.multiplicationtables;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.adapter.TableAdapter;

/**
 * Shows the tables "x 1" to "x 20" as tiles. A tap on tile position p opens that table, tbl_no
 * p + 1.
 */
public class TableActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TableAdapter tableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table);

        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, so the 20 tiles fill 5 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        tableAdapter = new TableAdapter(getApplicationContext(), 20);
        tableAdapter.setListener(position -> {
            Intent intent = new Intent(TableActivity.this, DetailsLevelActivity.class);
            // Positions are zero-based, so tile 6, shown as "x 7", sends 7.
            intent.putExtra("tbl_no", position + 1);
            startActivity(intent);
        });
        recyclerView.setAdapter(tableAdapter);
    }
}
