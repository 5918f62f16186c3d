/*
 * Plays a looping video from a fixed URL inside a dialog, with a progress bar covering loading.
 * onCreate wires the layout, starts asynchronous preparation and attaches the player to the
 * surface once it exists. show then tries to start playback and keeps retrying. onStop pauses the
 * player, and the release is tied to the lifecycle scope's job rather than to the dialog, so the
 * dialog may be shown again while that job is active.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleCoroutineScope
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BindVideoDialog(
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId) {

    private var confirmAction: ConfirmAction? = null
    private var cancelAction: CancelAction? = null
    /**
     * One player per dialog instance; it is paused in onStop and released when the scope's job completes.
     */
    private val mediaPlayer = MediaPlayer()
    val url = URLCollection.VENTILATOR_VIDEO_URL


    interface ConfirmAction {
        fun onRightClick()
    }

    interface CancelAction {
        fun onLeftClick()
    }

    fun setConfirm(confirmAction: ConfirmAction): BindVideoDialog {
        this.confirmAction = confirmAction
        return this
    }

    fun setCancel(cancelAction: CancelAction): BindVideoDialog {
        this.cancelAction = cancelAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_video)

        val close = findViewById<ImageView>(R.id.dialog_bind_video_close)!!
        val surfaceView = findViewById<SurfaceView>(R.id.dialog_bind_video_surfaceView)!!
        val progressBar = findViewById<ProgressBar>(R.id.dialog_bind_video_progressBar)!!

        close.setOnClickListener {
            cancelAction?.onLeftClick()
        }

        // After preparing, the player seeks to 1 ms and then hides the spinner. The spinner stays
        // visible for the whole of preparation.
        mediaPlayer.setOnPreparedListener {
            mediaPlayer.seekTo(1)
            progressBar.visibility = View.INVISIBLE
        }
        // The data source must be set before prepareAsync, and this only happens in onCreate,
        // which runs once per dialog instance.
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
        progressBar.visibility = View.VISIBLE
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
            }

            // The display is attached here rather than in surfaceCreated, so it is rebound on
            // every surface change.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                mediaPlayer.setDisplay(holder)
                //当设屏幕在播放视频时，始终保持亮
                mediaPlayer.setScreenOnWhilePlaying(true)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
        })

        mediaPlayer.isLooping = true
        // The player is released only when the scope's whole job finishes, not when the dialog is
        // dismissed. If that job has already completed, the handler runs immediately.
        lifecycleCoroutineScope.coroutineContext[Job]?.invokeOnCompletion { mediaPlayer.release() }
    }

    override fun onStop() {
        super.onStop()
        if (mediaPlayer.isPlaying) mediaPlayer.pause()
    }

    /**
     * If start fails because the player is not yet prepared, it is retried every 500 ms until
     * playing, while the dialog is showing.
     */
    override fun show() {
        // On the first show, super.show runs onCreate, so the data source and preparation are
        // already set up before start is called.
        super.show()
        mediaPlayer.start()
        // The loop stops as soon as the player is playing, the dialog stops showing, or the scope
        // is cancelled.
        lifecycleCoroutineScope.launch {
            while(isShowing && !mediaPlayer.isPlaying){
                mediaPlayer.start()
                delay(500)
            }
        }
    }
}
