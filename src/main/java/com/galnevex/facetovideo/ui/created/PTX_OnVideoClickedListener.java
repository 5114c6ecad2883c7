package com.galnevex.facetovideo.ui.created;

import android.view.View;

/**
 * Just a interface to add when any video is clicked this listener will be handy to achieve that purpose
 */

public interface PTX_OnVideoClickedListener {
    /**
     * position is the clicked item's adapter position in the list.
     */
    void onVideoClicked(View v, int position);
}
