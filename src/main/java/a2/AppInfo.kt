package a2

import android.content.Context

object AppInfo {
    /** The installed version's name; empty where the package manager has none. */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
