/*
 * Binds the history screen's layout to TitledListBinding, handing it the empty view, progress bar,
 * history list and title bar, each found by ID. Construction clears the binding tags and calls
 * invalidateAll, which sets the flag word to 2 and schedules a rebind; executeBindings returns the
 * flag to 0. onFieldChange always reports false, so no field change ever triggers a rebind.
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

import app.viewmodel.HistoryViewModel;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.widget.TitleBar;

public class HistoryBindingImpl extends TitledListBinding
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
			sViewsWithIds.put(R.id.layout_empty,2);
			sViewsWithIds.put(R.id.title_bar,3);
			sViewsWithIds.put(R.id.rv_history,4);
			sViewsWithIds.put(R.id.pb_loading,5);
		}

		public HistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root)
		{
			this(bindingComponent,root,mapBindings(bindingComponent,root,6,sIncludes,sViewsWithIds));
		}

		private HistoryBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings)
		{
			// Slots are reordered for the parent: 2 is the empty view, 5 the progress bar, 4 the
			// RecyclerView and 3 the title bar, matching the IDs registered in the static block.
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
				return false;
			}

		@Override
		public void setViewModel(@Nullable HistoryViewModel viewModel)
			{
			}

		@Override
		protected void executeBindings()
			{
				// The reset happens under the same lock as invalidateAll. A concurrent
				// invalidation therefore either lands before the reset and is consumed, or lands
				// after it and leaves the flag set.
				synchronized (this)
					{
						this.mDirtyFlags=0L;
					}

			}
	}
