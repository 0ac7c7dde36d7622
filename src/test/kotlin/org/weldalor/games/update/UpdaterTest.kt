package org.weldalor.games.update

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class UpdaterTest {
    private fun check(versionCode: Int?, ota: Boolean = true): UpdateVerdict = runBlocking {
        val feed = File.createTempFile("feed", "").apply { delete(); mkdirs() }
        versionCode?.let { File(feed, "beta.properties").writeText("tag=v$it\nversionCode=$it\nurl=x.apk\n") }
        Updater(ApplicationProvider.getApplicationContext(), feed.toURI().toString(), ota)
            .apply { channel = UpdateChannel.BETA }.check()
    }

    @Test
    fun verdictsAndTheLaunchOffer() {
        val newer = check(1003)
        assertEquals(UpdateVerdict.Install(Release("v1003", 1003, "x.apk", UpdateChannel.BETA)), newer)
        assertEquals(UpdateVerdict.UpToDate, check(1002))
        assertEquals(UpdateVerdict.UpToDate, check(900))
        assertEquals(UpdateVerdict.Refused("Updates are turned off in this build."), check(1003, ota = false))
        assertTrue(check(null) is UpdateVerdict.Refused)
        assertEquals((newer as UpdateVerdict.Install).release, launchOffer(newer))
        assertNull(launchOffer(UpdateVerdict.UpToDate))
        assertNull(launchOffer(UpdateVerdict.Refused("no")))
    }
}
