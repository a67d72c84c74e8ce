/*
 * Binds each LeaderBoardModel to an inflated score_card row, showing a rank image chosen by row
 * position plus the entry's score and name. It reads from the list it was given, so it reflects
 * the caller's in-place changes once notifyDataSetChanged is called.
 */
package com.dorvatia.learn.basic.shapes.colors.pets.animals.guess.games;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

    private List<LeaderBoardModel> list_data;
    private Context context;
    /**
     * Holds one rank image for each position from 0 to 4; a list longer than five would index past
     * this array in onBindViewHolder.
     */
    private int[] pos_list = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five,};

    public LeaderBoardAdapter(Context context, List<LeaderBoardModel> list_data){
        this.context = context;
        this.list_data = list_data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.score_card,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.pos.setImageResource(pos_list[position]);
        holder.score.setText(list_data.get(position).getScore());
        holder.name.setText(list_data.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView pos;
        private TextView score;
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            pos = itemView.findViewById(R.id.score_pos_et);
            score = itemView.findViewById(R.id.score_score_et);
            name = itemView.findViewById(R.id.score_name_et);
        }
    }
}
