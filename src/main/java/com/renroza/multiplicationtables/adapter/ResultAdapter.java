/*
 * Lists quiz results, one row per Model, showing the question, the expected answer and the user's
 * answer colored by whether it matched.
 */
package com.renroza.multiplicationtables.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.R;
import com.renroza.multiplicationtables.utils.Model;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    private Context context;
    private List<Model> modelList;

    public ResultAdapter(Context context, List<Model> modelList) {
        this.context = context;
        // The list is held by reference, so rows reflect its current contents whenever they are
        // bound.
        this.modelList = modelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_result, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.text_question.setText(modelList.get(position).getQuestion());
        holder.text_answer.setText(modelList.get(position).getAnswer());
        // A null or empty user answer shows the no_answer text in red; otherwise the answer is
        // green only when it equals the expected answer exactly as text, so "12" matches "12" but
        // "12.0" does not.
        if (!TextUtils.isEmpty(modelList.get(position).getUserAnswer())) {
            holder.text_user_answer.setText(modelList.get(position).getUserAnswer());
            if (modelList.get(position).getUserAnswer().equals(modelList.get(position).getAnswer())) {
                holder.text_user_answer.setTextColor(ContextCompat.getColor(context,R.color.green));
            } else {
                holder.text_user_answer.setTextColor(ContextCompat.getColor(context,R.color.red));
            }
        }else {
            holder.text_user_answer.setText(context.getString(R.string.no_answer));
            // Text and color are set in every branch because holders are recycled and would
            // otherwise keep a previous row's values.
            holder.text_user_answer.setTextColor(ContextCompat.getColor(context,R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_question, text_user_answer, text_answer;

        ViewHolder(View itemView) {
            super(itemView);
            text_question = itemView.findViewById(R.id.text_question);
            text_user_answer = itemView.findViewById(R.id.text_user_answer);
            text_answer = itemView.findViewById(R.id.text_answer);
        }
    }
}
