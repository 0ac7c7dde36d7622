package org.weldalor.games.ui

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.weldalor.games.update.UpdateVerdict.Install
import org.weldalor.games.update.UpdateVerdict.Refused
import org.weldalor.games.update.UpdateVerdict.UpToDate
import org.weldalor.games.update.Updater
import org.weldalor.games.update.launchOffer

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    init { System.setProperty("updateFeed", File("stubs/feed").toURI().toString()) }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun clearFeed() { System.clearProperty("updateFeed") }

    private fun find(text: String): SemanticsNodeInteraction {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNodeWithText(text)
    }

    private fun openSettings() = listOf("Later", "Settings").forEach { find(it).performClick() }

    @Test
    fun nameAndSoundKeptAfterRestart() {
        openSettings()
        find("Player").performTextReplacement("Ada")
        val sound = compose.onAllNodes(isToggleable()).onFirst()
        sound.performClick()
        compose.waitUntil(5000) { runCatching { sound.assertIsOff() }.isSuccess }
        compose.activityRule.scenario.recreate()
        openSettings()
        find("Ada")
        compose.onAllNodes(isToggleable()).onFirst().assertIsOff()
    }

    @Test
    fun checkNowOffersNewerAndInstallHandsItOver() {
        shadowOf(compose.activity.packageManager).setCanRequestPackageInstalls(true)
        openSettings()
        find("Check now").performClick()
        find("Install v1.5.0").performClick()
        val app = shadowOf(compose.activity.application)
        compose.waitUntil(10_000) { app.peekNextStartedActivity() != null }
        assertEquals("content://org.weldalor.games.fileprovider/updates/v1.5.0.apk", "${app.nextStartedActivity.data}")
    }

    @Test
    fun olderOrEqualIsUpToDateOtaOffRefusesLaunchOffersInstalls() = runBlocking {
        val feed = File.createTempFile("feed", "").apply { delete(); mkdirs() }
        suspend fun check(code: Int, ota: Boolean = true) = File(feed, "stable.properties")
            .writeText("tag=v\nversionCode=$code\nurl=x\n")
            .let { Updater(compose.activity, feed.toURI().toString(), ota).check() }
        assertEquals(listOf(UpToDate, UpToDate, Refused("Updates are turned off in this build.")), listOf(check(1002), check(900), check(1003, false)))
        val newer = check(1003) as Install
        assertEquals(listOf(newer.release, null, null), listOf(newer, UpToDate, Refused("")).map(::launchOffer))
    }
}
