/*
 * Binds the sorted score list from RewardActivity into rows that show rank, name and score. When
 * there are more than ten entries, it shows the top ten plus an eleventh row for the current user,
 * built from RewardActivity.rank and HomeActivity.scoreClass. Otherwise it lists every entry and
 * highlights the row whose name matches the current user.
 */
package com.renlara.gkquestions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.MyViewHolder> {

    ArrayList<ScoreClass> scoreClassArrayList;
    Context context;

    public WinnerAdapter(Context context,ArrayList<ScoreClass> scoreClassArrayList){
        this.scoreClassArrayList = scoreClassArrayList;
        this.context = context;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * References to each row's views, looked up once per inflated row and reused as rows are
         * rebound.
         */
        public TextView rank, name, score;
        public LinearLayout mainLayout;

        public MyViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main_con);
            name = view.findViewById(R.id.name);
            rank = view.findViewById(R.id.rank);
            score = view.findViewById(R.id.score);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_thumb_icon, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With 15 entries, positions 0 to 9 show the top ten, and position 10 shows the user. A
        // stored rank of 13 is displayed as 14. With exactly 10 entries, getItemCount returns 10,
        // so position 10 is never bound.
        if(scoreClassArrayList.size() > 9){
            if(position ==10){
                holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_color_reward));
                holder.rank.setText((RewardActivity.rank +1)+"");
                holder.name.setText(HomeActivity.scoreClass.name);
                holder.score.setText(HomeActivity.scoreClass.score+"");
            }else{
                holder.rank.setText((position +1)+"");
                holder.name.setText(scoreClassArrayList.get(position).name);
                holder.score.setText(scoreClassArrayList.get(position).score+"");
            }
        }else{
            // This branch matches on name rather than userID, so every entry with the current
            // user's name is highlighted.
            if(scoreClassArrayList.get(position).getName().equals(HomeActivity.scoreClass.name)){
                holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_color_reward));
            }
            holder.rank.setText((position +1)+"");
            holder.name.setText(scoreClassArrayList.get(position).name);
            holder.score.setText(scoreClassArrayList.get(position).score+"");
        }


    }

    @Override
    public int getItemCount() {
        // Stop listening for score updates once the list is being shown
        ((RewardActivity)context).onListUpdated();
        if(scoreClassArrayList.size()>10){
            return 11;
        }else{
            return scoreClassArrayList.size();
        }
    }
}
