/*
 * Supplies the pages above the player: on phones two pages, the episode logo with titles and then
 * the HTML description, and on tablets only the description. Each page view is inflated once,
 * cached in a field and reused, and instantiateItem rebinds the current episode every time a page
 * is added. setEpisode rebinds both holders directly, so pages already on screen change without
 * re-inflation. Without an episode there are no pages.
 */
package com.elrinix.app.podcast.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.model.Podcast;
import com.elrinix.app.podcast.utils.AppUtils;

import d.a.a.c_2;
import d.a.a.g_2;
import d.f.a.b_2;

public class APlayerTopPagerAdapter extends PagerAdapter {
    private Context context;
    protected Episode episode;
    protected Podcast podcast;
    private View logoView;
    private View descView;
    private LogoHolder logoHolder;
    private DescHolder descHolder;


    public APlayerTopPagerAdapter(Context context, Episode episode, Podcast podcast) {
        this.context = context;
        this.episode = episode;
        this.podcast = podcast;
        this.logoHolder = new LogoHolder();
        this.descHolder = new DescHolder();
    }

    /**
     * Removes the cached view for the position, which on tablets means position 0 maps to the
     * description view; the views stay cached so instantiateItem can add them again.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        if (position == 0) {
            container.removeView(AppUtils.isTablet() ? descView : logoView);
        } else if (position == 1) {
            container.removeView(descView);
        }
    }

    /**
     * Example: a phone with an episode gives 2, a tablet gives 1, and a null episode gives 0 on
     * either.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (this.episode != null) {
            if (AppUtils.isTablet()) {
                count = 1;
            } else {
                count = 2;
            }
        }
        return count;
    }

    /**
     * On tablets the position is ignored and the description view is always used. On phones,
     * positions other than 0 and 1 return null and add nothing. The returned view itself is the
     * page key that isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        if (AppUtils.isTablet()) {
            if (descView == null) {
                b_2.d("instantiateItem  pos=1");
                descView = LayoutInflater.from(container.getContext()).inflate(R.layout.aplayer_desc_layout, container, false);
                ButterKnife.bind(descHolder, descView);
            }
            descHolder.bind(episode);
            v = descView;
        } else {
            if (position == 0) {
                if (logoView == null) {
                    logoView = LayoutInflater.from(container.getContext()).inflate(R.layout.aplayer_logo_layout, container, false);
                    ButterKnife.bind(logoHolder, logoView);
                }
                v = logoView;
                logoHolder.bind(episode, podcast);
            } else if (position == 1) {
                if (descView == null) {
                    b_2.d("instantiateItem  pos=1");
                    descView = LayoutInflater.from(container.getContext()).inflate(R.layout.aplayer_desc_layout, container, false);
                    ButterKnife.bind(descHolder, descView);
                }
                descHolder.bind(episode);
                v = descView;
            }
        }

        if (v != null) {
            container.addView(v);
        }

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The field must be assigned first because LogoHolder.bind reads the adapter's episode field.
     * Holders whose views are not bound yet fail their null checks and skip the update.
     */
    public void setEpisode(Episode episode) {
        this.episode = episode;

        logoHolder.bind(episode, podcast);
        descHolder.bind(this.episode);
    }

    /**
     * bind takes the episode title and logo from the adapter's episode field rather than its
     * argument, and the podcast title from the podcast argument, which must then be non-null.
     */
    class LogoHolder {
        @BindView(R.id.iv_logo)
        public ImageView ivLogo;
        @BindView(R.id.tv_epi_title)
        public TextView tvEpiTitle;
        @BindView(R.id.tv_pod_title)
        public TextView tvPodTitle;

        public LogoHolder() {
        }

        public void bind(Episode episode, Podcast podcast) {
            if (APlayerTopPagerAdapter.this.episode != null && ivLogo != null && tvEpiTitle != null && tvPodTitle != null) {
                b_2.d("load podcast logo second===%s", APlayerTopPagerAdapter.this.episode.getLarge_logo());
                // The logo image is loaded only on phones, where the logo page exists.
                if (!AppUtils.isTablet()) {
                    c_2 builder = g_2.t(context).t(APlayerTopPagerAdapter.this.episode.getLarge_logo());
                    builder.H(d.a.a.n.i.b_2.SOURCE);
                    builder.R(0.5f);
                    builder.m(ivLogo);
                }
                tvEpiTitle.setText(APlayerTopPagerAdapter.this.episode.getTitle());
                tvPodTitle.setText(podcast.getTitle());
            }
        }
    }

    /**
     * bind passes the content through AppUtils.cleanContent and renders it as HTML;
     * LinkMovementMethod makes links in it clickable. A null episode or unbound views leave the
     * text unchanged.
     */
    class DescHolder {
        @BindView(R.id.tv_podcast_desc_title)
        public TextView tvTitle;
        @BindView(R.id.tv_podcast_desc_content)
        public TextView tvContent;

        public DescHolder() {
        }

        public void bind(Episode episode) {
            if (episode != null && tvContent != null && tvTitle != null) {
                b_2.d("epi content = %s", episode.getContent());
                tvContent.setText(Html.fromHtml(AppUtils.cleanContent(episode.getContent())));
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvTitle.setText(episode.getTitle());
            }
        }
    }
}
