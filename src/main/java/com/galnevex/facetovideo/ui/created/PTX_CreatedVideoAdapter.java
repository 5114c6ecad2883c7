/*
 * Binds a list of created-video models to a grid of cards, each showing the file name and a frame
 * taken from the video file. The owning screen passes in the list it fills and the click listener.
 * The adapter reads that list on every bind and count, so changes to it show after a notify call.
 * Each card is sized in its view holder from the screen width, and a tap reports the holder's
 * adapter position back to the listener.
 */
package com.galnevex.facetovideo.ui.created;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.facetovideo.R;

import java.util.ArrayList;

/**
 * The Adapter file to show the videos in recycler view
 */

public class PTX_CreatedVideoAdapter extends RecyclerView.Adapter<PTX_CreatedVideoAdapter.CreatedVideoViewHolder> {

    /**
     * The caller's own list is stored, so items the caller adds to it later become visible here.
     */
    private ArrayList<PTX_CreatedVideoModel> createdVideoModelArrayList;
    private PTX_OnVideoClickedListener onVideoClickedListener;
    private Context context;

    public PTX_CreatedVideoAdapter(Context context, ArrayList<PTX_CreatedVideoModel> createdVideoModelArrayList, PTX_OnVideoClickedListener onVideoClickedListener) {
        this.context = context;
        this.createdVideoModelArrayList = createdVideoModelArrayList;
        this.onVideoClickedListener = onVideoClickedListener;
    }

    @NonNull
    @Override
    public CreatedVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ptx_rv_videos, parent, false);
        return new CreatedVideoViewHolder(view);
    }

    /**
     * Uses a frame from the video as the thumbnail. Any failure, such as an unreadable file or a
     * missing duration, is swallowed and leaves the image view empty. The retriever is released
     * on every path.
     */
    @Override
    public void onBindViewHolder(@NonNull CreatedVideoViewHolder holder, int position) {
        PTX_CreatedVideoModel createdVideoModel = createdVideoModelArrayList.get(position);
        holder.tvFileName.setText(createdVideoModel.getVideoFileName());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(createdVideoModel.getVideoFilePath());

            // For a 10,000 ms video the frame time below is 10000 * 1000 / 2 = 5,000,000
            // microseconds, the midpoint of the video.
            long time = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // OPTION_NEXT_SYNC takes the first key frame at or after the requested time. The
            // duration is in milliseconds and the frame time in microseconds.
            Bitmap bitmap = retriever.getFrameAtTime((time * 1000 / 2), MediaMetadataRetriever.OPTION_NEXT_SYNC);

            holder.ivThumbnail.setImageBitmap(bitmap);
        } catch (Exception ex) {
            holder.ivThumbnail.setImageDrawable(null);
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        // Requests a redraw of the thumbnail after either the new bitmap or the cleared drawable
        // has been set.
        holder.ivThumbnail.invalidate();
    }

    @Override
    public int getItemCount() {
        return createdVideoModelArrayList.size();
    }

    /**
     * ViewHolder of this class
     */
    public class CreatedVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivThumbnail;
        private TextView tvFileName;

        public CreatedVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Two cards per row, each half the screen width less 32 px, with a 4:3 height. On a
            // 1080 px wide screen this gives 540 - 32 = 508 wide and (508 / 3) * 4 = 169 * 4 = 676
            // tall, because the integer division drops the remainder first.
            int width = (context.getResources().getDisplayMetrics().widthPixels) / 2;
            width = width - (16 * 2);
            int height = (width / 3) * 4;
            // The item already carries RecyclerView layout params, because onCreateViewHolder
            // inflates it against the RecyclerView parent without attaching it. The 16 px left and
            // top margins set the gaps between cards.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(16, 16, 0, 0);
            layoutParams.height = height;
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onVideoClickedListener.onVideoClicked(v, getAdapterPosition());
        }
    }
}
