/*
 * Shows a list of equation strings in a RecyclerView where, while the exercise is not complete,
 * the last row hides its result and offers a numeric field for it. Each edit in that field is
 * trimmed and sent to the GetAnswer callback registered with setEditTextString. Other rows, and
 * all rows once complete, show the full equation with the field hidden, and setCube switches
 * between these modes and redraws.
 */
package com.renroza.multiplicationtables.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renroza.multiplicationtables.R;

import java.util.List;

public class PracticeAdapter extends RecyclerView.Adapter<PracticeAdapter.ViewHolder> {

    private Context context;
    /**
     * Each entry is one equation as HTML-capable text; the input row is split at "=".
     */
    private List<String> stringList;
    /**
     * When true, no row takes input.
     */
    private boolean isComplete;
    private GetAnswer getAnswer;

    /**
     * Receives the trimmed text of the input field after every change.
     */
    public interface GetAnswer {
        public void onGetAnswer(String value);
    }

    public PracticeAdapter(Context context, List<String> stringList, boolean isComplete) {
        this.context = context;
        this.stringList = stringList;
        this.isComplete = isComplete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_practice, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Sets completion mode and rebinds every row, so the last row turns into a plain equation or
     * back into the input row.
     */
    public void setCube(boolean isCube) {
        this.isComplete = isCube;
        notifyDataSetChanged();
    }

    /**
     * Until this is called the watcher reports nothing, since it checks for a null callback.
     */
    public void setEditTextString(GetAnswer getAnswer) {
        this.getAnswer = getAnswer;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the last row takes input while the exercise is not complete
        if (!isComplete) {
            if (position + 1 == stringList.size()) {
                // Only the part before the first "=" is shown: "3 x 4 = 12" becomes "3 x 4 =", and
                // the field takes the answer.
                String[] s = stringList.get(position).split("=");
                holder.textView.setText(Html.fromHtml(s[0] + "="));
                // The watcher of an earlier bind is removed first, so clearing reports nothing and
                // each edit is reported once.
                holder.editText.removeTextChangedListener(holder.textWatcher);
                // Clears text left in a recycled holder so the input row starts empty.
                holder.editText.setText(null);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                holder.editText.setFocusable(true);
                holder.editText.setFocusableInTouchMode(true);
                holder.editText.setCursorVisible(true);
                holder.editText.requestFocus();
                holder.editText.setTextAppearance(context, android.R.style.TextAppearance_Medium);
                holder.editText.setTextColor(context.getResources().getColor(R.color.font_color));

                // Kept on the holder so the next bind of the same holder can remove it before
                // clearing the text.
                holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (getAnswer != null) {
                            getAnswer.onGetAnswer(editable.toString().trim());
                        }
                    }
                };
                holder.editText.addTextChangedListener(holder.textWatcher);

            } else {
                setView(holder.editText, holder.textView, stringList.get(position));
            }
        } else {
            setView(holder.editText, holder.textView, stringList.get(position));
        }
    }

    /**
     * A recycled holder may have been the input row, so the field's focus, cursor and visibility
     * are all reset before the full equation is shown.
     */
    private void setView(EditText editText, TextView textView, String equation) {
        editText.clearFocus();
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setVisibility(View.GONE);
        textView.setText(Html.fromHtml(equation));
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        EditText editText;
        LinearLayout linearLayout;
        /**
         * Watcher added by the latest input-row bind, kept so it can be removed on rebind.
         */
        TextWatcher textWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.add_texView);
            textView = itemView.findViewById(R.id.textView);
            editText = itemView.findViewById(R.id.editText);
        }
    }
}
