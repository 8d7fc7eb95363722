/*
 * Lists a topic's questions as numbered cards and reports a tapped card to the callback, passing
 * the question and its position, which the activity uses as its current index.
 * setQuestionArrayList only replaces the list, so the caller must call notifyDataSetChanged for
 * the view to redraw.
 */
package com.renlara.gkquestions.learn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlara.gkquestions.R;

import java.util.ArrayList;

public class LearnQuestionAdapter extends RecyclerView.Adapter<LearnQuestionAdapter.MyViewHolder> {

    public LearnLoadCallbackQuestionList loadCallbackQuestionList;
    public ArrayList<LearnQuestion> questionArrayList;

    Context context;
    int screenWidth;
    float screenDensity;
    String topic_name;

    public LearnQuestionAdapter(Context context, ArrayList<LearnQuestion> list, LearnLoadCallbackQuestionList loadCallbackTopicList){
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenDensity = context.getResources().getDisplayMetrics().density;
        this.questionArrayList = list;
        this.loadCallbackQuestionList = loadCallbackTopicList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CardView cardView;
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            cardView = view.findViewById(R.id.card_view);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumb_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Numbering is 1-based: position 0 shows as "Q.1 " followed by the question text.
        holder.name.setText("Q."+(position+1)+" "+questionArrayList.get(position).question_value);


            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.card_view_background));
        // The position is captured at bind time; the callback receives the same index into
        // questionArrayList that the activity then stores as cur_que_no.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadCallbackQuestionList.onQuestionLoaded(questionArrayList.get(position),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return questionArrayList.size();
    }

    /**
     * Only swaps the reference; the list redraws only after the caller notifies the adapter, as
     * onQuestionListLoaded does.
     */
    public void setQuestionArrayList(ArrayList<LearnQuestion> list){
        this.questionArrayList = list;
    }
    public void setTopicName(String topic_name){
        this.topic_name = topic_name;
    }
}
