/*
 * Maps the playlist layout's RecyclerView and progress bar into the parent's fields and keeps the
 * root ConstraintLayout privately. At creation the flag word starts at -1, invalidateAll sets it
 * to 1 and schedules a rebind, and executeBindings resets it to 0, after which hasPendingBindings
 * is false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.app.ehthelines.R;

public class PlaylistBindingImpl extends PlaylistBinding
	{
		@Nullable
		private static final ViewDataBinding.IncludedLayouts sIncludes=null;
		@Nullable
		private static final SparseIntArray sViewsWithIds=new SparseIntArray();

		@NonNull
		private final ConstraintLayout mRoot;
		private long mDirtyFlags=-1;

		static
		{
			sViewsWithIds.put(R.id.rvPlaylist,1);
			sViewsWithIds.put(R.id.pbLoading,2);
		}

		public PlaylistBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root)
		{
			this(bindingComponent,root,mapBindings(bindingComponent,root,3,sIncludes,sViewsWithIds));
		}

		private PlaylistBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings)
		{
			// Slot 2 holds the progress bar and slot 1 the list, so they are swapped to match the
			// parent's parameter order.
			super(bindingComponent,root,0,(ProgressBar)bindings[2],(RecyclerView)bindings[1]);
			this.mRoot=(ConstraintLayout)bindings[0];
			this.mRoot.setTag(null);
			setRootTag(root);
			this.invalidateAll();
		}

		@Override
		public void invalidateAll()
			{
				synchronized (this)
					{
						this.mDirtyFlags=1L;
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
				// With a local field count of 0, nothing observable is registered, so there is no
				// field whose change needs a rebind.
				return false;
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
