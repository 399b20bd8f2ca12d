/*
 * Search-history list that reuses SearchAdapter's one-text-row layout unchanged for the given
 * strings.
 */
package pub.pub.umbrella.ui.map.adapter;

import android.content.Context;

import java.util.List;

/**
 * 搜索历史：与建议列表相同的文字行
 */
public class HistoryAdapter extends SearchAdapter {

    public HistoryAdapter(List<String> list, Context context) {
        super(list, context);
    }
}
