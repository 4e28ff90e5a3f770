/*
 * Ties a SeekBar and a label to the fixed list AudioPlayerService.playbackSpeeds, so each bar
 * position is an index into that list. The label follows every progress change. The callback gets
 * an index only for user drags, so setSpeed can move the bar from code without reporting a
 * selection back.
 */
package app.player

import android.widget.SeekBar
import app.databinding.SpeedDialogBinding
import com.elrinix.app.podcast.player.AudioPlayerService
import kotlin.math.abs

/**
 * The video player's speed bar: one step per entry of AudioPlayerService.playbackSpeeds; a step
 * the user picks is reported by its index.
 */
class SpeedSelector(private val binding: SpeedDialogBinding, private val onSpeedSelected: (Int) -> Unit) {

    init {
        // Progress runs from 0 to max inclusive, so with five speeds the bar has positions 0 to 4.
        binding.speedSeekBar.max = AudioPlayerService.playbackSpeeds.size - 1
        binding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showSpeed(progress)
                if (fromUser) {
                    onSpeedSelected(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setSpeed(speed: Float) {
        val speeds = AudioPlayerService.playbackSpeeds
        // Picks the nearest listed speed, so a value that is not in the list still maps. With
        // speeds 0.5, 1.0 and 1.5, a speed of 1.2 gives distances 0.7, 0.2 and 0.3, so the index
        // is 1.
        val index = speeds.indices.minByOrNull { abs(speeds[it] - speed) } ?: 0
        // Setting progress from code fires onProgressChanged with fromUser false, so the label
        // updates but onSpeedSelected is not called.
        binding.speedSeekBar.progress = index
        // A listener call happens only when progress actually changes, so the label is set here as
        // well for the case where the index is unchanged.
        showSpeed(index)
    }

    private fun showSpeed(index: Int) {
        binding.speedText.text = "${AudioPlayerService.playbackSpeeds[index]}x"
    }
}
