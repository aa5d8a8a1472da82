/*
 * Binds a list of NewsItem objects to a list view, one row per item showing its image, title and
 * date. Positions index the list directly, and each item id is its position.
 */
package com.uc.minharadiosintoniafmrs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private List<NewsItem> items;
    private NewsItem currentItem;

    NewsAdapter(Context context, List<NewsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled. currentItem is overwritten on each call and holds only the most recently bound
        // item.
        currentItem = items.get(position);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newsView = inflater.inflate(R.layout.listview_adapter, null);
        ImageView ivNoticia = newsView.findViewById(R.id.ivNoticia);
        TextView tvTitulo = newsView.findViewById(R.id.tvTituloNoticia);
        TextView tvData = newsView.findViewById(R.id.tvDataNoticia);
        ivNoticia.setImageBitmap(currentItem.getImage());
        tvTitulo.setText(currentItem.getTitle());
        tvData.setText(currentItem.getDate());
        return newsView;
    }
}
