/*
 * Binds the time list layout to SleepAlarmBinding, giving it the ListView of times and the
 * remaining-time text found by ID, while keeping the RelativeLayout root to itself. Construction
 * clears the root's tag and calls invalidateAll, which sets the flag word to 1 and requests a
 * rebind. executeBindings later clears the flag to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class TimeListBindingImpl extends SleepAlarmBinding
	{
		@Nullable
		private static final ViewDataBinding.IncludedLayouts sIncludes=null;
		@Nullable
		private static final SparseIntArray sViewsWithIds=new SparseIntArray();

		@NonNull
		private final RelativeLayout mRoot;
		private long mDirtyFlags=-1;

		static
		{
			sViewsWithIds.put(R.id.rv_time_list,1);
			sViewsWithIds.put(R.id.tv_remaining_time,2);
		}

		public TimeListBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root)
		{
			this(bindingComponent,root,mapBindings(bindingComponent,root,3,sIncludes,sViewsWithIds));
		}

		private TimeListBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings)
		{
			// Slot 1 is the time list and slot 2 the remaining-time text, which already matches
			// the parent's order.
			super(bindingComponent,root,0,(ListView)bindings[1],(TextView)bindings[2]);
			this.mRoot=(RelativeLayout)bindings[0];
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
						// Any nonzero flag counts as pending, including the -1 that holds before
						// invalidateAll runs.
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
		protected void executeBindings()
			{
				synchronized (this)
					{
						this.mDirtyFlags=0L;
					}

			}
	}
