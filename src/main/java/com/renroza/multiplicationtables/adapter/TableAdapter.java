/*
 * Shows LEVELSIZE clickable cells labelled "x 1" up to "x LEVELSIZE" and reports the zero-based
 * index of a tapped cell to the listener set with setListener. Each bind also attaches the
 * push-down press effect to the cell.
 */
package com.renroza.multiplicationtables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.R;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.MyViewHolder> {

    private Context context;
    /**
     * Number of cells; the label of cell i is i + 1.
     */
    private int LEVELSIZE;
    private onClick onClick;

    public interface onClick {
        public void onclick(int position);
    }

    public TableAdapter(Context context, int LEVELSIZE) {
        this.context = context;
        this.LEVELSIZE = LEVELSIZE;
    }

    public void setListener(onClick listener) {
        this.onClick = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_table, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Attached on every bind because holders are recycled, with the same settings
        // TruFalseActivity gives its buttons.
        PushDownAnim.setPushDownAnimTo(holder.textView)
                .setScale(1, 5)
                .setDurationPush(50)
                .setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        holder.textView.setTextSize(20);
        // With LEVELSIZE 12, position 0 shows "x 1" and position 11 shows "x 12".
        holder.textView.setText("x " + (position + 1));

        // The index passed is zero-based, so a tap on "x 3" reports 2; with no listener set the
        // tap does nothing.
        holder.textView.setOnClickListener(v -> {
            if (onClick != null)
                onClick.onclick(position);
        });
    }

    @Override
    public int getItemCount() {
        return LEVELSIZE;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        MyViewHolder(View itemView) {

            super(itemView);
            textView = itemView.findViewById(R.id.txt_level);

        }
    }
}
