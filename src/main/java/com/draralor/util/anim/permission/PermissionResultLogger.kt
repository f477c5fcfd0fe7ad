/*
 * Writes a log line for every permission the user did not grant, tagged with the request code.
 */
package com.draralor.util.anim.permission

import android.content.pm.PackageManager
import com.draralor.util.FileLogger

/**
 * Permission answers that reach the start screen; a refused permission is written to the log.
 */
object PermissionResultLogger {
    fun handlePermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        for (i in permissions.indices) {
            // A missing grant entry reads as null and is logged as denied, so a shorter results
            // array never throws.
            if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) {
                FileLogger.instance.error("LOGS_IELTS_WORDPOWER", "PERMISSION DENIED ($requestCode): " + permissions[i])
            }
        }
    }
}
