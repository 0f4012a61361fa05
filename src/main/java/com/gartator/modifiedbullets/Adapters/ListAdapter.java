/*
 * Binds each ride Detail to a list_row_machine row showing its name, first date, id and an image
 * from the media host. A tap on the row replaces content_main with a RidesDetailsFragment and adds
 * it to the back stack, so Back returns to the list. The click listener takes the id from the
 * row's id TextView, not from the Detail, so that view is what carries the ride's identity to the
 * details screen.
 */
package com.gartator.modifiedbullets.Adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartator.modifiedbullets.Fragment.RidesDetailsFragment;
import com.gartator.modifiedbullets.POJO.Detail;
import com.gartator.modifiedbullets.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists rides with name, start date and image. Tapping a row opens its details by ride id.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
    private List<Detail> detailValues;

    public ListAdapter(List<Detail> ridesList) {
        this.detailValues = ridesList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_machine, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        Detail details = detailValues.get(position);

        holder.title.setText(details.getRideName());
        holder.author.setText(details.getRideDate1());
        // This text is the value the click listener later sends as the "id" argument, so it must
        // always be the ride's id.
        holder.id.setText(details.getRideId());

        // Removes each "..\" from the stored path and appends the rest to the media host. For
        // example, ..\images/red.jpg becomes images/red.jpg under that host.
        String url = "http://media.example/" + details.getRideImage().replace("..\\", "");
        ImageLoader.getInstance().displayImage(url, holder.image);

        holder.rl_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment someFragment = new RidesDetailsFragment();
                Bundle bundle = new Bundle();
                // Reads the id back from the bound view, which holds whatever ride this recycled
                // row shows now.
                bundle.putString("id", holder.id.getText().toString());
                someFragment.setArguments(bundle);

                // The cast holds only while the RecyclerView's context is an AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_main, someFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return detailValues.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * each time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView author;
        ImageView image;
        TextView id;
        RelativeLayout rl_list;

        MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            author = view.findViewById(R.id.author);
            image = view.findViewById(R.id.img_left);
            id = view.findViewById(R.id.id);
            rl_list = view.findViewById(R.id.rl_list);
        }
    }
}
