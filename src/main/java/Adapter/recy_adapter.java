/*
 * Shows a list of strings in a RecyclerView, one TextView row each. The adapter keeps the caller's
 * own list rather than a copy, so a change to that list shows once the view rebinds.
 */
package Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sylaza.wifi.routermanager.R;

/**
 * Lists the addresses that answered the subnet scan, a row each.
 */
public class recy_adapter extends RecyclerView.Adapter<recy_adapter.Holder> {

    private final Context context;
    private final ArrayList<String> items;

    public recy_adapter(Context context, ArrayList<String> items) {
        this.context = context;
        // This stores a reference, not a copy, so the caller and the adapter share one list.
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the row layout's root to be a TextView, because Holder uses the row
        // itself as its text view.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.sylaza_row_ip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
