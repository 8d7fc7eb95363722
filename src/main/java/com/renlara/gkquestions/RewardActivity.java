/*
 * Shows a leaderboard read from the "GKQuestion/Score" node of Firebase Realtime Database.
 * onCreate attaches a ValueEventListener, and its onDataChange converts each child into a
 * ScoreClass. It then sorts the list by score from high to low, stores the current user's position
 * in the static rank field, and installs a new WinnerAdapter. When that adapter is asked for its
 * item count, it calls onListUpdated, which detaches the listener.
 */
package com.renlara.gkquestions;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RewardActivity extends AppCompatActivity {

    FirebaseDatabase database;
    DatabaseReference scoreRef;
    ValueEventListener rewardValue;
    ArrayList<ScoreClass> scoreClassArrayList;
    TextView waitText;
    ProgressDialog dialog;

    private RecyclerView recyclerView;
    WinnerAdapter winnerAdapter;
    /**
     * Zero-based position of the current user in the sorted list, read by WinnerAdapter for the
     * extra row; it keeps its previous value if the user is not found.
     */
    static int rank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        waitText = findViewById(R.id.waiting);
        recyclerView = findViewById(R.id.recycler_view);
        scoreClassArrayList = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        database = FirebaseDatabase.getInstance();
        scoreRef = database.getReference("GKQuestion").child("Score");
        // Placeholder adapter over the same list; onDataChange replaces it and attaches the new
        // one to the RecyclerView.
        winnerAdapter = new WinnerAdapter(this,scoreClassArrayList);

        //dialog
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Updating Rank");
        dialog.setMessage("updating. Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        rewardValue = new ValueEventListener() {
            /**
             * Called once with the initial snapshot of data as well as each time the data at this
             * location changes.
             */
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // iterating through all the values in database
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {

                    // Maps each child's fields onto ScoreClass, and each child becomes one
                    // leaderboard entry.
                    ScoreClass scoreClass = dataSnapshot1.getValue(ScoreClass.class);
                    scoreClassArrayList.add(scoreClass);
                }
                Collections.sort(scoreClassArrayList, new Comparator<ScoreClass>() {
                    @Override
                    public int compare(ScoreClass o1, ScoreClass o2) {
                        // Subtracting o1 from o2 sorts in descending order: comparing 30 against
                        // 10 gives 10 - 30 = -20, so 30 comes first.
                        return (o2.getScore() - o1.getScore());
                    }
                });

                for(ScoreClass s: scoreClassArrayList){
                    // Matches on userID rather than name, and breaks at the first match, so rank
                    // is the first position held by that ID.
                    if(s.getUserID().equals(HomeActivity.scoreClass.getUserID())){
                        rank = scoreClassArrayList.indexOf(s);
                        Log.d("RewardTag"," "+rank+" "+s.getName());
                        break;
                    }
                }
                dialog.cancel();
                // A new adapter is built on every data change; attaching it triggers getItemCount,
                // which detaches the listener.
                winnerAdapter = new WinnerAdapter(RewardActivity.this,scoreClassArrayList);
                recyclerView.setAdapter(winnerAdapter);
                recyclerView.invalidate();
                waitText.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On cancellation the error is only logged, so the waiting text and the empty list
                // stay on screen.
                Log.d("RewardTag","Error "+error.getMessage());
            }
        };

        //attaching listener to reference
        scoreRef.addValueEventListener(rewardValue);
    }

    /**
     * Removes the database listener so later score changes no longer add to scoreClassArrayList;
     * WinnerAdapter calls this.
     */
    public void onListUpdated(){
        scoreRef.removeEventListener(rewardValue);
    }
}
