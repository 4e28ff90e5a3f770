/*
 * Runs the forgotten-password screen. onCreate inflates the data-bound layout, sets the title
 * bar's left button to close the screen, then gets the view model and observes it. Loading toggles
 * the progress bar, messages become toasts, and a click reported on the submit id calls submit.
 */
package com.elrinix.app.podcast.ui.forgetpwd

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import account.ForgetPwdViewModel
import app.databinding.SearchBinding
import com.elrinix.app.ehthelines.R
import com.elrinix.app.podcast.widget.TitleBar
import app.ui.CommonBaseActivity
import app.util.CommonUtils

class ForgetPwdActivity : CommonBaseActivity() {

    private lateinit var binding: SearchBinding
    private lateinit var viewModel: ForgetPwdViewModel

    /**
     * init title bar
     */
    private fun initTitleBar(){
        binding.titleBar.setDisplay(5)
        binding.titleBar.init(R.drawable.cancel_btn_bg, 0, 0)
        binding.titleBar.setListener(object : TitleBar.TitleClickListener {
            override fun onLeftBtnClick(view: View?) {
                this@ForgetPwdActivity.finish()
                // Replaces the default closing transition with these two animations.
                this@ForgetPwdActivity.overridePendingTransition(R.anim.fade_forward, R.anim.slide_out_right)
            }

            override fun onRightBtnClick(view: View?) {}
        })
    }

    /**
     * observe view model state and bind it to the layout
     */
    private fun observeViewModel(){
        // Scoped to this activity, so the same instance comes back after a configuration change.
        viewModel = ViewModelProvider(this)[ForgetPwdViewModel::class.java]
        viewModel.loading.observe(this) {
            // Shows the bar only for true; null or false hides it.
            binding.progressBar.visibility = (if (it == true) View.VISIBLE else View.GONE)
        }
        viewModel.message.observe(this){
            it?.let {
                CommonUtils.showToast(it,this)
            }
        }
        viewModel.clickedViewId.observe(this){
            // Any other reported view id is ignored.
            if(it == R.id.ll_submit){
                viewModel.submit(this)
            }
        }
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first: both setup methods read the lateinit binding and would throw without it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_pwd)
        initTitleBar()
        observeViewModel()
    }
}
