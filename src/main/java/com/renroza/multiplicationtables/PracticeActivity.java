package com.renroza.multiplicationtables;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.adapter.PracticeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Practices table tbl_no one equation at a time: the last row takes the answer, a right answer
 * adds the next equation, and after the 10th the whole table is read-only.
 */
public class PracticeActivity extends AppCompatActivity implements PracticeAdapter.GetAnswer {

    int table_no;
    List<String> stringList;
    PracticeAdapter practiceAdapter;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);

        table_no = getIntent().getIntExtra("tbl_no", 0);
        stringList = new ArrayList<>();
        addEquation();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        practiceAdapter = new PracticeAdapter(getApplicationContext(), stringList, false);
        practiceAdapter.setEditTextString(this);
        recyclerView.setAdapter(practiceAdapter);
    }

    /**
     * Adds the next equation, "7 x 2 = 14" after "7 x 1 = 7".
     */
    private void addEquation() {
        int multiply_no = stringList.size() + 1;
        stringList.add(table_no + " x " + multiply_no + " = " + table_no * multiply_no);
    }

    /**
     * The answer to the last row is table_no times the number of rows.
     */
    @Override
    public void onGetAnswer(String value) {
        if (!value.equals(String.valueOf(table_no * stringList.size()))) {
            return;
        }
        if (stringList.size() < 10) {
            addEquation();
            practiceAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(stringList.size() - 1);
        } else {
            practiceAdapter.setCube(true);
        }
    }
}
