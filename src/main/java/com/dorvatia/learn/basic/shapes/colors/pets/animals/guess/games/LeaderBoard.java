/*
 * Shows the five highest scores from the Firestore "ScoreData" collection in a list. onCreate
 * registers a snapshot listener through getData, which onDestroy removes, and gives a
 * LeaderBoardAdapter the shared list.
 * Each document the listener reports as added is appended to list_data. getHighestVlaues then
 * sorts list_data by score, highest first, and refills list with at most five entries before
 * telling the adapter to redraw.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LeaderBoard extends AppCompatActivity{

    private RecyclerView score_recycler;
    /**
     * Every score received so far; it grows with each added document and is re-sorted in place.
     */
    private List<LeaderBoardModel> list_data;
    /**
     * The instance the adapter displays; it is refilled in place, so reassigning it would leave
     * the adapter showing the old list.
     */
    private List<LeaderBoardModel> list;
    private LeaderBoardAdapter adapter;
    private FirebaseFirestore firestore;
    private ListenerRegistration scoreListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leader_board);

        score_recycler = findViewById(R.id.score_recycler);

        firestore = FirebaseFirestore.getInstance();
        list_data = new ArrayList<>();
        list = new ArrayList<>();
        getData();
        adapter = new LeaderBoardAdapter(LeaderBoard.this, list);

        score_recycler.setHasFixedSize(true);
        score_recycler.setLayoutManager(new LinearLayoutManager(LeaderBoard.this));

        score_recycler.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        scoreListener.remove();
        super.onDestroy();
    }
    private void getData(){

        scoreListener = firestore.collection("ScoreData").addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@javax.annotation.Nullable QuerySnapshot queryDocumentSnapshots, @javax.annotation.Nullable FirebaseFirestoreException e) {

                if (e != null){
                    Toast.makeText(LeaderBoard.this, "errMSG"+e, Toast.LENGTH_SHORT).show();
                }else {

                    for (DocumentChange doc : queryDocumentSnapshots.getDocumentChanges()){
                            if (doc.getType() == DocumentChange.Type.ADDED){
                                LeaderBoardModel scoreData = doc.getDocument().toObject(LeaderBoardModel.class);
                                list_data.add(scoreData);
                                // Runs once per added document, so a first snapshot holding 4
                                // documents sorts and redraws 4 times.
                                getHighestVlaues();

                        }
                    }
                }
            }
        });

    }

    public   void getHighestVlaues(){
        list.clear();
        Collections.sort(list_data, new Comparator<LeaderBoardModel>() {
            @Override
            public int compare(LeaderBoardModel o1, LeaderBoardModel o2) {
                // Descending order: for scores 80 (o1) and 120 (o2) this returns 40, so o1 sorts
                // after o2.
                return Integer.valueOf(o2.getScore()) - Integer.valueOf(o1.getScore());
            }
        });

        // Keep at most the five best scores
        int top = Math.min(5, list_data.size());
        // With 3 scores top is 3, and with 8 it is 5; the cap also keeps positions within the
        // adapter's five rank images.
        for (int i =0; i < top; i++){
            list.add(list_data.get(i));
        }

        adapter.notifyDataSetChanged();

    }

}
