/*
 * Registers the shared preferences file named by SharedPrefConstant.prefBackUpName with Android's
 * backup framework, under PREFS_BACKUP_KEY.
 */
package com.chat.gtp.util

import android.app.backup.BackupAgentHelper
import android.app.backup.BackupHelper
import android.app.backup.SharedPreferencesBackupHelper

class PrefBackUpAgent : BackupAgentHelper(){
    override fun onCreate() {
        val helper: BackupHelper = SharedPreferencesBackupHelper(this, SharedPrefConstant.prefBackUpName)
        addHelper(PREFS_BACKUP_KEY, helper)
    }
}
