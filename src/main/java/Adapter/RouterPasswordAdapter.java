/*
 * Shows router logins in a RecyclerView and narrows them by brand and type text. The adapter keeps
 * two lists. allItems is a copy of the given list that nothing changes afterward. shown holds the
 * rows the view currently binds. filter rebuilds shown from allItems and then redraws the whole
 * list. Binding and the item count both read shown, so positions always refer to the filtered
 * rows.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import Utils.RouterPassword;
import sylaza.wifi.routermanager.R;

/**
 * Lists router logins a row each: brand, type, username and password under the four header boxes.
 */
public class RouterPasswordAdapter extends RecyclerView.Adapter<RouterPasswordAdapter.Holder> {

    private final Context context;
    private final ArrayList<RouterPassword> allItems;
    private final ArrayList<RouterPassword> shown;

    public RouterPasswordAdapter(Context context, ArrayList<RouterPassword> items) {
        this.context = context;
        // This is a copy of the caller's list, so later changes to that list don't reach the
        // adapter, and every filter starts from the full set.
        this.allItems = new ArrayList<>(items);
        // This is a separate copy, so clearing it in filter leaves allItems whole.
        this.shown = new ArrayList<>(items);
    }

    /**
     * Shows the entries whose brand and type contain the given texts, ignoring case; an empty
     * text matches every entry.
     */
    public void filter(String brand, String type) {
        shown.clear();
        for (RouterPassword item : allItems) {
            if (contains(item.getBrand(), brand) && contains(item.getType(), type)) {
                shown.add(item);
            }
        }
        // The notification covers the whole list, since any number of rows may have come or gone.
        notifyDataSetChanged();
    }

    private static boolean contains(String value, String query) {
        // Locale.ROOT keeps case folding the same in every device language. An empty query returns
        // true because every string contains "". Neither the entry's field nor the query may be
        // null.
        return value.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.sylaza_row_router_password, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position indexes shown, the filtered rows, which matches getItemCount.
        RouterPassword item = shown.get(position);
        holder.brand.setText(item.getBrand());
        holder.type.setText(item.getType());
        holder.username.setText(item.getUsername());
        holder.password.setText(item.getPassword());
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView brand, type, username, password;

        Holder(View row) {
            super(row);
            brand = row.findViewById(R.id.tv_brand);
            type = row.findViewById(R.id.tv_type);
            username = row.findViewById(R.id.tv_username);
            password = row.findViewById(R.id.tv_password);
        }
    }
}
