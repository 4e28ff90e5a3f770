/*
 * Fetches one year's listening analysis through the shared REST API with a synchronous call.
 */
package app.api;

import com.elrinix.app.podcast.model.ListeningAnalysisResult;

import java.io.IOException;

import app.net.ApiClient;

/**
 * The signed-in user's listening per podcast for one year, read from the server.
 */
public class ListeningAnalysisRepository {

    /**
     * Blocking, so it runs off the main thread. An IOException yields null.
     */
    public ListeningAnalysisResult analysisFor(int year) {
        try {
            return ApiClient.getRestApi().reqListeningAnalysis(year).execute().body();
        } catch (IOException e) {
            // The stack trace is printed, and the failure reaches the caller only as null.
            e.printStackTrace();
            return null;
        }
    }
}
