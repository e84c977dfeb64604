/*
 * Feeds a RecyclerView with the rows of one multiplication table and can highlight a single row.
 * Each bind builds the row text from table_no and the row index, and setPosition turns
 * highlighting on and redraws every row so only the chosen one is colored.
 */
package com.renroza.multiplicationtables.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.R;

/**
 * Lists the table_no multiplication table, with one row for each multiplier from 1 to
 * multiplyNumber.
 */
public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.MyViewHolder> {

    private Context context;
    private int table_no;
    /**
     * Index of the highlighted row; read only once isSpeak is true.
     */
    private int position;
    private int multiplyNumber;
    /**
     * Stays false until the first setPosition call, so before that rows keep their layout colors.
     */
    private boolean isSpeak;

    public DetailsAdapter(Context context, int table_no, int multiplyNumber) {
        this.context = context;
        this.table_no = table_no;
        this.multiplyNumber = multiplyNumber;
    }

    /**
     * Redraws all rows because the previously highlighted row must also lose its color.
     */
    public void setPosition(int position) {
        this.position = position;
        isSpeak = true;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_detail_level, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rows are zero-based while multipliers start at 1: with table_no 7, row 2 shows "7 x 3 =
        // 21".
        int first = position + 1;
        String detail = table_no + " x " + first + " = " + table_no * first;
        holder.textView.setText(Html.fromHtml(detail));

        // Highlight the row currently being spoken
        if (isSpeak) {
            if (DetailsAdapter.this.position == position) {
                holder.detail_cell.setBackgroundColor(Color.parseColor("#94DBF9"));
                holder.textView.setTextColor(Color.WHITE);
            } else {
                // Every other row is reset explicitly, since a recycled view may still carry the
                // highlight colors.
                holder.detail_cell.setBackgroundColor(Color.WHITE);
                holder.textView.setTextColor(ContextCompat.getColor(context, R.color.font_color));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows multiplyNumber, not table_no.
        return multiplyNumber;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout detail_cell;

        private MyViewHolder(View itemView) {

            super(itemView);
            textView = itemView.findViewById(R.id.txt_tbl);
            detail_cell = itemView.findViewById(R.id.detail_cell);

        }

    }

}
