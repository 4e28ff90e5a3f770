/*
 * Locates the dialog's two buttons and root layout and passes the buttons to the parent class. It
 * keeps a dirty-flag word that only records whether a rebind is pending: invalidateAll sets the
 * flag and schedules a rebind, executeBindings clears it, and hasPendingBindings reports the
 * result.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;

public class GuestRedirectDialogBindingImpl extends GuestRedirectDialogBinding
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
			// The continue button lands in slot 1 and cancel in slot 2. The constructor passes
			// slot 2 first because the parent expects cancel before continue.
			sViewsWithIds.put(R.id.btnContinue,1);
			sViewsWithIds.put(R.id.btnCancel,2);
		}

		public GuestRedirectDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root)
		{
			this(bindingComponent,root,mapBindings(bindingComponent,root,3,sIncludes,sViewsWithIds));
		}

		private GuestRedirectDialogBindingImpl(DataBindingComponent bindingComponent,View root,Object[] bindings)
		{
			super(bindingComponent,root,0,(Button)bindings[2],(Button)bindings[1]);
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
						// 1L is the single invalidation bit here. The flag starts at -1, is set to
						// 1 here, and stays nonzero until executeBindings writes 0.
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
		protected void executeBindings()
			{
				synchronized (this)
					{
						this.mDirtyFlags=0L;
					}

			}
	}
