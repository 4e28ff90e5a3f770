/*
 * Holds a snapshot of one download: its URL, target file path, int state, file length and
 * progress. The full constructor sets every field once and no setter exists. The no-argument form
 * leaves the strings null and the numbers zero.
 */
package app.events;

import com.lidroid.xutils.http.HttpHandler;

public class DownloadingEvent {
    private String url;
    private String filePath;
    private int state;
    private long fileLength;
    private long progress;

    public DownloadingEvent() {
    }

    public DownloadingEvent(String url, String filePath, int state, long fileLength, long progress) {
        this.url = url;
        this.filePath = filePath;
        this.state = state;
        this.fileLength = fileLength;
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getUrl() {
        return url;
    }

    public long getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        // HttpHandler.State.valueOf maps the int state to its xUtils State constant, so the text
        // shows a readable state rather than a raw number; url and filePath are left out.
        return "DownloadingEvent{" +
                "state=" + HttpHandler.State.valueOf(state) +
                ", filelength=" + fileLength +
                ", progress=" + progress +
                '}';
    }
}
