/*
 * Shows a list of tip strings, one per row, and cycles each row's background through six colours
 * by position. The activity passed in is kept only to look up those colour resources. Rows have no
 * click handling.
 */
package com.gartator.modifiedbullets.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartator.modifiedbullets.R;

import java.util.ArrayList;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.MyViewHolder> {
    /**
     * Set from the constructor's activity and used only for reading colour resources during
     * binding.
     */
    Context context;
    private ArrayList<String> detailValues;

    public TipsAdapter(FragmentActivity fragmentActivity, ArrayList<String> tipsList) {
        this.detailValues = tipsList;
        this.context = fragmentActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tips_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        holder.title.setText(detailValues.get(position));

        // Position modulo 6 picks one of colours a1 to a6. For example, position 7 gives 7 % 6 =
        // 1, so a2. Positions are never negative, so exactly one branch runs.
        if (position % 6 == 0) {
            // The colour is set on every bind, so a recycled row never keeps the colour of its
            // earlier position.
            holder.rl_list.setBackgroundColor(context.getResources().getColor(R.color.a1));

        } else if (position % 6 == 1) {
            holder.rl_list.setBackgroundColor(context.getResources().getColor(R.color.a2));

        } else if (position % 6 == 2) {
            holder.rl_list.setBackgroundColor(context.getResources().getColor(R.color.a3));

        } else if (position % 6 == 3) {
            holder.rl_list.setBackgroundColor(context.getResources().getColor(R.color.a4));

        } else if (position % 6 == 4) {
            holder.rl_list.setBackgroundColor(context.getResources().getColor(R.color.a5));

        } else if (position % 6 == 5) {
            holder.rl_list.setBackgroundColor(context.getResources().getColor(R.color.a6));

        }

    }

    @Override
    public int getItemCount() {
        return detailValues.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout rl_list;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tips_details);
            rl_list = view.findViewById(R.id.rl_list);
        }
    }

}
