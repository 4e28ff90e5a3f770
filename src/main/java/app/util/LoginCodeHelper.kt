/*
 * Reads the email login code text from the app's string resources.
 */
@file:JvmName("LoginCodeHelper")

package app.util

import android.content.Context
import com.elrinix.app.ehthelines.R

fun getEmailLoginCode(context: Context) : String {
    val c = context.getString(R.string.email_login_code)
    return c
}
