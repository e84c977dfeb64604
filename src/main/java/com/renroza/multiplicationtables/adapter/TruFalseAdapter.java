/*
 * Lists the answered true-or-false questions from TruFalseActivity, each row showing the
 * statement, the expected answer and the user's choice, green when it matches and red when not. It
 * inflates the same item_result layout as ResultAdapter.
 */
package com.renroza.multiplicationtables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.R;
import com.renroza.multiplicationtables.utils.ModelTrueFalse;

import java.util.List;

public class TruFalseAdapter extends RecyclerView.Adapter<TruFalseAdapter.ViewHolder> {

    private Context context;
    private List<ModelTrueFalse> modelList;

    public TruFalseAdapter(Context context, List<ModelTrueFalse> modelList) {
        this.context = context;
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
        // The user answer is the localized true or false string that checkAnswer stored, so plain
        // string equality with the expected answer decides the color.
        holder.text_user_answer.setText(modelList.get(position).getUserAnswer());
        holder.text_answer.setText(modelList.get(position).getAnswer());
        // equals needs a non-null user answer; TruFalseActivity stores one for each question
        // before moving past it. Both branches set a color because holders are recycled.
        if (modelList.get(position).getUserAnswer().equals(modelList.get(position).getAnswer())) {
            holder.text_user_answer.setTextColor(ContextCompat.getColor(context,R.color.green));
        } else {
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
