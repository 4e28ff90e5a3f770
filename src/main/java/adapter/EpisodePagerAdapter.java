/*
 * Builds the player's two pages on demand and keeps each page's binding once made. showEpisode
 * pushes the current episode into whichever bindings exist. So setEpisode can be called before,
 * between or after the pages are created, and a page made later picks up the stored episode in
 * instantiateItem.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;

import app.databinding.AplayerLogoBinding;
import app.databinding.PlayerDescBinding;

/**
 * The two pages at the top of the audio player: the episode's logo, then its description.
 */
public class EpisodePagerAdapter extends PagerAdapter {
    private final Context context;
    private final Podcast podcast;
    private Episode episode;
    private AplayerLogoBinding logoPage;
    private PlayerDescBinding descriptionPage;

    public EpisodePagerAdapter(Context context, Episode episode, Podcast podcast) {
        this.context = context;
        this.episode = episode;
        this.podcast = podcast;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
        showEpisode();
    }

    private void showEpisode() {
        if (logoPage != null) {
            Glide.with(context).load(episode.getLarge_logo()).into(logoPage.ivLogo);
        }
        if (descriptionPage != null) {
            descriptionPage.description.loadContent(episode.getContent(), context.getString(R.string.description_url));
        }
    }

    @Override
    public int getCount() {
        // Fixed at two: position 0 is the logo page, and any other position is the description
        // page.
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View page;
        if (position == 0) {
            logoPage = AplayerLogoBinding.inflate(inflater, container, false);
            page = logoPage.getRoot();
        } else {
            descriptionPage = PlayerDescBinding.inflate(inflater, container, false);
            page = descriptionPage.getRoot();
        }
        showEpisode();
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the binding field still points at it.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison
        // suffices.
        return view == object;
    }
}
