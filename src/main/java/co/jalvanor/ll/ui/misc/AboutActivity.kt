/*
 * Shows the app's About screen. onCreate fills in the version line, and the on* methods, which
 * take a View as click handlers do, each log an analytics event under "about" before opening a
 * link, an email chooser or the rating flow. Every launch goes through the overridden
 * startActivity, which catches and drops any exception from the platform, so a missing handler app
 * leaves the user on this screen instead of crashing it.
 */
package co.jalvanor.ll.ui.misc

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import a2.AppInfo
import b2.AppLinks
import co.solovpn.R
import co.jalvanor.ll.EasyApp
import j2.Analytics
import j8.ErrorReporter
import base.BaseActivity
import z1.RateHelper

class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Both calls assert that the action bar is non-null, so the theme must provide one; the Up
        // arrow is shown and the title is hidden.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val versionText = AppInfo.getVersionName(this)
        val appName = getString(R.string.app_name)

        val txtVersion = findViewById<TextView>(R.id.text_version)
        // The about_version string takes the app name and the version name as its two format
        // arguments.
        txtVersion.text = getString(R.string.about_version, appName, versionText)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routing Up through the back dispatcher makes it act like the system back action,
                // including any registered callbacks.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun onFacebook(v: View) {
        Analytics.logEvent("about", "go_fb")
        try {
            val pageId = "1000000000000000"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/${pageId}"))
            // NEW_TASK starts the Facebook page in its own task rather than stacking it on this
            // one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/example.page")
                )
            )
        }
    }

    fun onTerms(v: View) {
        Analytics.logEvent("about", "go_terms", null)
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("${AppLinks.appWebsite}/terms.html")
            )
        )
    }

    fun onPrivacy(v: View) {
        Analytics.logEvent("about", "go_privacy", null)
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("${AppLinks.appWebsite}/privacy.html")
            )
        )
    }

    fun onEmailUs(v: View) {
        Analytics.logEvent("about", "go_email")
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps and puts the support
        // address in the recipient field.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        val email = EasyApp.supportEmailAddress
        emailIntent.data = Uri.parse("mailto:$email")
        val version = AppInfo.getVersionName(this)
        val noti = ""
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            String.format(
                "%s - %s(A%s%s)",
                getString(R.string.eut__feedback_title),
                getString(R.string.app_name), version, noti
            )
        )
        // The body is pre-filled with device details from Build: product and OS release, board,
        // manufacturer and device, build ID and type, then model. Two CRLF breaks follow so the
        // user writes below them.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "${
            String.format(
                "%s(%s) - %s - %s(%s) - %s(%s) - %s",
                Build.PRODUCT, Build.VERSION.RELEASE, Build.BOARD, Build.MANUFACTURER,
                Build.DEVICE, Build.ID, Build.TYPE, Build.MODEL
            )
        }\r\n\r\n")

        try {
            startActivity(
                Intent.createChooser(
                    emailIntent,
                    getString(R.string.eut__feedback_email_chooser)
                )
            )
        } catch (ex: ActivityNotFoundException) {
            //ignore
        }
    }

    fun onRate(v: View) {
        Analytics.logEvent("about", "go_rate")
        RateHelper.openRate(this)
    }

    override fun onResume() {
        super.onResume()
        // This event is logged on every resume, so returning from a launched page or the mail app
        // counts as another entry.
        Analytics.logEvent("about", "enter")
    }

    override fun startActivity(intent: Intent) {
        try {
            super.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }
}
