/*
 * Shows received comments in rows built from PodcastCommentItemBinding, and setData copies the
 * list in and redraws. Each holder remembers the comment it last bound, so the reply button, wired
 * once when the holder is made, acts on the row's current comment. Replying starts the hosting
 * activity again with a copy of its own intent, keeping its extras and adding the comment.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Comment;
import com.elrinix.app.podcast.model.ReceivedComment;

import java.util.ArrayList;
import java.util.List;

import app.databinding.PodcastCommentItemBinding;
import app.util.CommonUtils;
import app.util.ImageLoader;

/**
 * The rows of a podcast's comments: avatar, text, the comment replied to, age and likes. Its
 * "reply" opens the comment screen again, from the same intent, with the row's comment to reply
 * to, so the context must be that screen.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private final Context context;
    private final List<ReceivedComment> data = new ArrayList<>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the list; a later change of the caller's list needs another call.
     */
    public void setData(List<ReceivedComment> comments) {
        data.clear();
        data.addAll(comments);
        // Redraws every row, with no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(PodcastCommentItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    private void reply(Comment comment) {
        Activity activity = (Activity) context;
        // Copying the current intent keeps the screen's own extras, so only "comment" is added or
        // replaced.
        Intent intent = new Intent(activity.getIntent());
        intent.putExtra("comment", (Parcelable) comment);
        activity.startActivity(intent);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private final PodcastCommentItemBinding binding;
        /**
         * Set on each bind and read by the reply listener at click time, so a recycled holder
         * replies to the comment of its new row.
         */
        private Comment comment;

        CommentViewHolder(PodcastCommentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.tvMore.setText(R.string.comment_reply);
            binding.tvMore.setOnClickListener(v -> reply(comment));
        }

        void bind(Comment item) {
            comment = item;
            if (item.getUser_profile() != null) {
                ImageLoader.loadImage(context, item.getUser_profile().getPhoto(), binding.ivAvatar);
            }
            binding.tvContent.setText(item.getContent());
            Comment parent = item.getParent_comment();
            if (parent != null) {
                // A parent without a profile still shows, as "@:" followed by its text.
                String nickname = parent.getUser_profile() != null ? parent.getUser_profile().getNickname() : "";
                binding.tvReply.setText("@" + nickname + ":" + parent.getContent());
                binding.tvReply.setVisibility(View.VISIBLE);
            } else {
                // The row is hidden explicitly, because a recycled row may still show the previous
                // row's parent.
                binding.tvReply.setVisibility(View.GONE);
            }
            // create_time is in seconds.
            binding.tvTime.setText(CommonUtils.formatRelativeTime(context, System.currentTimeMillis() - item.getCreate_time() * 1000L));
            // Negative counts are clamped, so -1 shows as 0.
            binding.tvLikes.setText(String.valueOf(Math.max(0, item.getLike_count())));
        }
    }
}
