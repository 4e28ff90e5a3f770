/*
 * Works as a value object holding a seek-back count. Equality and hashing both rest on that single
 * int, so two events with the same number compare equal and hash alike.
 */
package app.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SeekBackEvent {

    private int seekBackNumber;

    public SeekBackEvent(int seekBackNumber) {
        this.seekBackNumber = seekBackNumber;
    }

    public final int getSeekBackNumber() {
        return seekBackNumber;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // When the two references are the same, the method returns true at once. Otherwise the
        // other object must be a SeekBackEvent with the same number; instanceof also rejects null.
        if (this != obj) {
            return (obj instanceof SeekBackEvent) && this.seekBackNumber == ((SeekBackEvent) obj).seekBackNumber;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Returning the int itself keeps hashCode consistent with equals: events 10 and 10 both
        // hash to 10.
        return this.seekBackNumber;
    }

    @Override
    @NotNull
    public String toString() {
        return "SeekBackEvent(seekBackNumber=" + seekBackNumber + ")";
    }
}
