/*
 * Maps pull states to raw sound resources and, on each pull event for a mapped state, plays that
 * sound once at the current volume.
 */
package at.valtetia.common.view.listview.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import at.valtetia.common.view.listview.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays a sound when a pull reaches one of the states it was given a sound for.
 */
public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {

	private final Context context;
	private final Map<PullToRefreshBase.State, Integer> sounds = new HashMap<PullToRefreshBase.State, Integer>();
	public float volume = 1f;

	public SoundPullEventListener(Context context) {
		this.context = context;
	}

	public final void addSoundEvent(PullToRefreshBase.State state, int soundResId) {
		// Adding a second sound for a state replaces the first.
		sounds.put(state, soundResId);
	}

	@Override
	public void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state) {
		Integer sound = sounds.get(state);
		if (sound != null) {
			// Each event gets its own player, released once playback completes. When create
			// returns null, the event is silent.
			MediaPlayer player = MediaPlayer.create(context, sound);
			if (player != null) {
				player.setVolume(volume, volume);
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			}
		}
	}
}
