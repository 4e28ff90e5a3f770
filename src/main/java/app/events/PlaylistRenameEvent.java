/*
 * Carries one checkChanged flag, false until setCheckChanged sets it. toString labels the object
 * EventPlaylistRename rather than with the class name.
 */
package app.events;

public class PlaylistRenameEvent {

    private boolean checkChanged;

    public boolean getCheckChanged() {
        return checkChanged;
    }

    public void setCheckChanged(boolean checkChangeaf) {
        this.checkChanged = checkChangeaf;
    }

    @Override
    public String toString() {
        return "EventPlaylistRename{" +
                "checkChanged=" + checkChanged +
                '}';
    }
}
