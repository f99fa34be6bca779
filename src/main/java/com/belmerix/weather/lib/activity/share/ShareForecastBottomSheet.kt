/*
 * Bottom sheet that shows a forecast preview over a swipeable background and, on request, renders
 * that preview to a JPEG and opens the system share chooser. On view creation it reads the
 * location id argument and loads data into a ShareForecastViewModel off the main thread, and the
 * data-bound layout observes the view model's fields. Sharing writes the image to the app's
 * external pictures directory, exposes it through a FileProvider URI with read permission, and on
 * API 22 and later routes the chooser result to ShareCompleteReceiver for the analytics event; on
 * older versions the event is logged right after launching the chooser.
 */
package com.belmerix.weather.lib.activity.share

import android.app.PendingIntent
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.widget.ViewPager2
import com.app.weather.radar.R
import com.belmerix.weather.lib.databinding.ShareForecastBinding
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ShareForecastBottomSheet : BaseShareBottomSheet(), ShareSheetCallbacks {
    /**
     * The owner is the fragment itself, so the view model is scoped to this sheet.
     */
    private val ownerLazy: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Creation extras and factory come from the owner when it provides defaults, otherwise from
     * the fragment's own default factory.
     */
    private val viewModelDelegate = createViewModelLazy(
        ShareForecastViewModel::class,
        { ownerLazy.value.viewModelStore },
        {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )
    val viewModel: ShareForecastViewModel by viewModelDelegate

    /**
     * Set in onCreateView; while it is null, onBackgroundSelected returns without sharing.
     */
    private var _binding: ShareForecastBinding? = null
    private val backgroundAdapter = ShareBackgroundAdapter()
    override fun getTheme(): Int = R.style.ThemeOverlay_Weather_BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DataBindingUtil.inflate<ShareForecastBinding>(inflater, R.layout.bottom_sheet_share_forecast, container, false).apply {
            this.lifecycleOwner = viewLifecycleOwner
            // The sheet itself is bound as the ShareSheetCallbacks target for the layout's
            // actions.
            setShareData(this@ShareForecastBottomSheet)
            setViewModel(this@ShareForecastBottomSheet.viewModel)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    // Sharing is only possible while the pager is idle, so a share cannot start in
                    // the middle of a swipe.
                    shareButton.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
                }
            })
            viewPager.adapter = backgroundAdapter
            pageIndicator.setViewPager(viewPager)
        }.also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null only when there is no arguments bundle; a bundle without the key yields 0
        // and loading proceeds.
        val locationId = arguments?.getLong("forecast_location_id")
        if (locationId == null) {
            com.facebook.appevents.ml.e_2.J(requireActivity(), R.string.toast_an_error_occurred)
            dismiss()
            return
        }

        // A local copy is captured by the coroutine; the observable fields are then set from a
        // background thread.
        val viewModel = viewModel
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            LoadForecastLocation(viewModel, locationId).load()
        }
    }

    override fun onBackgroundSelected(position: Int) {
        // The bitmap matches the content layout's size, so the layout must already have a non-zero
        // size. The selected background is scaled to fill it first, and the content is drawn on
        // top.
        val bm: Bitmap? = _binding?.contentLayout?.let { container ->
            val bitmap = Bitmap.createBitmap(container.width, container.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            val drawable = ContextCompat.getDrawable(requireActivity(), backgroundAdapter.backgrounds[position])
            if (drawable != null) {
                val bm = drawable.toBitmap(container.width, container.height)
                canvas.drawBitmap(bm, 0f, 0f, null)
            }
            container.draw(canvas)
            bitmap
        }
        if (bm == null) {
            return
        }

        // The timestamp has minute resolution, so two shares within the same minute write to the
        // same file name.
        val shareFileName = getString(R.string.app_name) +
                "-" +
                SimpleDateFormat("yyyyMMdd-HHmm", Locale.getDefault()).format(Date()) +
                ".jpg"

        val externalCacheDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val shareFile = File(externalCacheDir, shareFileName)

        // Written at quality 100; use closes the stream even if compress fails.
        FileOutputStream(shareFile).use { bm.compress(Bitmap.CompressFormat.JPEG, 100, it) }

        val messageTemplate = getString(R.string.shared_from_template,
            getString(R.string.current_conditions)
        )
        // The authority is the package name plus ".weather.fileprovider" and must match a provider
        // that covers the pictures directory.
        val fileProviderUri = FileProvider.getUriForFile(
            requireActivity(),
            requireActivity().packageName + ".weather.fileprovider",
            shareFile
        )
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_SUBJECT, messageTemplate)
            .putExtra(Intent.EXTRA_TEXT, messageTemplate)
            .putExtra(Intent.EXTRA_STREAM, fileProviderUri)
            .setDataAndType(fileProviderUri, "image/jpeg")
        // ClipData carries the URI so the read grant below reaches the app chosen through the
        // chooser.
        intent.clipData = ClipData.newUri(requireActivity().contentResolver, messageTemplate, fileProviderUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val title = getString(R.string.share_with)
        // The chooser overload that takes an IntentSender needs API 22.
        if (Build.VERSION.SDK_INT >= 22) {
            // The title is flattened to a plain string, dropping its bold span.
            val chooserIntent = Intent(requireActivity(), ShareCompleteReceiver::class.java)
                .putExtra("forecast_location", viewModel.title.get().toString())
            // With a fixed request code and FLAG_UPDATE_CURRENT, each share reuses the same
            // PendingIntent with its extras replaced.
            val requestCode = 1001
            val pi: PendingIntent = PendingIntent.getBroadcast(
                requireActivity(),
                requestCode,
                chooserIntent,
                if (Build.VERSION.SDK_INT >= 23) {
                    // FLAG_IMMUTABLE is only available from API 23.
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

            startActivity(Intent.createChooser(intent, title, pi.intentSender))
        } else {
            // Without a chooser callback the event is logged right away, carrying only the
            // location name.
            startActivity(Intent.createChooser(intent, title))
            com.facebook.appevents.aam.b_2.P(
                requireActivity(),
                "forecast_shared",
                com.facebook.appevents.ml.e_2.y("key" to viewModel.title.get().toString())
            )
        }
    }

    override fun onDismissRequested() {
        // Allows dismissal even after the fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    companion object
}
