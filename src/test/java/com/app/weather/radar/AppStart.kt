package com.app.weather.radar

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.generationalId
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The start (build/start.sh): runs the app under Robolectric, its host here. Launches the manifest's
 * launcher activity, or the activity named by -Dstart.activity with the extras of -Dstart.extras
 * ("key=text key:int=1 key:long=2 key:bool=true key:double=1.5"), taps the view named by -Dstart.tap if any,
 * follows each other activity it starts,
 * with the stand-in server for the outside services running,
 * and writes what every screen shows to target/start/screen-N.txt and screen-N.png. Not part of the
 * test suite: its name matches none of surefire's patterns.
 *
 * While it waits on a screen it does what a device does: the display draws the window every frame (MotionLayout
 * times its transitions with System.nanoTime and moves as it draws; instrumenting it puts it on the looper's
 * clock), the job scheduler runs the work the app queues with WorkManager, and Play services hands each waiting map
 * fragment its map (the stand-in), whose camera and contents follow each screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp", instrumentedPackages = ["androidx.constraintlayout.motion"])
class AppStart {

    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private val offMain = Executors.newSingleThreadExecutor()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandIn.pointAppAt(app)
        val name = System.getProperty("start.activity").orEmpty()
        var intent: Intent? = if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)
        else Intent().setClassName(app, name)
        System.getProperty("start.extras").orEmpty().split(' ').filter { it.contains('=') }.forEach { putExtra(intent!!, it) }
        var screen = 0
        while (intent != null && screen < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            display(activity, 4000)
            record(++screen, activity)
            // -Dstart.tap: a tap on the first screen's view of that id, then what it shows (an open drop-down, a dialog)
            val tap = activity.resources.getIdentifier(System.getProperty("start.tap").orEmpty(), "id", activity.packageName)
            if (screen == 1 && tap != 0) {
                activity.findViewById<View>(tap)?.performClick()
                display(activity, 500)
                record(++screen, activity)
            }
            intent = shadowOf(activity).nextStartedActivity
                ?.takeIf { it.component?.packageName == app.packageName && it.component?.className != type.name }
        }
    }

    /** [ms] of a device showing [activity]: a frame every 16 ms, queued work and waiting maps seen to every 250 ms. */
    private fun display(activity: Activity, ms: Long) {
        val canvas = Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888))
        for (frame in 0 until ms / 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.window.decorView.draw(canvas)
            if (frame % 16 == 0L) {
                runDueWork(activity.application)
                (activity as? FragmentActivity)?.let { handMaps(it.supportFragmentManager) }
            }
            Thread.sleep(16) // what the app hands to other threads goes on meanwhile
        }
    }

    /**
     * Starts each work the app queued with WorkManager whose time has come (its constraints, a network and a battery
     * that isn't low, hold here), through WorkManager's own processor with the app's worker factory, as the job
     * scheduler does on a device; WorkManager then records its result, and reschedules periodic work.
     */
    private fun runDueWork(app: Application) {
        val workManager = WorkManagerImpl.getInstance(app)
        val launcher = WorkLauncherImpl(workManager.processor, workManager.workTaskExecutor)
        val due = offMain.submit(Callable {
            val specs = workManager.workDatabase.workSpecDao()
            specs.getAllUnfinishedWork().mapNotNull { specs.getWorkSpec(it) }
                .filter { it.state == WorkInfo.State.ENQUEUED && it.calculateNextRunTime() <= System.currentTimeMillis() }
        }).get()
        due.forEach { launcher.startWork(StartStopToken(it.generationalId())) }
    }

    private fun putExtra(intent: Intent, pair: String) {
        val (key, value) = pair.split('=', limit = 2)
        when (key.substringAfter(':', "")) {
            "int" -> intent.putExtra(key.substringBefore(':'), value.toInt())
            "long" -> intent.putExtra(key.substringBefore(':'), value.toLong())
            "bool" -> intent.putExtra(key.substringBefore(':'), value.toBoolean())
            "double" -> intent.putExtra(key.substringBefore(':'), value.toDouble())
            else -> intent.putExtra(key, value)
        }
    }

    /** The windows on screen, bottom first: the activity's, then any dialog's. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>)
            .filter { it.isShown }
    }

    private fun texts(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
    }

    private fun record(screen: Int, activity: Activity) {
        val base = activity.window.decorView
        val roots = windows().sortedBy { it !== base }
        val lines = mutableListOf<String>()
        roots.forEach { texts(it, lines) }
        (activity as? FragmentActivity)?.let { handMaps(it.supportFragmentManager) }.orEmpty().forEach { map ->
            val camera = map.camera()
            lines += "[map] camera %.4f,%.4f zoom %.1f".format(camera.target.latitude, camera.target.longitude, camera.zoom)
            map.shapes(MarkerOptions::class.java).forEach { lines += "[map] marker " + (it.options as MarkerOptions).title }
            lines += "[map] %d tile overlays, %d lines, %d areas".format(map.shapes(TileOverlayOptions::class.java).size,
                map.shapes(PolylineOptions::class.java).size, map.shapes(PolygonOptions::class.java).size + map.shapes(CircleOptions::class.java).size)
        }
        val report = "screen $screen: ${activity.javaClass.name}\n" + lines.joinToString("\n") { "  $it" }
        File(out, "screen-$screen.txt").writeText(report + "\n")
        println(report)
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        roots.forEach { root ->
            canvas.save()
            if (root !== base) {
                canvas.drawColor(0x99000000.toInt())
                canvas.translate((bitmap.width - root.width) / 2f, (bitmap.height - root.height) / 2f)
            }
            root.draw(canvas)
            canvas.restore()
        }
        File(out, "screen-$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
