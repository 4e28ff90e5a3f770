/*
 * Concrete binding for the audio player layout, built on PlayerBinding. Its constructor resolves
 * 35 views in one walk of the view tree: the playback buttons, progress widgets, menu icons, top
 * pager, subtitles and comment views. It passes them to the superclass in that class's parameter
 * order. The layout declares no observed fields, so its state is a single dirty flag guarded by
 * this object's lock. invalidateAll sets the flag and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.MarqueeText;

public class AudioPlayerBindingImpl extends PlayerBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Each id maps to a fixed slot that the constructor later reads by index, so slot numbers
        // must stay unique and below the 35 given to mapBindings. Slots 0, 1 and 2 have no id
        // entry. Slot 0 is the root, and slots 1 and 2 are filled from views tagged in the layout
        // itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_comment_pro, 3);
        sViewsWithIds.put(R.id.layout_comment, 4);
        sViewsWithIds.put(R.id.iv_aplayer_blur_pdc_bg, 5);
        sViewsWithIds.put(R.id.iv_aplayer_blur_epi_bg, 6);
        sViewsWithIds.put(R.id.view_status_bar_bg, 7);
        sViewsWithIds.put(R.id.ll_aplayer_root, 8);
        sViewsWithIds.put(R.id.left_btn, 9);
        sViewsWithIds.put(R.id.tv_epi_title, 10);
        sViewsWithIds.put(R.id.pdc_title_tv, 11);
        sViewsWithIds.put(R.id.media_route_button, 12);
        sViewsWithIds.put(R.id.vp_top, 13);
        sViewsWithIds.put(R.id.iv_indicator1, 14);
        sViewsWithIds.put(R.id.iv_indicator2, 15);
        sViewsWithIds.put(R.id.subtitle_view, 16);
        sViewsWithIds.put(R.id.cl_bottom, 17);
        sViewsWithIds.put(R.id.iv_download_menu, 18);
        sViewsWithIds.put(R.id.iv_like_menu, 19);
        sViewsWithIds.put(R.id.iv_share_menu, 20);
        sViewsWithIds.put(R.id.iv_more_menu, 21);
        sViewsWithIds.put(R.id.tv_cur_time, 22);
        sViewsWithIds.put(R.id.pb_progress, 23);
        sViewsWithIds.put(R.id.tv_left_time, 24);
        sViewsWithIds.put(R.id.bt_speed, 25);
        sViewsWithIds.put(R.id.bt_pdcinfo, 26);
        sViewsWithIds.put(R.id.bt_back_step, 27);
        sViewsWithIds.put(R.id.bt_play_pause, 28);
        sViewsWithIds.put(R.id.buffering_view, 29);
        sViewsWithIds.put(R.id.bt_forward_step, 30);
        sViewsWithIds.put(R.id.sleep_alarm, 31);
        sViewsWithIds.put(R.id.group, 32);
        sViewsWithIds.put(R.id.divider_line, 33);
        sViewsWithIds.put(R.id.tv_comment_edit, 34);
    }

    public AudioPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is one more than the highest slot, 34 (tv_comment_edit). A smaller array could not
        // hold every slot the constructor reads.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private AudioPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so each
        // cast must match its parameter. For example, slot 27 (bt_back_step) comes first as a
        // Button, while slot 28 (bt_play_pause) is fourth and is an ImageView.
        super(bindingComponent, root, 0
                , (Button) bindings[27]
                , (Button) bindings[30]
                , (Button) bindings[26]
                , (ImageView) bindings[28]
                , (Button) bindings[25]
                , (ProgressBar) bindings[29]
                , (ConstraintLayout) bindings[17]
                , (View) bindings[33]
                , (Group) bindings[32]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[18]
                , (ImageView) bindings[14]
                , (ImageView) bindings[15]
                , (ImageView) bindings[19]
                , (ImageView) bindings[21]
                , (ImageView) bindings[20]
                , (View) bindings[4]
                , (View) bindings[3]
                , (ImageView) bindings[9]
                , (ConstraintLayout) bindings[8]
                , (LinearLayout) bindings[1]
                , (MediaRouteButton) bindings[12]
                , (SeekBar) bindings[23]
                , (TextView) bindings[11]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[31]
                , (SubtitleView) bindings[16]
                , (TextView) bindings[34]
                , (TextView) bindings[22]
                , (MarqueeText) bindings[10]
                , (TextView) bindings[24]
                , (View) bindings[7]
                , (ViewPager) bindings[13]
        );
        // bottomLayout and titleLayout are inherited fields that the superclass constructor has
        // just stored. They can only be touched after super returns. Clearing their tags, like the
        // root's, removes the markers used to locate them.
        this.bottomLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag, so one rebind follows construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int index, Object o, int fieldId) {
        // No local fields are registered (the count is 0), so nothing is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate. The pass only clears the flag under the lock.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll and executeBindings use, so a flag set
            // on another thread is seen.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only dirty bit and schedules a rebind. Repeated calls before the next pass
            // just set the same bit again.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
