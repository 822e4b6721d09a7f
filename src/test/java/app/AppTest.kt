/*
 * Robolectric tests that drive the real activity and its views end to end. Before each test a
 * local HTTP song server starts at the fourth server URL's host and port, the shadow player gets a
 * fixed length, and the activity is built. Helpers click, idle the main looper, read text only
 * from shown views and poll; the tests cover search, paging, playback, home tiles and the offline
 * dialog.
 */
package app

import android.net.ConnectivityManager
import android.os.Environment
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.helper.ViewModelUtils
import app.model.Song
import app.ui.fragment.*
import app.utils.milliToFullTimestamp
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.mp3world.app.musicdownloader.*
import com.music.freemp3.musicdownloader.R
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stubs.SongServer
import java.io.File
import java.util.concurrent.TimeUnit

/** Every song lasts 10 s. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    private lateinit var activity: MainActivity
    private val app get() = App.getInstance()
    private val url get() = app.getString(R.string.fourth_server_url)
    private val player get() = ViewModelUtils.getMainActivityViewModel(activity)

    @Before
    fun start() {
        SongServer.start(url)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10000, 0) }
        launch()
    }

    @After
    fun stop() {
        SongServer.stop()
    }

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun <T : View> find(id: Int): T = activity.findViewById(id)

    /**
     * Gives null for a hidden view, so assertNull checks that something is not shown.
     */
    private fun text(id: Int) = find<TextView>(id).run { if (isShown) "$text" else null }

    private fun click(id: Int) = find<View>(id).performClick().also { idle() }

    private fun idle(seconds: Long = 0) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    /**
     * Polls up to 500 times, 10 ms apart, so replies from network threads can reach the main
     * looper between checks; fails if the condition never holds.
     */
    private fun until(done: () -> Boolean) {
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail()
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    private fun playRow(row: Int) =
        find<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btn_play).performClick()

    /**
     * Opens the search screen if needed and fires the editor action as the keyboard would.
     */
    private fun search(keyword: String): List<BaseSearchFragment> {
        if (shown() !is SearchFragment) click(R.id.btn_search)
        find<TextView>(R.id.et_search).run {
            text = keyword
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        return shown().childFragmentManager.fragments.map { it as BaseSearchFragment }
    }

    private fun titles(fragment: BaseSearchFragment) = fragment.adapter.data.map { it.title }

    @Test
    fun searchesBothServersPagesPlaysAndRetries() {
        // Scrolling to the last row pulls the next page until the module reports End; all four
        // 'love' matches must arrive.
        for (server in search("love")) {
            until {
                server.requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(server.adapter.itemCount - 1)
                server.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
            }
            assertEquals(listOf("Summer Love", "Love in Rain", "Lost Love", "Love Letters"), titles(server))
        }
        val servers = search("rain")
        until { servers.all { titles(it) == listOf("Love in Rain", "Rain Dance") } }
        playRow(1)
        // Playing row 1 of the fourth list makes that list the playlist.
        assertEquals(listOf("Rain Dance", "FourthServerFragment"), listOf(player.currentSong.value!!.title, player.listName))
        search(" ")
        assertEquals(2, titles(servers[0]).size)

        search("zzz")
        until { text(R.id.error_view) == "No songs" }
        stop()
        search("rain")
        until { text(R.id.error_view) == "Failed. Tap to retry." }
        SongServer.start(url)
        // Tapping the error view repeats the last keyword now that the server is back; success
        // hides the notice.
        click(R.id.error_view)
        until { titles(servers[0]).size == 2 }
        assertNull(text(R.id.error_view))
    }

    @Test
    fun failedPageIsAskedForAgainAndLeavingCancels() {
        val servers = search("love")
        for (server in servers) {
            val module = server.adapter.loadMoreModule
            // With auto load off, a page loads only when the test asks for it.
            module.isAutoLoadMore = false
            until { titles(server).size == 3 }
            stop()
            module.loadMoreToLoading()
            until { module.loadMoreStatus == LoadMoreStatus.Fail }
            SongServer.start(url)
            // Asking again after the restart brings the missing fourth title, so the failed page
            // is not skipped.
            module.loadMoreToLoading()
            until { titles(server).size == 4 }
        }

        search("rain")
        // After Back from a running search, every list must end empty, even after a pause for late
        // replies.
        activity.onBackPressedDispatcher.onBackPressed()
        Thread.sleep(300)
        idle()
        assertTrue(servers.all { it.adapter.data.isEmpty() })
    }

    /**
     * Three songs, '0', '1' and '2', with an empty artist; their audio and cover URLs replace the
     * search path in the server URL.
     */
    private val songs = ArrayList(List(3) { Song("$it", "", url.replace("fourth/search", "audio/$it.wav"), url.replace("fourth/search", "cover/$it.png")) })

    /**
     * Starts the playlist at song 1 on the first call, idles so preparation runs, and returns the
     * current index, or -1.
     */
    private fun current(): Int {
        if (player.currentSong.value == null) player.setPlaylist(songs, songs[1], "list")
        idle()
        return songs.indexOf(player.currentSong.value)
    }

    @Test
    fun playsPausesShowsPositionQueueAndDownloads() {
        current()
        // Preparation already started playback, so this click pauses and the button reads Play.
        click(R.id.btn_play_small)
        assertEquals(listOf("1 - ", "Play"), listOf(text(R.id.tv_title), text(R.id.btn_play_small)))
        click(R.id.tv_title)
        until { find<View>(R.id.img_background_cover).isShown }
        click(R.id.btn_play_full)
        idle(5)
        assertEquals(listOf("Pause", "0:05"), listOf(text(R.id.btn_play_full), text(R.id.tv_current_duration)))
        assertEquals("1:02:05", 3725000L.milliToFullTimestamp())
        click(R.id.btn_download)
        // The copy runs on a thread; the downloaded count reaches 1 once the listing is reposted.
        until { text(R.id.tv_downloaded_count) == "1" }
        click(R.id.btn_queue)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 0)
        assertEquals(2, current())
        click(R.id.btn_close)
        assertNull(text(R.id.btn_queue))
    }

    @Test
    fun nextAndPreviousFollowRepeatAndShuffle() {
        current()
        // From song 1, next reaches 2. Next again, past the end with repeat off, does nothing.
        // When song 2 ends nothing follows and playback stops.
        click(R.id.btn_next_small)
        click(R.id.btn_next_small)
        idle(10)
        assertEquals(listOf(2, false), listOf(current(), player.isPlaying.value))
        // Repeat all: next wraps to (2+1+3)%3 = 0 and previous wraps to (0-1+3)%3 = 2. When song 2
        // ends, playback wraps to 0.
        click(R.id.btn_repeat)
        click(R.id.btn_next_small)
        click(R.id.btn_prev_small)
        idle(10)
        assertEquals(0, current())
        // Repeat one: the ending song 0 starts again.
        click(R.id.btn_repeat)
        idle(10)
        assertEquals(0, current())
        // Shuffle picks among the other songs, so song 0 is never chosen.
        click(R.id.btn_shuffle)
        click(R.id.btn_prev_small)
        assertNotEquals(0, current())
        click(R.id.tv_title)
        assertEquals(listOf("Repeat one", "Shuffle on"), listOf(text(R.id.btn_repeat), text(R.id.btn_shuffle)))
    }

    /** Also the start command (README): prints what the home screen shows. */
    @Test
    fun home() {
        val home = "${text(R.id.btn_search)}\nDownloaded ${text(R.id.tv_downloaded_count)}\nSongs ${text(R.id.tv_songs_count)}"
        println(home)
        assertEquals("Search songs\nDownloaded 0\nSongs 0", home)
        click(R.id.downloaded_container)
        assertEquals("No songs", text(R.id.error_view))
    }

    @Test
    fun tilesCountAndOpenTheirScreens() {
        val music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
        // Empty files are enough; y.txt has no audio extension, so the counts are 2 downloaded and
        // 1 song.
        for (path in listOf("$music/x.mp3", "$music/y.txt", "${app.filesDir}/download/b.wav", "${app.filesDir}/download/a.mp3")) {
            File(path).apply { parentFile!!.mkdirs() }.writeText("")
        }
        launch()
        assertEquals(listOf("2", "1"), listOf(text(R.id.tv_downloaded_count), text(R.id.tv_songs_count)))
        click(R.id.downloaded_container)
        // Listings sort by path, so a.mp3 is row 0 and b.wav is row 1.
        playRow(1)
        assertEquals("b", player.currentSong.value!!.title)
        activity.onBackPressedDispatcher.onBackPressed()
        click(R.id.songs_container)
        playRow(0)
        assertEquals("x", player.currentSong.value!!.title)
    }

    @Test
    fun offlineNoticeRetries() {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        launch()
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("No internet connection", notice.findViewById<TextView>(android.R.id.message)!!.text)
        shadowOf(manager).setActiveNetworkInfo(network)
        // Retry re-attaches the fragment; now online, no new dialog appears, so the latest dialog
        // is still this one.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(notice, ShadowDialog.getLatestDialog())
    }
}
