/*
 * Binding for the player speed dialog layout, with no model. It exposes the speed seek bar, a
 * toggle switch and the speed value text, and it can inflate the layout itself. Both inflate
 * methods end in inflateInternal with no parent view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.suke.widget.SwitchButton;

public abstract class PlayerSpeedDialogBinding extends ViewDataBinding {

    @NonNull
    public final SeekBar speedSeekBar;
    @NonNull
    public final SwitchButton toggleSwitch;
    @NonNull
    public final TextView valueText;

    /**
     * Six views are passed in, but only the seek bar, the switch and tvSpeed are kept.
     */
    protected PlayerSpeedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutContent
        , SeekBar playerSpeedSeekBar
        , SwitchButton switchbuttonToggle
        , TextView textText
        , TextView textTitle
        , TextView tvSpeed
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speedSeekBar = playerSpeedSeekBar;
        this.toggleSwitch = switchbuttonToggle;
        this.valueText = tvSpeed;
    }

    @NonNull
    public static PlayerSpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component that DataBindingUtil has set for the process, which may be
        // null.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlayerSpeedDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object nothing) {
        // With a null parent and attachToParent set to false, the caller must add the returned
        // root to a view hierarchy itself.
        return (PlayerSpeedDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.player_speed_dialog, null, false, nothing);
    }
}
