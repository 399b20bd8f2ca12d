/*
 * Keeps the caller's list by reference and reads it on each call, so edits made elsewhere show
 * only after notifyDataSetChanged.
 */
package pub.pub.umbrella.ui.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One text row for each entry of the list, which the screen changes in place.
 */
public class SearchAdapter extends BaseAdapter {
    private List<String> list;
    private Context mContext;

    public SearchAdapter(List<String> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids are not stable when rows are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when no recycled row is given; simple_list_item_1's root is a
            // TextView, which makes the cast below valid.
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ((TextView) view).setText(list.get(position));
        return view;
    }
}
