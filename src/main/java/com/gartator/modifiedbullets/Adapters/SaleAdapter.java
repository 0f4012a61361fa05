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

import com.gartator.modifiedbullets.Fragment.SaleBulletDetailsFragment;
import com.gartator.modifiedbullets.POJO.Sale;
import com.gartator.modifiedbullets.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Binds a list of Sale rows: each shows a title, a location-and-date line and an id, and loads the
 * first sale image from a fixed host. Tapping a row opens SaleBulletDetailsFragment in
 * content_main with that sale's id and adds it to the back stack. The list is held by reference,
 * so getItemCount reflects its current size.
 */
public class SaleAdapter extends RecyclerView.Adapter<SaleAdapter.MyViewHolder> {
    private List<Sale> detailValues;

    public SaleAdapter(List<Sale> salesList) {
        this.detailValues = salesList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row_sale, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        Sale details = detailValues.get(position);

        holder.title.setText(details.getSaleTitle());
        // Joins three fields as "state - city (date1)". For example, state S, city C and date D
        // give "S - C (D)". A null field appears as the text "null".
        String text = details.getSaleState() + " - " + details.getSaleCity() + " (" + details.getSaleDate1() + ")";
        holder.author.setText(text);
        holder.id.setText(details.getSaleId());

        ImageLoader imageLoader = ImageLoader.getInstance();
        String url = "http://media.example/" + details.getSaleImage1().replace("..\\", "");
        imageLoader.displayImage(url, holder.image);

        holder.rl_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment someFragment = new SaleBulletDetailsFragment();
                Bundle bundle = new Bundle();
                // Taken from the id TextView when clicked, so it matches whichever sale this
                // recycled holder currently shows.
                bundle.putString("id", holder.id.getText().toString());
                someFragment.setArguments(bundle);

                // Requires the row to be hosted by an AppCompatActivity, otherwise the cast fails.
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
