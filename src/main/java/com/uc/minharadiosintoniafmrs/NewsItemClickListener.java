package com.uc.minharadiosintoniafmrs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The fragment showing the news list.
     */
    final NoticiasFragment fragment;

    /**
     * Instantiates a new instance of {@code NewsItemClickListener}.
     *
     * @param fragment the fragment showing the news list.
     */
    NewsItemClickListener(NoticiasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.newsList directly, so that list must be in the same order as
        // the adapter's.
        NewsItem currentItem = fragment.newsList.get(position);
        Intent intent = new Intent(fragment.getContext(), Noticias.class);
        // The item travels serialized, so its transient image does not reach Noticias.
        intent.putExtra("Noticia", currentItem);
        fragment.startActivity(intent);
    }
}
