/*
 * Finds the favorites layout's views once, hands them to the parent's typed fields, and tracks
 * whether a rebind is pending in a dirty-flag word. Construction maps the views, clears their
 * binding tags and calls invalidateAll, which marks the flags and schedules a rebind.
 * executeBindings later resets the flags to zero, which hasPendingBindings then reports as no
 * pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.FavoriteViewModel;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.TitleBar;

public class FavoriteListBindingImpl extends FavoriteListBinding
	{
		@Nullable
		private static final ViewDataBinding.IncludedLayouts sIncludes=null;
		@Nullable
		private static final SparseIntArray sViewsWithIds=new SparseIntArray();

		@NonNull
		private final LinearLayout mRoot;
		@NonNull
		private final RelativeLayout mContainer;
		private long mDirtyFlags=-1;

		static
		{
			// Each ID maps to a slot in the array that mapBindings returns. Slots 0 and 1 are not
			// listed here; they hold the root and the container, whose tags the constructor
			// clears.
			sViewsWithIds.put(R.id.layout_empty,2);
			sViewsWithIds.put(R.id.title_bar,3);
			sViewsWithIds.put(R.id.rv_favorite,4);
			sViewsWithIds.put(R.id.pb_loading,5);
		}

		public FavoriteListBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root)
		{
			// The array size 6 must cover the highest slot used, 5, which holds the progress bar.
			this(bindingComponent,root,mapBindings(bindingComponent,root,6,sIncludes,sViewsWithIds));
		}

		private FavoriteListBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings)
		{
			super(bindingComponent,root,0,(View)bindings[2],(ProgressBar)bindings[5],(RecyclerView)bindings[4],(TitleBar)bindings[3]);
			this.mRoot=(LinearLayout)bindings[0];
			this.mRoot.setTag(null);
			this.mContainer=(RelativeLayout)bindings[1];
			this.mContainer.setTag(null);
			setRootTag(root);
			this.invalidateAll();
		}

		@Override
		public void invalidateAll()
			{
				synchronized (this)
					{
						// 2L is the full-invalidation bit for this layout. Any nonzero value makes
						// hasPendingBindings return true until executeBindings stores 0.
						this.mDirtyFlags=2L;
					}

				requestRebind();
			}

		@Override
		public boolean hasPendingBindings()
			{
				synchronized (this)
					{
						if(this.mDirtyFlags !=0) return true;
						return false;
					}

			}

		@Override
		protected boolean onFieldChange(int localFieldId,Object object,int fieldId)
			{
				// No observable fields are tracked, so a field change never marks anything dirty.
				return false;
			}

		@Override
		public void setViewModel(@Nullable FavoriteViewModel viewModel)
			{
			}

		@Override
		protected void executeBindings()
			{
				synchronized (this)
					{
						this.mDirtyFlags=0L;
					}

			}
	}
