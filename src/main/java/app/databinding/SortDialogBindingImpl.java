/*
 * Finds the sort dialog's radio group, two radio buttons and checkbox by ID and hands them to the
 * parent. It then follows the single-bit dirty cycle: invalidateAll sets the flag to 1 and
 * requests a rebind, and executeBindings resets it to 0. onFieldChange never asks for a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class SortDialogBindingImpl extends SortDialogBinding
	{
		@Nullable
		private static final ViewDataBinding.IncludedLayouts sIncludes=null;
		@Nullable
		private static final SparseIntArray sViewsWithIds=new SparseIntArray();

		@NonNull
		private final LinearLayout mRoot;
		private long mDirtyFlags=-1;

		static
		{
			// The group takes slot 1, the new-to-old and old-to-new buttons take slots 2 and 3,
			// and the checkbox takes slot 4, so the array passed up must hold 5 entries.
			sViewsWithIds.put(R.id.rg_group_rule,1);
			sViewsWithIds.put(R.id.rb_new_to_old,2);
			sViewsWithIds.put(R.id.rb_old_to_new,3);
			sViewsWithIds.put(R.id.cb_group_by,4);
		}

		public SortDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root)
		{
			this(bindingComponent,root,mapBindings(bindingComponent,root,5,sIncludes,sViewsWithIds));
		}

		private SortDialogBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings)
		{
			// The checkbox comes from slot 4 but goes first, because the parent lists it before
			// the buttons and the group.
			super(bindingComponent,root,0,(CheckBox)bindings[4],(RadioButton)bindings[2],(RadioButton)bindings[3],(RadioGroup)bindings[1]);
			this.mRoot=(LinearLayout)bindings[0];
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
				return false;
			}

		@Override
		public boolean setVariable(int variableId,@Nullable Object variable)
			{
				// This layout declares no variables, so none can be set.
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
