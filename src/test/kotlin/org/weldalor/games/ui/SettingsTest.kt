/*
 * Checks settings and updates. The player name and sound switch must survive recreating the
 * activity. Check now must offer the stub feed's newer build and hand its apk to the installer.
 * Updater must treat an equal version as up to date and refuse when updates are turned off.
 */
package org.weldalor.games.ui

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.weldalor.games.update.UpdateVerdict
import org.weldalor.games.update.Updater

class SettingsTest : AppTest() {
    /**
     * Points updateFeed at the stubs/feed directory; clearFeed removes it after each test.
     */
    init { System.setProperty("updateFeed", File("stubs/feed").toURI().toString()) }

    @After
    fun clearFeed() { System.clearProperty("updateFeed") }

    @Test
    fun nameAndSoundKeptAfterRestart() {
        tap("Later", "Settings", "Player")
        compose.onNodeWithText("Player").performTextReplacement("Ada")
        val sound = compose.onAllNodes(isToggleable()).onFirst()
        sound.performClick()
        // Waits for the switch to read off before recreating.
        compose.waitUntil(5000) { runCatching { sound.assertIsOff() }.isSuccess }
        compose.activityRule.scenario.recreate()
        tap("Later", "Settings", "Ada")
        compose.onAllNodes(isToggleable()).onFirst().assertIsOff()
    }

    @Test
    fun checkNowOffersNewerAndInstallHandsItOver() {
        // Lets the app request package installs so Install can go ahead.
        shadowOf(compose.activity.packageManager).setCanRequestPackageInstalls(true)
        tap("Later", "Settings", "Check now", "Install v1.5.0")
        val app = shadowOf(compose.activity.application)
        compose.waitUntil(10_000) { app.peekNextStartedActivity() != null }
        // The installer is handed a FileProvider content URI for the downloaded v1.5.0 apk.
        assertEquals("content://org.weldalor.games.fileprovider/updates/v1.5.0.apk", "${app.nextStartedActivity.data}")
    }

    @Test
    fun equalIsUpToDateAndOtaOffRefuses() = runBlocking {
        // The temp file is deleted and recreated as a directory to hold the feed.
        val feed = File.createTempFile("feed", "").apply { delete(); mkdirs() }
        // Writes stable.properties with the given versionCode, then runs an Updater on that feed
        // with ota on or off.
        suspend fun check(code: Int, ota: Boolean = true) = File(feed, "stable.properties")
            .writeText("tag=v\nversionCode=$code\nurl=x\n")
            .let { Updater(compose.activity, feed.toURI().toString(), ota).check() }
        // Version code 1002 is expected to be up to date, and 1003 with ota off is expected to be
        // refused.
        assertEquals(listOf(UpdateVerdict.UpToDate, UpdateVerdict.Refused("Updates are turned off in this build.")), listOf(check(1002), check(1003, false)))
    }
}
