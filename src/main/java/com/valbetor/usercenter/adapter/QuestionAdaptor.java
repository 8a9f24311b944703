/*
 * Lists yes/no questions in a RecyclerView; each row shows a formatted key name and value with a
 * radio group for the answer. Selections are kept per position in checkedIds, so rebinding a
 * recycled row restores the right choice. Each user change is reported to the optional
 * ResultChangeListener as the question's key name with 1 for yes or 0 for no.
 */
package com.valbetor.usercenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.usercenter.R;
import com.valbetor.usercenter.vo.QuestionsVO;

import java.util.List;

public class QuestionAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<QuestionsVO> questions;
    private Context context;
    private ResultChangeListener resultChangeListener;
    /**
     * Maps an adapter position to its checked radio button id; positions that were never answered
     * have no entry.
     */
    private SparseIntArray checkedIds = new SparseIntArray();

    public QuestionAdaptor(Context context, List<QuestionsVO> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        return questions != null ? questions.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        if (viewHolder instanceof MyHolder) {
            // A null or empty list binds nothing; getItemCount already returns 0 in that case.
            if (questions != null && questions.size() > 0) {
                MyHolder holder = (MyHolder) viewHolder;
                holder.questionText.setText(context.getString(R.string.uc_question_formal, questions.get(position).getKeyName(), questions.get(position).getKeyValue()));
                // Replaces the previous listener on every bind. The radio group's checked state is
                // restored to this position's saved selection with no listener attached, so no
                // answer is reported for it.
                holder.questionGroup.setOnCheckedChangeListener(null);
                // A missing entry yields -1, which clears the group so that a recycled row does
                // not show another question's answer.
                holder.questionGroup.check(checkedIds.get(position, -1));
                holder.questionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Stored before reporting, so the choice survives even when no listener is
                        // set. An id other than yes or no is saved but not reported.
                        checkedIds.put(position, checkedId);
                        if (checkedId == R.id.question_yes) {
                            if (resultChangeListener != null) {
                                resultChangeListener.resultChange(questions.get(position).getKeyName(), 1);
                            }
                        } else if (checkedId == R.id.question_no) {
                            if (resultChangeListener != null) {
                                resultChangeListener.resultChange(questions.get(position).getKeyName(), 0);
                            }
                        }
                    }
                });

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row uses the same layout; the viewType argument is ignored.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.uc_us_market_question_item, viewGroup, false));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        RadioGroup questionGroup;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question_text);
            questionGroup = itemView.findViewById(R.id.question_group);
        }
    }

    public void setResultChangeListener(ResultChangeListener listener) {
        this.resultChangeListener = listener;
    }

    /**
     * key is the question's key name, and the answer is 1 for yes or 0 for no.
     */
    public interface ResultChangeListener {
        void resultChange(int key, int anwser);
    }
}
