/*
 * Locates the seven views of the podcast description layout by ID and passes them to the parent in
 * its parameter order. It then runs the usual dirty-flag cycle: invalidateAll in the constructor
 * sets the flag to 1 and schedules a rebind, and executeBindings clears it. The layout has no
 * observed fields, so onFieldChange never triggers a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.CommonCornerBgGroup;

public class PodcastDescBindingImpl extends PodcastDescBinding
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
			// Slots run from 1 to 7 in the order listed. Slot 0 is the root ConstraintLayout,
			// which is why mapBindings is asked for 8 entries.
			sViewsWithIds.put(R.id.top_logo,1);
			sViewsWithIds.put(R.id.tv_podcast_desc_title,2);
			sViewsWithIds.put(R.id.tv_author_name,3);
			sViewsWithIds.put(R.id.ll_follow_btn_container,4);
			sViewsWithIds.put(R.id.ll_pdc_comment,5);
			sViewsWithIds.put(R.id.tv_podcast_desc,6);
			sViewsWithIds.put(R.id.tv_more,7);
		}

		public PodcastDescBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root)
		{
			this(bindingComponent,root,mapBindings(bindingComponent,root,8,sIncludes,sViewsWithIds));
		}

		private PodcastDescBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings)
		{
			// Arguments are taken out of slot order to fit the parent: 4 and 5 are the follow and
			// comment containers, 1 the logo, 3 the author, 7 the more text, 6 the description and
			// 2 the title.
			super(bindingComponent,root,0,(CommonCornerBgGroup)bindings[4],(CommonCornerBgGroup)bindings[5],(ImageView)bindings[1],(TextView)bindings[3],(TextView)bindings[7],(TextView)bindings[6],(TextView)bindings[2]);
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
		public boolean setVariable(int variableId,@Nullable Object variable)
			{
				boolean variableSet=true;
				return variableSet;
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
