/*
 * Shows a list of strings in a RecyclerView, with one item_end row per string and the string set
 * as that row's task-name text. The adapter keeps the caller's list reference rather than a copy.
 * A null list counts as empty.
 */
package com.lanterex.sfrzmobile.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanterex.sfrzmobile.R;

import java.util.ArrayList;

public class endAdapter extends RecyclerView.Adapter<endAdapter.myHolder>{

    private ArrayList<String> list;

    public endAdapter(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent; RecyclerView attaches it to the list later.
        View view = View.inflate(parent.getContext(), R.layout.item_end, null);
        return new myHolder(view);
    }

    @Override
    public void onBindViewHolder(myHolder holder, int position) {
        // This guard stops a null list from throwing here; with a null list the item count is also
        // 0.
        if (list == null)
            return;

        String taskname = list.get(position);
        holder.tvTaskname.setText(taskname);
    }

    @Override
    public int getItemCount() {
        // Example: a list of 3 names gives 3 rows, and a null list gives 0 rows instead of an
        // exception.
        return list == null ? 0 : list.size();
    }

    class myHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_taskname)
        TextView tvTaskname;
        public myHolder(View itemView) {
            super(itemView);
            // ButterKnife fills tvTaskname from the row's tv_taskname view before the holder is
            // used.
            ButterKnife.bind(this,itemView);
        }
    }
}
