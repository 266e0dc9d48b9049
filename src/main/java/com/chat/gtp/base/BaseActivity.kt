/*
 * Base activity that every screen extends: it builds the content view, wires a view model's
 * LiveData signals to loaders, toasts and dialogs, routes errors to dialogs, and manages a
 * fragment back stack in one container. onCreate runs in a fixed order: apply theme, super,
 * edge-to-edge and locale, content view, view model and observers (default path only),
 * connectivity observer, readIntent, then setUpChildUI. Rx disposables collected through addRxCall
 * and the custom progress dialog are released in onDestroy. The remaining methods are helpers for
 * dialogs, snackbars, sharing, clipboard, theme switching, permissions and WorkManager jobs whose
 * results come back through lifecycle-bound observers.
 */
package com.chat.gtp.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.amazonaws.services.polly.model.VoiceId
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.anyalytics.AppFlyerEvents
import com.chat.gtp.databinding.ABaseLayoutBinding
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.dialog.RatingDialog
import com.chat.gtp.dialog.SettingDialog
import com.chat.gtp.dialog.SettingsBottomSheet
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.openInBrowser
import com.chat.gtp.models.AppException
import com.chat.gtp.models.BaseModel
import com.chat.gtp.network.ConnectivityLiveData
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.chat.DeleteBulkChatHistoryWorker
import com.chat.gtp.ui.chat.SyncChatBotWorker
import com.chat.gtp.util.LocalHelper
import com.evmemex.mediafilepicker.bottomsheet.BottomSheetFilePicker
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Date

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

import timber.log.Timber

/**
 * VM is the screen's view model type; subclasses must implement getBaseLayoutView,
 * initializeViewModel, setUpChildUI and onNetworkStatusChanged. The fragment helpers cast the
 * activity to IFragmentSupport, so any subclass that calls them must implement that interface or
 * the cast throws ClassCastException.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity(), IBaseView {
    companion object

    /**
     * Stays null until setUpToolBar finds the toolbar views, so changeToolbarTitle called before
     * that changes nothing.
     */
    private var toolbar: Toolbar? = null
    private var toolbarTitle: TextView? = null

    // Screens read it as viewModel or getViewModel(); the JVM names keep the accessors apart.
    @get:JvmName("viewModel") @set:JvmName("viewModel")
    lateinit var viewModel: VM
        /**
         * onCreate assigns this only on the default (non-ActionBarActivity) path; an
         * ActionBarActivity subclass must call setViewModel itself before anything reads it, or
         * the lateinit access throws.
         */
        protected set

    /**
     * Reads the same lateinit property, so it throws UninitializedPropertyAccessException if no
     * view model has been assigned yet.
     */
    fun getViewModel(): VM = viewModel

    protected fun setViewModel(viewModel: VM) {
        this.viewModel = viewModel
    }
    /**
     * Null for ActionBarActivity subclasses, which makes the default getProgressView return null
     * and every progress show/hide call a no-op unless the subclass overrides getProgressView.
     */
    private var baseBinding: ABaseLayoutBinding? = null
    /**
     * Created once by showProgressDialogWithMessage and then reused, so the message passed on
     * later calls does not replace the first one.
     */
    private var dialog: ProgressDialog? = null
    private var customProgressDialog: CustomProgressDialog? = null
    fun openRateDialog() {
        // Returns before building the dialog once the rating flag is stored; setRattingCallBack is
        // what sets that flag.
        if (AppSettingsRepository.getInstance(this).isRatingGiven) return
        val rateDialog = RatingDialog.newInstance()
        rateDialog.show(supportFragmentManager, RatingDialog::class.java.name)
    }

    /**
     * Only a click on btnSure acts; it stores the flag before launching the review, so
     * openRateDialog stays silent afterwards even if the review flow never shows.
     */
    fun setRattingCallBack(view: View) {
        when (view.id) {
            R.id.btnSure -> {
                AppSettingsRepository.getInstance(this).isRatingGiven = true
                askRatings()
            }
        }
    }

    /**
     * Two asynchronous steps: requestReviewFlow, then launchReviewFlow with the returned
     * ReviewInfo only when the request succeeded; a failed request ends with nothing shown and
     * nothing logged.
     */
    fun askRatings() {
        val manager: ReviewManager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {
                    Log.e("Rating given", "...")
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            }
        }
    }


    /**
     * Open so a screen can point the progress helpers at its own loader; the default is the loader
     * view inside the base layout binding.
     */
    protected open fun getProgressView(): View? {
        return baseBinding?.loaderLoadMore?.loader
    }

    /*
     *   Method to provide the base layout view to be inflated in toolbar layout
     */
    protected abstract fun getBaseLayoutView(): View?

    /*
     *   Method to initialize view model
     */
    protected abstract fun initializeViewModel(): VM

    /*
     *   Method to set up the child screen's UI
     */
    protected abstract fun setUpChildUI(savedInstanceState: Bundle?): Unit

    /**
     * Looks views up by fixed ids in whatever layout was set; if relStart is missing, the !!
     * throws and the catch only prints it, leaving the title set but the back icon untouched.
     */
    protected fun setUpToolBar(title: String, isHomeUpEnabled: Boolean) {
        try {
            toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbarTitle = findViewById<TextView>(R.id.txtToolbarTitle)
            // setSupportActionBar must run first because supportActionBar is null until a toolbar
            // is attached; the built-in title is then hidden so only the custom TextView shows
            // text.
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            toolbarTitle?.text = title
            val back: RelativeLayout = findViewById<RelativeLayout>(R.id.relStart)!!
            val imgBack = findViewById<ImageView>(R.id.imgBack)
            imgBack?.visibility = if (isHomeUpEnabled) View.VISIBLE else View.GONE

            // The click listener is attached only when enabled; a later call with false hides the
            // icon but keeps any listener set before.
            if (isHomeUpEnabled) {
                imgBack?.setOnClickListener(View.OnClickListener {
                    onBackPressed()
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun changeToolbarTitle(string: String) {
        toolbarTitle?.text = string
        // The left padding is in raw pixels, not dp, and is applied on every call, so the title
        // shifts differently on screens of different density.
        toolbarTitle?.setPadding(80, 0, 0, 0)
    }

    protected fun setUpToolBar(title: Int, isHomeUpEnabled: Boolean) {
        setUpToolBar(getString(title), isHomeUpEnabled)
    }

    protected fun changeToolbarTitle(title: Int) {
        changeToolbarTitle(getString(title))
    }

    /**
     * Pops inclusively up to the bottom entry's name, which empties the whole stack; entries added
     * through addFragment or replaceFragment carry their class name, so that is the name used
     * here.
     */
    fun clearBackStack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val backEntry =
                supportFragmentManager.getBackStackEntryAt(0)
            clearBackStackInclusive(backEntry.name.toString())
        }
    }

    private val TAG = javaClass.simpleName
    /**
     * Holds every disposable passed to addRxCall; clear() disposes them but keeps the container
     * usable, unlike dispose().
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Both context and activity refer to this instance; they exist so lambdas and casts can name
     * the activity explicitly.
     */
    private val context: Context = this

    private val activity: Activity = this

    /**
     * Disposables added here are disposed in onDestroy, so subscriptions tied to this screen end
     * with it.
     */
    fun addRxCall(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    private fun clearAllCalls() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the night mode is in place before AppCompat creates and
        // inflates the views.
        applyTheme()
        super.onCreate(savedInstanceState)
        // Content is laid out edge-to-edge under the system bars, so layouts must handle window
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        LocalHelper.setLocale(
            activity, AppSettingsRepository.getInstance(applicationContext).getLanguage()
        )
        Timber.e(activity::class.simpleName)
        // ActionBarActivity subclasses supply their whole content view and skip the base layout,
        // the view model creation and the base observers.
        if (this.activity is ActionBarActivity<*>) {
            // Customized type
            setContentView(getBaseLayoutView())
        } else {
            // Default type
            baseBinding = ABaseLayoutBinding.inflate(layoutInflater)
            setContentView(baseBinding!!.root)
            // The child's view goes into aBaseLayoutContent, so getBaseLayoutView is called before
            // initializeViewModel and must not depend on the view model.
            baseBinding!!.aBaseLayoutContent.addView(getBaseLayoutView())
            // Must be assigned before setBaseUpObserver, which reads viewModel for each LiveData.
            this.viewModel = initializeViewModel()
            setBaseUpObserver()
        }
        // A new ConnectivityLiveData is built on each create; observing with this activity ties it
        // to the lifecycle, so updates stop when the activity is destroyed.
        val data = ConnectivityLiveData(application)
        data.observe(this) { isConnected ->
            onNetworkConnectionChanged(isConnected)
        }
        // readIntent runs before setUpChildUI so the child UI can use values read from the intent.
        readIntent()
        setUpChildUI(savedInstanceState)
    }

    /**
     * Every observer uses this activity as lifecycle owner, so emissions arrive only while it is
     * at least started and stop on destroy; each signal maps to one UI helper below.
     */
    private fun setBaseUpObserver() {
        viewModel.showProgress.observe(this) {
            // A true value shows the loader without touching its background; false goes through
            // hideDataProgress, which also resets the background to transparent.
            if (it) showProgress() else hideDataProgress()
        }
        viewModel.showDataProgress.observe(this) {
            if (it) showDataProgress() else hideDataProgress()
        }
        viewModel.toastMessage.observe(this) {
            showToast(it)
        }
        viewModel.toastResMessage.observe(this) {
            showToast(it)
        }
        viewModel.showProgressDialog.observe(this) {
            if (it) showCustomProgressDialog() else hideCustomProgressDialog()
        }
        viewModel.showSoftError.observe(this) {
            showSoftError(it)
        }
        viewModel.showMessage.observe(this) {
            // Messages from the view model always get the app name as dialog title.
            showGeneralMessage(getString(R.string.app_name), it)
        }
    }

    /*
     *   Method to show data loading progress
     */
    fun showDataProgress() {
        // The white background makes the loader cover the content during a data load, unlike
        // showProgress, which leaves the background as it is.
        getProgressView()?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        getProgressView()?.visibility = View.VISIBLE
    }

    /*
     *   Method to hide data loading progress
     */
    fun hideDataProgress() {
        // Resetting to transparent matters because showProgress later reuses the same view without
        // setting a background.
        getProgressView()?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        getProgressView()?.visibility = View.GONE
    }

    override fun showProgress() {
        getProgressView()?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        getProgressView()?.visibility = View.GONE
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun showProgressDialogWithMessage(msg: String?) {
        // Only the first call creates the dialog. The message picks the please-wait string when
        // msg is null or empty, else msg: "" shows please_wait, "Saving" shows "Saving".
        if (dialog == null) dialog = ProgressDialog.show(
            this,
            null,
            msg.isNullOrEmpty().takeIf { it }?.let { getString(R.string.please_wait) } ?: msg,
            true
        )
        // dismiss leaves the field set, so a later call re-shows the same dialog instead of
        // creating one.
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    fun hideProgressDialogWithMessage() {
        try {
            // Any exception from dismissing (for example, when the window is already gone) is
            // printed and swallowed.
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideSoftKeyboard() {
        // Uses the focused view's window token; with no focused view the keyboard is left as it
        // is.
        val v = this.currentFocus
        if (v != null)
            (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                v.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
    }

    override fun showSoftKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This toggles: if the keyboard is already open for that window, the call can close it
        // instead of showing it.
        inputMethodManager.toggleSoftInputFromWindow(
            view.applicationWindowToken,
            InputMethodManager.SHOW_FORCED,
            0
        )
    }

    fun replaceFragment(fragment: Fragment) {
        // The class name is both the tag and the back stack name, which is what
        // isAvailableInBackStack and clearBackStackUpto match against.
        val fragmentTag = fragment.javaClass.name
        supportFragmentManager.beginTransaction()
            .replace((activity as IFragmentSupport).containerLayoutId, fragment, fragmentTag)
            .addToBackStack(fragmentTag).commit()
    }

    fun addFragment(fragment: Fragment, enableAnimation: Boolean = true) {
        val fragmentTag = fragment.javaClass.name
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        // Two fragments of the same class count as the same, so adding a second ChatFragment while
        // a ChatFragment is current does nothing.
        val currentFragment = this.getCurrentFragment()
        // Prevent adding same fragment on top
        if (currentFragment == null || currentFragment.javaClass.name != fragmentTag) {
            // Animations are set only when there is a current fragment to animate away from.
            if (currentFragment != null && enableAnimation) {
                fragmentTransaction = fragmentTransaction.setCustomAnimations(
                    R.anim.enter_fragment,
                    R.anim.exit_fragment,
                    R.anim.pop_enter_fragment,
                    R.anim.pop_exit_fragment
                )
            }
            fragmentTransaction = fragmentTransaction.add(
                (activity as IFragmentSupport).containerLayoutId,
                fragment,
                fragmentTag
            )
            // The current fragment is hidden, not removed, so it keeps its view and state; since
            // the hide is in the same back stack transaction, popping it undoes both the add and
            // the hide.
            if (currentFragment != null) {
                fragmentTransaction = fragmentTransaction.hide(currentFragment)
            }
            fragmentTransaction.addToBackStack(fragmentTag).commit()
        }
    }

    fun clearBackStackUpto(removeFragmentUptoFragmentId: String) {
        val fm = supportFragmentManager
        // Flag 0 pops every entry above the named one and leaves the named one on top;
        // clearBackStackInclusive pops the named entry too.
        fm.popBackStackImmediate(
            removeFragmentUptoFragmentId,
            0
        )
    }

    fun clearBackStackInclusive(removeFragmentUptoFragmentId: String) {
        val fm = supportFragmentManager
        fm.popBackStackImmediate(
            removeFragmentUptoFragmentId,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    /*
      Check whether the Transaction is available in the BackStack?
     */
    fun isAvailableInBackStack(name: String): Boolean {
        // Scans from bottom to top and returns on the first entry whose name equals the argument.
        for (i in 0 until supportFragmentManager.backStackEntryCount) {
            val backEntry =
                supportFragmentManager.getBackStackEntryAt(i)
            if (backEntry.name == name) {
                return true
            }
        }
        return false
    }

    fun getCurrentFragment(): Fragment? {
        var fragment: Fragment? = null
        // Returns null when the activity is not an IFragmentSupport or the container holds no
        // fragment.
        if (activity is IFragmentSupport) {
            fragment = supportFragmentManager.findFragmentById(
                (activity as IFragmentSupport).containerLayoutId
            )
        }
        return fragment
    }

    override fun onDestroy() {
        // Rx calls are cleared and the custom progress dialog dismissed before super.onDestroy.
        clearAllCalls()
        hideCustomProgressDialog()
        super.onDestroy()
    }

    /*
     *   This method can be used to display a dialog
     *   for data error, network error or server (api) error.
     */
    override fun showSoftError(throwable: Throwable) {
        // Only AppException is routed. REST_API critical shows the error message in a dialog that
        // exits; REST_API non-critical shows error.message, or else the message parsed from
        // errorBody; NETWORK shows a timeout or no-internet dialog; UNEXPECTED shows the generic
        // server message. Any other throwable is only printed.
        try {
            throwable.printStackTrace()
            if (throwable is AppException) {
                if (throwable.kind === AppException.Kind.REST_API) {
                    // A critical error with a null or empty message shows nothing.
                    if (throwable.isCritical) {
                        if (!throwable.error?.message.isNullOrEmpty()) {
                            throwable.error.message?.let { showCriticalServerError(it) }
                        }
                    } else {
                        // errorBody is parsed as JSON into BaseModel; its message is used only
                        // when error.message is null or empty.
                        val errorMessage = Gson().fromJson(
                            throwable.error.errorBody,
                            BaseModel::class.java
                        )
                        if (!throwable.error?.message.isNullOrEmpty()) {
                            throwable.error.message?.let { showGeneralError(it) }
                        } else {
                            if (!errorMessage?.message.isNullOrEmpty()) {
                                errorMessage?.message?.let { showGeneralError(it) }

                            }
                        }
                    }
                } else if (throwable.kind === AppException.Kind.NETWORK) {
                    // isNetworkTimeout decides between the timeout dialog and the no-internet
                    // dialog.
                    if (throwable.isNetworkTimeout) {
                        showSocketTimeout()
                    } else {
                        showInternetNotAvailable()
                    }
                } else if (throwable.kind === AppException.Kind.UNEXPECTED) {
                    showGeneralErrorMesssage()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSocketTimeout() {
        val dialog = AlertDialog.Builder(this)
        // These dialogs cannot be dismissed by back or outside touch; the OK button, whose handler
        // is empty, only closes them.
        dialog.setCancelable(false)
        dialog.setMessage(getString(R.string.api_timeout_message))
        dialog.setPositiveButton(
            R.string.dialog_ok
        ) { dialogInterface, i -> }.show()
    }

    protected fun showGeneralError(message: String) {
        val dialog = AlertDialog.Builder(this)
        dialog.setCancelable(false)
        dialog.setTitle(getString(R.string.error_title))
        dialog.setMessage(message)
        dialog.setPositiveButton(
            R.string.dialog_ok
        ) { dialogInterface, i -> }.show()
    }

    /*
     *   This will be used to show general msg like success msg, apis like Success api msg
     */
    protected fun showGeneralMessage(title: String, message: String) {
        val dialog = AlertDialog.Builder(this)
        dialog.setCancelable(false)
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setPositiveButton(
            R.string.dialog_ok
        ) { dialogInterface, i -> }.show()
    }

    protected fun showGeneralErrorMesssage() {
        val dialog = AlertDialog.Builder(this)
        dialog.setCancelable(false)
        dialog.setTitle(getString(R.string.error_title))
        dialog.setMessage(getString(R.string.server_erro))
        dialog.setPositiveButton(
            R.string.dialog_ok
        ) { dialogInterface, i -> }.show()
    }

    private fun showCriticalServerError(message: String) {
        val dialog = AlertDialog.Builder(this)
        dialog.setCancelable(false)
        dialog.setTitle(getString(R.string.error_title))
        dialog.setMessage(message)
        // Pressing OK calls System.exit(0), which ends the whole process, not just this screen.
        dialog.setPositiveButton(
            R.string.dialog_ok
        ) { dialogInterface, i -> System.exit(0) }.show()
    }

    protected fun showInternetNotAvailable() {
        val dialog = AlertDialog.Builder(this)
        dialog.setCancelable(false)
        dialog.setTitle(getString(R.string.app_name))
        dialog.setMessage(getString(R.string.msg_no_internet_available))
        dialog.setPositiveButton(
            R.string.dialog_ok
        ) { dialogInterface, i -> }.show()
    }

    /**
     * Each showConfirmationDialog overload only builds the dialog and returns it; the caller must
     * call show().
     */
    fun showConfirmationDialog(title: Int, infoMessage: Int): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(resources.getString(title))
        alertDialogBuilder.setMessage(getString(infoMessage))
        return alertDialogBuilder.create()
    }

    fun showConfirmationDialog(
        title: Int,
        infoMessage: Int,
        positiveClickListener: DialogInterface.OnClickListener,
        negativeClickListener: DialogInterface.OnClickListener
    ): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(resources.getString(title))
        alertDialogBuilder.setMessage(getString(infoMessage))
        alertDialogBuilder.setPositiveButton(R.string.dialog_ok, positiveClickListener)
        alertDialogBuilder.setNegativeButton(R.string.dialog_cancel, negativeClickListener)
        return alertDialogBuilder.create()
    }

    fun showConfirmationDialog(
        title: Int,
        infoMessage: Int,
        positiveButton: String,
        negativeButton: String,
        positiveClickListener: DialogInterface.OnClickListener,
        negativeClickListener: DialogInterface.OnClickListener
    ): AlertDialog {
        // Builds from the context field, which is this same activity, like the other overloads.
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(resources.getString(title))
        alertDialogBuilder.setMessage(getString(infoMessage))
        // Empty button labels fall back to the yes/no strings: "" gives dialog_yes, while "Delete"
        // stays "Delete".
        val ok = if (positiveButton.isEmpty()) getString(R.string.dialog_yes) else positiveButton
        val cancel = if (negativeButton.isEmpty()) getString(R.string.dialog_no) else negativeButton
        alertDialogBuilder.setPositiveButton(ok.toString(), positiveClickListener)
        alertDialogBuilder.setNegativeButton(cancel.toString(), negativeClickListener)
        return alertDialogBuilder.create()
    }

    fun showConfirmationDialog(
        title: Int,
        infoMessage: Int,
        positiveClickListener: DialogInterface.OnClickListener
    ): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(resources.getString(title))
        alertDialogBuilder.setMessage(getString(infoMessage))
        alertDialogBuilder.setPositiveButton(R.string.dialog_ok, positiveClickListener)
        return alertDialogBuilder.create()
    }

    fun showConfirmationDialog(
        title: Int,
        infoMessage: String,
        positiveClickListener: DialogInterface.OnClickListener
    ): AlertDialog {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(resources.getString(title))
        alertDialogBuilder.setMessage(infoMessage)
        // Only this String-message overload makes the dialog non-cancelable; the others keep the
        // builder's cancelable default.
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton(R.string.dialog_ok, positiveClickListener)
        return alertDialogBuilder.create()
    }

    override fun onBackPressed() {
        // With IFragmentSupport, back pops a fragment only while more than one entry is on the
        // stack; at one or zero entries the task is finished. Example: with 2 entries back returns
        // to the first, and one more press finishes the task.
        if (this.activity is IFragmentSupport) {
            val count = supportFragmentManager.backStackEntryCount
            if (count > 1) {
                val currentFragment = this.getCurrentFragment()
                // An IBackSupport fragment takes over the back press completely and must pop
                // itself if that is wanted.
                if (currentFragment is IBackSupport) {
                    currentFragment.onBackPress()
                } else {
                    supportFragmentManager.popBackStack()
                }
            } else {
                finishAndRemoveTask()
            }
        } else {
            super.onBackPressed()
        }
    }

    fun getContext(): Context {
        return context
    }

    fun getActivity(): Activity {
        return activity
    }

    fun showMessage(resId: Int) {
        showMessage(true, getString(resId))
    }

    fun showMessage(message: String) {
        showMessage(true, message)
    }

    fun showMessage(isSuccess: Boolean, resId: Int) {
        showMessage(isSuccess, getString(resId))
    }

    fun showMessage(isSuccess: Boolean, message: String) {
        val snackbar =
            Snackbar.make(findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!
        // Success text is green and anything else white, with up to three lines shown before the
        // text is cut.
        textView.setTextColor(if (isSuccess) Color.GREEN else Color.WHITE)
        textView.maxLines = 3
        snackbar.show()
    }

    fun showErrorMessage() {
        showMessage(false, R.string.msg_please_try_again)
    }

    fun showErrorMessage(body: String) {
        // An empty body falls back to the please-try-again string.
        val s: String = body.takeIf { it.isNotEmpty() } ?: getString(R.string.msg_please_try_again)
        showMessage(false, s)
    }

    fun showErrorMessage(strResId: Int) {
        // A resource that resolves to an empty string also falls back to the please-try-again
        // string.
        val s = getString(strResId).takeIf { it.isNotEmpty() }
            ?: getString(R.string.msg_please_try_again)
        showMessage(false, s)
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show()
    }

    /**
     * Check the availability Internet.
     *
     * @return return true if the internet is available
     */
    fun isInternetAvailable(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when no network is active, which gives false; otherwise both connected and
        // available must hold.
        val netInfo = cm.activeNetworkInfo
        return (netInfo != null && netInfo.isConnected
                && netInfo.isAvailable)
    }

    fun showNoInternetAvailable() {
        val snackbar = Snackbar.make(
            findViewById<View>(android.R.id.content)!!,
            getString(R.string.msg_no_internet_available),
            Snackbar.LENGTH_LONG
        )
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!
        textView.setTextColor(Color.RED)
        snackbar.show()
    }

    fun getLatestActivityInBackstack(): String {
        var activityName = ""
        // callingActivity is set only when this activity was started for a result; otherwise the
        // method returns "".
        val componentName = callingActivity
        if (componentName != null) {
            val className = componentName.className
            if (className != null) activityName = className
        }
        return activityName
    }

    fun showCustomProgressDialog() {
        showCustomProgressDialog(false)
    }

    fun showCustomProgressDialog(canCancel: Boolean) {
        // Each call dismisses any dialog still showing, then creates a new one and stores it in
        // the field.
        hideCustomProgressDialog()
        customProgressDialog = CustomProgressDialog(this)
        customProgressDialog!!.show()
        // Cancelable is set after show; the no-argument overload passes false, so back cannot
        // close the dialog.
        customProgressDialog!!.setCancelable(canCancel)
    }

    fun hideCustomProgressDialog() {
        // The field is not cleared, so a dismissed dialog stays referenced; the isShowing check
        // avoids dismissing it twice.
        customProgressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * Called from onCreate before setUpChildUI; the default does nothing.
     */
    open fun readIntent() {}
    fun onNetworkConnectionChanged(isConnected: Boolean) {
        // Each emission from the connectivity LiveData is forwarded unchanged to the subclass
        // hook.
        onNetworkStatusChanged(isConnected)
    }

    abstract fun onNetworkStatusChanged(isConnected: Boolean)
    fun changeStatusBar(colorPrimary: Int, lightStatusBar: Boolean = false) {
    }

    override fun onResume() {
        super.onResume()
        // Reapplying on resume makes a theme changed on another screen take effect when the user
        // returns here.
        applyTheme()
    }

    fun getDummyList(length: Int): List<String> {
        val dummyList = ArrayList<String>()
        // Example: length 3 gives "test 0", "test 1", "test 2"; length 0 gives an empty list.
        for (i in 0 until length) {
            dummyList.add("test $i")
        }
        return dummyList
    }

    fun loadHTMLText(textView: TextView, html: String) {
        // API 24 and later use compact mode; older versions use the one-argument fromHtml.
        val result =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                html,
                Html.FROM_HTML_MODE_COMPACT
            ) else Html.fromHtml(html)
        textView.text = result
    }

    fun openFilePicker(type: Int, callback: MediaPickerCallback) {
        var imageQuality: Int? = null
        // Only picker modes 2 and 9 pass their mode on as the image quality
        if (type == 2 || type == 9) {
            imageQuality = type
        }
        // The picker gets the app package string, the mode and the quality, which is null for
        // every mode but 2 and 9 (mode 2 gives quality 2, mode 5 gives null); it is shown under
        // the tag "take_all".
        val filePickerDialog = BottomSheetFilePicker.newInstance(
            "com.chat.gtp",
            type,
            imageQuality
        )
        filePickerDialog.setMediaListenerCallback(callback)
        filePickerDialog.show(supportFragmentManager, "take_all")
    }

    fun toast(str: String?) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
    }

    fun shareText(str: String) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, str)
        // The chooser title is the app name; the share analytics event is logged after the chooser
        // starts, whether or not the user completes a share.
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
        AppFlyerEvents.shareEvent()
    }

    /*
     * Method to copy text to clipboard
     */
    fun copyTextToClipboard(textToCopy: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's label is "text"; a long toast confirms the copy.
        val clip = ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, getString(R.string.text_copied_to_clipboard), Toast.LENGTH_LONG).show()
    }
    /**
     * The default argument reads the stored theme on each call: "1" maps to light, "2" to dark,
     * and any other value to follow-system; applyDayNight applies it at once and can recreate the
     * activity.
     */
    fun applyTheme(theme: String = (AppSettingsRepository.getInstance(applicationContext)).theme) {
        delegate.localNightMode = when (theme) {
            "1" -> AppCompatDelegate.MODE_NIGHT_NO
            "2" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        delegate.applyDayNight()
    }

    fun requestPermissions(
        fragment: Activity?,
        rationalMessage: String?,
        request_code: Int,
        vararg perms: String
    ) {
        // The first argument is an Activity despite its name, and the !! throws on null;
        // EasyPermissions shows the rationale message when it decides one is needed.
        EasyPermissions.requestPermissions(
            PermissionRequest.Builder(fragment!!, request_code, *perms)
                .setRationale(rationalMessage)
                .build()
        )
    }

    open fun disableScreen(disable: Boolean, loader: LinearLayout?) {
        if (disable) {
            // FLAG_NOT_TOUCHABLE makes the window ignore all touches until a call with false
            // clears it, so every disable must be matched by an enable.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    open fun setLoaderVisibility(shouldShow: Boolean, loader: LinearLayout?) {
        // A null loader does nothing at all, so the screen is not locked either.
        loader?.let {
            it.visibility = if (shouldShow) View.VISIBLE else View.GONE
            disableScreen(shouldShow, it)
        }
    }

    fun openWebVersion() {
        // The fixed address is parsed and opened through the openInBrowser extension.
        val uri = Uri.parse("https://webapp.example/login")
        uri.openInBrowser(this)
    }

    fun setLightStatusBar(isLight: Boolean) {
        // Returns quietly when the decor view has no insets controller.
        val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView) ?: return
        windowInsetsController.isAppearanceLightNavigationBars = isLight
    }


    fun fullScreenActivity() {
        // FLAG_FULLSCREEN hides the status bar for this window until the flag is cleared.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun showSettingBottomSheet(chatBotData: RecentChatMessageEntity?) {
        // Tablets get a dialog and phones a bottom sheet; both receive the same chat entity, which
        // may be null, and use their class name as tag.
        if (this.isTablet())
            SettingDialog.newInstance(chatBotData).show(
                supportFragmentManager,
                SettingDialog::class.java.name
            )
        else
            SettingsBottomSheet.newInstance(chatBotData).show(
                supportFragmentManager,
                SettingsBottomSheet::class.java.name
            )
    }

    fun addRecentMessage(actAs: ActAsData, insertComplete: (Boolean) -> Unit) {
        // The time is read once, so created and followUpTime hold the same instant.
        val time = System.currentTimeMillis()
        val date = Date(time)
        val appSettingsRepository = AppSettingsRepository.getInstance(applicationContext)
        val recentMessage = RecentChatMessageEntity()
        with(recentMessage) {
            role = "ACT_AS"
            this.actAsName = actAs.actAs
            promptPrefix = actAs.promptPrefix
            actAsId = actAs.id.toLong()
            voiceType = actAs.voiceType
            // For that one voiceType string the stored voice is the act-as voiceName; any other
            // type uses the saved aiVoiceId, or Polly's Ruth when none is saved.
            voiceId = if (actAs.voiceType == "ElevenLabs") {
                actAs.voiceName
            } else {
                appSettingsRepository.aiVoiceId ?: VoiceId.Ruth.toString()
            }
            actAsImage = actAs.imageUrl
            actAsDescription = actAs.description
            created = date
            /*setting*/
            isSubscribe = appSettingsRepository.isSubscribe
            isFollowUp = appSettingsRepository.isFollowUpQuestion
            isVoiceOver = appSettingsRepository.aiVoiceOver
            followUpTime = date
            welcomeMessage = actAs.welcomeMessage
        }
        // The side menu selection is reset to 0 before the insert starts, not after it completes.
        appSettingsRepository.sideMenuSelectionId = 0
        // insertComplete receives the boolean that the view model reports for the insert.
        viewModel.insertRecentMessagesActAs(recentMessage) {
            insertComplete(it)
        }
    }


    protected fun changeTheme() {
        // Toggles the stored value: "1" becomes "2", and any other value becomes "1", so "2" goes
        // back to "1"; applyTheme then reads the new value.
        AppSettingsRepository.getInstance(ChatGPTApp.appContext)
            .setTheme(if (AppSettingsRepository.getInstance(ChatGPTApp.appContext).theme == "1") "2" else "1")
        applyTheme()
    }

    protected fun startSync(syncDone: () -> Unit) {
        // Expedited if the quota allows, otherwise run as normal work.
        val syncRequest =
            OneTimeWorkRequestBuilder<SyncChatBotWorker>().addTag(SyncChatBotWorker::class.java.name)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
        // Unique work keyed by the worker class name: APPEND_OR_REPLACE chains a new request after
        // one still pending or running, and starts a fresh chain if the earlier one failed or was
        // cancelled.
        WorkManager.getInstance(context)
            .beginUniqueWork(SyncChatBotWorker::class.java.name, ExistingWorkPolicy.APPEND_OR_REPLACE, syncRequest)
            .enqueue()

        // Observed by request id and tied to this activity, so if the activity is destroyed first,
        // syncDone never runs. The loader is shown on ENQUEUED and stays up through RUNNING, which
        // falls to the else branch.
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(syncRequest.id).observe(this) { workInfo: WorkInfo ->
            when (workInfo.state) {
                WorkInfo.State.ENQUEUED -> {
                    showProgress()
                }
                WorkInfo.State.SUCCEEDED -> {
                    hideProgress()
                    syncDone()
                }
                WorkInfo.State.FAILED -> {
                    hideProgress()
                }
                WorkInfo.State.BLOCKED -> {
                }
                WorkInfo.State.CANCELLED -> {
                    hideProgress()
                }
                else -> {}
            }
        }
    }

    protected fun deleteBulkMessageFromServer(
        messageIdList: ArrayList<String>,
        syncDone: () -> Unit
    ) {
        // The ids go under the key "data"; WorkManager caps the size of Data, so a very long id
        // list makes build() throw.
        val inputData = Data.Builder()
            .putStringArray("data", messageIdList.toTypedArray())
            .build()
        val syncRequest =
            OneTimeWorkRequestBuilder<DeleteBulkChatHistoryWorker>().addTag(DeleteBulkChatHistoryWorker::class.java.name)
                .setInputData(inputData)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST).build()
        WorkManager.getInstance(context)
            .beginUniqueWork(DeleteBulkChatHistoryWorker::class.java.name, ExistingWorkPolicy.APPEND_OR_REPLACE, syncRequest)
            .enqueue()
        // Only SUCCEEDED calls syncDone; this job shows no loader, and a failure or cancellation
        // gives no callback.
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(syncRequest.id).observe(this) { workInfo: WorkInfo ->
            when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> {
                    syncDone()
                }
                else -> {}
            }
        }
    }

    fun logUnlimited(tag: String, string: String) {
        // Splits the text into 1000-character pieces: 2500 characters log as 1000, 1000 and 500,
        // and an empty string logs nothing.
        val segmentSize = 1000
        string.chunked(segmentSize).forEach {
            Log.e(tag, it)
        }
    }
}
