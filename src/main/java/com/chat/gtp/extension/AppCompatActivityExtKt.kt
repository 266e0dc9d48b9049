/*
 * Activity and fragment helpers that add or replace fragments, install a toolbar as the action
 * bar, obtain ViewModels through ViewModelFactory, define result codes and open a Uri in another
 * app. All three fragment helpers go through transact, which begins a transaction, applies the
 * caller's changes and then commits it.
 */
package com.chat.gtp.extension

import android.app.Activity.RESULT_FIRST_USER
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.chat.gtp.ViewModelFactory

fun AppCompatActivity.addFragmentInActivity(fragment: Fragment, frameId: Int) {
    supportFragmentManager.transact {
        add(frameId, fragment)
    }
}

fun AppCompatActivity.replaceFragmentInActivity(fragment: Fragment, frameId: Int) {
    supportFragmentManager.transact {
        replace(frameId, fragment)
    }
}

fun AppCompatActivity.addFragmentToActivity(fragment: Fragment, tag: String) {
    supportFragmentManager.transact {
        // The fragment has no container view here, so the tag is how it is looked up later.
        add(fragment, tag)
    }
}

/**
 * Runs a FragmentTransaction, then calls commit().
 */
private inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    // commit() schedules the transaction rather than applying it at once, and it throws if called
    // after the activity has saved its state.
    beginTransaction().apply {
        action()
    }.commit()
}

/**
 * Sets the toolbar with the given `toolbarId` as the support action bar and runs `action` on it.
 */
fun AppCompatActivity.setupActionBar(toolbarId: Int, action: ActionBar.() -> Unit) {
    setSupportActionBar(findViewById(toolbarId))
    // If no action bar results, for example because toolbarId matches no view, action is skipped
    // without an error.
    supportActionBar?.run {
        action()
    }
}

/**
 * Offsets from RESULT_FIRST_USER, which is 1, give 2, 3 and 4, so these codes stay clear of
 * RESULT_OK and RESULT_CANCELED.
 */
const val ADD_EDIT_RESULT_OK = RESULT_FIRST_USER + 1
const val DELETE_RESULT_OK = RESULT_FIRST_USER + 2
const val EDIT_RESULT_OK = RESULT_FIRST_USER + 3

/**
 * The activity is the owner, so the instance outlives configuration changes.
 */
fun <T : ViewModel> AppCompatActivity.obtainViewModel(viewModelClass: Class<T>) =
    ViewModelProvider(this, ViewModelFactory.getInstance(application)).get(viewModelClass)


/**
 * activity!! throws when the fragment is not attached; call this only while it is attached.
 */
fun <T : ViewModel> Fragment.obtainViewModel(viewModelClass: Class<T>) =
    ViewModelProvider(
        this, ViewModelFactory.getInstance(
            activity!!.application
        )
    ).get(viewModelClass)

fun Uri?.openInBrowser(context: Context) {
    if (this == null) {
        return
    }
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = this
        // NEW_TASK lets the launch work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val info: ActivityInfo? =
            intent.resolveActivityInfo(context.packageManager, intent.flags)
        // resolveActivityInfo gives null when no activity handles the Uri; nothing starts unless
        // the match is exported.
        if (info != null) {
            if (info.exported) {
                ActivityCompat.startActivity(context, intent, null)
            }
        }
    } catch (e: Exception) {
        // Launch failures are printed and not rethrown, so callers see no result.
        e.printStackTrace()
    }
}
