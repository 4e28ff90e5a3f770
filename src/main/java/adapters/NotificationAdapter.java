/*
 * Renders podcasts from setPodcasts and takes each switch position from a separate map keyed by
 * podcast id, so a switch's state does not depend on which holder shows it. The caller's listener
 * is shared by all rows and finds the podcast through the switch's tag. A toggle recorded with
 * setSwitchState is what the row shows when it is bound again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.podcast.model.Podcast;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.databinding.NotificationSettingsItemBinding;
import app.util.ImageLoader;

/**
 * One row per podcast with its logo, title and new-episode notification switch. Each switch is
 * tagged with its podcast id and reports to the listener given here.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private final Context context;
    private final SwitchButton.OnCheckedChangeListener listener;
    private final List<Podcast> podcasts = new ArrayList<>();
    private final Map<String, Boolean> switchStates = new HashMap<>();

    public NotificationAdapter(Context context, SwitchButton.OnCheckedChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSwitchStates(Map<String, Boolean> states) {
        switchStates.clear();
        // Does not redraw; the new states appear at the next bind, such as the redraw that
        // setPodcasts triggers.
        switchStates.putAll(states);
    }

    /**
     * Records a toggled switch without redrawing it.
     */
    public void setSwitchState(String podcastId, boolean checked) {
        switchStates.put(podcastId, checked);
    }

    public void setPodcasts(List<Podcast> list) {
        podcasts.clear();
        podcasts.addAll(list);
        // Redraws all rows, which also applies any switch states set since the last bind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return podcasts.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(NotificationSettingsItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Podcast podcast = podcasts.get(position);
        NotificationSettingsItemBinding binding = holder.binding;
        ImageLoader.loadImage(context, podcast.getLogo(), binding.ivIcon);
        binding.tvTitle.setText(podcast.getTitle());
        // The listener is detached while the stored state is shown, so only a user's toggle
        // reaches it.
        binding.switchButton.setOnCheckedChangeListener(null);
        Boolean checked = switchStates.get(podcast.getId());
        // A podcast with no entry, or a null entry, shows as off.
        binding.switchButton.setChecked(checked != null && checked);
        // The tag is set again on every bind, because a recycled switch may carry another
        // podcast's id.
        binding.switchButton.setTag(podcast.getId());
        binding.switchButton.setOnCheckedChangeListener(listener);
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so onBindViewHolder can reach the row's views without lookups.
         */
        final NotificationSettingsItemBinding binding;

        NotificationViewHolder(NotificationSettingsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
