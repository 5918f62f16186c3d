/*
 * Plays a looping video from RING_WEAR_URL on a SurfaceView, and finishes with RESULT_OK from the
 * back control, system back or confirm button. The player is prepared asynchronously behind a
 * progress bar. The prepared listener flags readiness, the surface callback attaches the display,
 * and a coroutine polls until playback starts. ActivityCollector tracks the activity from create
 * to destroy.
 */
package com.fenterix.nppvpatientclient.device

import android.annotation.SuppressLint
import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityKnockCompleteBinding
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.URL
import com.fenterix.viewmodelshare.shareViewModels

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KnockCompleteActivity: AppCompatActivity() {

    private lateinit var binding:ActivityKnockCompleteBinding
    val videoUrl = URL.videoUrl
    /**
     * One player serves the whole activity lifetime; it is paused in onStop and stopped and
     * released in onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Set by the prepared listener; the polling coroutine calls start() only once it is true.
     */
    private var isPrepared = false
    /**
     * Shared BleViewModel under the key "sinory"; here it is only read for logging.
     */
    private val vm by shareViewModels<BleViewModel>("sinory")
    private val TAG = "KnockCompleteActivity"
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_knock_complete)
        Log.d(TAG, "ringState:${vm.ringState.value} ")
        Log.d(TAG, "mac:${vm.mac.value} ")


        binding.back.back.setOnClickListener {
            onBackPressed()
        }

        //网络播放视频
        mediaPlayer.setOnPreparedListener {
            mediaPlayer.seekTo(1)
            isPrepared = true
            binding.progressBar.visibility = View.INVISIBLE
        }

        // The data source must be set before prepareAsync, and the prepared listener is registered
        // first so its callback is in place.
        mediaPlayer.setDataSource(URLCollection.RING_WEAR_URL)
        mediaPlayer.prepareAsync()
        binding.progressBar.visibility = View.VISIBLE
        //把surface和mediaplay关联起来
        binding.surfaceView.holder.addCallback(object :SurfaceHolder.Callback{
            override fun surfaceCreated(holder: SurfaceHolder) {

            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                // The display is attached on every surface change, so a recreated surface is bound
                // to the player again.
                mediaPlayer.setDisplay(holder)
                mediaPlayer.setScreenOnWhilePlaying(true)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {

            }

        })

         mediaPlayer.isLooping = true

        // start() is only called once async preparation finishes, so the coroutine below checks
        // every 500 ms until playback begins; it stops with the lifecycle scope.
        lifecycleScope.launch {
            while (!mediaPlayer.isPlaying) {
                if (isPrepared) mediaPlayer.start()
                delay(500)
            }
        }
        binding.confirm.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onStop() {
        // Once playback has begun the polling coroutine has ended, so after this pause nothing
        // here restarts the video when the activity returns.
        mediaPlayer.pause()
        super.onStop()
    }


    override fun onDestroy() {
        // Stop then release frees the player, which must not be used after this.
        mediaPlayer.stop()
        mediaPlayer.release()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
