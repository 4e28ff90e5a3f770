/*
 * Concrete episode-row binding that turns an Episode into view content. setEpisode stores the
 * model, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x4. executeBindings
 * takes and clears the flags under the lock, reads the title, publish time, logo and duration, and
 * formats the time and duration through CommonUtils. It then writes the cover image and three
 * texts. The Episode itself is not observed, so changes to its fields appear only after setEpisode
 * or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.model.Episode;

import app.util.CommonUtils;

public class EpisodeItemBindingImpl extends EpisodeItemBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids fill slots 5 to 10. Slots 0 to 4 hold the row root and the four bound views, which are
    // found through binding tags that the constructor clears.
    sViewsWithIds.put(R.id.cl_item, 5);
    sViewsWithIds.put(R.id.cb, 6);
    sViewsWithIds.put(R.id.iv_publish_date_icon, 7);
    sViewsWithIds.put(R.id.iv_clock_icon, 8);
    sViewsWithIds.put(R.id.tv_played_completion, 9);
    sViewsWithIds.put(R.id.iv_download_btn, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout itemLayout;

  public EpisodeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private EpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        );
    this.coverImage.setTag(null);
    // Slot 0 is the row's root ConstraintLayout, kept privately rather than passed to the parent.
    this.itemLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.itemLayout.setTag(null);
    this.publishDateText.setTag(null);
    this.titleText.setTag(null);
    this.durationText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setEpisode(@Nullable Episode episode) {
    this.episode = episode;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners registered on this binding hear about the property change before the rebind is
    // scheduled.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags in one lock means that a setEpisode arriving during this pass
    // sets a fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String episodeTitle = null;
    java.lang.String episodeDuration = null;
    java.lang.Long longValueOfEpisodeDuration = null;
    java.lang.String episodePublish_time = null;
    java.lang.String episodeLogo = null;
    java.lang.String stringFormatDurationEpisodeDurationLongValue = null;
    Episode episode = this.episode;
    long longValueOfEpisodePublish_time = 0;
    java.lang.String stringFormatDateLongValueOfEpisodePublish_time = null;

    // Mask 0x5 covers the model bit 0x1 and the invalidate bit 0x4. For example, after setEpisode
    // the flags are 0x1, and 0x1 & 0x5 = 1, so the values are recomputed.
    if ((dirtyFlags & 0x5L) != 0) {



        if (episode != null) {
          // read episode.title
          episodeTitle = episode.getTitle();
          // read episode.publish_time
          episodePublish_time = episode.getPublish_time();
          // read episode.logo
          episodeLogo = episode.getLogo();
          // read episode.duration
          episodeDuration = episode.getDuration();
        }


        // publish_time must be a decimal long string, because Long.parseLong throws
        // NumberFormatException otherwise and that exception escapes from executeBindings. A null
        // time leaves the date text null.
        if (episodePublish_time != null) {
          // read Long.parseLong(episode.publish_time)
          longValueOfEpisodePublish_time = Long.parseLong(episodePublish_time);
          // read CommonUtils.formatDate(Long.parseLong(episode.publish_time))
          stringFormatDateLongValueOfEpisodePublish_time = CommonUtils.formatDate(longValueOfEpisodePublish_time);
        }
        // The same rule holds for duration with Long.valueOf. safeUnbox then turns the boxed
        // result into a primitive long for formatDuration.
        if (episodeDuration != null) {
          // read Long.valueOf(episode.duration)
          longValueOfEpisodeDuration = Long.valueOf(episodeDuration);
          // read CommonUtils.formatDuration(Long.valueOf(episode.duration).longValue())
          stringFormatDurationEpisodeDurationLongValue = CommonUtils.formatDuration(ViewDataBinding.safeUnbox(longValueOfEpisodeDuration));
        }
    }
    // With a null episode every value stays null, so the three texts are set to null and loadImage
    // receives a null logo.
    if ((dirtyFlags & 0x5L) != 0) {

      login.BindingAdapters.loadImage(this.coverImage, episodeLogo);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publishDateText, stringFormatDateLongValueOfEpisodePublish_time);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, episodeTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, stringFormatDurationEpisodeDurationLongValue);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 falls inside mask 0x5, so a full invalidate rewrites all four bound views on the next
      // pass.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
  // dirty flag
  private long mDirtyFlags = -1L;
}
