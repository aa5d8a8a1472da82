package com.uc.minharadiosintoniafmrs;

import android.view.View;

class NewsItemLongClickListener implements View.OnLongClickListener {

    /**
     * The news activity owning this listener.
     */
    final Noticias news;

    /**
     * Instantiates a new instance of {@code NewsItemLongClickListener}.
     *
     * @param news the news activity owning this listener.
     */
    NewsItemLongClickListener(Noticias news) {
        this.news = news;
    }

    /**
     * Returning true consumes the long press, so no further long-click handling or context menu
     * follows.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
