/*
 * Turns a HomePageItem into one home-page row. setItem stores the item and sets bit 0x1,
 * invalidateAll sets 0x2, and both request a rebind. executeBindings snapshots the bits and, if
 * either is set, reads the item's count and podcast. It derives every displayed value from two
 * tests: whether newCount is positive and whether is_follow is 0. All views are then rewritten
 * together, so there is no partial update path.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinix.app.ehthelines.R;

/**
 * Binds one HomePageItem into a row. titleText shows the follow state as its text, background and
 * colour, subtitleText shows the podcast title, coverImage shows the logo and footerText shows the
 * new count.
 */
public class HomePagePodcastItemBinding extends HomePageItemBinding3 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_content is the only view found by id. It takes slot 5, after the root (0) and the
        // four tagged views (1 to 4).
        sViewsWithIds.put(R.id.ll_content, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HomePagePodcastItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the four bound views found by their tags, and the content layout by
        // its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the superclass parameter order: bindings[4] first, then 5, 1, 2 and 3.
     * Swapping two casts of the same type still compiles but binds the wrong view.
     */
    private HomePagePodcastItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags that were needed only to find the views are cleared once the views are mapped.
        this.titleText.setTag(null);
        this.coverImage.setTag(null);
        // The root LinearLayout has no field in the superclass, so this class holds it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footerText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind flag. Every bind step tests 0x3, so this bit and the item
                // bit 0x1 each refresh every view. Assigning instead of OR-ing loses nothing,
                // because 0x3 already covers all the work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from setItem or invalidateAll until executeBindings clears the flags. The branch bits
     * are set only on the local copy, so they never keep this true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only replacing the item triggers a rebind. onFieldChange observes nothing, so changing the
     * item or its podcast in place does not refresh the row.
     */
    @Override
    public void setItem(@Nullable com.elrinix.app.podcast.model.HomePageItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 3, then requests a rebind that runs executeBindings
        // later.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * No observable fields are registered here, so there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together means an item set during this pass leaves 0x1 behind
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        boolean itemNewCountZero = false;
        java.lang.String followTitleFollowingTitleFollowTitleResourcesGetStringRStringFollowFollowingTitleFollowTitleResourcesGetStringRStringFollowing = null;
        java.lang.String javaLangStringInteger = null;
        java.lang.String itemLogo = null;
        com.elrinix.app.podcast.model.Podcast item = null;
        int itemNewCount = 0;
        // item_1 is the HomePageItem. The local named item receives its podcast a few steps below.
        com.elrinix.app.podcast.model.HomePageItem item_1 = this.item;
        int itemNewCountZero2 = 0;
        int itemIs_follow = 0;
        android.graphics.drawable.Drawable followFollowContextDrawableFollowBtnBgFollowingContextDrawableFollowingBtnBg = null;
        int followColorWhiteColorDefaultTextColor = 0;
        boolean itemIs_follow1 = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves newCount at 0 and podcast null. The count is then hidden, the
                // logo and title are bound as null, and the follow state reads as not followed.
                if (item_1 != null) {
                    // read item.newCount
                    itemNewCount = item_1.getNewCount();
                    // read item.podcast
                    item = item_1.getPodcast();
                }


                // Only a positive count shows footerText. Zero or a negative count gives GONE,
                // although the text is still set, for example 0 gives "0".
                if (itemNewCount > 0) {
                    itemNewCountZero = true;
                } else {
                    itemNewCountZero = false;
                }
                // read Integer.toString(item.newCount)
                javaLangStringInteger = java.lang.Integer.toString(itemNewCount);


                // These branch bits, and the ones below, only record which way each condition
                // went. Only 0x3 is tested afterwards.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemNewCountZero) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read item.newCount > 0 ? View.VISIBLE : View.GONE
                itemNewCountZero2 = (itemNewCountZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                // A non-null item with a null podcast still shows its count. The logo and title
                // are then bound as null and is_follow stays 0, so the row shows the follow label.
                if (item != null) {
                    // read item.podcast.logo
                    itemLogo = item.getLogo();
                    // read item.podcast.is_follow
                    itemIs_follow = item.getIs_follow();
                    // read item.podcast.title
                    itemTitle = item.getTitle();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    // Any nonzero is_follow counts as following. Only 0 shows the follow label in
                    // white on follow_btn_bg.
                    if(itemIs_follow != 0) {
                            dirtyFlags |= 0x4L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read item.podcast.is_follow == 0
                itemIs_follow1 = (itemIs_follow) == (0);
            // For example, is_follow 1 sets 0x100 and 0x40 and picks following, while is_follow 0
            // sets 0x200 and 0x80 and picks follow.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIs_follow1) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
            }


            // read item.podcast.is_follow == 0 ? @drawable/follow_btn_bg : @drawable/following_btn_bg
            followFollowContextDrawableFollowBtnBgFollowingContextDrawableFollowingBtnBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(titleText.getContext(), (itemIs_follow1) ? (R.drawable.follow_btn_bg) : (R.drawable.following_btn_bg));
            // read item.podcast.is_follow == 0 ? @color/white : @color/default_text_color
            followColorWhiteColorDefaultTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(titleText, (itemIs_follow1) ? (R.color.white) : (R.color.default_text_color));
            // read item.podcast.is_follow == 0 ? @string/follow : @string/following
            followTitleFollowingTitleFollowTitleResourcesGetStringRStringFollowFollowingTitleFollowTitleResourcesGetStringRStringFollowing = itemIs_follow1
                    ? titleText.getResources().getString(R.string.follow)
                    : titleText.getResources().getString(R.string.following)
            ;
        }
        // Every view is written on each pass. For example, newCount 3 with is_follow 1 gives
        // footerText VISIBLE with "3", subtitleText the podcast title, and titleText the following
        // string in default_text_color on following_btn_bg.
        if ((dirtyFlags & 0x3L) != 0) {
            // The drawable and colour applied here were resolved from titleText's context.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, followFollowContextDrawableFollowBtnBgFollowingContextDrawableFollowingBtnBg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, followTitleFollowingTitleFollowTitleResourcesGetStringRStringFollowFollowingTitleFollowTitleResourcesGetStringRStringFollowing);
            this.titleText.setTextColor(followColorWhiteColorDefaultTextColor);
            // loadImage receives the logo string as it is, including null when there is no
            // podcast.
            login.BindingAdapters.loadImage(this.coverImage, itemLogo);
            // Visibility is set before the text, so a hidden footer still holds the latest count
            // string.
            this.footerText.setVisibility(itemNewCountZero2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, javaLangStringInteger);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): itemIs_follow
        flag 3 (0x8L): itemIs_follow
        flag 4 (0x10L): itemNewCountZero
        flag 5 (0x20L): itemNewCountZero
        flag 6 (0x40L): itemIs_follow
        flag 7 (0x80L): itemIs_follow
        flag 8 (0x100L): itemIs_follow
        flag 9 (0x200L): itemIs_follow
    flag mapping end*/
}
