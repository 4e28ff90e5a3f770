/*
 * Shows a PDF for an episode, either from a local file or from a stream fetched over the network.
 * onCreate picks the source: the episode passed as an extra by start, or else the intent's data
 * URI. loadPdf chooses the branch from the downloaded flag. Network results go to onPdfLoaded or
 * onPdfLoadFailed, which hide the progress bar and then either render the PDF and mark the episode
 * played or show a failure toast.
 */
package com.elrinix.app.podcast.ui.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.net.ApiClient;
import app.ui.BaseActivity;
import app.databinding.PdfReaderBinding;
import app.util.CommonUtils;
import app.util.PrefUtils;

import com.lidroid.xutils.http.HttpHandler;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.Episode;
import com.elrinix.app.podcast.widget.TitleBar;

import logging.Logger;

import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import playback.EpisodeUtils;

import rx.Observable;

import rx.schedulers.Schedulers;

public class PdfReaderActivity extends BaseActivity {

    private PdfReaderBinding binding;
    private String pdfUrl;
    private Episode episode;
    /**
     * True only when the episode's download state is SUCCESS; pdfUrl is then used as a local file
     * path, not a URL.
     */
    private boolean downloaded = false;

    /**
     * The episode travels as a Serializable extra under "episode", the key onCreate reads back.
     */
    public static void start(Context context, Episode episode) {
        Intent i = new Intent(context, PdfReaderActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("episode", episode);
        i.putExtras(bd);
        context.startActivity(i);
    }

    private void initTitleBar() {
        getTitleBar().init(R.drawable.back_btn_bg, 0, 0);
        getTitleBar().setListener(TitleBar.simpleListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PdfReaderBinding.inflate(getLayoutInflater());
        setContentLayout(binding.getRoot());

        initTitleBar();

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            episode = (Episode) bd.getSerializable("episode");
            if (episode != null) {
                pdfUrl = EpisodeUtils.getPlayUrl(episode, this);
                downloaded = episode.getState() == HttpHandler.State.SUCCESS;
            }
        }

        Logger.debug("pdf url = %s", pdfUrl);

        Uri uri = getIntent().getData();
        Logger.debug("load pdf uri = %s", uri);

        // An external link gets the user's access token appended when it leads to the app's own server
        if (pdfUrl == null && uri != null) {
            HttpUrl httpUrl = HttpUrl.parse(uri.toString());
            if (httpUrl != null) {
                HttpUrl.Builder builder = httpUrl.newBuilder();
                HttpUrl server = HttpUrl.parse(PbConf.BASE_URL);
                // Scheme, host and port must all equal those of the base URL. For example, the
                // same host on another port gets no token.
                if (server != null && server.scheme().equals(httpUrl.scheme()) && server.host().equals(httpUrl.host())
                        && server.port() == httpUrl.port()) {
                    builder.addQueryParameter("access_token", PrefUtils.getAccessToken(this));
                }
                // Links to other servers are rebuilt without changes. If parsing fails, pdfUrl
                // stays null and the activity closes below.
                pdfUrl = builder.build().toString();
            }
            Logger.debug("uri from external = %s", uri);
        }

        // With neither a usable episode nor a parseable URI, the user sees an invalid-parameter
        // toast and the screen finishes.
        if (pdfUrl != null) {
            loadPdf();
        } else {
            CommonUtils.showToastResId(R.string.invalid_param, this);
            finish();
        }
    }

    /**
     * Runs on the IO thread because execute() blocks. Any exception or missing body yields null,
     * which onPdfLoaded reports as a loading failure rather than going through onError.
     */
    private static InputStream requestPdfStream(String url) {
        InputStream stream = null;
        try {
            ResponseBody body = (ResponseBody) ApiClient.getDownloadApi().requestPdf(url).execute().body();
            if (body != null) {
                stream = body.byteStream();
            }
        } catch (Exception e) {
            Logger.info("loadPdfFile request error = %s", e);
            e.printStackTrace();
        }
        return stream;
    }

    private void onPdfLoaded(InputStream stream) {
        binding.progressBar.hide();
        if (stream != null) {
            binding.pdfView.fromStream(stream).load();
            EpisodeUtils.markPlayedAndSave(episode);
        } else {
            CommonUtils.showToastResId(R.string.loading_failed, PdfReaderActivity.this);
        }
    }

    private void onPdfLoadFailed(Throwable e) {
        binding.progressBar.hide();
        CommonUtils.showToastResId(R.string.loading_failed, PdfReaderActivity.this);
        Logger.info("loadPdfFile error = %s", e);
    }

    private void loadPdf() {
        if (downloaded) {
            binding.progressBar.hide();
            // If the file no longer exists, the view stays empty and no toast is shown.
            File file = new File(pdfUrl);
            if (file.exists()) {
                binding.pdfView.fromFile(file).load();
                EpisodeUtils.markPlayedAndSave(episode);
            }
        } else {
            binding.progressBar.show();
            // The request moves to the IO scheduler and results come back on the main thread,
            // because both callbacks touch the progress bar and the PDF view.
            addSubscription(Observable.just(pdfUrl)
                    .map(PdfReaderActivity::requestPdfStream)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPdfLoaded, this::onPdfLoadFailed));
        }
    }
}
