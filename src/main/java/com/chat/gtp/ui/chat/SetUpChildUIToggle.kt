/*
 * Connects the chat activity's drawer to its toolbar with open and close labels, and pauses an
 * answer in progress when the drawer opens.
 */
package com.chat.gtp.ui.chat

import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import com.chat.gtp.R

internal class SetUpChildUIToggle(
    private val activity: ChatGptActivity,
    layout: DrawerLayout?,
    toolbar: Toolbar,
) : ActionBarDrawerToggle(activity, layout, toolbar, R.string.navigation_drawer_open,
    R.string.navigation_drawer_close) {
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)

        // Pause any running answer when the drawer opens
        if( activity.viewModel.isLoading.value != null){
            // This check runs only when isLoading holds a value, so a running multi-chat is not
            // paused while isLoading is null. A pause clicks imgPause, which goes through that
            // button's own handler.
            if (activity.viewModel.isLoading.value!! || activity.viewModel.isMultiChatRunning) {
                activity.binding.imgPause.performClick()
            }
        }
    }
}
