/*
 * When the permission is granted, checkPermission runs the block at once; otherwise it only asks
 * and never runs the block, leaving the caller to act on the answer under requestCode, such as
 * CODE_MICROPHONE.
 */
package com.yejsymzu.ylyxgqx

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PMSD {
    const val CODE_MICROPHONE = 1001
}

fun getPermissionAudio(): String = Manifest.permission.RECORD_AUDIO

/**
 * Runs block when permission is granted; otherwise asks for it with requestCode.
 */
fun Activity.checkPermission(permission: String, requestCode: Int, block: () -> Unit) {
    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
        block()
    } else {
        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
    }
}
