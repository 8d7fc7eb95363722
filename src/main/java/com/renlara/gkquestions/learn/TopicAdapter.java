/*
 * Shows each topic name from a string array as a card. Tapping a card starts
 * LearnLoadQuestionListAysnc for that name and passes the callback along, so the loaded questions
 * can reach the activity.
 */
package com.renlara.gkquestions.learn;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlara.gkquestions.R;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.MyViewHolder> {

    public LearnLoadCallbackQuestionList loadCallbackQuestionList;

    String[] topic;

    Context context;
    int screenWidth;
    float screenDensity;

    /**
     * The array is kept as given, so its length sets the item count and its order sets the display
     * order.
     */
    public TopicAdapter(Context context, String[] list, LearnLoadCallbackQuestionList loadCallbackTopicList){
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenDensity = context.getResources().getDisplayMetrics().density;
        this.topic = list;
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

        holder.name.setText(topic[position]);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on the thread pool executor instead of the default serial one, so loads
                // started by quick successive taps can run in parallel.
                new LearnLoadQuestionListAysnc(context,topic[position],loadCallbackQuestionList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

    }

    @Override
    public int getItemCount() {
        return topic.length;
    }
}
