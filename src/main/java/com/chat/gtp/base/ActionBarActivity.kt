/*
 * Base activity that wraps a subclass's content view in a shared header layout with a toolbar and
 * progress bar. setUpChildUI attaches the toolbar, sets the title and back or home navigation, and
 * adds the subclass view into the header's content container. It then sets the view model, wires
 * its LiveData to the progress, dialog and toast helpers, reads the intent and finally calls
 * setUpUI. headerBinding is shared by all of these steps and stays null until getBaseLayoutView
 * has inflated it.
 */
package com.chat.gtp.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.chat.gtp.databinding.AHeaderBinding

abstract class ActionBarActivity<VM : BaseViewModel> : BaseActivity<VM>() {

    /**
     * When true, the back arrow calls onBackPressed, and this wins over homeUpIndicator.
     */
    protected open val isSupportHomeOption: Boolean = false
    /**
     * A drawable resource id; 0 means no custom home icon.
     */
    protected open val homeUpIndicator: Int = 0
    private var headerBinding: AHeaderBinding? = null

    override fun getBaseLayoutView(): View? {
        headerBinding = AHeaderBinding.inflate(layoutInflater)
        return headerBinding?.root
    }

    /**
     * Returns null until getBaseLayoutView has inflated the header.
     */
    override fun getProgressView(): View? {
        return headerBinding?.progressBar
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        setSupportActionBar(headerBinding?.toolbar)
        getSupportActionBar()?.title = ""
        headerBinding?.txtHeaderTitle?.text = getHeaderTitle()
        // If isSupportHomeOption is true and homeUpIndicator is also set, the custom icon is never
        // shown, because the else-if branch is skipped.
        if (isSupportHomeOption) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            headerBinding?.toolbar?.setNavigationOnClickListener { onBackPressed() }
        } else if (homeUpIndicator != 0) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()!!.setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    this,
                    homeUpIndicator
                )
            )
            headerBinding?.toolbar?.setNavigationOnClickListener { onHomeIconClick() }
        }
        getSupportActionBar()?.elevation = 0F
        // The subclass view is added before the view model and observers are set up, so views
        // already exist when the first LiveData values arrive.
        val layoutView = getLayoutView()
        headerBinding?.aHeaderLayoutContent?.addView(layoutView)
        // The view model must be set before setUpObserver, because setUpObserver reads it through
        // getViewModel.
        setViewModel(initializeViewModel())
        setUpObserver()
        // readIntent runs before setUpUI, so setUpUI can use whatever the subclass read from the
        // intent.
        readIntent()
        setUpUI(savedInstanceState)

    }

    /**
     * Runs only in the custom homeUpIndicator case; subclasses override it to react to the icon
     * tap.
     */
    protected open fun onHomeIconClick() {

    }

    protected fun setActionBarTitle(title: String) {
        getSupportActionBar()?.title = title
    }

    protected fun setToolBarColor(colorPrimary: Int) {
        val colorDrawable = ColorDrawable(colorPrimary)
        getSupportActionBar()!!.setBackgroundDrawable(colorDrawable)
    }

    protected fun setActionBarTitle(title: Int) {
        getSupportActionBar()?.title = getString(title)
    }

    /**
     * Observers are bound to this activity's lifecycle, so updates stop when the activity is
     * destroyed. Each Boolean LiveData switches its matching view on or off.
     */
    private fun setUpObserver() {
        getViewModel().showProgress.observe(this) {
            if (it)
                showProgress()
            else
                hideProgress()
        }

        getViewModel().toastMessage.observe(this) {
            showToast(it)
        }
        getViewModel().showProgressDialog.observe(this, {
            if (it)
                showCustomProgressDialog()
            else
                hideCustomProgressDialog()
        })
        getViewModel().showDataProgress.observe(this) {
            if (it)
                showDataProgress()
            else
                hideDataProgress()
        }

        getViewModel().toastResMessage.observe(this) {
            showToast(it)
        }
    }

    /**
     * Network changes are ignored here unless a subclass overrides this method.
     */
    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    protected abstract fun getLayoutView(): View

    protected abstract fun getHeaderTitle(): String

    protected abstract fun setUpUI(savedInstanceState: Bundle?)

    /**
     * Does nothing by default; subclasses override it to pull extras before setUpUI runs.
     */
    override fun readIntent() {

    }


}
